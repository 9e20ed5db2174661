/*
 * Fetches one page of expired records for a customer and passes it to the attached view.
 * getShixiao forwards the token, customer id and paging values directly to the Api call, runs it
 * on the IO scheduler and delivers the ShiXiaoBean on the main thread to onshixiao.
 */
package com.welvevo.customer.presenter.fpresenter;

import com.welvevo.customer.api.Api;
import com.welvevo.customer.bean.ShiXiaoBean;
import com.welvevo.customer.presenter.BasePresenter;
import com.welvevo.customer.util.RetrofitManager;
import com.welvevo.customer.view.interfac.IHomeView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShiXiaoPresenter extends BasePresenter<IHomeView.IShiXiaoView> {
    /**
     * 失效记录查询
     *
     * @param token
     * @param customerId
     * @param currentPage
     * @param pageSize
     */
    public void getShixiao(String token, int customerId, int currentPage, int pageSize) {
        Api api = RetrofitManager.getDefault().create(Api.class);
        api.getshixiao(token, customerId,currentPage, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ShiXiaoBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Errors stop here with no view callback, so onshixiao runs only when a reply
                    // arrives.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ShiXiaoBean shiXiaoBean) {
                        getT().onshixiao(shiXiaoBean);
                    }



                });
    }
}
