/*
 * Loads one service record for the ICaseServiceView. getCase passes the token, the order-relation
 * customer id and the order id to the Api's getOneToOne request. The resulting ServiceViewBean is
 * delivered to onOneToOne on the main thread.
 */
package com.welvevo.customer.presenter;

import com.welvevo.customer.api.Api;
import com.welvevo.customer.bean.ServiceViewBean;
import com.welvevo.customer.util.RetrofitManager;
import com.welvevo.customer.view.interfac.IHomeView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CaseServicePresenter extends BasePresenter<IHomeView.ICaseServiceView> {

    /**
     * Sends the same getOneToOne request as FightServicePresenter.getFight but reports to a
     * different view type. Errors are dropped, so the view hears nothing when the call fails.
     */
    public void getCase( String Authorization, int orderRelationCustomerId, int orderId) {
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



}
