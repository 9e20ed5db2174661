/*
 * Lets the user reset their password with a phone number, an SMS verification code and a new
 * password. Tapping the code link checks the phone number, starts a 60-second countdown that locks
 * the link, and asks the presenter to send a code; the presenter answers through onYanZhengMashow.
 * Tapping submit runs its checks in a fixed order and then calls presenter.getForgetPwd, whose
 * answer comes back through onUpdatemima and closes the screen on code 1. The eye icon switches
 * the password field between hidden and visible based on how many times it has been tapped.
 */
package com.welvevo.customer.view.activity;

import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvevo.customer.R;
import com.welvevo.customer.bean.LogBean;
import com.welvevo.customer.bean.UpdatePwdBean;
import com.welvevo.customer.presenter.UpdatemimaPresenter;
import com.welvevo.customer.util.Utilss;
import com.welvevo.customer.view.interfac.IHomeView;

/*
* 修改密码
* */
public class UpdatemimaActivity extends BaseActivity<UpdatemimaPresenter>implements IHomeView.IUpdatemimaView {
//继承BaseActivity传泛型找到对应的Presenter 并且实现 IUpdatemimaView 中的所有方法

    //控件
    private TextView wangjidian;
    private RelativeLayout wangjifan;
    private EditText wangjiphone,wangjipwd,wangjiyanzhengma;
    private Button wangxiu;
    private ImageView wangyan;
    /**
     * Holds the countdown started by the latest tap on the code link; each valid tap replaces it
     * with a new timer.
     */
    private CountDownTimer timer;
    //定义一个密码点击次数
    private int passwordToggleCount = 0;

    //初始化布局的方法
    @Override
    protected int initLayout() {
        return R.layout.activity_updatemima;//修改密码布局
    }

    // 初始化view的方法
    @Override
    protected void initView() {
        //绑定控件
        wangjidian = findViewById(R.id.wangjidian);
        wangjifan = findViewById(R.id.wangjifan);
        wangjiphone = findViewById(R.id.wangjiphone);
        wangjipwd = findViewById(R.id.wangjipwd);
        wangjiyanzhengma = findViewById(R.id.wangjiyanzhengma);
        wangxiu = findViewById(R.id.wangxiu);
        wangyan = findViewById(R.id.wangyan);
        //返回键监听事件
        wangjifan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //修改按钮点击事件
        wangxiu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming makes an input of only spaces count as empty in the checks below.
                String wangjiphone1 = wangjiphone.getText().toString().trim();
                String wangjiyanzhengma1 = wangjiyanzhengma.getText().toString().trim();
                String wangjipwd1 = wangjipwd.getText().toString().trim();
                // The checks run in order (phone empty, phone format, code empty, password empty),
                // and the first one that fails shows a single centred toast and stops the tap.
                if (TextUtils.isEmpty(wangjiphone1)){
                    Toast toast = Toast.makeText(UpdatemimaActivity.this, "请输入手机号", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                //验证手机号是否合法
                if (!Utilss.isMobilePhone(wangjiphone1)) {
                    Toast toast = Toast.makeText(UpdatemimaActivity.this, "请输入正确的手机号", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                //验证码是否为空判断
                if (TextUtils.isEmpty(wangjiyanzhengma1)){
                    Toast toast = Toast.makeText(UpdatemimaActivity.this, "请输入验证码", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                // 密码为空判断
                if (TextUtils.isEmpty(wangjipwd1)){
                    Toast toast = Toast.makeText(UpdatemimaActivity.this, "请输入密码", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }else {

                    // This is reached only when all four checks pass; the result arrives
                    // asynchronously in onUpdatemima or onFailed.
                    presenter.getForgetPwd(wangjiphone1,wangjiyanzhengma1,wangjipwd1);
                }
            }
        });
        //密码小眼点击
        wangyan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordToggleCount++;
                if (passwordToggleCount % 2 == 1) {
                    // 点击次数为奇数时显示密码
                    wangjipwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    wangjipwd.setSelection(wangjipwd.getText().length()); // 将光标移到末尾
                    // Both branches clear the field's background, so toggling never brings back
                    // the default underline.
                    wangjipwd.setBackgroundResource(0);
                    wangyan.setImageResource(R.mipmap.yan);
                } else {
                    // 点击次数为偶数时隐藏密码
                    wangjipwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    wangjipwd.setSelection(wangjipwd.getText().length()); // 将光标移到末尾
                    // Only the hide branch drops focus from the field.
                    wangjipwd.clearFocus();
                    wangjipwd.setBackgroundResource(0);
                    wangyan.setImageResource(R.mipmap.biyan);
                }

            }
        });
        //点击获取验证码监听事件
        wangjidian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String wangjiphone1 = wangjiphone.getText().toString().trim();

                //验证手机号是否为空
                if (TextUtils.isEmpty(wangjiphone1)){
                    Toast toast = Toast.makeText(UpdatemimaActivity.this, "请输入手机号", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                //验证手机号是否合法
                if (!Utilss.isMobilePhone(wangjiphone1)) {
                    Toast toast = Toast.makeText(UpdatemimaActivity.this, "请输入正确的手机号", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }

                //点击获取验证码出发
                timer = new CountDownTimer( 60 * 1000, 1000) {
                    @Override
                    public void onTick(long l) {
                        // The link is made unclickable on each tick and made clickable again only
                        // in onFinish, which stops a second request during the countdown.
                        wangjidian.setClickable(false);
                        wangjidian.setText(l / 1000 + "秒后重新获取");
                    }

                    @Override
                    public void onFinish() {
                        wangjidian.setClickable(true);
                        wangjidian.setText("重新发送");
                    }
                };
                // The countdown starts before the send request and does not depend on its result;
                // onYanZhengMashow only shows a toast and does not reset the timer.
                timer.start();
                presenter.getLogshow(wangjiphone1);
            }
        });
    }

    // 初始化数据的方法
    @Override
    protected void initData() {

    }

    // 初始化此页面UI和各种监听事件的方法
    @Override
    protected void initUIandEvent() {

    }

    // 页面摧毁的方法
    @Override
    protected void deInitUIandEvent() {

    }

    // 指定 Presenter 对象的方法  返回 Presenter 对象
    @Override
    protected UpdatemimaPresenter setPresenter() {
        return new UpdatemimaPresenter();
    }

    /**
     * Left empty, so a failed request shows nothing to the user.
     */
    @Override
    public void onFailed(String err) {

    }

    @Override
    public void onUpdatemima(UpdatePwdBean updatePwdBean) {
        int code = updatePwdBean.getCode();
        // Only code 1 counts as success; any other code leaves the screen open with no message.
        if (code ==1){
            Toast.makeText(this, "修改成功", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    public void onYanZhengMashow(LogBean yanZhengMaBean) {
            // A code of 1 means the code was sent; every other code is reported as a send failure.
            if (yanZhengMaBean.getCode() == 1) {
                Toast toast = Toast.makeText(UpdatemimaActivity.this, "验证码已发送", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else {
                Toast toast = Toast.makeText(UpdatemimaActivity.this, "验证码发送失败", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }


    }
}
