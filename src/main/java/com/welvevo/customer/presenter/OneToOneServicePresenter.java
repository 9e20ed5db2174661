/*
 * Fetches one consultation record by its order ids and reports a duration back for an order,
 * passing each reply to getT(). Both requests run on the RxJava io scheduler and deliver on the
 * Android main thread. getOneToOne drops failures silently, while getcallback logs them at debug
 * level; in neither case is the view informed.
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

public class OneToOneServicePresenter extends BasePresenter<IHomeView.IOneToOneServiceView>{


    //一对一咨询
    public void getOneToOne(String token,int orderRelationCustomerId,int orderId){
        Api api = RetrofitManager.getDefault().create(Api.class);
        // Both ids are sent with the token unchanged, and the ServiceViewBean goes to onOneToOne
        // as parsed.
        api.getOneToOne(token,orderRelationCustomerId,orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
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
     * totalDuration is typed Object and handed to getcallback unchanged, so how it is encoded for
     * the request is decided by the Api declaration, not here.
     */
    public void getcallback(String token, Object totalDuration, int orderRelationCustomerId){
        Api api = RetrofitManager.getDefault().create(Api.class);
        api.getcallback(token,totalDuration,orderRelationCustomerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CallbackViewBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // String.valueOf prints "null" when the exception carries no message, and
                        // oncallback is not called on failure.
                        Log.d("onError",String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onNext(CallbackViewBean callbackViewBean) {
                        getT().oncallback(callbackViewBean);
                    }
                });

    }
}
