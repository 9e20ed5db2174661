/*
 * Sends two account requests for a registration screen: one submits phone, password and code, the
 * other asks for a verification code for an account. Each builds an Api from the shared
 * RetrofitManager and hands the resulting LogBean to the attached view through getT().
 */
package com.welvevo.customer.presenter.fpresenter;

import com.welvevo.customer.api.Api;
import com.welvevo.customer.bean.LogBean;
import com.welvevo.customer.presenter.BasePresenter;
import com.welvevo.customer.util.RetrofitManager;
import com.welvevo.customer.view.interfac.IHomeView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegisterPresenter extends BasePresenter<IHomeView.IRegisterView> {
    /**
     * 注册
     * @param phone
     * @param password
     * @param code
     */
    public void getRegister(String phone, String password,String code) {
        Api api = RetrofitManager.getDefault().create(Api.class);
        // The request runs on the IO scheduler and delivers on the main thread. A failed request
        // reaches the view through onFailed.
        api.getRegister(phone,password,code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LogBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // e.getMessage() may be null, and it is passed to the view unchanged.
                        getT().onFailed(e.getMessage());
                    }

                    @Override
                    public void onNext(LogBean registerBean) {
                        // Any reply the server sends as a normal body lands here, even one that
                        // reports a failure inside it, so the view has to read the LogBean to know
                        // whether registration worked.
                        getT().onRegistershow(registerBean);
                    }



                });
    }

    /**
     * 注册验证码
     * @param contactWay 用户账号
     */
    public void getRegistershow(String contactWay) {
        Api api = RetrofitManager.getDefault().create(Api.class);
        // This is the same endpoint that LogPresenter's getLogshow calls for the login code.
        api.getRegisterYan(contactWay)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LogBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the view still gets onYanZhengMashow, but with a LogBean from
                        // the no-arg constructor instead of an error message, so one callback
                        // covers both outcomes.
                        getT().onYanZhengMashow(new LogBean());
                    }

                    @Override
                    public void onNext(LogBean yanZhengMaBean) {
                        getT().onYanZhengMashow(yanZhengMaBean);
                    }



                });
    }
}
