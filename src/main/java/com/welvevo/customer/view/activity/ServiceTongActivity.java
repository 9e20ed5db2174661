/*
 * Lists the items in a XiTongBean in a vertical RecyclerView. initView calls
 * p.getXiTongshow(token), makes the tongfan view close the screen and gives servicerec a
 * LinearLayoutManager. onXiTong wraps the bean's data list in a ServiceAdapter and attaches it.
 */
package com.welvevo.customer.view.activity;

import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvevo.customer.R;
import com.welvevo.customer.adapter.ServiceAdapter;
import com.welvevo.customer.bean.XiTongBean;
import com.welvevo.customer.presenter.ServiceTongPresenter;
import com.welvevo.customer.view.interfac.IHomeView;

import java.util.List;

public class ServiceTongActivity extends BaseActivity<ServiceTongPresenter> implements IHomeView.IServiceTongView{

    private RelativeLayout tongfan;
    private RecyclerView servicerec;
    private static final String TAG = "ServiceTongActivity";
    @Override
    protected void initView() {
        Log.d(TAG, "initView");
        p.getXiTongshow(token);
        servicerec = findViewById(R.id.servicerec);
        tongfan = findViewById(R.id.tongfan);
        tongfan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The default LinearLayoutManager lays rows out vertically. A RecyclerView without a
        // layout manager lays out and shows nothing.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        servicerec.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected ServiceTongPresenter setPresenter() {
        return new ServiceTongPresenter();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_service_tong;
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

    @Override
    public void onXiTong(XiTongBean xiTongBean) {
        // Each call builds a new ServiceAdapter and replaces any earlier one, so the list shows
        // only the latest bean's data instead of adding to it.
        List<XiTongBean.DataBean> data = xiTongBean.getData();
        ServiceAdapter serviceAdapter = new ServiceAdapter(this, data);
        servicerec.setAdapter(serviceAdapter);

    }
}
