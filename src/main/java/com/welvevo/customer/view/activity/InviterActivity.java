/*
 * Invite-friends screen. On open it requests the invitation list and shows it in a vertical
 * RecyclerView through InvitationAdapter. The invite button asks the server for the user's id, and
 * onInviter then shares the invite page through WeChat with that id in the link. The chakanyaoqing
 * button opens ExamineActivity, and pinfan closes the screen.
 */
package com.welvevo.customer.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvevo.customer.R;
import com.welvevo.customer.adapter.InvitationAdapter;
import com.welvevo.customer.bean.InvitationBean;
import com.welvevo.customer.bean.InviterBean;
import com.welvevo.customer.presenter.InviterPresenter;
import com.welvevo.customer.util.WxShareUtils;
import com.welvevo.customer.view.interfac.IHomeView;

import java.util.List;

public class InviterActivity extends BaseActivity<InviterPresenter> implements IHomeView.IInviterView {
    private Button inviterbutton, chakanyaoqing;
    private RelativeLayout pinfan;
    private RecyclerView inviterrec;

    @Override
    protected void initView() {
        inviterbutton = findViewById(R.id.inviterbutton);
        pinfan = findViewById(R.id.pinfan);
        inviterrec = findViewById(R.id.inviterrec);
        chakanyaoqing = findViewById(R.id.chakanyaoqing);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        inviterrec.setLayoutManager(linearLayoutManager);
        pinfan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The list request goes out after the layout manager is set, so the adapter set in
        // onInvitation has a layout to fill.
        p.getInvitation(token);
        chakanyaoqing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InviterActivity.this, ExamineActivity.class);
                startActivity(intent);
            }
        });
        inviterbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                p.getInviter(token);

            }
        });


    }


    @Override
    protected InviterPresenter setPresenter() {
        return new InviterPresenter();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int initLayout() {
        return R.layout.yaoqinghaoyou;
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
    public void onInvitation(InvitationBean invitationBean) {
        List<InvitationBean.DataBean> list = invitationBean.getData();
        // Each reply builds a new adapter and replaces the previous one rather than adding to it.
        InvitationAdapter invitationAdapter = new InvitationAdapter(this, list);
        inviterrec.setAdapter(invitationAdapter);
    }

    @Override
    public void onInviter(InviterBean inviterBean) {
        int code = inviterBean.getCode();
        // Only code 1 shares; any other code does nothing and shows no message.
        if (code == 1){
            String uid = inviterBean.getData();
            // The returned id fills both the _p and _o query values of the shared link.
            WxShareUtils.shareWeb(InviterActivity.this,"YOUR_WECHAT_APP_ID","http://promo.example/promote/invite_register/index.html?_id=InviterActivity&_p="+uid+"&_o="+uid,"邀请好友","邀请好友",null);
        }

    }
}
