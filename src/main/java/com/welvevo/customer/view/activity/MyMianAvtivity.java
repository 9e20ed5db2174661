/*
 * Screen listing MyMianBean entries in a vertical RecyclerView, with per-item collect toggles and
 * a help-invite flow that ends in a web share. onMylist builds the adapter and wires its two
 * callbacks. The invite flow chains through onZhulizhi, which stores helpId, and onYqzhuli, which
 * reads it to build the share link. Each response handler acts only when the code is 1 and
 * otherwise does nothing.
 */
package com.welvevo.customer.view.activity;

import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvevo.customer.R;
import com.welvevo.customer.adapter.MyMianAdapter;
import com.welvevo.customer.bean.MyMianBean;
import com.welvevo.customer.bean.RemoveShowBean;
import com.welvevo.customer.bean.ShowcBean;
import com.welvevo.customer.bean.YqzhuliBean;
import com.welvevo.customer.bean.ZLliebiaoBean;
import com.welvevo.customer.presenter.MyMianPresenter;
import com.welvevo.customer.util.WxShareUtils;
import com.welvevo.customer.view.fragment.AttorneyFragment;
import com.welvevo.customer.view.interfac.IHomeView;

import java.util.List;

public class MyMianAvtivity extends BaseActivity<MyMianPresenter> implements IHomeView.IMyMianView {
    private static final String TAG = "MyMianAvtivity";
private RecyclerView mumianrec;
private RelativeLayout shezztw;
    @Override
    protected int initLayout() {
        return R.layout.activity_my_mian_avtivity;
    }

    @Override
    protected void initView() {
        Log.d(TAG, "initView");
shezztw=findViewById(R.id.shezztw);
        mumianrec=findViewById(R.id.mumianrec);
     // The layout manager is attached after this request. The adapter is set only in onMylist.
     p.getMylist(token);
     shezztw.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
             finish();
         }
     });
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        mumianrec.setLayoutManager(linearLayoutManager1);
    }

    @Override
    protected MyMianPresenter setPresenter() {
        return new MyMianPresenter();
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
     * Written in onZhulizhi and read in onYqzhuli. It keeps its default of 0 if onYqzhuli runs
     * before any successful onZhulizhi.
     */
    private int helpId;
    @Override
    public void onMylist(MyMianBean myMianBean) {

        List<MyMianBean.DataBean> data = myMianBean.getData();
        // A null list leaves the RecyclerView without an adapter. Each non-null response creates a
        // new adapter and registers both callbacks on it again.
        if (data!=null){
            MyMianAdapter myMianAdapter= new MyMianAdapter(this,data);
            mumianrec.setAdapter(myMianAdapter);

myMianAdapter.getShow(new MyMianAdapter.ShowCang() {
    @Override
    public void setShow(int id, int collected) {

        // A collected value of 0 means the item is not yet collected, so it is added; any other
        // value removes it.
        if (collected==0){
            p.getShowc(AttorneyFragment.yongid,id );
        }else {
            p.getremoveShowc(AttorneyFragment.yongid,id );
        }

    }
});

myMianAdapter.setInter(new MyMianAdapter.MyInter() {
    @Override
    public void setData(int lawyerId, double price, int lawyerServicePriceId) {
        // The int cast truncates the price toward zero, so 99.9 is sent as 99.
        p.getZLliebiaoshow(token, lawyerId,lawyerServicePriceId, (int) price);
    }
});

        }



    }

    @Override
    public void onZhulizhi(ZLliebiaoBean zLliebiaoBean) {
        // Only code 1 stores the returned id and continues to the invite request; other codes end
        // the flow silently.
        if (zLliebiaoBean.getCode()==1){
helpId = zLliebiaoBean.getData();
 p.getYqzhuli(token,helpId);

        }
    }

    @Override
    public void onRemoveShowc(RemoveShowBean removeShowBean) {
        if (removeShowBean.getCode()==1){
            Toast.makeText(this,"取消成功",Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onYqzhuli(YqzhuliBean yqzhuliBean) {
        if (yqzhuliBean.getCode()==1){
            String data = yqzhuliBean.getData();
            Log.i("mmmmdmdmd",helpId+"=="+data);
            // _id=ZhuliMiandanActivity is the value MainActivity's wake-up handler routes to
            // FragentActivity. _p is this response's data and _o is helpId.
            WxShareUtils.shareWeb(MyMianAvtivity.this, "YOUR_WECHAT_APP_ID", "http://share.example/promote/invite_help/index.html?_id=ZhuliMiandanActivity&_p="+data+"&_o="+helpId, "蓝雀拼团分享", "快来参加拼团吧", null);
        }
    }

    @Override
    public void onShowc(ShowcBean showcBean) {

        if (showcBean.getCode()==1){
            Toast.makeText(this,"收藏成功",Toast.LENGTH_LONG).show();
        }

    }
}
