/*
 * Sends the account-screen requests (logout, avatar file upload, avatar URL update and profile
 * fetch) and hands each parsed reply to its own callback on getT(). Every method builds an Api,
 * subscribes on the RxJava io scheduler and observes on the Android main thread, so each callback
 * runs on the UI thread. A failed request never reaches getT(), because each onError is either
 * empty or only logs. The upload goes through RetrofitManagerTou while the others use
 * RetrofitManager, and nothing here feeds the upload's result into getToushow.
 */
package com.welvevo.customer.presenter;

import android.util.Log;

import com.welvevo.customer.api.Api;
import com.welvevo.customer.bean.BianJiBean;
import com.welvevo.customer.bean.LogBean;
import com.welvevo.customer.bean.MyBean;
import com.welvevo.customer.util.RetrofitManager;
import com.welvevo.customer.util.RetrofitManagerTou;
import com.welvevo.customer.view.interfac.IHomeView;

import okhttp3.MultipartBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InstallPresenter extends BasePresenter<IHomeView.IInstallView> {


    //退出登录
    public void getLogout(String token){
        // A fresh Api is created on every call, and no state is kept between requests, so several
        // calls may be in flight at once and finish in any order.
        Api api = RetrofitManager.getDefault().create(Api.class);
        api.getLogout(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BianJiBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(BianJiBean tuiBean) {
                        // TuiShow receives the BianJiBean exactly as parsed; this presenter does
                        // not inspect it for a success flag before passing it on.
                        getT().TuiShow(tuiBean);
                    }
                });

    }

    public void getTouXiangshow(MultipartBody.Part file){
        // Only the caller-built multipart part is sent. Unlike the other three requests in this
        // class, no token goes with it.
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
                        // String.valueOf turns a null exception message into the text "null", so
                        // Log.i always gets a non-null string. The view is not told about the
                        // failure.
                        Log.i("cccccccccccccccccccccc",String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onNext(LogBean touXiangBean) {
                        getT().onTouxiangshow(touXiangBean);
                    }
                });

    }

    //头像添加
    public void getToushow(String token,String url){
        // The token and the url string go to getTou as given. This method does not call
        // getTouXiangshow, so any upload that should come first is up to the caller.
        Api api = RetrofitManager.getDefault().create(Api.class);
        api.getTou(token,url)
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

    /**
     * Same endpoint and same onMyShow callback name as ServcePresenter.getMy, bound here to the
     * install view type.
     */
    public void getMy(String token){
        Api api = RetrofitManager.getDefault().create(Api.class);
        api.getMy(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MyBean>() {
                    @Override
                    public void onCompleted() {
                    }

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
