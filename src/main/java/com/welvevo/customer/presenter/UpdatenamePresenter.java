/*
 * Sends a new name for the account with an authorization string, and hands the BianJiBean reply to
 * the view's UpdatenameShow on the main thread.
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

public class UpdatenamePresenter extends BasePresenter<IHomeView.IUpdatenameView> {
    /**
     * name is sent as given, including an empty string, since nothing here checks it before
     * Api.getUpdatename.
     */
    public void getUpdatenameshow(String Authorization, String name){
        Api api = RetrofitManager.getDefault().create(Api.class);
        api.getUpdatename(Authorization, name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BianJiBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors go only to the log, a null message printing as null, so the view
                        // sees no callback on failure.
                        Log.i("ccqq",String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onNext(BianJiBean bianJiBean) {
                        getT().UpdatenameShow(bianJiBean);
                    }
                });
    }
}
