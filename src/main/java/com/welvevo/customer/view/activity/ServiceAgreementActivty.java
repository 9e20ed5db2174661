/*
 * Shows the activity_service_agreement_activty layout as a read-only page. Tapping R.id.gf calls
 * finish() to leave it, and the other hooks do no work.
 */
package com.welvevo.customer.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.welvevo.customer.R;
import com.welvevo.customer.presenter.BasePresenter;

public class ServiceAgreementActivty extends BaseActivity {

    private RelativeLayout backLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must follow super.onCreate, because R.id.gf can only be found once a content view
        // is set. A null backLayout would throw on setOnClickListener.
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
        // BasePresenter is enough, as no request is made from this screen.
        return new BasePresenter();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_service_agreement_activty;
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
