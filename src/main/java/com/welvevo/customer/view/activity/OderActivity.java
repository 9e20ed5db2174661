/*
 * Paged order list with pull-to-refresh, load-more, per-order cancel and pay actions, and a
 * handler that passes a prepared payment request to App.Wxapi. The refresh and load-more listeners
 * move the page field, which is sent with each ten-record request. onOder replaces the adapter
 * with the records from that single response and wires six listeners on it. Cancel actions call
 * getQuxiaoOrder, and onQuxiaoOrder shows the server message and requests the first page again.
 */
package com.welvevo.customer.view.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvevo.customer.R;
import com.welvevo.customer.adapter.OrderquanbuAdapter;
import com.welvevo.customer.app.App;
import com.welvevo.customer.bean.OderrBean;
import com.welvevo.customer.bean.QuxiaoOrderBean;
import com.welvevo.customer.bean.WXPayUnifiedorderBean;
import com.welvevo.customer.presenter.OderPresenter;
import com.welvevo.customer.view.interfac.IHomeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.List;

public class OderActivity extends BaseActivity<OderPresenter> implements IHomeView.IOderView {
private RecyclerView oderrec;
    private static final String TAG = "OderActivity";
private RelativeLayout dingfan;
private SmartRefreshLayout smart1;
private OrderquanbuAdapter orderquanbuAdapter;
    @Override
    protected int initLayout() {
        return R.layout.activity_oder;
    }

