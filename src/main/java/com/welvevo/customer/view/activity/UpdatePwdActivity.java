/*
 * Collects the old password, the new one and a repeat of the new one. Once the two new entries
 * match, it passes them with the token to p.getUpdatepwdshow. UpdatepwdShow opens LogRegFrActivity
 * on code 1 or shows the bean's message, and onFailed shows one fixed toast.
 */
package com.welvevo.customer.view.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvevo.customer.R;
import com.welvevo.customer.bean.BianJiBean;
import com.welvevo.customer.presenter.UpdatePwdPresenter;
import com.welvevo.customer.view.interfac.IHomeView;

public class UpdatePwdActivity extends BaseActivity<UpdatePwdPresenter> implements IHomeView.IUpdatePwdView{

    private TextView uppwdbc;
    private RelativeLayout uppwdqx;
    private EditText qrpwd,uppwd,jiupwd;
    private static final String TAG = "UpdatePwdActivity";

    @Override
    protected void initView() {
        Log.d(TAG, "initView");
        uppwdbc = findViewById(R.id.uppwdbc);
        uppwdqx = findViewById(R.id.uppwdqx);
        qrpwd = findViewById(R.id.qrpwd);
        uppwd = findViewById(R.id.uppwd);
        jiupwd = findViewById(R.id.jiupwd);
        uppwdqx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        uppwdbc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fields are read untrimmed, so "abc" and "abc " count as different. Two empty
                // new fields are equal and pass this check.
                String oldPassword = jiupwd.getText().toString();
                String newPassword = uppwd.getText().toString();
                if (!newPassword.equals(qrpwd.getText().toString())) {
                    Toast.makeText(UpdatePwdActivity.this, "两次输入的密码不一致", Toast.LENGTH_LONG).show();
                    // Returning here means no request is made when the entries differ.
                    return;
                }
                p.getUpdatepwdshow(token,oldPassword,newPassword);
            }
        });
    }

    @Override
    protected UpdatePwdPresenter setPresenter() {
        return new UpdatePwdPresenter();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_update_pwd;
    }

    @Override
    public void onFailed(String err) {
        // err is not shown, so every failure gets the same fixed text.
        Toast.makeText(this,"修改失败",Toast.LENGTH_LONG).show();
    }

    @Override
    protected void initUIandEvent() {

    }

    @Override
    protected void deInitUIandEvent() {

    }

    @Override
    public void UpdatepwdShow(BianJiBean updatepwdBean) {
        if(updatepwdBean.getCode()==1){
            Toast.makeText(this,"修改成功,请重新登录",Toast.LENGTH_LONG).show();
            // This screen is not finished and no flags are set, so it stays beneath the login
            // screen on the back stack.
            Intent intent = new Intent(this, LogRegFrActivity.class);
            startActivity(intent);
        }else{
            // Any code other than 1 keeps the user here with the returned message, so the fields
            // can be corrected.
            Toast.makeText(this,updatepwdBean.getMessage(),Toast.LENGTH_LONG).show();
        }

    }
}
