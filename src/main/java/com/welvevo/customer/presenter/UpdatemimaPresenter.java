/*
 * Sends the two requests of a password reset. getLogshow asks for a verification code and passes
 * the LogBean to onYanZhengMashow. getForgetPwd sends the phone number, the code and the new
 * password, then passes the UpdatePwdBean to onUpdatemima. Unlike UpdatePhonePresenter, neither
 * call sends an Authorization value. Both run on the io scheduler and deliver their results on the
 * Android main thread.
 */
package com.welvevo.customer.presenter;

import com.welvevo.customer.api.Api;
import com.welvevo.customer.bean.LogBean;
import com.welvevo.customer.bean.UpdatePwdBean;
import com.welvevo.customer.util.RetrofitManager;
import com.welvevo.customer.view.interfac.IHomeView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UpdatemimaPresenter extends BasePresenter<IHomeView.IUpdatemimaView> {

    //获取验证码
    public void getLogshow(String phoneNumber) {
        Api api = RetrofitManager.getDefault().create(Api.class);
        api.getRegisterYan(phoneNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LogBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(LogBean logBean) {
                        getT().onYanZhengMashow(logBean);
                    }
                });
    }

    //忘记密码
    public void getForgetPwd(String phoneNumber, String verificationCode, String newPassword) {
        Api api = RetrofitManager.getDefault().create(Api.class);
        // The new password goes to the Api method as given, and this presenter checks neither its
        // length nor its format.
        api.getForgetPwd(phoneNumber, verificationCode, newPassword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UpdatePwdBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    // On failure this empty onError runs and onUpdatemima is never called, so the
                    // view receives nothing for that attempt.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(UpdatePwdBean updatePwdBean) {
                        getT().onUpdatemima(updatePwdBean);
                    }
                });
    }
}
