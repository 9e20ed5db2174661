/*
 * Loads three things for one screen: a token-scoped record through getXiTong, the user's profile
 * through getMy, and a paged list through getServiceTong, each reported to its own callback on
 * getT(). Each request runs on the RxJava io scheduler and the reply arrives on the Android main
 * thread. getXiTongshow and getMy repeat, call for call, methods of ServiceTongPresenter and
 * InstallPresenter. Only getServiceTong logs its failures; the other two ignore them.
 */
package com.welvevo.customer.presenter;

import android.util.Log;

import com.welvevo.customer.api.Api;
import com.welvevo.customer.bean.MyBean;
import com.welvevo.customer.bean.ServicetongBean;
import com.welvevo.customer.bean.XiTongBean;
import com.welvevo.customer.util.RetrofitManager;
import com.welvevo.customer.view.interfac.IHomeView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ServcePresenter extends BasePresenter<IHomeView.IServceView> {

    public void getXiTongshow(String token){
        Api api = RetrofitManager.getDefault().create(Api.class);
        api.getXiTong(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<XiTongBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(XiTongBean xiTongBean) {
                        getT().onXiTong(xiTongBean);
                    }
                });

    }

    public void getMy(String token){
        Api api = RetrofitManager.getDefault().create(Api.class);
        api.getMy(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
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
    //服务通知
    public void getServiceTong(String token,int currentPage,int pageSize){
        Api api = RetrofitManager.getDefault().create(Api.class);
        // currentPage and pageSize are passed through unchecked, so zero or negative values go out
        // as they are.
        api.getServiceTong(token,currentPage,pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ServicetongBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Logs at info level, with String.valueOf so that a null message prints as
                        // "null". onServicetongBean is not called on failure.
                        Log.i("ccscscscscs",String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onNext(ServicetongBean servicetongBean) {
                        getT().onServicetongBean(servicetongBean);
                    }
                });

    }
}
