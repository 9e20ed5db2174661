/*
 * Requests one page of a token-scoped list from getShowCanglist and forwards the ShowChangListBean
 * to getT().onShowChangList. The request runs on the RxJava io scheduler and the result is
 * delivered on the Android main thread.
 */
package com.welvevo.customer.presenter;

import android.util.Log;

import com.welvevo.customer.api.Api;
import com.welvevo.customer.bean.ShowChangListBean;
import com.welvevo.customer.util.RetrofitManager;
import com.welvevo.customer.view.interfac.IHomeView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShowChangPresenter extends BasePresenter<IHomeView.IShowChangView>{

    public void getShowChangList(String token,int page,int pageSize){
        Api api = RetrofitManager.getDefault().create(Api.class);
        // page and pageSize are passed straight through to getShowCanglist; nothing checks
        // their range here.
        api.getShowCanglist(token,page,pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ShowChangListBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only an error-level log is written, with String.valueOf
                        // turning a null message into "null". onShowChangList is not called.
                        Log.e("qwe",String.valueOf(e.getMessage()));

                    }

                    @Override
                    public void onNext(ShowChangListBean showChangListBean) {
                        getT().onShowChangList(showChangListBean);
                    }
                });

    }

}
