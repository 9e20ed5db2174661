/*
 * Opened by UpdatePhoneActivity when its update reply has code 1. Its single button starts
 * LogRegFrActivity, and the other hooks do nothing.
 */
package com.welvevo.customer.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.welvevo.customer.R;
import com.welvevo.customer.presenter.BasePresenter;

public class UpdataPhoneChengActivity extends BaseActivity {

    private Button fanhuishouye;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is found after super.onCreate, once the content view exists. Otherwise fanhuishouye
        // would be null when the listener is set.
        fanhuishouye = findViewById(R.id.fanhuishouye);
        fanhuishouye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent carries no flags and this screen is not finished, so the earlier
                // screens stay on the back stack under LogRegFrActivity.
                Intent intent = new Intent(UpdataPhoneChengActivity.this, LogRegFrActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initView() {

    }

    @Override
    protected BasePresenter setPresenter() {
        return new BasePresenter();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_updata_phone_cheng;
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
}
