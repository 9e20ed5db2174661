/*
 * Looks up one record by lawyerId, which is passed as a String, and hands the LvSuoBean reply to
 * getT().onlvsuo. The request runs on the RxJava io scheduler and the reply is delivered on the
 * Android main thread. No token is sent with it.
 */
package com.welvevo.customer.presenter;

import android.util.Log;

import com.welvevo.customer.api.Api;
import com.welvevo.customer.bean.LvSuoBean;
import com.welvevo.customer.util.RetrofitManager;
import com.welvevo.customer.view.interfac.IHomeView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LvSuoPresenter extends BasePresenter<IHomeView.ILvSuoView>{

    public void getlvsuo(String lawyerId){
        Api api = RetrofitManager.getDefault().create(Api.class);
        api.getlvsuo(lawyerId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LvSuoBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure is only logged at error level, and onlvsuo is not called.
                        // String.valueOf prints "null" when the exception has no message.
                        Log.e("======",String.valueOf(e.getMessage()));

                    }

                    @Override
                    public void onNext(LvSuoBean lvSuoBean) {
                        getT().onlvsuo(lvSuoBean);
                    }
                });

    }
}
