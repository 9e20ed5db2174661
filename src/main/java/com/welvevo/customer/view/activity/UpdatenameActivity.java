/*
 * Lets the user change their display name. Save sends the inherited token and the typed text to
 * the presenter, and UpdatenameShow closes the screen when the server returns code 1. The back
 * area and the cancel icon both close the screen without sending anything.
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
import com.welvevo.customer.presenter.UpdatenamePresenter;
import com.welvevo.customer.view.interfac.IHomeView;

/**
 * 修改用户名界面
 */
public class UpdatenameActivity extends BaseActivity<UpdatenamePresenter>implements IHomeView.IUpdatenameView {

    private static final String TAG = "UpdatenameActivity";
    private String newName;
    private EditText upname;
    private RelativeLayout nfan;
    private TextView upnamebc;
    private ImageView upnameqx;

    //初始化布局的方法
    @Override
    protected int initLayout() {
        return R.layout.activity_updatename;//修改用户名界面布局
    }

    // 初始化view的方法
    @Override
    protected void initView() {
        Log.d(TAG, "initView");
        //绑定控件
        upnamebc = findViewById(R.id.upnamebc);
        upname = findViewById(R.id.upname);
        upnameqx = findViewById(R.id.upnameqx);
        nfan = findViewById(R.id.nfan);
        //监听事件
        //返回上个页面
        nfan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //取消按钮
        upnameqx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //保存按钮
        upnamebc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The raw text is sent as it is, with no trimming and no check for empty, so a
                // blank name still reaches the presenter.
                newName = upname.getText().toString();
                presenter.getUpdatenameshow(token,newName);

            }
        });
    }

    // 初始化数据的方法
    @Override
    protected void initData() {

    }

    // 初始化此页面UI和各种监听事件的方法
    @Override
    protected void initUIandEvent() {

    }

    // 页面摧毁的方法
    @Override
    protected void deInitUIandEvent() {

    }

    // 指定 Presenter 对象的方法  返回 Presenter 对象
    @Override
    protected UpdatenamePresenter setPresenter() {
        return new UpdatenamePresenter();
    }

    @Override
    public void UpdatenameShow(BianJiBean updatenameBean) {
        int code = updatenameBean.getCode();
        // Other codes keep the screen open silently, and onFailed is empty as well.
        if (code==1){
            finish();
        }
    }

    @Override
    public void onFailed(String err) {

    }
}
