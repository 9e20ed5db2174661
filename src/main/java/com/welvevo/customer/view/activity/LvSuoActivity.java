/*
 * Requests one record by the string extra "s" through LvSuoPresenter and shows the description of
 * the first returned entry in lvsuoname. Tapping guanyuqx closes the screen.
 */
package com.welvevo.customer.view.activity;

import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvevo.customer.R;
import com.welvevo.customer.bean.LvSuoBean;
import com.welvevo.customer.presenter.LvSuoPresenter;
import com.welvevo.customer.view.interfac.IHomeView;

public class LvSuoActivity extends BaseActivity<LvSuoPresenter> implements IHomeView.ILvSuoView {

    private RelativeLayout guanyuqx;
    private TextView lvsuoname;
    private static final String TAG = "LvSuoActivity";
    @Override
    protected void initView() {
        Log.d(TAG, "initView");
        String id = getIntent().getStringExtra("s");
        guanyuqx = findViewById(R.id.guanyuqx);
        // Sent before lvsuoname is bound on the next line, so onlvsuo must run after initView
        // returns. A missing extra passes null as the id.
        p.getlvsuo(id);
        lvsuoname = findViewById(R.id.lvsuoname);
        guanyuqx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected LvSuoPresenter setPresenter() {
        return new LvSuoPresenter();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_lv_suo;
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
    public void onlvsuo(LvSuoBean lvSuoBean) {
        // Only the first entry is read. The data list must be non-null and hold at least one
        // entry, or get(0) throws.
        LvSuoBean.DataBean data1 = lvSuoBean.getData().get(0);
        String description = data1.getDescription();
        lvsuoname.setText(description);
    }
}
