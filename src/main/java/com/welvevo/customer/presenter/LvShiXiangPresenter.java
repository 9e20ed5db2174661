/*
 * Fetches the parts of a lawyer's detail screen for one lawyerId: the detail record, the count
 * from getShowCang, the star value, a page of cases and a page of evaluations. Each method builds
 * the Api service and runs its request on the RxJava io scheduler. It then hands the bean to the
 * matching view callback on the Android main thread. The methods share no fields, so they can be
 * called in any order, and their results may arrive in any order.
 */
package com.welvevo.customer.presenter;

import com.welvevo.customer.api.Api;
import com.welvevo.customer.bean.AnliBean;
import com.welvevo.customer.bean.PingBean;
import com.welvevo.customer.bean.ShouCangBean;
import com.welvevo.customer.bean.XiangQingBean;
import com.welvevo.customer.bean.XingJiBean;
import com.welvevo.customer.util.RetrofitManager;
import com.welvevo.customer.view.interfac.IHomeView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LvShiXiangPresenter extends BasePresenter<IHomeView.ILvShiXiangView> {

    //律师详情
    public void getxiangqing(int lawyerId) {
        // The Api service is built anew on every call, and this presenter caches nothing between
        // calls.
        Api api = RetrofitManager.getDefault().create(Api.class);
        // subscribeOn moves the network work off the caller's thread. observeOn brings onNext back
        // to the main thread so the view callback may touch widgets.
        api.getXiang(lawyerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<XiangQingBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    // A failed request ends in this empty onError, so the view receives no
                    // callback for it.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(XiangQingBean xiangQingBean) {
                        // getT() is called when the reply arrives, not when the request starts, so
                        // it returns whatever getT() gives at that later moment.
                        getT().onlvshixiangqingshow(xiangQingBean);
                    }
                });
    }

    //收藏数
    public void getShowCang(int lawyerId) {
        Api api = RetrofitManager.getDefault().create(Api.class);
        api.getShowCang(lawyerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ShouCangBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ShouCangBean shouCangBean) {
                        // Passes the ShouCangBean, whose only value is one int, straight to
                        // onShowcangshow.
                        getT().onShowcangshow(shouCangBean);
                    }
                });
    }

    //星级
    public void getXingji(int lawyerId) {
        Api api = RetrofitManager.getDefault().create(Api.class);
        api.getXingji(lawyerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<XingJiBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(XingJiBean xingJiBean) {
                        // Passes the XingJiBean, an int value, to onXingji independently of the
                        // detail call above.
                        getT().onXingji(xingJiBean);
                    }
                });
    }

    //案例
    public void getAnli(int lawyerId, int currentPage, int pageSize) {
        Api api = RetrofitManager.getDefault().create(Api.class);
        // currentPage and pageSize go to the request unchanged, and this method neither checks nor
        // adjusts them.
        api.getAnli(lawyerId, currentPage, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AnliBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(AnliBean anliBean) {
                        getT().onAnlishow(anliBean);
                    }
                });
    }

    //评价
    public void getPing(int lawyerId, int currentPage, int pageSize) {
        Api api = RetrofitManager.getDefault().create(Api.class);
        // Uses the same paging pattern as getAnli, and the PingBean it returns keeps its records
        // under data.records.
        api.getPing(lawyerId, currentPage, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PingBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(PingBean pingBean) {
                        getT().onPing(pingBean);
                    }
                });
    }
}
