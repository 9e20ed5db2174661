/*
 * Shows the pintuan layout and, from onCreate, makes pincfan open FragentActivity without
 * finishing this screen, so it stays beneath in the back stack. The other base-class hooks are
 * left empty, and the presenter is a plain BasePresenter.
 */
package com.welvevo.customer.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.welvevo.customer.R;
import com.welvevo.customer.presenter.BasePresenter;

public class PintuanChengActivity extends BaseActivity{
    private RelativeLayout pincfan;



	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looked up after super.onCreate: pincfan must be in the layout set by then, or
        // findViewById returns null and the listener call fails.
        pincfan=findViewById(R.id.pincfan);
        pincfan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PintuanChengActivity.this, FragentActivity.class);
                startActivity(intent);

            }
        });
    }


    @Override
    protected void initView() {

    }

    @Override
    protected BasePresenter setPresenter() {
        return new BasePresenter<>();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int initLayout() {
        return R.layout.pintuan;
    }
    @Override
    protected void initUIandEvent() {

    }

    @Override
    protected void deInitUIandEvent() {

    }

    @Override
    public void onFailed(String err) {

    }
}
