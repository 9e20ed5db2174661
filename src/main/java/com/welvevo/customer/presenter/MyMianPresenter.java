/*
 * Drives a screen that loads a token-scoped list, adds or removes an item for a
 * customerId/lawyerId pair, fetches a list of help values for a service price and sends a help
 * invitation. Each method builds an Api, runs one request on the RxJava io scheduler, observes on
 * the Android main thread and passes the parsed reply to one getT() callback. The calls share no
 * state, so several in flight can complete in any order. Every onError is empty, so a failure
 * produces no callback.
 */
package com.welvevo.customer.presenter;

import com.welvevo.customer.api.Api;
import com.welvevo.customer.bean.MyMianBean;
import com.welvevo.customer.bean.RemoveShowBean;
import com.welvevo.customer.bean.ShowcBean;
import com.welvevo.customer.bean.YqzhuliBean;
import com.welvevo.customer.bean.ZLliebiaoBean;
import com.welvevo.customer.util.RetrofitManager;
import com.welvevo.customer.view.interfac.IHomeView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyMianPresenter extends BasePresenter<IHomeView.IMyMianView> {



    public void getMylist(String token){
        Api api = RetrofitManager.getDefault().create(Api.class);
        api.getMylist(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MyMianBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(MyMianBean myMianBean) {
                        getT().onMylist(myMianBean);
                    }
                });

    }

    //添加藏品
    public void getShowc(int customerId, final int lawyerId){
        // getShowc and getremoveShowc match the KanjiaListPresenter versions request for request.
        // They differ only in the view type their callbacks reach, and like those, they send no
        // token.
        Api api = RetrofitManager.getDefault().create(Api.class);
        api.getShowc(customerId,lawyerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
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

    //删除藏品
    public void getremoveShowc(int customerId,final int lawyerId){
        Api api = RetrofitManager.getDefault().create(Api.class);
        api.getremoveShowc(customerId,lawyerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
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

    //助力值列表
    public void getZLliebiaoshow(String token,final int lawyerId,int lawyerServiceId,int servicePrice){
        Api api = RetrofitManager.getDefault().create(Api.class);
        // All four arguments reach getZLliebiaoshow as given, and servicePrice is passed as an int
        // with no conversion here. The reply is reported through onZhulizhi, not through a
        // callback named after this method.
        api.getZLliebiaoshow(token,lawyerId,lawyerServiceId,servicePrice)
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

    //邀请助力
    public void getYqzhuli(String token,int invitationFriendsHelpId){
        Api api = RetrofitManager.getDefault().create(Api.class);
        // The token and invitationFriendsHelpId are sent as given. The presenter does not check
        // that the id came from an earlier getZLliebiaoshow reply.
        api.getYqzhuli(token,invitationFriendsHelpId)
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

}
