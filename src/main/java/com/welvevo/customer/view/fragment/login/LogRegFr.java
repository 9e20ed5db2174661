/*
 * Drives a login screen with two modes, SMS code and password, switched by showing one of two
 * layouts and hiding the other. Each button handler checks the phone number, and then the password
 * or code, on the device. It toasts and stops at the first problem, and only then asks the
 * LogPresenter to send a code or log in. The presenter reports back through the ILogView
 * callbacks: onYanZhengMashow for the code request, onLoginshow for either login, and onFailed for
 * errors. On a successful login the token and uid are stored via SPUtil, the uid becomes the JPush
 * alias, and the next screen is picked from static state on MainActivity and LogRegFrActivity.
 */
package com.welvevo.customer.view.fragment.login;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvevo.customer.R;
import com.welvevo.customer.bean.LogBean;
import com.welvevo.customer.jpush.TagAliasOperatorHelper;
import com.welvevo.customer.presenter.fpresenter.LogPresenter;
import com.welvevo.customer.util.SPUtil;
import com.welvevo.customer.util.Utilss;
import com.welvevo.customer.view.activity.FragentActivity;
import com.welvevo.customer.view.activity.LogRegFrActivity;
import com.welvevo.customer.view.activity.MainActivity;
import com.welvevo.customer.view.activity.UpdatemimaActivity;
import com.welvevo.customer.view.activity.YaoqingPinTuanActivity;
import com.welvevo.customer.view.fragment.BaseFragment;
import com.welvevo.customer.view.interfac.IHomeView;

public class LogRegFr extends BaseFragment<LogPresenter> implements IHomeView.ILogView {

    private static final String TAG = "LogRegFr";

    /**
     * Tabs that switch between the code-login layout (shouji) and the password-login layout
     * (mima).
     */
    private TextView logpwd;
    private TextView logphone;
    private LinearLayout shouji;
    private LinearLayout mima;
    /**
     * Phone and password inputs of the password-login layout, submitted by yindeng.
     */
    private EditText yinphone;
    private EditText yinpwd;
    private Button yindeng;
    /**
     * Re-created on every tap of dhuoqu; only the most recent one is held here.
     */
    private CountDownTimer timer;
    private TextView dhuoqu;
    /**
     * Phone and code inputs of the code-login layout; phone is read both when requesting a code
     * and when deng submits.
     */
    private EditText phone;
    private Button deng;
    private EditText yanzhengma;
    private TextView wangjimima;
    private LinearLayout yanjing;
    private ImageView yanjingl;
    /**
     * Counts taps on the eye toggle; an odd count means the password is shown, an even count means
     * it is masked.
     */
    private int clickCount = 0;

