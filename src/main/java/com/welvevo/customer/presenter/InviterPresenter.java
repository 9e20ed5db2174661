/*
 * Fetches two token-scoped records, one through getInvitation and one through getInviter, and
 * passes each reply to its own callback on getT(). Both requests run on the RxJava io scheduler
 * and deliver on the Android main thread. The two calls are independent: neither waits for the
 * other, so their callbacks can arrive in either order. A failed request ends in an empty onError
 * and produces no callback at all.
 */
package com.welvevo.customer.presenter;

import com.welvevo.customer.api.Api;
import com.welvevo.customer.bean.InvitationBean;
import com.welvevo.customer.bean.InviterBean;
import com.welvevo.customer.util.RetrofitManager;
import com.welvevo.customer.view.interfac.IHomeView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InviterPresenter extends BasePresenter<IHomeView.IInviterView> {




    public void getInvitation(String token){
        Api api = RetrofitManager.getDefault().create(Api.class);
        api.getInvitation(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<InvitationBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(InvitationBean invitationBean) {
                        getT().onInvitation(invitationBean);
                    }
                });

    }

    /**
     * Same shape as getInvitation, but with a different endpoint, reply type and callback,
     * onInviter.
     */
    public void getInviter(String token){
        Api api = RetrofitManager.getDefault().create(Api.class);
        api.getInviter(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<InviterBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(InviterBean inviterBean) {
                        getT().onInviter(inviterBean);
                    }
                });

    }
}
