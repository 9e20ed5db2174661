/*
 * Requests the profile for the given Authorization value on the io scheduler. It hands the
 * returned MyBean to the view's onMyShow on the Android main thread.
 */
package com.welvevo.customer.presenter;

import com.welvevo.customer.api.Api;
import com.welvevo.customer.bean.MyBean;
import com.welvevo.customer.util.RetrofitManager;
import com.welvevo.customer.view.interfac.IHomeView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyPresenter extends BasePresenter<IHomeView.IMyView> {

    public void getMy(String Authorization) {
        Api api = RetrofitManager.getDefault().create(Api.class);
        // The Authorization string is passed to getMy exactly as given, and this presenter does
        // not store it.
        api.getMy(Authorization)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MyBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    // A failed request reaches this empty onError, so onMyShow is not called for
                    // it.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(MyBean myBean) {
                        getT().onMyShow(myBean);
                    }
                });
    }
}
