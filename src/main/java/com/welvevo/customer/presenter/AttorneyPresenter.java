/*
 * Issues twelve independent Api requests for the IAttorneyView. Each method builds a client, runs
 * its request on the IO scheduler and passes the single result to one view callback on the main
 * thread. Seven methods send an Authorization token, while getLawyer, getremoveShowc, getShowc,
 * getCheating and getSaveInvitation send only ids or codes. The presenter keeps no state between
 * calls, so callers may use them in any order, and overlapping requests finish in whatever order
 * the server answers. No method reports an error to the view; getLing, getYaoyueren and
 * getSaveInvitation only log theirs.
 */
package com.welvevo.customer.presenter;

import android.util.Log;

import com.welvevo.customer.api.Api;
import com.welvevo.customer.bean.CheatingBean;
import com.welvevo.customer.bean.CouponBean;
import com.welvevo.customer.bean.HongBean;
import com.welvevo.customer.bean.LawyerBean;
import com.welvevo.customer.bean.MyBean;
import com.welvevo.customer.bean.RemoveShowBean;
import com.welvevo.customer.bean.SaveInvitationBean;
import com.welvevo.customer.bean.ShowcBean;
import com.welvevo.customer.bean.YaoqingzhuliBean;
import com.welvevo.customer.bean.YaoyuerenBean;
import com.welvevo.customer.bean.YouXiaoBean;
import com.welvevo.customer.util.RetrofitManager;
import com.welvevo.customer.view.interfac.IHomeView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AttorneyPresenter extends BasePresenter<IHomeView.IAttorneyView> {
    /**
     * Sends only the token and forwards the MyBean unchanged to onMyShow. A failed call leaves the
     * view with no callback.
     */
    public void getMy(String Authorization) {
        // A new Api client is created on every call, and nothing is cached in the presenter, so
        // each method stands on its own.
        Api api = RetrofitManager.getDefault().create(Api.class);
        api.getMy(Authorization)
                .subscribeOn(Schedulers.io()) // 指定被观察者的线程 被观察的事件在io线程中运行
                .observeOn(AndroidSchedulers.mainThread()) // 指定观察者的线程
                .subscribe(new Subscriber<MyBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(MyBean myBean) {
                        getT().onMyShow(myBean);
                    }
                });
    }
    /**
     * Requests api.getCoupon with the token and hands the CouponBean to onLingShow. An error is
     * written to the error log and goes no further.
     */
    public void getLing(String Authorization) {
        Api api = RetrofitManager.getDefault().create(Api.class);
        api.getCoupon(Authorization)
                .subscribeOn(Schedulers.io()) // 指定被观察者的线程 被观察的事件在io线程中运行
                .observeOn(AndroidSchedulers.mainThread()) // 指定观察者的线程
                .subscribe(new Subscriber<CouponBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // String.valueOf turns a null exception message into the text "null", so
                        // Log.e always receives a non-null string.
                        Log.e("=====",String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onNext(CouponBean couponBean) {
                        getT().onLingShow(couponBean);
                    }
                });
    }
    /**
     * Sends the token, then customerId, then couponId, in that order. The HongBean is delivered to
     * onHong, and failures are dropped without a log line.
     */
    public void gethong(String Authorization, int customerId,  int couponId) {
        Api api = RetrofitManager.getDefault().create(Api.class);
        api.gethong(Authorization, customerId, couponId)
                .subscribeOn(Schedulers.io()) // 指定被观察者的线程 被观察的事件在io线程中运行
                .observeOn(AndroidSchedulers.mainThread()) // 指定观察者的线程
                .subscribe(new Subscriber<HongBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(HongBean hongBean) {
                        getT().onHong(hongBean);
                    }
                });


    }
    /**
     * Sends no token, only page and pageSize to getLawyerListAll. The paging values pass through
     * unchecked, so whatever page numbering the server uses is the caller's concern.
     */
    public void getLawyer( int page, int pageSize) {
        Api api = RetrofitManager.getDefault().create(Api.class);
        api.getLawyerListAll(page, pageSize)
                .subscribeOn(Schedulers.io()) // 指定被观察者的线程 被观察的事件在io线程中运行
                .observeOn(AndroidSchedulers.mainThread()) // 指定观察者的线程
                .subscribe(new Subscriber<LawyerBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(LawyerBean lawyerBean) {
                        // Shares onLawyers with getLawyerWithToken, so the view cannot tell which of the
                        // two requests produced a given result.
                        getT().onLawyers(lawyerBean);
                    }
                });
    }
    /**
     * Takes the same customerId and lawyerId arguments as getShowc, but calls getremoveShowc and
     * reports through onRemoveShowc instead of onShowc. Neither of these two methods takes a
     * token.
     */
    public void getremoveShowc(int customerId,  int lawyerId) {
        Api api = RetrofitManager.getDefault().create(Api.class);
        api.getremoveShowc(customerId, lawyerId)
                .subscribeOn(Schedulers.io()) // 指定被观察者的线程 被观察的事件在io线程中运行
                .observeOn(AndroidSchedulers.mainThread()) // 指定观察者的线程
                .subscribe(new Subscriber<RemoveShowBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(RemoveShowBean removeShowBean) {

                        getT().onRemoveShowc(removeShowBean);
                    }
                });
    }
    /**
     * The presenter keeps no state, so calling this twice with the same pair sends two requests
     * and yields two onShowc callbacks.
     */
    public void getShowc(int customerId,  int lawyerId) {
        Api api = RetrofitManager.getDefault().create(Api.class);
        api.getShowc(customerId, lawyerId)
                .subscribeOn(Schedulers.io()) // 指定被观察者的线程 被观察的事件在io线程中运行
                .observeOn(AndroidSchedulers.mainThread()) // 指定观察者的线程
                .subscribe(new Subscriber<ShowcBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(ShowcBean showcBean) {
                        getT().onShowc(showcBean);
                    }
                });
    }

    /**
     * Passes currentPage and pageSize through with the token. For example, getYou(token, 1, 10)
     * sends currentPage 1 and pageSize 10, and the YouXiaoBean arrives at onYou.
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
     * Identifies the customer by customerId rather than by a token. The paged CheatingBean goes to
     * onCheating, and errors are dropped.
     */
    public void getCheating(int customerId ,int currentPage, int pageSize){
        Api api = RetrofitManager.getDefault().create(Api.class);
        api.getCheating(customerId,currentPage,pageSize)
                .subscribeOn(Schedulers.io()) // 指定被观察者的线程 被观察的事件在io线程中运行
                .observeOn(AndroidSchedulers.mainThread()) // 指定观察者的线程
                .subscribe(new Subscriber<CheatingBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(CheatingBean cheatingBean) {
                        getT().onCheating(cheatingBean);
                    }
                });


    }

    /**
     * inviteCode is typed Object and handed straight to the Api, so the caller decides what kind
     * of value it is. The response goes to onYaoqingzhuli.
     */
    public void getYaoqingzhuli( String  Authorization, Object   inviteCode){
        Api api = RetrofitManager.getDefault().create(Api.class);
        api.getYaoqingzhuli(Authorization,inviteCode)
                .subscribeOn(Schedulers.io()) // 指定被观察者的线程 被观察的事件在io线程中运行
                .observeOn(AndroidSchedulers.mainThread()) // 指定观察者的线程
                .subscribe(new Subscriber<YaoqingzhuliBean>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                    }
                    @Override
                    public void onNext(YaoqingzhuliBean yaoqingzhuliBean) {
                       getT().onYaoqingzhuli(yaoqingzhuliBean);
                    }
                });

    }
    /**
     * Takes the same token and inviteCode arguments as getYaoqingzhuli. It calls a different
     * request, getYaoyueren, and reports through onYaoyueren.
     */
    public void getYaoyueren( String Authorization, Object inviteCode){
        Api api = RetrofitManager.getDefault().create(Api.class);
        api.getYaoyueren(Authorization,inviteCode)
                .subscribeOn(Schedulers.io()) // 指定被观察者的线程 被观察的事件在io线程中运行
                .observeOn(AndroidSchedulers.mainThread()) // 指定观察者的线程
                .subscribe(new Subscriber<YaoyuerenBean>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                        // Only this error and the one in getSaveInvitation are logged, and the view still
                        // gets no callback.
                        Log.e("Qwe",String.valueOf(e.getMessage()));

                    }
                    @Override
                    public void onNext(YaoyuerenBean yaoyuerenBean) {
                       getT().onYaoyueren(yaoyuerenBean);
                    }
                });

    }
    /**
     * Token-carrying variant of getLawyer; results land in the same onLawyers callback.
     */
    public void getLawyerWithToken( String Authorization,int page, int pageSize) {
        Api api = RetrofitManager.getDefault().create(Api.class);
        // The token travels as the first argument to getLawyerListAllWithToken, and page and
        // pageSize follow exactly as in getLawyer.
        api.getLawyerListAllWithToken(Authorization,page, pageSize)
                .subscribeOn(Schedulers.io()) // 指定被观察者的线程 被观察的事件在io线程中运行
                .observeOn(AndroidSchedulers.mainThread()) // 指定观察者的线程
                .subscribe(new Subscriber<LawyerBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(LawyerBean lawyerBean) {
                        getT().onLawyers(lawyerBean);
                    }
                });
    }

    /**
     * Sends the invite code with newCustomerId and no token. On success onSaveInvitation gets the
     * SaveInvitationBean; on failure only the log line below records it.
     */
    public void getSaveInvitation(String inviteCode, int newCustomerId){
        Api api = RetrofitManager.getDefault().create(Api.class);
        api.getSaveInvitation(inviteCode,newCustomerId)
                .subscribeOn(Schedulers.io()) // 指定被观察者的线程 被观察的事件在io线程中运行
                .observeOn(AndroidSchedulers.mainThread()) // 指定观察者的线程
                .subscribe(new Subscriber<SaveInvitationBean>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                    Log.e("QWeqweqwe",String.valueOf(e.getMessage()));

                    }
                    @Override
                    public void onNext(SaveInvitationBean saveInvitationBean) {
                       getT().onSaveInvitation(saveInvitationBean);
                    }
                });

    }


}
