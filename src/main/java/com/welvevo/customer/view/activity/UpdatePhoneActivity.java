/*
 * Lets the user submit a new phone number with a verification code. The current number comes from
 * the phoneNumber extra into ggphone. genghuan swaps panel cjq for panel mch, where phoneyan
 * validates upphone, requests a code and starts a 60-second countdown. upxg passes the token,
 * number and code to p.getUpdateshow. onLogReg and UpdateShow treat code 1 as success and anything
 * else as a message.
 */
package com.welvevo.customer.view.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvevo.customer.R;
import com.welvevo.customer.bean.BianJiBean;
import com.welvevo.customer.bean.LogBean;
import com.welvevo.customer.presenter.UpdatePhonePresenter;
import com.welvevo.customer.util.Utilss;
import com.welvevo.customer.view.interfac.IHomeView;

public class UpdatePhoneActivity extends BaseActivity<UpdatePhonePresenter> implements IHomeView.IUpdatePhoneView{

    private RelativeLayout upqx;
    private TextView ggphone,phoneyan;
    private Button genghuan,upxg;
    private String phoneNumber;
    private RelativeLayout cjq;
    private RelativeLayout mch;
    private static final String TAG = "UpdatePhoneActivity";
    private EditText upphone,phonema;
    private CountDownTimer timer;

    @Override
    protected void initView() {
        Log.d(TAG, "initView");
        // getStringExtra returns null when the extra is absent. setText then shows an empty field
        // instead of failing.
        phoneNumber = getIntent().getStringExtra("phoneNumber");

        upqx = findViewById(R.id.upqx);
        ggphone = findViewById(R.id.ggphone);
        genghuan = findViewById(R.id.genghuan);
        upxg = findViewById(R.id.upxg);
        cjq = findViewById(R.id.cjq);
        mch = findViewById(R.id.mch);
        upxg = findViewById(R.id.upxg);
        phoneyan = findViewById(R.id.phoneyan);
        ggphone.setText(phoneNumber);
        genghuan = findViewById(R.id.genghuan);
        phonema = findViewById(R.id.phonema);

        upqx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        phoneyan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh timer of 60000 ms with 1000 ms ticks is built on every tap, even when
                // validation fails, but it is only started after the code request call.
                timer = new CountDownTimer(60000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // The label stays unclickable while ticks arrive, so no second request or
                        // timer can start until onFinish. For example, with 42700 ms left it reads
                        // 42 before the countdown text, because the division truncates.
                        phoneyan.setClickable(false);
                        phoneyan.setText(millisUntilFinished / 1000 + "秒后重新获取");
                    }

                    @Override
                    public void onFinish() {
                        phoneyan.setClickable(true);
                        phoneyan.setText("重新发送");
                    }
                };
                // upphone is read when the user taps. It is assigned later in initView, before any
                // tap can be handled.
                String mPhone = upphone.getText().toString().trim();
                if (TextUtils.isEmpty(mPhone)) {
                    Toast toast = Toast.makeText(UpdatePhoneActivity.this, "请输入手机号", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else if (!Utilss.isMobilePhone(mPhone)) {
                    Toast toast = Toast.makeText(UpdatePhoneActivity.this, "请输入正确的手机号", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    p.getVerificationCode(mPhone);
                    timer.start();
                }
            }
        });
        genghuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the cjq panel and shows mch. Nothing on this screen switches back to cjq.
                cjq.setVisibility(View.GONE);
                mch.setVisibility(View.VISIBLE);
            }
        });
        upxg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the code button, no checks run here. The code is sent untrimmed and the
                // phone trimmed, and an empty field is sent as an empty string.
                String code = phonema.getText().toString();
                String phone = upphone.getText().toString().trim();
                p.getUpdateshow(token,phone,code);
            }
        });
        upphone = findViewById(R.id.upphone);
        upqx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected UpdatePhonePresenter setPresenter() {
        return new UpdatePhonePresenter();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_update_phone;
    }

    @Override
    public void onFailed(String err) {

    }

    @Override
    protected void initUIandEvent() {

    }

    @Override
    protected void deInitUIandEvent() {

    }

    @Override
    public void onLogReg(LogBean logBean) {

        // Only code 1 counts as sent. Every other code, including an unknown one, gets the failure
        // toast.
        if(logBean.getCode()==1){
            //提示验证码已发送
            Toast toast8 = Toast.makeText(this, "验证码已发送", Toast.LENGTH_LONG);
            toast8.setGravity(Gravity.CENTER, 0, 0);
            toast8.show();
        }else {
            Toast toast9 = Toast.makeText(this, "验证码发送失败", Toast.LENGTH_LONG);
            toast9.setGravity(Gravity.CENTER, 0, 0);
            toast9.show();
        }
    }

    @Override
    public void UpdateShow(BianJiBean updatephoneBean) {
        // On success this screen stays on the back stack under UpdataPhoneChengActivity. On any
        // other code the bean's message is shown, and the user can try again.
        if(updatephoneBean.getCode()==1){
            Intent intent = new Intent(this, UpdataPhoneChengActivity.class);
            startActivity(intent);
        }else {
            Toast.makeText(this, updatephoneBean.getMessage(), Toast.LENGTH_LONG).show();
        }

    }
}
