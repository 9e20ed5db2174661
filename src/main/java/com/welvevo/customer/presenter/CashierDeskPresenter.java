/*
 * Drives the ICashierDeskView with six independent Api requests. These create orders, check a
 * groupon result, load a paged list and price a discount, each running on the IO scheduler and
 * delivering its result to one view callback on the main thread. getWXPayUnifiedorder,
 * getGenerateorders and getCaseshow report failures to the view through onFailed with the
 * exception message. getGrouponSuccess, getYou and getDiscount give the view no signal on error.
 * No method depends on another, so the view chooses which to call and when.
 */
package com.welvevo.customer.presenter;

import android.util.Log;

import com.welvevo.customer.api.Api;
import com.welvevo.customer.bean.CaseBean;
import com.welvevo.customer.bean.DiscountBean;
import com.welvevo.customer.bean.GrouponSuccessBean;
import com.welvevo.customer.bean.VideoDirectBean;
import com.welvevo.customer.bean.WXPayUnifiedorderBean;
import com.welvevo.customer.bean.YouXiaoBean;
import com.welvevo.customer.util.RetrofitManager;
import com.welvevo.customer.view.interfac.IHomeView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CashierDeskPresenter extends BasePresenter<IHomeView.ICashierDeskView> {

    /**
     * Forwards the service price id, category, couponId and channelId unchanged. The view gets
     * onGetWXPayUnifiedorder on success or onFailed with the message on error.
     */
    public void getWXPayUnifiedorder(String Authorization, int lawyerServicePriceId, int specialitiesCategory, int couponId, int channelId) {
        // A fresh Api client is built per call rather than kept in a field, so the methods share
        // nothing but the attached view.
        Api api = RetrofitManager.getDefault().create(Api.class);
        api.getWXPayUnifiedorder(Authorization, lawyerServicePriceId, specialitiesCategory,couponId, channelId)
                .subscribeOn(Schedulers.io()) // 指定被观察者的线程 被观察的事件在io线程中运行
                .observeOn(AndroidSchedulers.mainThread()) // 指定观察者的线程
                .subscribe(new Subscriber<WXPayUnifiedorderBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // String.valueOf guards the log call against a null message. onFailed
                        // receives e.getMessage() unconverted on the next line, so the view must
                        // accept null.
                        Log.e("ShowYinPresenter", String.valueOf(e.getMessage()));
                        getT().onFailed(e.getMessage());
                    }

                    @Override
                    public void onNext(WXPayUnifiedorderBean bean) {
                        getT().onGetWXPayUnifiedorder(bean);
                    }
                });
    }

    /**
     * Sends the token and one order-relation customer id and forwards the result to
     * onGrouponSuccess. Failures produce no callback.
     */
    public void getGrouponSuccess(String Authorization,int orderRelationCustomerId ){
        Api api = RetrofitManager.getDefault().create(Api.class);
        api.getGrouponSuccess(Authorization,orderRelationCustomerId)
                .subscribeOn(Schedulers.io()) // 指定被观察者的线程 被观察的事件在io线程中运行
                .observeOn(AndroidSchedulers.mainThread()) // 指定观察者的线程
                .subscribe(new Subscriber<GrouponSuccessBean>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                    }
                    @Override
                    public void onNext(GrouponSuccessBean grouponSuccessBean) {
                        getT().onGrouponSuccess(grouponSuccessBean);
                    }
                });

    }
    /**
     * Sends the same paged getYouxiao request as AttorneyPresenter.getYou, but reports to this
     * view's onYou. Errors are dropped.
     */
    public void getYou( String  Authorization ,int currentPage, int pageSize) {

        Api api = RetrofitManager.getDefault().create(Api.class);
        api.getYouxiao(Authorization,currentPage,pageSize)
                .subscribeOn(Schedulers.io()) // 指定被观察者的线程 被观察的事件在io线程中运行
                .observeOn(AndroidSchedulers.mainThread()) // 指定观察者的线程
                .subscribe(new Subscriber<YouXiaoBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(YouXiaoBean youXiaoBean) {
                        getT().onYou(youXiaoBean);
                    }
                });

    }
    /**
     * Sends price and couponId without a token. Because price is a double, a value such as 99.5
     * leaves this class unrounded, and the DiscountBean arrives at onDiscountBean.
     */
    public void getDiscount(double price,  int couponId) {
        Api api = RetrofitManager.getDefault().create(Api.class);
        api.getDiscount(price,couponId)
                .subscribeOn(Schedulers.io()) // 指定被观察者的线程 被观察的事件在io线程中运行
                .observeOn(AndroidSchedulers.mainThread()) // 指定观察者的线程
                .subscribe(new Subscriber<DiscountBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(DiscountBean discountBean) {
                        getT().onDiscountBean(discountBean);
                    }
                });
    }

    /**
     * 生成视频订单的
     * @param Authorization
     * @param lawyerServicePriceId 服务ID
     * @param specialitiesCategory 相关分类
     * @param couponId 优惠券id
     */
    public void getGenerateorders(String Authorization,int lawyerServicePriceId,int specialitiesCategory,int couponId ){
        // Unlike getWXPayUnifiedorder, this sends no channel id. The order comes back as a
        // VideoDirectBean on onVideoDirect, and errors go to onFailed without being logged.
        Api api = RetrofitManager.getDefault().create(Api.class);
        api.getGenerateorders(Authorization, lawyerServicePriceId,specialitiesCategory,couponId)
                .subscribeOn(Schedulers.io()) // 指定被观察者的线程 被观察的事件在io线程中运行
                .observeOn(AndroidSchedulers.mainThread()) // 指定观察者的线程
                .subscribe(new Subscriber<VideoDirectBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        getT().onFailed(e.getMessage());
                    }

                    @Override
                    public void onNext(VideoDirectBean videoDirectBean) {
                        getT().onVideoDirect(videoDirectBean);
                    }
                });
    }

    /**
     * 创建一对多1v1视频订单
     * @param Authorization
     * @param orderId 订单ID
     * @param channelId   channelCode
     * @param caseTitle       案件主题
     * @param afterDiscountPrice  支付金额
     */
    public void getCaseshow( String Authorization, int orderId,String channelId, String  caseTitle, Object price, Object afterDiscountPrice    ){
        // price and afterDiscountPrice are both Object and go to the Api in that order after
        // caseTitle. Swapping them at a call site therefore compiles without any warning.
        Api api = RetrofitManager.getDefault().create(Api.class);
        api.getCaseshow(Authorization, orderId,channelId,caseTitle,price,afterDiscountPrice)
                .subscribeOn(Schedulers.io()) // 指定被观察者的线程 被观察的事件在io线程中运行
                .observeOn(AndroidSchedulers.mainThread()) // 指定观察者的线程
                .subscribe(new Subscriber<CaseBean>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                        // Logged at info level and reported through onFailed; onCase is not called.
                        Log.i("qweqwe",String.valueOf(e.getMessage()));
                        getT().onFailed(e.getMessage());
                    }
                    @Override
                    public void onNext(CaseBean caseBean) {
                        // On success the view gets onCase, while failures reach it through
                        // onFailed above.
                        getT().onCase(caseBean);
                    }
                });
    }
}
