/*
 * Handles paying for a group-buy order. The pay button sends a user with a blank token to the
 * login/register screen; otherwise it saves a page marker and asks the presenter to create an
 * order. When onShengcheng gets code 1, it reports the group result using the order's
 * customer-relation id and hands a payment request built from the returned fields to the WeChat
 * SDK through App.Wxapi.
 */
package com.welvevo.customer.view.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.welvevo.customer.R;
import com.welvevo.customer.app.App;
import com.welvevo.customer.bean.GrouponSuccessBean;
import com.welvevo.customer.bean.WXPayUnifiedorderBean;
import com.welvevo.customer.presenter.YaoqingPinTuanPresenter;
import com.welvevo.customer.util.SPUtil;
import com.welvevo.customer.util.Utilss;
import com.welvevo.customer.view.interfac.IHomeView;
import com.tencent.mm.opensdk.modelpay.PayReq;

/**
 * 商品购买拼团支付界面
 */
public class YaoqingPinTuanActivity extends BaseActivity<YaoqingPinTuanPresenter>implements IHomeView.IYaoqingPinTuanView {
    private static final String TAG ="YaoqingPinTuanActivity" ;

    //控件id
    private Button pin1;
    private RelativeLayout pinfan1;
    //初始化布局的方法
    @Override
    protected int initLayout() {
        return R.layout.activity_yaoqing_pin_tuan;//拼团布局
    }


    @Override
    protected void initView() {
        Log.d(TAG, "initView");
        //绑定控件
        pin1= findViewById(R.id.pin1);
        pinfan1= findViewById(R.id.pinfan1);//拼团返回按钮

        //监听事件
        //跳转FragentActivity
        pinfan1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts a new FragentActivity instead of calling finish(), so this screen is not
                // closed here.
                Intent intent = new Intent(YaoqingPinTuanActivity.this,FragentActivity.class);
                startActivity(intent);
            }
        });

        //点击拼团支付按钮
        pin1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utilss.isBlank(token)){
                    Intent intent = new Intent(YaoqingPinTuanActivity.this,LogRegFrActivity.class);
                    // The extra is passed under the key "getIntExtra" with the value 1, for the
                    // login screen to read.
                    intent.putExtra("getIntExtra", 1);
                    startActivity(intent);
                 }else {
                    // Stores "4" through SPUtil before the order is created, so the stored page
                    // marker is already set by the time the payment flow returns.
                    SPUtil.saveIntentPage("4");
                    presenter.getShengcheng(token, MainActivity.o, MainActivity.p, 0, 1);
                 }
            }
        });
    }



    @Override
    protected void initData() {

    }

    @Override
    protected void initUIandEvent() {

    }

    @Override
    protected void deInitUIandEvent() {

    }
    // 指定 Presenter 对象的方法  返回 Presenter 对象
    @Override
    protected YaoqingPinTuanPresenter setPresenter() {
        return new YaoqingPinTuanPresenter();
    }

    @Override
    public void onFailed(String err) {
        // Every presenter failure, including a failure to create the order, shows the same "支付失败"
        // message.
        showLongToast("支付失败");
    }

    @Override
    public void onShengcheng(WXPayUnifiedorderBean shengChengdingBean) {
        int code = shengChengdingBean.getCode();
        // data is read before the code check, but it is used only when the code is 1; for any
        // other code nothing happens.
        WXPayUnifiedorderBean.DataBean data = shengChengdingBean.getData();
        if(code==1){
            int orderRelationCustomerId = data.getOrderRelationCustomerId();

            // The group result is requested before the payment request is sent, so this call does
            // not wait for the payment outcome.
            presenter.getGrouponSuccess(token,orderRelationCustomerId);

            //微信支付
            PayReq request = new PayReq();
            request.appId = data.getAppid();
            request.partnerId = data.getPartnerid();
            request.prepayId= data.getPrepayid();
            request.nonceStr = data.getNoncestr();
            request.timeStamp =data.getTimestamp();
            request.packageValue = data.getPackageValue();
            request.sign = data.getSign();
            App.Wxapi.sendReq(request);
        }

    }

    @Override
    public void onGrouponSuccess(GrouponSuccessBean grouponSuccessBean) {
        boolean aData = grouponSuccessBean.isData();

    }
}
