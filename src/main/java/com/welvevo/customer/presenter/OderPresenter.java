/*
 * Handles a paged order list, order cancellation and a payment request, each reported to its own
 * callback on getT(). Requests run on the RxJava io scheduler and results come back on the Android
 * main thread. Nothing here links the three calls: cancelling does not reload the list, so any
 * refresh after a cancel is left to the caller. Failures end in empty onError handlers, so the
 * view receives no callback for them.
 */
package com.welvevo.customer.presenter;

import com.welvevo.customer.api.Api;
import com.welvevo.customer.bean.OderrBean;
import com.welvevo.customer.bean.QuxiaoOrderBean;
import com.welvevo.customer.bean.WXPayUnifiedorderBean;
import com.welvevo.customer.util.RetrofitManager;
import com.welvevo.customer.view.interfac.IHomeView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OderPresenter extends BasePresenter<IHomeView.IOderView> {

    //订单
    public void getOrderByLawyerId(final String token, final int currentPage, int pageSize){
        Api api = RetrofitManager.getDefault().create(Api.class);
        // currentPage and pageSize are forwarded unchanged. The requested page is not passed to
        // onOder alongside the reply, so the caller must remember which page it asked for.
        api.getOrderByLawyerId(token,currentPage,pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OderrBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(OderrBean oderrBean) {
                        getT().onOder(oderrBean);
                    }
                });

    }

    //取消订单
    public void getQuxiaoOrder(String token,int orderRelationCustomerId){
        Api api = RetrofitManager.getDefault().create(Api.class);
        api.getQuxiaoOrder(token,orderRelationCustomerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<QuxiaoOrderBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(QuxiaoOrderBean quxiaoOrderBean) {
                        getT().onQuxiaoOrder(quxiaoOrderBean);
                    }
                });

    }

    //订单支付
    public void getOrderZhifu(String token,int lawyerServicePriceId,int specialitiesCategory,int couponId,int channelId){
        Api api = RetrofitManager.getDefault().create(Api.class);
        // The payment call goes to the getWXPayUnifiedorder endpoint with the token and the four
        // ints in the order given. couponId and channelId are forwarded with no check for zero.
        api.getWXPayUnifiedorder(token,lawyerServicePriceId,specialitiesCategory,couponId,channelId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<WXPayUnifiedorderBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(WXPayUnifiedorderBean wxPayUnifiedorderBean) {
                        // The reply arrives through onGetWXPayUnifiedorder, not through a callback
                        // named after getOrderZhifu.
                        getT().onGetWXPayUnifiedorder(wxPayUnifiedorderBean);
                    }
                });

    }

}