    @Override
    protected void initView() {
        Log.d(TAG, "initView");
        dingfan=findViewById(R.id.dingfan);
oderrec=findViewById(R.id.oderrec);
smart1=findViewById(R.id.smart1);
        // page already holds 1 here, because field initialisers run at construction, before
        // initView.
        p.getOrderByLawyerId(token,page, 10);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager .setOrientation(LinearLayoutManager.VERTICAL);
        oderrec.setLayoutManager(linearLayoutManager );
        //刷新控件
        smart1.setEnableRefresh(true);

        smart1.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pulling down steps back one page rather than reloading. On page 1 it only closes
                // the header; from page 3 it requests page 2.
                if (page==1){
                    refreshLayout.finishRefresh();
                }else {
                    page--;
                    p.getOrderByLawyerId(token,page, 10);
                    orderquanbuAdapter.notifyDataSetChanged();
                    refreshLayout.finishRefresh();
                }

            }
        });
        // These are static fields, so the texts apply to every ClassicsHeader in the process, not
        // just this screen. They are set before the header is built.
        ClassicsHeader.REFRESH_HEADER_RELEASE="释放立即加载";
        ClassicsHeader.REFRESH_HEADER_REFRESHING = "正在加载…";
        ClassicsHeader.REFRESH_HEADER_FINISH = "加载完成";
        ClassicsHeader.REFRESH_HEADER_FAILED = "加载失败";
        smart1.setRefreshHeader(new ClassicsHeader(this));
        //上拉加载
        smart1.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advances the page, so a pull-up from page 1 asks for page 2. The adapter then
                // built in onOder holds only that page's records, not the earlier ones.
                page++;
                p.getOrderByLawyerId(token,page, 10);
                orderquanbuAdapter.notifyDataSetChanged();
                refreshLayout.finishLoadMore();
            }
        });
        //内容不满一页时不启用上拉加载
        smart1.setEnableLoadMoreWhenContentNotFull(false);
        dingfan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected OderPresenter setPresenter() {
        return new OderPresenter();
    }

    @Override
    protected void initData() {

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
    /**
     * Current page, starting at 1. Refresh never takes it below 1, while load-more has no upper
     * bound.
     */
    private int page=1;
    @Override
    public void onOder(OderrBean oderrBean) {
        // Only a non-null records list replaces the adapter; otherwise the list already shown
        // stays.
        if ( oderrBean.getData().getRecords()!=null){
            List<OderrBean.DataBean.RecordsBean> records = oderrBean.getData().getRecords();
            orderquanbuAdapter = new OrderquanbuAdapter(this, records);
            oderrec.setAdapter(orderquanbuAdapter);

// All three cancel listeners make the same call with the order relation id, so the order type does
// not change the request.
orderquanbuAdapter.setOnOneToOneCancelListener(new OrderquanbuAdapter.OnOneToOneCancelListener() {
    @Override
    public void onOneToOneCancel(int orderRelationCustomerId) {
        p.getQuxiaoOrder(token,orderRelationCustomerId);
    }
});
orderquanbuAdapter.setOnGroupCancelListener(new OrderquanbuAdapter.OnGroupCancelListener() {
    @Override
    public void onGroupCancel(int orderRelationCustomerId) {
        p.getQuxiaoOrder(token,orderRelationCustomerId);
    }
});
orderquanbuAdapter.setOnCaseCancelListener(new OrderquanbuAdapter.OnCaseCancelListener() {
    @Override
    public void onCaseCancel(int orderRelationCustomerId) {
        p.getQuxiaoOrder(token,orderRelationCustomerId);
    }
});
orderquanbuAdapter.setOnCasePayListener(new OrderquanbuAdapter.OnCasePayListener() {
    // This path sends orderId and afprice. The two pay paths below send "string" and "id"
    // instead, so PinTuanShowActivity gets different extras depending on the caller.
    @Override
    public void onCasePay(double afprice, int orderId, double price) {
        Intent intent = new Intent(OderActivity.this, PinTuanShowActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("afprice", afprice);
        intent.putExtra("price", price);
        startActivity(intent);
    }
});
orderquanbuAdapter.setOnGroupPayListener(new OrderquanbuAdapter.OnGroupPayListener() {
    @Override
    public void onGroupPay(int fuwuid,int serviceid, double price) {
        Intent intent = new Intent(OderActivity.this, PinTuanShowActivity.class);


        // putExtra with an int stores an int extra even under the key "string". The one-to-one
        // path below sends the same three extras.
        intent.putExtra("string", fuwuid);
        intent.putExtra("id", serviceid);
        intent.putExtra("price", price);

        startActivity(intent);



    }
});
orderquanbuAdapter.setOnOneToOnePayListener(new OrderquanbuAdapter.OnOneToOnePayListener() {
    @Override
    public void onOneToOnePay(int fuwuid, int serviceid, double price) {
        Intent intent = new Intent(OderActivity.this, PinTuanShowActivity.class);
        intent.putExtra("string", fuwuid);
        intent.putExtra("id", serviceid);
        intent.putExtra("price", price);
        startActivity(intent);
    }
});
        }
    }

    @Override
    public void onGetWXPayUnifiedorder(WXPayUnifiedorderBean shengChengdingBean) {
        int code = shengChengdingBean.getCode();
        WXPayUnifiedorderBean.DataBean data = shengChengdingBean.getData();
        // Only code 1 sends a request. Each PayReq field, including sign, is copied unchanged from
        // the response data.
        if (code == 1) {
            PayReq request = new PayReq();
            request.appId = data.getAppid();

            request.partnerId = data.getPartnerid();
            request.prepayId= data.getPrepayid();
            request.nonceStr= data.getNoncestr();
            request.timeStamp= data.getTimestamp();
            request.packageValue = data.getPackageValue();
            request.sign= data.getSign();

            App.Wxapi.sendReq(request);
        }}

    @Override
    public void onQuxiaoOrder(QuxiaoOrderBean quxiaoOrderBean) {
        if (quxiaoOrderBean.getCode()==1){
            Toast.makeText(this,quxiaoOrderBean.getMessage(),Toast.LENGTH_LONG).show();
            // Reloads page 1 with fifteen records, independent of the page field and of the
            // ten-record size used elsewhere.
            p.getOrderByLawyerId(token,1, 15);
        }else {
            // A failed cancel also shows the server message but leaves the list as it is.
            Toast.makeText(this,quxiaoOrderBean.getMessage(),Toast.LENGTH_LONG).show();
        }
    }
}
