/*
 * Minimal screen on top of BaseActivity: it shows activity_cheating and leaves every hook empty,
 * so it only inherits the base setup, the delayed permission checks and presenter handling.
 */
package com.welvevo.customer.view.activity;

import android.os.Bundle;

import com.welvevo.customer.R;
import com.welvevo.customer.presenter.BasePresenter;

public class CheatingActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected BasePresenter setPresenter() {
        // A plain BasePresenter is still needed, since BaseActivity attaches and detaches whatever
        // this returns.
        return new BasePresenter();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_cheating;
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
