/*
 * Fetches achieve records for the IAchieveView. getAchieverec sends the token, the status and the
 * paging values to the Api and runs the request off the main thread. It then hands the AchieveBean
 * to the attached view's onAchieve.
 */
package com.welvevo.customer.presenter;

import com.welvevo.customer.api.Api;
import com.welvevo.customer.bean.AchieveBean;
import com.welvevo.customer.util.RetrofitManager;
import com.welvevo.customer.view.interfac.IHomeView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AchievePresenter extends BasePresenter<IHomeView.IAchieveView> {

    /**
     * Nothing is returned here, because the result arrives later through the view. A failed
     * request produces no view callback at all, since onError is empty.
     */
    public void getAchieverec( String Authorization,  int status, int currentPage, int pageSize) {
        Api api = RetrofitManager.getDefault().create(Api.class);
        api.getAchieverec(Authorization, status, currentPage, pageSize)
                .subscribeOn(Schedulers.io()) // 指定被观察者的线程 被观察的事件在io线程中运行
                .observeOn(AndroidSchedulers.mainThread()) // 指定观察者的线程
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
