/*
 * Settings "about" screen that shows the app cache size and lets the user clear it. It also opens
 * the service agreement and the specification screens. All views and listeners are set up in
 * onCreate after super.onCreate, while the BaseActivity hooks stay empty. Cache size and clearing
 * go through CleanDataUtils, and the upxiu row closes the screen.
 */
package com.welvevo.customer.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvevo.customer.R;
import com.welvevo.customer.presenter.BasePresenter;
import com.welvevo.customer.util.CleanDataUtils;

public class GuanYuActivity extends BaseActivity {
    private ImageView guanyuqx;
    private TextView fwxy,glgf,huancunsize,qingli;
    private RelativeLayout upxiu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        guanyuqx = findViewById(R.id.guanyuqx);
        upxiu = findViewById(R.id.upxiu);
        fwxy = findViewById(R.id.fwxy);
        glgf = findViewById(R.id.glgf);
        huancunsize = findViewById(R.id.huancunsize);
        qingli = findViewById(R.id.qingli);
        qingli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cache is cleared first and its size read again afterwards, so the label
                // shows what is left. Any exception is printed and the label keeps its previous
                // text.
                try {
                    CleanDataUtils.clearAllCache(GuanYuActivity.this);
                    String totalCacheSize = CleanDataUtils.getTotalCacheSize(GuanYuActivity.this);
                    huancunsize.setText(totalCacheSize);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Shows the starting cache size. A failure here is swallowed and the label keeps whatever
        // text the layout gives it.
        try {
            String totalCacheSize = CleanDataUtils.getTotalCacheSize(GuanYuActivity.this);
            huancunsize.setText(totalCacheSize);

        }catch (Exception e){

        }
        fwxy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GuanYuActivity.this, ServiceAgreementActivty.class);
                startActivity(intent);
            }
        });
        glgf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GuanYuActivity.this, SpecificationActivty.class);
                startActivity(intent);
            }
        });
        upxiu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initView() {

    }

    /**
     * A plain BasePresenter is enough because this screen makes no presenter requests.
     */
    @Override
    protected BasePresenter setPresenter() {
        return new BasePresenter();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_guan_yu;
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
}
