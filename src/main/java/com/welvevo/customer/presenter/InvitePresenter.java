package com.welvevo.customer.presenter;

import com.welvevo.customer.api.Api;
import com.welvevo.customer.bean.AchieveBean;
import com.welvevo.customer.util.RetrofitManager;
import com.welvevo.customer.view.interfac.IHomeView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InvitePresenter extends BasePresenter<IHomeView.IInviteView> {

    /**
     * Shares the getAchieverec endpoint and the onAchieve callback with LosePresenter.getLoserec.
     * Only the status value the caller passes tells the two lists apart. currentPage and pageSize
     * are forwarded unchecked.
     */
    public void getInvirec(String token, int status, final int currentPage, int pageSize){
        Api api = RetrofitManager.getDefault().create(Api.class);
        api.getAchieverec(token,status,currentPage,pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AchieveBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    // A failed request leaves the view without any callback.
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
