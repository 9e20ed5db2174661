/*
 * Sends two separate requests used to change a phone number. getVerificationCode asks for a code
 * for a number and passes the LogBean to onLogReg. getUpdateshow sends the Authorization value,
 * the phone number and the entered code, then passes the BianJiBean to UpdateShow. Both run on the
 * io scheduler and report on the Android main thread. The presenter keeps no state between the two
 * calls, so the caller must supply the number again for the second one.
 */
package com.welvevo.customer.presenter;

import com.welvevo.customer.api.Api;
import com.welvevo.customer.bean.BianJiBean;
import com.welvevo.customer.bean.LogBean;
import com.welvevo.customer.util.RetrofitManager;
import com.welvevo.customer.view.interfac.IHomeView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UpdatePhonePresenter extends BasePresenter<IHomeView.IUpdatePhoneView> {

    //获取验证码
    public void getVerificationCode(String phoneNumber) {
        Api api = RetrofitManager.getDefault().create(Api.class);
        // Uses the same getRegisterYan endpoint as getLogshow in UpdatemimaPresenter.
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
                        getT().onLogReg(logBean);
                    }
                });
    }

    //修改手机号
    public void getUpdateshow(String Authorization, String phoneNumber, String verificationCodes) {
        Api api = RetrofitManager.getDefault().create(Api.class);
        // The three arguments go to getUpdatePhone unchanged, with no empty or format check here.
        api.getUpdatePhone(Authorization, phoneNumber, verificationCodes)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BianJiBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Errors stop in this empty onError without a view callback, so UpdateShow is
                    // not called when the request fails.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BianJiBean bianJiBean) {
                        getT().UpdateShow(bianJiBean);
                    }
                });
    }
}
