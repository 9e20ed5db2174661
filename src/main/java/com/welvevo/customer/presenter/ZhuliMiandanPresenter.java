/*
 * Serves one view with six independent requests. Each builds an Api from RetrofitManager, sends
 * its arguments unchanged and hands the single parsed reply to one view method. getZhulishow and
 * getYqzhuli take the same invitationFriendsHelpId and differ only in endpoint, reply type and
 * callback. getZhilian is the only one that sends no authorization string. The class keeps no
 * fields, so calls share nothing and may be made in any order. Since each runs on the io
 * scheduler, replies can reach the view in a different order from the calls.
 */
package com.welvevo.customer.presenter;

import android.util.Log;

import com.welvevo.customer.api.Api;
import com.welvevo.customer.bean.VideoDirectBean;
import com.welvevo.customer.bean.XiangBean;
import com.welvevo.customer.bean.YqzhuliBean;
import com.welvevo.customer.bean.ZLliebiaoBean;
import com.welvevo.customer.bean.ZhilianViewBean;
import com.welvevo.customer.bean.ZhuliBean;
import com.welvevo.customer.util.RetrofitManager;
import com.welvevo.customer.view.interfac.IHomeView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Every request here runs on the io scheduler and reports on the main thread. Apart from
 * getxiangqingshow, which logs, and getGenerateorders, which calls onFailed, onError is empty, so a
 * failure leaves the view without a callback and writes nothing to the log.
 */
public class ZhuliMiandanPresenter extends BasePresenter<IHomeView.IZhuliMiandanView> {
    /**
     * lawyerId, lawyerServiceId and servicePrice are sent as given with the authorization string.
     * Because servicePrice is an int, it can carry no fractional part. The ZLliebiaoBean reply
     * goes to onZhulizhi.
     */
    public void getZLliebiaoshow(String Authorization,int lawyerId,int lawyerServiceId,int servicePrice){
        Api api = RetrofitManager.getDefault().create(Api.class);
        api.getZLliebiaoshow(Authorization,lawyerId, lawyerServiceId, servicePrice)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ZLliebiaoBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ZLliebiaoBean zLliebiaoBean) {
                        getT().onZhulizhi(zLliebiaoBean);
                    }
                });
    }

    /**
     * Takes the same invitationFriendsHelpId as getYqzhuli but calls Api.getZhulishow, and answers
     * with a ZhuliBean through onZhuli.
     */
    public void getZhulishow(String Authorization, int invitationFriendsHelpId){
        Api api = RetrofitManager.getDefault().create(Api.class);
        api.getZhulishow(Authorization,invitationFriendsHelpId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ZhuliBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ZhuliBean zhuliBean) {
                        getT().onZhuli(zhuliBean);
                    }
                });
    }

    /**
     * id is passed straight to Api.getxiangqingshow, and the reply reaches onxiang as a XiangBean.
     */
    public void getxiangqingshow(String Authorization, int id){
        Api api = RetrofitManager.getDefault().create(Api.class);
        api.getxiangqingshow(Authorization,id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<XiangBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error is logged at debug level through String.valueOf, so a null
                        // message prints as the text null.
                        Log.d("qwe",String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onNext(XiangBean xiangBean) {
                        getT().onxiang(xiangBean);
                    }
                });
    }

    /**
     * Uses the same argument as getZhulishow but a different endpoint, and the reply comes back as
     * a YqzhuliBean to onYqzhuli.
     */
    public void getYqzhuli(String Authorization, int invitationFriendsHelpId){
        Api api = RetrofitManager.getDefault().create(Api.class);
        api.getYqzhuli(Authorization,invitationFriendsHelpId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<YqzhuliBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(YqzhuliBean yqzhuliBean) {
                        getT().onYqzhuli(yqzhuliBean);
                    }
                });
    }

    /**
     * Only lawyerId and customerId are sent. No authorization string is passed, so the caller
     * needs no token for this request.
     */
    public void getZhilian(int lawyerId, int customerId){
        Api api = RetrofitManager.getDefault().create(Api.class);
        api.getZhilian(lawyerId,customerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ZhilianViewBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ZhilianViewBean zhilianViewBean) {
                        getT().onZhilian(zhilianViewBean);
                    }
                });
    }

    /**
     * specialitiesCategory is an int here, whereas YaoqingPinTuanPresenter sends an Object under
     * the same name, and this request has no channel argument. The reply is a VideoDirectBean.
     */
    public void getGenerateorders(String Authorization,int lawyerServicePriceId,int specialitiesCategory,int couponId){
        Api api = RetrofitManager.getDefault().create(Api.class);
        api.getGenerateorders(Authorization,lawyerServicePriceId,specialitiesCategory,couponId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<VideoDirectBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // onFailed gets e.getMessage() directly, which can be null, and nothing is
                        // logged for this request.
                        getT().onFailed(e.getMessage());
                    }

                    @Override
                    public void onNext(VideoDirectBean videoDirectBean) {
                        getT().onVideoDirect(videoDirectBean);
                    }
                });
    }


}
