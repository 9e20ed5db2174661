/*
 * Screen that only supplies its layout, activity_jie_ting, through initLayout and uses a plain
 * BasePresenter. Every lifecycle hook here is empty.
 */
package com.welvevo.customer.view.activity;

import android.os.Bundle;

import com.welvevo.customer.R;
import com.welvevo.customer.presenter.BasePresenter;

public class JieTingActivity extends BaseActivity{

    /**
     * Adds nothing beyond the base class's onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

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
        return R.layout.activity_jie_ting;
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
