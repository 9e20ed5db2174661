/*
 * Shows a vertical list of entries fetched through KanjiaListPresenter for the user id held in
 * AttorneyFragment.yongid, and lets each row toggle a collect state. initView sends the list
 * request, binds the views and wires three taps: the rules screen, the MyMianAvtivity screen, and
 * close. The presenter answers through onCheating, which builds the adapter and registers a
 * per-row callback that sends either a collect or a remove request. onShowc and onRemoveShowc then
 * confirm with a toast only when the reply code is 1.
 */
package com.welvevo.customer.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.welvevo.customer.R;
import com.welvevo.customer.adapter.KanjiaListAdapter;
import com.welvevo.customer.bean.CheatingBean;
import com.welvevo.customer.bean.RemoveShowBean;
import com.welvevo.customer.bean.ShowcBean;
import com.welvevo.customer.presenter.KanjiaListPresenter;
import com.welvevo.customer.view.fragment.AttorneyFragment;
import com.welvevo.customer.view.interfac.IHomeView;

import java.util.List;

public class KanjiaListActivity extends BaseActivity<KanjiaListPresenter> implements IHomeView.IKanjiaListView {

    private RecyclerView listrec;
    private RelativeLayout shezzt;
    private Button mymiandan;
    private TextView guize;

    @Override
    protected void initView() {
        // The request goes out before listrec is bound below. onCheating sets the adapter on
        // listrec, so the reply has to arrive after initView returns.
        p.getCheating(AttorneyFragment.yongid, 1, 10);
        listrec = findViewById(R.id.listrec);
        shezzt = findViewById(R.id.shezzt);
        mymiandan = findViewById(R.id.mymiandan);
        guize = findViewById(R.id.guize);
        guize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(KanjiaListActivity.this, RuleAvtivity.class);
                startActivity(intent);
            }
        });
        mymiandan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(KanjiaListActivity.this, MyMianAvtivity.class);
                startActivity(intent);
            }
        });

        shezzt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Without a layout manager the RecyclerView lays out no rows, so the adapter set later in
        // onCheating would show nothing.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        listrec.setLayoutManager(linearLayoutManager);

    }

    @Override
    protected KanjiaListPresenter setPresenter() {
        return new KanjiaListPresenter();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_kanjia_list;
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

    @Override
    public void onCheating(CheatingBean cheatingBean) {
        // A null data list leaves the list empty. Each reply builds a new adapter and replaces the
        // old one, so rows from an earlier reply are dropped.
        List<CheatingBean.DataBean> data = cheatingBean.getData();
        if (data != null) {
            KanjiaListAdapter kanjiaListAdapter = new KanjiaListAdapter(this, data);
            listrec.setAdapter(kanjiaListAdapter);
            kanjiaListAdapter.getShow(new KanjiaListAdapter.ShowCang() {
                @Override
                public void setShow(int id, int collected) {
                    // collected picks the direction: 0 sends a collect request for the row id, and
                    // any other value removes it. For example, collected 1 for id 42 calls
                    // getremoveShowc(yongid, 42).
                    if (collected == 0) {
                        p.getShowc(AttorneyFragment.yongid, id);

                    } else {
                        p.getremoveShowc(AttorneyFragment.yongid, id);

                    }

                }
            });
        }
    }

    @Override
    public void onRemoveShowc(RemoveShowBean removeShowBean) {
        // Only code 1 gives feedback; any other reply code shows no toast.
        if (removeShowBean.getCode()==1){
            Toast.makeText(this, "取消成功", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onShowc(ShowcBean showcBean) {
        if (showcBean.getCode()==1){
            Toast.makeText(this, "收藏成功", Toast.LENGTH_LONG).show();
        }
    }
}
