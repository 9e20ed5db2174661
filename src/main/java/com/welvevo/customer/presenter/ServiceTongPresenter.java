/*
 * Fetches one token-scoped XiTongBean and hands it to getT().onXiTong, running the request on the
 * RxJava io scheduler and delivering the result on the Android main thread. It is the same request
 * as ServcePresenter.getXiTongshow bound to a different view type, and a failure produces no
 * callback.
 */
package com.welvevo.customer.presenter;

import com.welvevo.customer.api.Api;
import com.welvevo.customer.bean.XiTongBean;
import com.welvevo.customer.util.RetrofitManager;
import com.welvevo.customer.view.interfac.IHomeView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ServiceTongPresenter extends BasePresenter<IHomeView.IServiceTongView> {

    public void getXiTongshow(String token){
        Api api = RetrofitManager.getDefault().create(Api.class);
        api.getXiTong(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<XiTongBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(XiTongBean xiTongBean) {
                        getT().onXiTong(xiTongBean);
                    }
                });

    }

}
