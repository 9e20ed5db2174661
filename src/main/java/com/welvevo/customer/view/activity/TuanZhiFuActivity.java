/*
 * Leads on to GrouponPaymentActivity: the tzhifu button opens it, and the pquerenfan view closes
 * this screen. Both views are looked up and wired in onCreate after super.onCreate, and no data is
 * passed on.
 */
package com.welvevo.customer.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.welvevo.customer.R;
import com.welvevo.customer.presenter.BasePresenter;

public class TuanZhiFuActivity extends BaseActivity {

    private Button tzhifu;
    private RelativeLayout pquerenfan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both lookups need the content view set during super.onCreate. A null result would make
        // setOnClickListener throw.
        tzhifu = findViewById(R.id.tzhifu);
        pquerenfan = findViewById(R.id.pquerenfan);
        pquerenfan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tzhifu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There are no extras and no finish() call, so this screen stays on the back
                // stack. Pressing back from the payment screen returns here.
                Intent intent = new Intent(TuanZhiFuActivity.this, GrouponPaymentActivity.class);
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
        return R.layout.activity_tuan_zhi_fu;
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
