/*
 * initData attaches the presenter and sets up a vertical list. It then asks the presenter for page
 * 1 of 10 orders, the system notice and the user profile, and the results return through
 * onServicetongBean, onXiTong and onMyShow. The page field tracks which page was requested:
 * loading more raises it and requests that page, while pulling to refresh steps back one page
 * unless it is already on page 1. Each order result builds a new adapter on that page's list and
 * sets its three click listeners, so the list shows one page at a time.
 */
package com.welvevo.customer.view.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvevo.customer.R;
import com.welvevo.customer.adapter.AttSerViceTongAdapter;
import com.welvevo.customer.bean.MyBean;
import com.welvevo.customer.bean.ServicetongBean;
import com.welvevo.customer.bean.XiTongBean;
import com.welvevo.customer.presenter.ServcePresenter;
import com.welvevo.customer.view.activity.ServiceTongActivity;
import com.welvevo.customer.view.activity.ordernotification.CaseServiceActivity;
import com.welvevo.customer.view.activity.ordernotification.FightServiceActivity;
import com.welvevo.customer.view.activity.ordernotification.OneToOneServiceActivity;
import com.welvevo.customer.view.interfac.IHomeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * Service tab. It shows the latest system notice and a paged list of service orders that open one
 * of three detail screens.
 */
public class ServceFragment extends BaseFragment<ServcePresenter> implements IHomeView.IServceView {
    private RelativeLayout xitongxiaoxi;
    private TextView servicetime;
    private TextView servicetext;
    private RecyclerView servicedingrec;
    private SmartRefreshLayout smart;
    private String data;
    private SharedPreferences sharedPreferences;
    private AttSerViceTongAdapter attSerViceTongAdapter;
    /**
     * Holds the profile id delivered by onMyShow.
     */
    private int yongid;
    private static final String TAG = "ServceFragment";
    /**
     * The current page number, which starts at 1 and is changed only by the refresh and load-more
     * listeners.
     */
    private int page = 1;

    @Override
    protected void initData(View inflate) {
        q.attach(this);
        Log.d(TAG, "initData");
        xitongxiaoxi = inflate.findViewById(R.id.xitongxiaoxi);
        servicetime = inflate.findViewById(R.id.servicetime);
        servicetext = inflate.findViewById(R.id.servicetext);
        servicedingrec = inflate.findViewById(R.id.servicedingrec);
        smart = inflate.findViewById(R.id.smart);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        servicedingrec.setLayoutManager(linearLayoutManager);
        // The first request uses a literal page 1 with size 10, which matches the starting value
        // of page.
        q.getServiceTong(token,1,10);

        smart.setEnableRefresh(true);
        smart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // On page 1 the refresh simply ends. On later pages it lowers page and requests
                // the previous page, for example from page 3 to page 2.
                if (page == 1){
                    refreshLayout.finishRefresh();
                }else{
                    page--;
                    q.getServiceTong(token,page,10);
                    // Notifies the current adapter right after the request is sent. The requested
                    // page replaces it later, when onServicetongBean builds a fresh adapter.
                    attSerViceTongAdapter.notifyDataSetChanged();
                    refreshLayout.finishRefresh();
                }
            }
        });
        // These are static fields of ClassicsHeader, so the texts apply to every header created
        // afterwards. They must be set before the header below is built.
        ClassicsHeader.REFRESH_HEADER_RELEASE = "释放立即加载";
        ClassicsHeader.REFRESH_HEADER_REFRESHING = "正在加载…";
        ClassicsHeader.REFRESH_HEADER_FINISH = "加载完成";
        ClassicsHeader.REFRESH_HEADER_FAILED = "加载失败";
        smart.setRefreshHeader(new ClassicsHeader(getContext()));
        smart.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is raised before the request is sent, whatever the result turns out to be.
                page++;
                q.getServiceTong(token,page,10);
                attSerViceTongAdapter.notifyDataSetChanged();
                refreshLayout.finishLoadMore();
            }
        });
        // Load more stays off while the list does not fill the screen.
        smart.setEnableLoadMoreWhenContentNotFull(false);
        q.getXiTongshow(token);
        xitongxiaoxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ServiceTongActivity.class);
                startActivity(intent);
            }
        });
        // Profile request, of which only the id is kept.
        q.getMy(token);
    }

    @Override
    protected void initView(View inflate) {

    }

    @Override
    protected ServcePresenter setPresenter() {
        return new ServcePresenter();
    }

    @Override
    protected int initLayout() {
        return R.layout.service_fr;
    }

    @Override
    public void onFailed(String err) {

    }
@Override
    public void onMyShow(MyBean myBean) {
        MyBean.DataBean data = myBean.getData();
        yongid = data.getId();
    }

    @Override
    public void onServicetongBean(final ServicetongBean servicetongBean) {
            final List<ServicetongBean.DataBean> data = servicetongBean.getData();
            // A null list leaves the previous adapter and its listeners in place.
            if (data != null) {
                attSerViceTongAdapter = new AttSerViceTongAdapter(getContext(), data);
                servicedingrec.setAdapter(attSerViceTongAdapter);
                // The one-to-one callback opens the one-to-one screen, the group callback the group
                // screen and the case callback the case screen. All pass the order id and the
                // order-customer relation id.
                attSerViceTongAdapter.setOnOneToOneClickListener(new AttSerViceTongAdapter.OnOneToOneClickListener() {
                    @Override
                    public void onOneToOneClick(int orderRelationCustomerId, int orderId) {
                        Intent intent = new Intent(getContext(), OneToOneServiceActivity.class);
                        intent.putExtra("orderId",orderId);
                        intent.putExtra("orderRelationCustomerId",orderRelationCustomerId);
                        startActivity(intent);
                    }
                });
                attSerViceTongAdapter.setOnGroupClickListener(new AttSerViceTongAdapter.OnGroupClickListener() {
                    @Override
                    public void onGroupClick(int orderRelationCustomerId, int orderId) {
                        Intent intent = new Intent(getContext(), FightServiceActivity.class);
                        intent.putExtra("orderId",orderId);
                        intent.putExtra("orderRelationCustomerId",orderRelationCustomerId);
                        startActivity(intent);
                    }
                });
                attSerViceTongAdapter.setOnCaseClickListener(new AttSerViceTongAdapter.OnCaseClickListener() {
                    @Override
                    public void onCaseClick(int orderRelationCustomerId, int orderId) {
                        Intent intent = new Intent(getContext(), CaseServiceActivity.class);
                        intent.putExtra("orderId",orderId);
                        intent.putExtra("orderRelationCustomerId",orderRelationCustomerId);
                        startActivity(intent);
                    }
                });
            }

    }

    @Override
    public void onXiTong(XiTongBean xiTongBean) {
            List<XiTongBean.DataBean> data = xiTongBean.getData();
            // Shows only the first notice. It needs a non-empty list and an update time of at
            // least 10 characters, and the first 10 of them are shown.
            servicetext.setText(data.get(0).getContent());
            servicetime.setText(data.get(0).getUpdateTime().substring(0, 10));
    }
}
