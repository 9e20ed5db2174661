/*
 * Drives a registration screen: the user requests an SMS code for a phone number, types a password
 * and the code, and submits all three through the RegisterPresenter. Each handler validates input
 * on the device and toasts at the first problem without calling the presenter. Results return
 * through onYanZhengMashow for the code request, onRegistershow for the registration, and onFailed
 * for errors; a success opens LogRegFrActivity. The password-visibility toggle and the 60-second
 * resend countdown follow the same pattern as LogRegFr.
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
import android.widget.TextView;
import android.widget.Toast;

import com.welvevo.customer.R;
import com.welvevo.customer.bean.LogBean;
import com.welvevo.customer.presenter.fpresenter.RegisterPresenter;
import com.welvevo.customer.util.Utilss;
import com.welvevo.customer.view.activity.LogRegFrActivity;
import com.welvevo.customer.view.activity.ServiceAgreementActivty;
import com.welvevo.customer.view.fragment.BaseFragment;
import com.welvevo.customer.view.interfac.IHomeView;

public class RegisterFr extends BaseFragment<RegisterPresenter> implements IHomeView.IRegisterView {

    private static final String TAG = "RegisterFr";

    private ImageView zyan;
    private EditText zhupwd;
    private TextView huoqu;
    private EditText zhuphone;
    private EditText zhuyanzhengma;
    private Button zhuce;
    /**
     * Replaced on every tap of huoqu; only the most recent one is held here.
     */
    private CountDownTimer timer;
    private TextView xieyi;
    /**
     * Counts taps on the eye toggle; an odd count shows the password, an even count masks it.
     */
    private int clickCount = 0;

    @Override
    protected int initLayout() {
        return R.layout.register;
    }

    @Override
    protected void initData(View view) {
        presenter.attach(this);
        // Logs only whether token is non-null, never its value.
        Log.d(TAG, "initData:hasToken:" + (token != null));
        zyan = view.findViewById(R.id.zyan);
        zhupwd = view.findViewById(R.id.zhupwd);
        huoqu = view.findViewById(R.id.huoqu);
        zhuphone = view.findViewById(R.id.zhuphone);
        zhuyanzhengma = view.findViewById(R.id.zhuyanzhengma);
        zhuce = view.findViewById(R.id.zhuce);
        xieyi = view.findViewById(R.id.xieyi);
        xieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ServiceAgreementActivty.class);
                startActivity(intent);
            }
        });

        huoqu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Created on each tap but started only after both phone checks pass. It runs 60000
                // ms in 1000 ms ticks, so 42300 ms left shows 42.
                timer = new CountDownTimer(60000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        huoqu.setClickable(false);
                        huoqu.setText(millisUntilFinished / 1000 + "秒后重新获取");
                    }

                    @Override
                    public void onFinish() {
                        huoqu.setClickable(true);
                        huoqu.setText("重新发送");
                    }
                };
                String phoneNumber = zhuphone.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNumber)) {
                    Toast toast = Toast.makeText(getContext(), "请输入手机号", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                if (!Utilss.isMobilePhone(phoneNumber)) {
                    Toast toast = Toast.makeText(getContext(), "请输入正确的手机号", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                // The countdown is not stopped if onYanZhengMashow later reports a failed send.
                timer.start();
                presenter.getRegistershow(phoneNumber);
            }
        });
        zyan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCount++;
                // Tap 1 reveals the password and tap 2 hides it again, while the eye image swaps
                // between yan and biyan.
                if (clickCount % 2 == 1) {
                    zhupwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    // Keeps the cursor after the last character once the input type has changed.
                    zhupwd.setSelection(zhupwd.getText().length());
                    zyan.setBackgroundResource(0);
                    zyan.setImageResource(R.mipmap.yan);
                } else {
                    zhupwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    zhupwd.setSelection(zhupwd.getText().length());
                    zyan.clearFocus();
                    zyan.setBackgroundResource(0);
                    zyan.setImageResource(R.mipmap.biyan);
                }
            }
        });
        zhuce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in the order empty phone, phone format, empty password; the code is
                // passed to the presenter without any check here.
                String phone = zhuphone.getText().toString().trim();
                String yanzhengma = zhuyanzhengma.getText().toString().trim();
                String pwd = zhupwd.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    Toast toast = Toast.makeText(getContext(), "请输入手机号", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                if (!Utilss.isMobilePhone(phone)) {
                    Toast toast = Toast.makeText(getContext(), "请输入正确的手机号", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                if (TextUtils.isEmpty(pwd)) {
                    Toast toast = Toast.makeText(getContext(), "请输入密码", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                // The arguments go in the order phone, password, code.
                presenter.getRegister(phone,pwd,yanzhengma);
            }
        });
    }

    @Override
    protected void initView(View view) {
    }

    @Override
    protected RegisterPresenter setPresenter() {
        return new RegisterPresenter();
    }

    @Override
    public void onFailed(String err) {
        // Shown for any presenter failure; err is not displayed.
        Toast toast = Toast.makeText(getContext(), "注册失败", Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }


    ///验证码
    @Override
    public void onYanZhengMashow(LogBean yanZhengMaBean) {
        // A code of 1 means the SMS was sent.
        if (yanZhengMaBean.getCode() == 1) {
            Toast toast = Toast.makeText(getActivity(), "验证码已发送", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            Toast toast = Toast.makeText(getContext(), "验证码发送失败", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    ///注册
    @Override
    public void onRegistershow(LogBean registerBean) {
        // Logs the server message before branching on the result code.
        Log.e("======", registerBean.getMessage());
        if (registerBean.getCode() == 1) {
            Toast toast = Toast.makeText(getContext(), "注册成功", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            // On success this opens the login activity; the fragment does not finish its own
            // activity here.
            Intent intent = new Intent(getContext(), LogRegFrActivity.class);
            startActivity(intent);
        } else {
            // On failure the toast text comes straight from the server response.
            Toast toast = Toast.makeText(getActivity(), registerBean.getMessage(), Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
}
