/*
 * Shows the order number from the launching intent in a header, requests the order's services with
 * the order and customer relation ids, and fills a vertical list when onOneToOne delivers them.
 * The back control only finishes the activity. No event handler and no follow-up request is set up
 * here.
 */
package com.welvevo.customer.view.activity.ordernotification;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvevo.customer.R;
import com.welvevo.customer.adapter.OneToOneAdapter;
import com.welvevo.customer.bean.ServiceViewBean;
import com.welvevo.customer.presenter.CaseServicePresenter;
import com.welvevo.customer.view.activity.BaseActivity;
import com.welvevo.customer.view.interfac.IHomeView;

import java.util.List;

/**
 * Lists the services on one order and does nothing else. Unlike the Fight and OneToOne screens, its
 * row listener does nothing, so nothing here leads to a call or to the cashier.
 */
public class CaseServiceActivity extends BaseActivity<CaseServicePresenter> implements IHomeView.ICaseServiceView {
    private TextView caseoder;
    private RelativeLayout casedingfan;
    private RecyclerView casesetvicerec;

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // Both extras default to 0 when absent. In that case the header reads order number 0 and
        // the request is sent with 0 ids.
        int orderId = intent.getIntExtra("orderId", 0);
        int orderRelationCustomerId = intent.getIntExtra("orderRelationCustomerId", 0);
        caseoder = findViewById(R.id.caseoder);
        caseoder.setText("订单号："+orderId);
        casedingfan = findViewById(R.id.casedingfan);
        casesetvicerec = findViewById(R.id.casesetvicerec);
        // The list needs a layout manager before it can show rows; the adapter is attached only
        // later, in onOneToOne.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        casesetvicerec.setLayoutManager(manager);
        p.getCase(token,orderRelationCustomerId,orderId);
        casedingfan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected CaseServicePresenter setPresenter() {
        return new CaseServicePresenter();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_case_service;
    }

    @Override
    protected void initUIandEvent() {

    }

    @Override
    protected void deInitUIandEvent() {

    }

    /**
     * Failures are ignored, so the list stays as it was.
     */
    @Override
    public void onFailed(String err) {

    }

    @Override
    public void onOneToOne(ServiceViewBean serviceViewBean) {
        List<ServiceViewBean.DataBean> data = serviceViewBean.getData();
        // Each reply builds a new adapter over its data list and replaces any earlier one on the
        // list.
        OneToOneAdapter adapter = new OneToOneAdapter(CaseServiceActivity.this, data);
        casesetvicerec.setAdapter(adapter);
        adapter.setInter((totalDuration, orderRelationCustomerId, lawyerId, orderId) -> { });
    }
}
