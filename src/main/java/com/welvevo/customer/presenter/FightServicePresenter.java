/*
 * Drives the IFightServiceView with two requests. getFight fetches a service record through the
 * Api's getOneToOne request, and getcallback sends a total duration for an order-relation customer
 * id. Both run on the IO scheduler and reach the attached view on the main thread. Only
 * getcallback logs its failures, and neither reports an error to the view.
 */
package com.welvevo.customer.presenter;

import android.util.Log;

import com.welvevo.customer.api.Api;
import com.welvevo.customer.bean.CallbackViewBean;
import com.welvevo.customer.bean.ServiceViewBean;
import com.welvevo.customer.util.RetrofitManager;
import com.welvevo.customer.view.interfac.IHomeView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FightServicePresenter extends BasePresenter<IHomeView.IFightServiceView> {

    /**
     * Makes the same request as CaseServicePresenter.getCase, delivered to onOneToOne. Errors are
     * dropped.
     */
    public void getFight( String Authorization, int orderRelationCustomerId, int orderId) {
        Api api = RetrofitManager.getDefault().create(Api.class);
        api.getOneToOne(Authorization, orderRelationCustomerId, orderId)
                .subscribeOn(Schedulers.io()) // 指定被观察者的线程 被观察的事件在io线程中运行
                .observeOn(AndroidSchedulers.mainThread()) // 指定观察者的线程
                .subscribe(new Subscriber<ServiceViewBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(ServiceViewBean serviceViewBean) {
                        getT().onOneToOne(serviceViewBean);
                    }
                });
    }

    /**
     * totalDuration is typed Object and goes straight to api.getcallback without conversion. The
     * code shown gives no unit for it.
     */
    public void getcallback(String Authorization, Object totalDuration, int orderRelationCustomerId ){
        Api api = RetrofitManager.getDefault().create(Api.class);
        api.getcallback(Authorization, totalDuration, orderRelationCustomerId)
                .subscribeOn(Schedulers.io()) // 指定被观察者的线程 被观察的事件在io线程中运行
                .observeOn(AndroidSchedulers.mainThread()) // 指定观察者的线程
                .subscribe(new Subscriber<CallbackViewBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Logs at debug level only. oncallback is skipped, so the view gets no
                        // signal that the request failed.
                        Log.d("onError", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onNext(CallbackViewBean callbackViewBean) {
                        getT().oncallback(callbackViewBean);
                    }
                });
    }

}
