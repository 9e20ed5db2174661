/*
 * Sends two network requests for a profile screen and hands each parsed reply to the attached
 * view. getTouXiangshow posts a multipart file part through the Api built from RetrofitManagerTou
 * and gets back a LogBean. getToushow goes through RetrofitManager with an authorization string
 * and a url and gets back a BianJiBean. The two methods keep no fields and share no state, so they
 * may be called in any order.
 */
package com.welvevo.customer.presenter;

import android.util.Log;

import com.welvevo.customer.api.Api;
import com.welvevo.customer.bean.BianJiBean;
import com.welvevo.customer.bean.LogBean;
import com.welvevo.customer.util.RetrofitManager;
import com.welvevo.customer.util.RetrofitManagerTou;
import com.welvevo.customer.view.interfac.IHomeView;

import okhttp3.MultipartBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TouXiangPresenter extends BasePresenter<IHomeView.ITouXiangView> {
    public void getTouXiangshow(MultipartBody.Part file){
        // The upload builds its Api from RetrofitManagerTou, a different factory from the
        // RetrofitManager used by getToushow.
        Api api = RetrofitManagerTou.getDefault().create(Api.class);
        // The request runs on the RxJava io scheduler and its results are delivered on the Android
        // main thread, so onNext can call into the view directly.
        api.getTouXiang(file)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LogBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged, with String.valueOf turning a null exception
                        // message into the text null; the view gets no callback for an error.
                        Log.i("cccccccccccccccccccccc",String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onNext(LogBean touXiangBean) {
                        getT().onTouxiangshow(touXiangBean);
                    }
                });
    }

    /**
     * Authorization and url are passed unchanged to Api.getTou, and the reply reaches the view's
     * onToushow as a BianJiBean.
     */
    public void getToushow(String Authorization, String url){
        Api api = RetrofitManager.getDefault().create(Api.class);
        api.getTou(Authorization, url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BianJiBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("========",String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onNext(BianJiBean touBean) {
                        getT().onToushow(touBean);
                    }
                });
    }

}
