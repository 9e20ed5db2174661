/*
 * Splash screen that counts down and then opens FragentActivity, unless a returning user is sent
 * there at once or an OpenInstall wake-up routes elsewhere. A java.util.Timer decrements mTime
 * once a second on a background thread and posts each value to the time view. Reaching zero, or a
 * tap on skipButton, calls start(). Wake-up payloads are parsed into the static id, o and p. Three
 * id values cancel the countdown through stop() before launching their own screen.
 */
package com.welvevo.customer.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;
import com.google.gson.Gson;
import com.welvevo.customer.R;
import com.welvevo.customer.bean.OpenInstallGrouponBean;
import com.welvevo.customer.presenter.BasePresenter;
import com.welvevo.customer.util.SPUtil;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseActivity {
    private static final String TAG = "MainActivity";
    private TextView time;
    private TextView yd;
    /**
     * Ticks remaining. The first tick fires with no delay, so the view shows 3, 2, 1 and 0 at
     * about 0, 1, 2 and 3 seconds, and the redirect comes about three seconds after onCreate.
     */
    private int mTime = 4;
    private Timer mTimer;
 private RelativeLayout skipButton;
    private TimerTask mTask;
    /**
     * Set by the wake-up handler. Being static, these values stay readable from any class after
     * this activity finishes, until the next wake-up overwrites them.
     */
    public static Object id;
    public static int o;
    public static String p;
    /**
     * Builds a fresh task on each call and keeps it in mTask, because start(), stop() and
     * onDestroy cancel through that field; a TimerTask can be scheduled only once.
     */
    private TimerTask getTimerTask() {
        mTask = new TimerTask() {
            @Override
            public void run() {
                mTime--;
                if (mTime == 0) {
                    start();
                }
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        time.setText(String.valueOf(mTime));
                    }
                });
            }
        };
        return mTask;
    }
    /**
     * Cancels the timer and task before redirecting so no later tick can call redirect again. Both
     * the timer thread and the skip button reach this method.
     */
    private void start() {
        mTimer.cancel();
        mTask.cancel();
        redirect();
    }
    private void stop() {
        mTimer.cancel();
        mTask.cancel();
      finish();
    }

    private void redirect() {

        Intent intent = new Intent(MainActivity.this, FragentActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // wakeUpAdapter is an instance field, so it is already assigned at construction, before
        // onCreate runs.
        OpenInstall.getWakeUp(getIntent(), wakeUpAdapter);
        OpenInstall.getInstall(new AppInstallAdapter() {
            @Override
            public void onInstall(AppData appData) {
                appData.getChannel();
                appData.getData();
            }
        });
        yd=findViewById(R.id.yd);
skipButton=findViewById(R.id.tiaoguoaa);
        time=findViewById(R.id.time);
        // Runs before the timer is created. For a returning user, FragentActivity has already been
        // started and finish called by the time the countdown is scheduled.
        checkGuidePageShow();
         mTimer = new Timer();
        mTimer.schedule(getTimerTask(), 0, 1000);

        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start();
            }
        });
    }
    private void checkGuidePageShow() {
        // An empty flag means it was never saved, which is treated as a first launch. Any
        // non-empty value sends the user straight on.
        String guidePageShowFlagV1 = SPUtil.getGuidePageShowFlagV1();
        Log.d(TAG, "onCreate: guidePageShowFlagV1:" + guidePageShowFlagV1);
        //判断是否是第一次登录
        if (!TextUtils.isEmpty(guidePageShowFlagV1)) {
            redirect();
        }
        //保存本地
        SPUtil.saveGuidePageShowFlagV1();
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {


    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);


    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        OpenInstall.getWakeUp(intent, wakeUpAdapter);
    }
    /**
     * 动态拉起 及 拉起回调
     */
     AppWakeUpAdapter wakeUpAdapter = new AppWakeUpAdapter() {
        @Override
        public void onWakeUp(AppData appData) {

            String channelCode = appData.getChannel();
            String bindData = appData.getData();
            Gson gson= new Gson();
            // Gson returns null for a null or empty payload; an empty bean then stands in so the
            // getters below still have an object.
            OpenInstallGrouponBean openInstallGrouponBean = gson.fromJson(bindData,OpenInstallGrouponBean.class);
            if (openInstallGrouponBean == null) openInstallGrouponBean = new OpenInstallGrouponBean();
            o = openInstallGrouponBean.get_o();
            p = openInstallGrouponBean.get_p();
            id = openInstallGrouponBean.get_id();

            // id is an Object, so each equals matches only when it holds that exact String. Any
            // other value falls through, and the splash countdown carries on.
            if ("PintuanChengActivity".equals(id)){
                stop();
                Intent intent = new Intent(MainActivity.this, YaoqingPinTuanActivity.class);
                startActivity(intent);
            }else if ("InviterActivity".equals(id)){
                stop();
                Intent intent = new Intent(MainActivity.this, LogRegFrActivity.class);
                intent.putExtra("o",o+"");
                startActivity(intent);
            }else if ("ZhuliMiandanActivity".equals(id)){
                stop();
                Intent intent = new Intent(MainActivity.this, FragentActivity.class);
                startActivity(intent);
            }
            Log.d("bindData", id+"");
            Log.d("bindData1", o+"");
            Log.d("bindData1", p+"");
            Log.d("channelCode", channelCode+"");
        }
    };

    @Override
    protected BasePresenter setPresenter() {
        return new BasePresenter<>();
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
    @Override
    protected void onDestroy() {
        // Cancels the countdown so no tick reaches start() after destruction. mTask is non-null
        // whenever mTimer is, since onCreate assigns both together.
        wakeUpAdapter=null;
        if (mTimer != null) {
            mTimer.cancel();
            mTask.cancel();
        }
        super.onDestroy();
    }


    @Override
    public void onFailed(String err) {

    }
}
