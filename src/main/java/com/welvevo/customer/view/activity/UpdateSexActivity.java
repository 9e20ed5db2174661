/*
 * Reads the text in upsex, maps it to a number and passes it with the token to p.getUpdatesexshow.
 * UpdatesexShow closes the screen once the reply carries code 1. Both xfan and upsexqx just close
 * the screen.
 */
package com.welvevo.customer.view.activity;

import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvevo.customer.R;
import com.welvevo.customer.bean.BianJiBean;
import com.welvevo.customer.presenter.UpdateSexPresenter;
import com.welvevo.customer.view.interfac.IHomeView;

public class UpdateSexActivity extends BaseActivity<UpdateSexPresenter> implements IHomeView.IUpdateSexView{

    private TextView upsexbc;
    private ImageView upsexqx;
    private EditText upsex;
    private RelativeLayout xfan;
    private static final String TAG = "UpdateSexActivity";
    private String sexText;
    /**
     * This value is kept across taps and starts at 0. It only changes when the text is one of the
     * two recognised values.
     */
    private int sexCode;

    @Override
    protected void initView() {
        Log.d(TAG, "initView");
        upsexbc = findViewById(R.id.upsexbc);
        upsexqx = findViewById(R.id.upsexqx);
        upsex = findViewById(R.id.upsex);
        xfan = findViewById(R.id.xfan);
        xfan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        upsexqx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        upsexbc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sexText = upsex.getText().toString().trim();
                // The text must match exactly after trimming: the first value gives 1, the second
                // gives 2. Any other text leaves sexCode unchanged, so a first tap with
                // unrecognised text sends 0, and a tap after one that set 1 sends 1 again.
                if(sexText.equals("男")){
                    sexCode=1;
                }else if(sexText.equals("女")){
                    sexCode=2;
                }
                p.getUpdatesexshow(token,sexCode);
            }
        });
    }

    @Override
    protected UpdateSexPresenter setPresenter() {
        return new UpdateSexPresenter();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_update_sex;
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
    public void UpdatesexShow(BianJiBean updatesexBean) {
        // On any other code the screen stays open and no message is shown.
        if(updatesexBean.getCode()==1){
            finish();
        }
    }
}
