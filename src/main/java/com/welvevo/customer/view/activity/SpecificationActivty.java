/*
 * Displays the activity_specification_activty layout. The R.id.gf view closes the screen with
 * finish(), and initView, initData, onFailed and the UI event hooks are empty.
 */
package com.welvevo.customer.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.welvevo.customer.R;
import com.welvevo.customer.presenter.BasePresenter;

public class SpecificationActivty extends BaseActivity {

    private RelativeLayout backLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This comes after super.onCreate because the view can only be found once a content view
        // exists. If it were missing, setOnClickListener would throw a NullPointerException.
        backLayout = findViewById(R.id.gf);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initView() {

    }

    @Override
    protected BasePresenter setPresenter() {
        // No requests come from here, so a plain BasePresenter is returned.
        return new BasePresenter();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_specification_activty;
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
