/*
 * Loads a paged list for a customer and sends add and remove requests for a customerId/lawyerId
 * pair, each reply going to its own callback on getT(). Requests run on the RxJava io scheduler
 * and results are delivered on the Android main thread. Unlike most presenters here, none of these
 * requests carries a token; a customerId is passed instead. Every onError is empty, so on failure
 * the view hears nothing back.
 */
package com.welvevo.customer.presenter;

import com.welvevo.customer.api.Api;
import com.welvevo.customer.bean.CheatingBean;
import com.welvevo.customer.bean.RemoveShowBean;
import com.welvevo.customer.bean.ShowcBean;
import com.welvevo.customer.util.RetrofitManager;
import com.welvevo.customer.view.interfac.IHomeView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class KanjiaListPresenter extends BasePresenter<IHomeView.IKanjiaListView>{

    /**
     * customerId, currentPage and pageSize go to getCheating unchanged. Working out which page to
     * ask for next is left to the caller, since the requested page is not handed to onCheating
     * with the reply.
     */
    public void getCheating(final int customerId, int currentPage, int pageSize){
        Api api = RetrofitManager.getDefault().create(Api.class);
        api.getCheating(customerId,currentPage,pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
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

    //添加藏品
    public void getShowc(int customerId,final int lawyerId){
        // Add and remove are separate requests, and nothing orders them. If both are fired back to
        // back, the view may receive onRemoveShowc before onShowc.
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
        // Takes the same two ids as getShowc but calls a separate endpoint and reports through
        // onRemoveShowc. The presenter keeps no record of which pairs were added, so it does not
        // check that an add came first.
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
}
