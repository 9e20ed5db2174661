package com.welvevo.customer.presenter.fpresenter;

import android.util.Log;

import com.welvevo.customer.api.Api;
import com.welvevo.customer.bean.LogBean;
import com.welvevo.customer.presenter.BasePresenter;
import com.welvevo.customer.util.RetrofitManager;
import com.welvevo.customer.view.interfac.IHomeView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Login presenter with three calls: request a verification code, log in with a code, and log in
 * with a password. All results go to ILogView.
 */
public class LogPresenter extends BasePresenter<IHomeView.ILogView> {
    /**
     * 获取登入验证码
     * @param phone
     */
    public void getLogshow(String phone) {
        Api api = RetrofitManager.getDefault().create(Api.class);
        // This uses the same getRegisterYan request as RegisterPresenter.getRegistershow, so login
        // and registration codes come from one endpoint.
        api.getRegisterYan(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LogBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getT().onYanZhengMashow(new LogBean());
                    }

                    @Override
                    public void onNext(LogBean yanZhengMaBean) {
                        getT().onYanZhengMashow(yanZhengMaBean);
                    }



                });
    }
    /**
     * Logs in with phone and verification code. The result goes to onLoginshow, the same callback
     * getPasswordLogin uses, so the view cannot tell which login it came from.
     */
    public void getCodeLogin(String phone,String code){
        Api api = RetrofitManager.getDefault().create(Api.class);
        api.getCodeLogin(phone,code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LogBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getT().onFailed(e.getMessage());
                    }

                    @Override
                    public void onNext(LogBean logBean) {
                        getT().onLoginshow(logBean);
                    }



                });
    }

    /**
     * 密码登入
     * @param phone
     * @param password
     */
    public void getPasswordLogin(String phone, String password) {
        Api api = RetrofitManager.getDefault().create(Api.class);
        // Like the other calls, this runs on IO and delivers on the main thread. A failure
        // reaches the view through onFailed.
        api.getLogin(phone,password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LogBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only this login logs its failure.
                        Log.e("dengdeng", String.valueOf(e.getMessage()));
                        getT().onFailed(e.getMessage());
                    }

                    @Override
                    public void onNext(LogBean logBean) {
                        getT().onLoginshow(logBean);
                    }


                });
    }
}
