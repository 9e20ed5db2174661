/*
 * Serves the IGnegDuoView with eight requests, none of which takes a token. getCiTy and getLeiXing
 * fetch two lists that both arrive as CityBean. Three lawyer queries filter by category, by
 * category plus city code and sort, or by a search string. getZongLiang sends a category id, and
 * getShowc and getremoveShowc send a customer and lawyer id pair. Each request runs on the IO
 * scheduler and reports to its own view callback on the main thread, and no failure reaches the
 * view.
 */
package com.welvevo.customer.presenter;

import android.util.Log;

import com.welvevo.customer.api.Api;
import com.welvevo.customer.bean.CityBean;
import com.welvevo.customer.bean.LawyerBean;
import com.welvevo.customer.bean.RemoveShowBean;
import com.welvevo.customer.bean.ShowcBean;
import com.welvevo.customer.bean.ZongBean;
import com.welvevo.customer.util.RetrofitManager;
import com.welvevo.customer.view.interfac.IHomeView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GnegDuoPresenter extends BasePresenter<IHomeView.IGnegDuoView> {
    /**
     * Sends the same request and uses the same callback name as AttorneyPresenter.getremoveShowc,
     * but here it is bound to the IGnegDuoView.
     */
    public void getremoveShowc(int customerId, int lawyerId) {
        // A fresh Api client is made for each request, so concurrent calls share nothing but the
        // attached view.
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
     * Same as AttorneyPresenter.getShowc. It is paired with getremoveShowc above, which reports
     * through onRemoveShowc.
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
     * Takes no parameters. The CityBean goes to onCityshow, and a failure is only logged.
     */
    public void getCiTy() {
        Api api = RetrofitManager.getDefault().create(Api.class);
        api.getCity()
                .subscribeOn(Schedulers.io()) // 指定被观察者的线程 被观察的事件在io线程中运行
                .observeOn(AndroidSchedulers.mainThread()) // 指定观察者的线程
                .subscribe(new Subscriber<CityBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("qweqweqwe",String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onNext(CityBean cityBean) {
                        getT().onCityshow(cityBean);
                    }
                });
    }
    /**
     * Returns the same CityBean type as getCiTy, but from api.getLeiXing and through onLeiXing, so
     * the view tells the two lists apart by callback. Unlike getCiTy, errors here are not logged.
     */
    public void getLeiXing() {
        Api api = RetrofitManager.getDefault().create(Api.class);
        api.getLeiXing()
                .subscribeOn(Schedulers.io()) // 指定被观察者的线程 被观察的事件在io线程中运行
                .observeOn(AndroidSchedulers.mainThread()) // 指定观察者的线程
                .subscribe(new Subscriber<CityBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(CityBean cityBean) {
                        getT().onLeiXing(cityBean);
                    }
                });
    }
    /**
     * getLawyer, getLawyers and getLawyershuru each use their own callback, so overlapping
     * requests do not mix results in one handler.
     */
    public void getLawyer( int page, int pageSize,int professionalCategoryId) {
        // professionalCategoryId is the only filter. The result goes to onLawyer, a name that
        // differs from getLawyers' onLawyers callback by a single letter.
        Api api = RetrofitManager.getDefault().create(Api.class);
        api.getLawyerListByCategory(page, pageSize,professionalCategoryId)
                .subscribeOn(Schedulers.io()) // 指定被观察者的线程 被观察的事件在io线程中运行
                .observeOn(AndroidSchedulers.mainThread()) // 指定观察者的线程
                .subscribe(new Subscriber<LawyerBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("qwe",String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onNext(LawyerBean lawyerBean) {
                        getT().onLawyer(lawyerBean);
                    }
                });
    }
    /**
     * All five ints go to getLawyerList in the declared order: page and pageSize first, then the
     * three filters. Swapping cityCode and lawyerSort at a call site compiles but sends each value
     * in the other's place.
     */
    public void getLawyers( int page, int pageSize,int professionalCategoryId,int cityCode, int lawyerSort) {
        Api api = RetrofitManager.getDefault().create(Api.class);
        api.getLawyerList(page, pageSize,professionalCategoryId,cityCode,lawyerSort)
                .subscribeOn(Schedulers.io()) // 指定被观察者的线程 被观察的事件在io线程中运行
                .observeOn(AndroidSchedulers.mainThread()) // 指定观察者的线程
                .subscribe(new Subscriber<LawyerBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                        Log.e("qwe",String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onNext(LawyerBean lawyerBean) {
                        // Results from overlapping getLawyers calls all arrive here in the order
                        // the server answers. If the view fires several at once, it must tell the
                        // pages apart itself.
                        getT().onLawyers(lawyerBean);
                    }
                });
    }
    /**
     * q is forwarded as given, and the results reach onLawyershuru. Failures are neither logged
     * nor reported.
     */
    public void getLawyershuru( int page, int pageSize,String q) {
        Api api = RetrofitManager.getDefault().create(Api.class);
        api.getLawyerListByKeyword(page, pageSize,q)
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
                        getT().onLawyershuru(lawyerBean);
                    }
                });
    }
    /**
     * Needs only the category id. The ZongBean arrives at onZong, and a failure is written to the
     * debug log.
     */
    public void getZongLiang(int professionalCategoryId) {
        Api api = RetrofitManager.getDefault().create(Api.class);
        api.getZongLiang(professionalCategoryId)
                .subscribeOn(Schedulers.io()) // 指定被观察者的线程 被观察的事件在io线程中运行
                .observeOn(AndroidSchedulers.mainThread()) // 指定观察者的线程
                .subscribe(new Subscriber<ZongBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("qweeweqe",String.valueOf(e.getMessage()));

                    }

                    @Override
                    public void onNext(ZongBean zongBean) {

                        getT().onZong(zongBean);
                    }
                });

    }
}
