package com.welvevo.customer.view.activity;

import com.welvevo.customer.R;
import com.welvevo.customer.bean.LogBean;
import com.welvevo.customer.presenter.ShowPresneter;
import com.welvevo.customer.view.interfac.IHomeView;

/**
 * The presenter is created, but no hook sends a request and onShowPresenter ignores its result, so
 * the screen only shows its layout.
 */
public class ShowActivity extends BaseActivity<ShowPresneter> implements IHomeView.IShowPresneter{

    @Override
    protected void initView() {

    }

    @Override
    protected ShowPresneter setPresenter() {
        return new ShowPresneter();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_show;
    }

    @Override
    protected void initUIandEvent() {

    }

    @Override
    protected void deInitUIandEvent() {

    }

    @Override
    public void onShowPresenter(LogBean showBean) {

    }

    @Override
    public void onFailed(String err) {

    }
}
