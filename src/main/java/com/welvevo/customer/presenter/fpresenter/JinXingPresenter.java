/*
 * Fetches one page of in-progress service orders for the signed-in user and hands it to the
 * attached view. getYou builds an Api from RetrofitManager, runs the request on the IO scheduler
 * and delivers the YouXiaoBean on the Android main thread, where onNext passes it to onYou.
 */
package com.welvevo.customer.presenter.fpresenter;

import com.welvevo.customer.api.Api;
import com.welvevo.customer.bean.YouXiaoBean;
import com.welvevo.customer.presenter.BasePresenter;
import com.welvevo.customer.util.RetrofitManager;
import com.welvevo.customer.view.interfac.IHomeView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class JinXingPresenter  extends BasePresenter<IHomeView.IJinXingView> {
    /**
     * 服务订单进行中查询
     *
     * @param token
     * @param currentPage
     * @param pageSize
     */
    public void getYou(String token, int currentPage, int pageSize) {
        Api api = RetrofitManager.getDefault().create(Api.class);
        api.getYouxiao(token, currentPage, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<YouXiaoBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    // A failed request ends here with no view callback, so onYou runs only when a
                    // reply arrives.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(YouXiaoBean youXiaoBean) {
                        getT().onYou(youXiaoBean);
                    }



                });
    }
}
