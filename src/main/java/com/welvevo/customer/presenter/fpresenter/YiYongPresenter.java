/*
 * Fetches one page of used records for a customer and passes it to the attached view. getShiyong
 * forwards the token, customer id and paging values directly to the Api call, runs it on the IO
 * scheduler and delivers the ShiYongBean on the main thread to onShi.
 */
package com.welvevo.customer.presenter.fpresenter;

import com.welvevo.customer.api.Api;
import com.welvevo.customer.bean.ShiYongBean;
import com.welvevo.customer.presenter.BasePresenter;
import com.welvevo.customer.util.RetrofitManager;
import com.welvevo.customer.view.interfac.IHomeView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class YiYongPresenter extends BasePresenter<IHomeView.IYiYongView> {
    /**
     * 已使用记录查询
     *
     * @param token
     * @param customerId
     * @param currentPage
     * @param pageSize
     */
    public void getShiyong(String token, int customerId, int currentPage, int pageSize) {
        Api api = RetrofitManager.getDefault().create(Api.class);
        api.getshiyong(token, customerId,currentPage, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ShiYongBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Errors stop here with no view callback, so onShi runs only when a reply
                    // arrives.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ShiYongBean shiYongBean) {
                        getT().onShi(shiYongBean);
                    }



                });
    }
}
