/*
 * Posts a case record tied to an order and a channel, then passes either the CaseBean reply or the
 * error message to the view. The request runs on the io scheduler, and both callbacks arrive on
 * the main thread.
 */
package com.welvevo.customer.presenter;

import android.util.Log;

import com.welvevo.customer.api.Api;
import com.welvevo.customer.bean.CaseBean;
import com.welvevo.customer.util.RetrofitManager;
import com.welvevo.customer.view.interfac.IHomeView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VideoChatViewPresenter extends BasePresenter<IHomeView.IVideoChatView> {
    /**
     * price and afterDiscountPrice are typed Object and passed to Api.getCaseshow as they are, so
     * how they are written into the request depends on how that Api method declares them. orderId,
     * channelId and caseTitle are also sent unchanged.
     */
    public void getCaseshow(String Authorization, int orderId, String channelId, String caseTitle, Object price, Object afterDiscountPrice){
        Api api = RetrofitManager.getDefault().create(Api.class);
        api.getCaseshow(Authorization, orderId, channelId, caseTitle, price, afterDiscountPrice)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CaseBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are logged under "qweqwe" and reach the view through onFailed.
                        Log.i("qweqwe",String.valueOf(e.getMessage()));
                        // The message handed to onFailed can be null, because only the log line
                        // goes through String.valueOf.
                        getT().onFailed(e.getMessage());
                    }

                    @Override
                    public void onNext(CaseBean caseBean) {
                        getT().onCase(caseBean);
                    }
                });
    }
}
