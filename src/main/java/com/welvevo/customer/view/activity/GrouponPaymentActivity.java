/*
 * Shows a group-buy screen with a 40-minute countdown and a share button. initView binds the hour,
 * minute and second buttons and posts the runnable one second later. Each run takes one second off
 * time, formats it with formatLongToTimeStr and writes the three parts into those buttons. It
 * re-posts itself until time reaches zero, and deInitUIandEvent removes any pending run. The pin
 * button sends a WeChat web share whose link takes its query values from static fields of
 * PinTuanShowActivity, and pinfan closes the screen.
 */
package com.welvevo.customer.view.activity;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.welvevo.customer.R;
import com.welvevo.customer.bean.CaseBean;
import com.welvevo.customer.bean.DiscountBean;
import com.welvevo.customer.bean.GrouponSuccessBean;
import com.welvevo.customer.bean.VideoDirectBean;
import com.welvevo.customer.bean.WXPayUnifiedorderBean;
import com.welvevo.customer.bean.YouXiaoBean;
import com.welvevo.customer.presenter.CashierDeskPresenter;
import com.welvevo.customer.util.WxShareUtils;
import com.welvevo.customer.view.interfac.IHomeView;

public class GrouponPaymentActivity extends BaseActivity<CashierDeskPresenter> implements IHomeView.ICashierDeskView {
    private static final String TAG = "GrouponPaymentActivity";


    private Button shitime, miaotime, pin, fentime;
    private RelativeLayout pinfan;
    /**
     * Remaining time in seconds: 1*40*60 = 2400, which is 40 minutes.
     */
    private long time = 1*40*60;


    @Override
    protected void initView() {
        Log.d(TAG, "initView");
        Intent intent = getIntent();
        intent.getIntExtra("id",0);
        intent.getStringExtra("string");

        pinfan = findViewById(R.id.pinfan);
        shitime = findViewById(R.id.shitime);
        fentime = findViewById(R.id.fentime);
        miaotime = findViewById(R.id.miaotime);
        // The first tick runs a second later and lowers time to 2399, so the display starts at
        // 0：39：59 rather than 0：40：0.
        handler.postDelayed(runnable, 1000);
        pin = findViewById(R.id.pin);
        pin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WxShareUtils.shareWeb(GrouponPaymentActivity.this,"YOUR_WECHAT_APP_ID","http://promo.example/promote/groupon/index.html?_id=PintuanChengActivity&_o="+ PinTuanShowActivity.id+"&_p="+ PinTuanShowActivity.specialitiesCategory,"示例拼团分享","快来参加拼团吧",null);

            }
        });
        pinfan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    android.os.Handler handler = new android.os.Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            time--;
            // The split uses the same full-width colon that formatLongToTimeStr joins with, so it
            // yields three parts for hours, minutes and seconds. The parts are not zero-padded, so
            // five seconds shows as "5".
            String[] split = formatLongToTimeStr(time).split("：");
            for (int i = 0; i < split.length; i++) {
                if (i==0){
                    //时

                    shitime.setText(split[0]);
                }
                if (i==1){
                    //分

                    fentime.setText(split[1]);
                }
                if (i==2){
                    //秒

                    miaotime.setText(split[2]);
                }

            }
            // Rescheduling stops once time hits 0. From time 1 the last run shows 0：0：0 and posts
            // nothing further.
            if (time>0){
                handler.postDelayed(this, 1000);
            }
        }
    };
    /**
     * Turns a count of seconds into "h：m：s" by dividing down in two steps. For example, 3725 gives
     * minute 62 and second 5, then hour 1 and minute 2, so the result is "1：2：5". The long is cut
     * to an int first, a null argument throws on unboxing, and a negative value stays in the
     * seconds part as "0：0：-n".
     */
    public String formatLongToTimeStr(Long l) {
        int hour = 0;
        int minute = 0;
        int second = l.intValue();
        if (second >= 60) {
            minute = second / 60;       //取整
            second = second % 60;       //取余
        }
        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;
        }
        return hour + "：" + minute + "：" + second;
    }

    @Override
    protected CashierDeskPresenter setPresenter() {
        return new CashierDeskPresenter();
    }

    @Override
    protected void initData() {

    }



    @Override
    protected int initLayout() {
        return R.layout.activity_pin_tuan;
    }



    @Override
    protected void initUIandEvent() {

    }

    @Override
    protected void deInitUIandEvent() {
        // Drops any pending tick so the runnable does not run and touch the views after teardown.
        handler.removeCallbacks(runnable);
    }


    /**
     * The cashier-desk view callbacks do nothing on this screen; nothing here is drawn from
     * presenter results.
     */
    @Override
    public void onGetWXPayUnifiedorder(WXPayUnifiedorderBean shengChengdingBean) {

    }

    @Override
    public void onYou(YouXiaoBean youXiaoBean) {

    }

    @Override
    public void onGrouponSuccess(GrouponSuccessBean grouponSuccessBean) {

    }

    @Override
    public void onDiscountBean(DiscountBean discountBean) {

    }

    @Override
    public void onVideoDirect(VideoDirectBean videoDirectBean) {

    }

    @Override
    public void onCase(CaseBean caseBean) {

    }

    @Override
    public void onFailed(String err) {

    }
}