    @Override
    protected int initLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData(View view) {
        // The view is attached before any listener below can call the presenter, since the
        // presenter's results come back through this fragment's callbacks.
        presenter.attach(this);
        logpwd = view.findViewById(R.id.logpwd);
        logphone = view.findViewById(R.id.logphone);
        shouji = view.findViewById(R.id.shouji);



        mima = view.findViewById(R.id.mima);
        yanjing = view.findViewById(R.id.yanjing);
        yinpwd = view.findViewById(R.id.yinpwd);
        dhuoqu = view.findViewById(R.id.dhuoqu);
        deng = view.findViewById(R.id.deng);
        phone = view.findViewById(R.id.phone);
        yinphone = view.findViewById(R.id.yinphone);
        yindeng = view.findViewById(R.id.yindeng);
        yanzhengma = view.findViewById(R.id.yanzhengma);
        wangjimima = view.findViewById(R.id.wangjimima);
        yanjingl = view.findViewById(R.id.yanjingl);



        yindeng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in the order empty phone, phone format, empty password; the first
                // failure toasts and returns without calling the presenter.
                String phoneNumber = yinphone.getText().toString().trim();
                String pwd = yinpwd.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNumber)){
                    Toast.makeText(getContext(), "请输入手机号", Toast.LENGTH_LONG).show();
                    return;
                }

                if (!Utilss.isMobilePhone(phoneNumber)){
                    Toast.makeText(getContext(), "请输入正确的手机号", Toast.LENGTH_LONG).show();
                    return;
                }

                if (TextUtils.isEmpty(pwd)){
                    Toast.makeText(getContext(), "请输入密码", Toast.LENGTH_LONG).show();
                    return;
                }

                presenter.getPasswordLogin(phoneNumber,pwd);
            }
        });

        wangjimima.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), UpdatemimaActivity.class);
                startActivity(intent);
            }
        });
        dhuoqu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built before validation but started only if the phone passes, so an invalid
                // number leaves the button clickable. It runs 60000 ms in 1000 ms ticks, and
                // integer division turns 59400 ms left into "59秒后重新获取".
                timer = new CountDownTimer(60000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Clickability is cleared on each tick rather than once at start, and
                        // restored in onFinish.
                        dhuoqu.setClickable(false);
                        dhuoqu.setText(millisUntilFinished / 1000 + "秒后重新获取");
                    }

                    @Override
                    public void onFinish() {
                        dhuoqu.setClickable(true);
                        dhuoqu.setText("重新发送");
                    }
                };
                String phoneNumber = phone.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNumber)){
                    Toast toast = Toast.makeText(getContext(), "请输入手机号", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER,0,0);
                    toast.show();
                    return;
                }
                if (!Utilss.isMobilePhone(phoneNumber)){
                    Toast toast = Toast.makeText(getContext(), "请输入正确的手机号", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER,0,0);
                    toast.show();
                    return;
                }
                // The countdown starts before the request is sent, so it keeps running even if
                // onYanZhengMashow later reports a failed send.
                timer.start();
                presenter.getLogshow(phoneNumber);
            }
        });
        logpwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only one layout is visible at a time; the logphone handler below mirrors this
                // one.
                shouji.setVisibility(View.GONE);
                mima.setVisibility(View.VISIBLE);
            }
        });
        logphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mima.setVisibility(View.GONE);
                shouji.setVisibility(View.VISIBLE);
            }
        });

        yanjing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCount++;
                // The first tap (count 1) switches to a visible-password type, the second tap
                // (count 2) masks the text again, and so on.
                if (clickCount % 2 == 1){
                    yinpwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    // Changing the input type can move the cursor, so it is put back after the
                    // last character.
                    yinpwd.setSelection(yinpwd.getText().length());
                    yanjing.setBackgroundResource(0);
                    yanjingl.setImageResource(R.mipmap.yan);
                }else {
                    yinpwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    yinpwd.setSelection(yinpwd.getText().length());
                    yanjing.clearFocus();
                    yanjing.setBackgroundResource(0);
                    yanjingl.setImageResource(R.mipmap.biyan);
                }
            }
        });
        deng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same check order as the password login, with the empty-code check last; the
                // code's format is not checked here.
                String code = yanzhengma.getText().toString().trim();
                String phoneNumber = phone.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNumber)){
                    Toast toast = Toast.makeText(getContext(), "请输入手机号", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER,0,0);
                    toast.show();
                    return;
                }
                if (!Utilss.isMobilePhone(phoneNumber)){
                    Toast toast = Toast.makeText(getContext(), "请输入正确的手机号", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER,0,0);
                    toast.show();
                    return;
                }
                if (TextUtils.isEmpty(code)){
                    Toast toast = Toast.makeText(getContext(), "请输入验证码", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER,0,0);
                    toast.show();
                    return;
                }
                presenter.getCodeLogin(phoneNumber, code);
            }
        });

    }

    @Override
    protected void initView(View view) {}

    @Override
    protected LogPresenter setPresenter() {
        return new LogPresenter();
    }

    @Override
    public void onFailed(String err) {
        // Any presenter failure shows the same generic toast as a login whose data cannot be
        // stored; err is not displayed.
        loginFailedBadTokenToast();
    }


    ///登录
    @Override
    public void onLoginshow(LogBean logBean) {
        // A code of 1 is success; for any other code the server's message is shown as it came.
        if (logBean.getCode() == 1){
            // saveTokenData can return false after it has already stored the token, when no uid is
            // present; the login still stops here.
            if (!saveTokenData(logBean.getData())){
                loginFailedBadTokenToast();
                return;
            }
            // Reads back the uid that saveTokenData just stored, so it can be used as the push
            // alias.
            String uid = SPUtil.getUid();
            //极光
            TagAliasOperatorHelper.getInstance().setJpushAlias(getContext(),uid);

            // A null id means there is no return target, so go to FragentActivity. An invitation
            // flag of 1 takes precedence over the id. Any other id also goes to FragentActivity.
            if (MainActivity.id == null) {
                Intent intent = new Intent(getContext(), FragentActivity.class);
                startActivity(intent);
            } else {
                if (LogRegFrActivity.getIntExtra == 1) {
                    Intent intent = new Intent(getContext(), YaoqingPinTuanActivity.class);
                    startActivity(intent);
                } else {
                    if (MainActivity.id.equals("ZhuliMiandanActivity")) {
                        Intent intent = new Intent(getContext(), FragentActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getContext(), FragentActivity.class);
                        startActivity(intent);
                    }
                }
            }
        }else{
            Toast  toast = Toast.makeText(getContext(), logBean.getMessage(), Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER,0,0);
            toast.show();
        }
    }


    //验证码
    @Override
    public void onYanZhengMashow(LogBean yanZhengMaBean) {
        // Only reports the result; the countdown started in the dhuoqu handler keeps running
        // either way.
        if (yanZhengMaBean.getCode() == 1){
            Toast toast = Toast.makeText(getContext(), "验证码已发送", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER,0,0);
            toast.show();
        }else {
            Toast toast = Toast.makeText(getContext(), "验证码发送失败", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER,0,0);
            toast.show();
        }

    }


    // data holds "|"-separated fields: token first, uid fourth
    private boolean saveTokenData(String data){
        // The character class holds only '|', so this splits on every single bar: "abc|x|y|42"
        // gives token "abc" and uid "42". split drops trailing empty fields, so a missing or
        // empty fourth field gives an empty uid and a false return.
        String[] split = data.split("[|||]");
        String token = split[0];
        String uid = split.length > 3 ? split[3] : "";
        Log.d(TAG, "saveToken:hasToken:" + !TextUtils.isEmpty(token));
        Log.d(TAG, "saveToken:uid:" + uid);
        // An empty token returns before anything is written, while an empty uid returns false only
        // after the token has been saved.
        if (TextUtils.isEmpty(token)) {
            return false;
        }
        SPUtil.saveToken(token);
        if (TextUtils.isEmpty(uid)) {
            return false;
        }
        SPUtil.saveUid(uid);
        return true;
    }

    private void loginFailedBadTokenToast() {
        // Shown both for presenter failures and for a successful response whose data lacks a token
        // or uid.
        Toast toast = Toast.makeText(getContext(), "登录异常", Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();
    }
}
