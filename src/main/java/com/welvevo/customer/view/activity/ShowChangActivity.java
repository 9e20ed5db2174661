/*
 * Shows a vertical list built from a ShowChangListBean. initView finds showls and dingfanq, makes
 * dingfanq close the screen and sets the layout manager. It then calls p.getShowChangList with the
 * token and the fixed values 1 and 15. onShowChangList hands the bean's DataBean to a
 * ShowChangAdapter.
 */
package com.welvevo.customer.view.activity;

import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvevo.customer.R;
import com.welvevo.customer.adapter.ShowChangAdapter;
import com.welvevo.customer.bean.ShowChangListBean;
import com.welvevo.customer.presenter.ShowChangPresenter;
import com.welvevo.customer.view.interfac.IHomeView;

public class ShowChangActivity extends BaseActivity<ShowChangPresenter> implements IHomeView.IShowChangView{

    private RelativeLayout dingfanq;
    private static final String TAG = "ShowChangActivity";
    private RecyclerView showls;

    @Override
    protected void initView() {
        Log.d(TAG, "initView");
        showls = findViewById(R.id.showls);
        dingfanq = findViewById(R.id.dingfanq);
        dingfanq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        showls.setLayoutManager(linearLayoutManager);
        // This is called last, after showls has its layout manager, so an adapter set in
        // onShowChangList can lay out at once. The same values, 1 and 15, are sent every time
        // initView runs.
        p.getShowChangList(token,1,15);
    }

    @Override
    protected ShowChangPresenter setPresenter() {
        return new ShowChangPresenter();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_show_chang;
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
    public void onShowChangList(ShowChangListBean showChangListBean) {

        // The adapter receives the whole DataBean object, not a list. A new adapter replaces any
        // previous one on each call.
        ShowChangListBean.DataBean data = showChangListBean.getData();
        ShowChangAdapter showChangAdapter = new ShowChangAdapter(this, data);
        showls.setAdapter(showChangAdapter);
    }
}
