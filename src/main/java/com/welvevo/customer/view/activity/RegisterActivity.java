/*
 * Shows the activity_register layout and nothing more. onCreate only calls super, the remaining
 * hooks and onFailed are empty, and the presenter is a plain BasePresenter with no view callbacks
 * of its own.
 */
package com.welvevo.customer.view.activity;

import android.os.Bundle;

import com.welvevo.customer.R;
import com.welvevo.customer.presenter.BasePresenter;

public class RegisterActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        return R.layout.activity_register;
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
