/*
 * Runs two requests for one view, each on the io scheduler with results on the main thread.
 * getShengcheng sends a lawyer service price id, a category, a coupon id and a channel id to
 * Api.getWXPayUnifiedorder, then gives the WXPayUnifiedorderBean or the error message to the view.
 * getGrouponSuccess asks for the GrouponSuccessBean for one orderRelationCustomerId and forwards
 * it, while its errors are only logged. Neither method keeps state, so they can be called
 * independently.
 */
package com.welvevo.customer.presenter;

import android.util.Log;

import com.welvevo.customer.api.Api;
import com.welvevo.customer.bean.GrouponSuccessBean;
import com.welvevo.customer.bean.WXPayUnifiedorderBean;
import com.welvevo.customer.util.RetrofitManager;
import com.welvevo.customer.view.interfac.IHomeView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class YaoqingPinTuanPresenter extends BasePresenter<IHomeView.IYaoqingPinTuanView> {
    /**
     * specialitiesCategory is an Object handed to the Api unchanged, so null or any boxed value
     * goes through as the caller gave it. couponId and channelId are plain ints and cannot be
     * null.
     */
    public void getShengcheng(String Authorization, int lawyerServicePriceId, Object specialitiesCategory, int couponId, int channelId){
        Api api = RetrofitManager.getDefault().create(Api.class);
        api.getWXPayUnifiedorder(Authorization, lawyerServicePriceId, specialitiesCategory, couponId, channelId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<WXPayUnifiedorderBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error is logged at error level and then passed to onFailed. That
                        // message may be null, since only the log side goes through
                        // String.valueOf.
                        Log.e("ShowYinPresenter",String.valueOf(e.getMessage()));
                        getT().onFailed(e.getMessage());
                    }

                    @Override
                    public void onNext(WXPayUnifiedorderBean shengChengdingBean) {
                        getT().onShengcheng(shengChengdingBean);
                    }
                });
    }
    public void getGrouponSuccess(String Authorization, int orderRelationCustomerId){
        Api api = RetrofitManager.getDefault().create(Api.class);
        api.getGrouponSuccess(Authorization, orderRelationCustomerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GrouponSuccessBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // There is no onFailed call here, so a failed request is only logged and
                        // the view gets no callback for it.
                        Log.e("qweqweqwe",String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onNext(GrouponSuccessBean grouponSuccessBean) {
                        getT().onGrouponSuccess(grouponSuccessBean);
                    }
                });
    }
}
