/*
 * Sends a feedback entry and uploads a file for one view. getYiJianshow posts a type, a phone
 * number, a description and a url with an authorization string to Api.getFankui, then forwards the
 * BianJiBean reply to onFankuishow. getTouXiangshow posts a multipart file part through the
 * RetrofitManagerTou factory and forwards the LogBean reply to onTouxiangshow, in the same way as
 * TouXiangPresenter.getTouXiangshow. Nothing here passes the upload's result into the feedback
 * call, so any link between the two is up to the view.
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

public class YiJianPresenter extends BasePresenter<IHomeView.IYiJianView> {
    /**
     * type, phoneNumber, description and url are sent as given with no check here, so an empty
     * description or url goes to Api.getFankui as is.
     */
    public void getYiJianshow(String Authorization, int type, String phoneNumber, String description, String url){
        Api api = RetrofitManager.getDefault().create(Api.class);
        api.getFankui(Authorization, type, phoneNumber, description, url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BianJiBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors from both requests in this class are only logged, under different
                        // tags, and the view gets no call.
                        Log.e("wqe",String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onNext(BianJiBean fanKuiBean) {
                        getT().onFankuishow(fanKuiBean);
                    }
                });
    }

    public void getTouXiangshow(MultipartBody.Part file){
        // This uses RetrofitManagerTou, not the RetrofitManager used by getYiJianshow, so the two
        // requests go through different Retrofit factories.
        Api api = RetrofitManagerTou.getDefault().create(Api.class);
        api.getTouXiang(file)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LogBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("cccccccccccccccccccccc",String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onNext(LogBean touXiangBean) {
                        getT().onTouxiangshow(touXiangBean);
                    }
                });
    }
}
