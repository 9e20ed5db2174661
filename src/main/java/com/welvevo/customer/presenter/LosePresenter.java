/*
 * Fetches a page of AchieveBean records for the given status and passes the reply to
 * getT().onAchieve. token, status, currentPage and pageSize are forwarded to getAchieverec
 * untouched. The request runs on the RxJava io scheduler and the result arrives on the Android
 * main thread; errors are dropped without a callback.
 */
package com.welvevo.customer.presenter;

import com.welvevo.customer.api.Api;
import com.welvevo.customer.bean.AchieveBean;
import com.welvevo.customer.util.RetrofitManager;
import com.welvevo.customer.view.interfac.IHomeView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LosePresenter extends BasePresenter<IHomeView.ILoseView> {


    public void getLoserec(String token, int status, final int currentPage, int pageSize){
        Api api = RetrofitManager.getDefault().create(Api.class);
        api.getAchieverec(token,status,currentPage,pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AchieveBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(AchieveBean achieveBean) {
                        getT().onAchieve(achieveBean);
                    }
                });

    }

}
