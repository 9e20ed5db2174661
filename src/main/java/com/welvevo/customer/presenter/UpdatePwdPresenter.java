/*
 * Submits a password change with the current password, the new password and an authorization
 * string. The request runs on the io scheduler, and the BianJiBean reply is delivered on the main
 * thread to the view's UpdatepwdShow.
 */
package com.welvevo.customer.presenter;

import android.util.Log;

import com.welvevo.customer.api.Api;
import com.welvevo.customer.bean.BianJiBean;
import com.welvevo.customer.util.RetrofitManager;
import com.welvevo.customer.view.interfac.IHomeView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UpdatePwdPresenter extends BasePresenter<IHomeView.IUpdatePwdView> {
    public void getUpdatepwdshow(String Authorization, String originalPassword, String newPassword){
        Api api = RetrofitManager.getDefault().create(Api.class);
        api.getUpdatepwd(Authorization, originalPassword, newPassword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BianJiBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("ccqq",String.valueOf(e.getMessage()));
                        // Unlike the sex and name update presenters, an error here reaches the
                        // view. onFailed receives the raw message, which may be null, while the
                        // log line gets its String.valueOf form.
                        getT().onFailed(e.getMessage());
                    }

                    @Override
                    public void onNext(BianJiBean updatepwdBean) {
                        getT().UpdatepwdShow(updatepwdBean);
                    }
                });
    }
}
