/*
 * Sends a new sex value for the account with an authorization string, and on the main thread
 * passes the BianJiBean reply to the view's UpdatesexShow.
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

public class UpdateSexPresenter extends BasePresenter<IHomeView.IUpdateSexView> {
    /**
     * sex is an int passed unchanged to Api.getUpdatesex, with no range check here, so any value
     * the caller gives is sent.
     */
    public void getUpdatesexshow(String Authorization,int sex){
        Api api = RetrofitManager.getDefault().create(Api.class);
        api.getUpdatesex(Authorization, sex)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BianJiBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure is only logged, with a null message shown as the text null,
                        // and the view is not told.
                        Log.i("ccqq",String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onNext(BianJiBean bianJiBean) {
                        getT().UpdatesexShow(bianJiBean);
                    }
                });
    }
}
