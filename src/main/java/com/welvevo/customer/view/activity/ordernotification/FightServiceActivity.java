/*
 * Shows an order's services and turns a row choice into either a payment or a video call. A choice
 * stores the row's lawyer and order ids in fields, then sends a second request with the row's
 * duration. oncallback reads the reply and opens the cashier when the reply's minute number is 0.
 * Otherwise it asks whether the lawyer is online and leaves a deferred step that places the call.
 * The chosen ids and the online flag are the state these steps share.
 */
package com.welvevo.customer.view.activity.ordernotification;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvevo.customer.R;
import com.welvevo.customer.adapter.OneToOneAdapter;
import com.welvevo.customer.agora.AGEventHandler;
import com.welvevo.customer.agora.VideoChatUtil;
import com.welvevo.customer.bean.CallbackViewBean;
import com.welvevo.customer.bean.ServiceViewBean;
import com.welvevo.customer.presenter.FightServicePresenter;
import com.welvevo.customer.view.activity.BaseActivity;
import com.welvevo.customer.view.activity.CashierDeskActivity;
import com.welvevo.customer.view.fragment.AttorneyFragment;
import com.welvevo.customer.view.interfac.IHomeView;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.LocalInvitation;
import io.agora.rtm.RemoteInvitation;
import io.agora.rtm.RtmChannelAttribute;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmMessage;

import java.util.List;
import java.util.Map;

/**
 * Lists the services on an order. When a row reports a choice, it either sends the user to the
 * cashier or places a video call to the lawyer. Of the AGEventHandler callbacks, only the peer
 * online status one does anything: its answer decides the call.
 */
public class FightServiceActivity extends BaseActivity<FightServicePresenter> implements IHomeView.IFightServiceView, AGEventHandler {


    /**
     * Set when a row reports a choice and read by oncallback and by the deferred call step. They
     * hold the last row chosen, so a reply to an earlier row's request still uses the latest row's
     * ids.
     */
    private int chosenLawyerId;
    private int chosenOrderId;
    /**
     * False until an online-status answer is stored through onPeerOnlineStatusQueried; only the
     * deferred call step reads it.
     */
    private boolean RTMOnline;


    private TextView fightoder;
    private RelativeLayout fightdingfan;
    private RecyclerView fightsetvicerec;

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // Both extras default to 0 when absent. orderId here feeds only the header and the list
        // request, while a call uses the order id of the chosen row.
        int orderId = intent.getIntExtra("orderId", 0);
        int orderRelationCustomerId = intent.getIntExtra("orderRelationCustomerId", 0);
        fightoder = findViewById(R.id.fightoder);
        fightoder.setText("订单号："+orderId);
        fightdingfan = findViewById(R.id.fightdingfan);
        fightsetvicerec = findViewById(R.id.fightsetvicerec);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        // The layout manager is set now; rows appear only once onOneToOne attaches an adapter.
        fightsetvicerec.setLayoutManager(manager);
        p.getFight(token,orderRelationCustomerId,orderId);
        fightdingfan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected FightServicePresenter setPresenter() {
        return new FightServicePresenter();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_fight_service;
    }

    @Override
    protected void initUIandEvent() {
        // Adds this activity to event()'s handlers. deInitUIandEvent removes the same instance, so
        // the two calls stay paired.
        event().addEventHandler(this);
    }

    @Override
    protected void deInitUIandEvent() {
        event().removeEventHandler(this);
    }

    @Override
    public void onOneToOne(ServiceViewBean serviceViewBean) {

        // Each reply replaces the adapter with a new one over its data list, and the listener
        // below is set on that new adapter.
        List<ServiceViewBean.DataBean> data = serviceViewBean.getData();
        final OneToOneAdapter adapter = new OneToOneAdapter(FightServiceActivity.this, data);
        fightsetvicerec.setAdapter(adapter);
        adapter.setInter(new OneToOneAdapter.MyInter() {
            @Override
            public void setData(int totalDuration,int orderRelationCustomerId,int lawyerId,int orderId) {
                // The ids are stored before the request because oncallback reads them from these
                // fields, not from the reply. totalDuration and orderRelationCustomerId only go
                // into the request.
                chosenLawyerId = lawyerId;
                chosenOrderId = orderId;
                p.getcallback(token,totalDuration,orderRelationCustomerId);

            }
        });
    }

    @Override
    public void oncallback(CallbackViewBean callbackViewBean) {
        // Only code 1 is acted on; any other code leaves the screen unchanged.
        int code = callbackViewBean.getCode();
        if (code==1){
            CallbackViewBean.DataBean data = callbackViewBean.getData();
            int minuteNumber = data.getMinuteNumber();
            // Example: a reply with minuteNumber 0 opens the cashier with the reply's price id,
            // category id and price plus the chosen lawyer id. A reply with 30, or any other
            // non-zero value including a negative one, goes to the online check instead.
            if (minuteNumber==0){
                int lawyerServicePriceId = data.getLawyerServicePriceId();
                int specialitiesCategoryId = data.getSpecialitiesCategoryId();
                double lawyerServicePrice = data.getLawyerServicePrice();
                // Intent extras are looked up by their exact key string, so renaming any of these
                // keys, "pricee" included, changes what a receiver reading the old key gets.
                Intent intent = new Intent(FightServiceActivity.this, CashierDeskActivity.class);
                intent.putExtra("specialitiesCategory",specialitiesCategoryId);
                intent.putExtra("oneByOneServicePriceId",lawyerServicePriceId);
                intent.putExtra("pricee",lawyerServicePrice);
                intent.putExtra("lawyerId",chosenLawyerId);
                startActivity(intent);
            }else {
                // The decision below runs on the UI thread when onPeerOnlineStatusQueried has
                // stored the answer to this query in RTMOnline.
                worker().queryPeersOnlineStatus(chosenLawyerId+"");
                // The flag is checked once, on the answer, and never retried. If it is false, only
                // a toast is shown and the user has to choose the row again.
                onStatusQueried = () -> {
                // RTMOnline, chosenLawyerId and chosenOrderId are fields, so the step reads their
                // values when it runs, not when it is created. A row chosen in between changes
                // whom it calls.
                if (RTMOnline) {
                    // The channel is built from the user id in AttorneyFragment.yongid and the
                    // lawyer id. The call content is built from the chosen order id and the same
                    // user id.
                    String channel = VideoChatUtil.getChannel(AttorneyFragment.yongid + "", String.valueOf(chosenLawyerId));
                    String content = VideoChatUtil.getContent(chosenOrderId, AttorneyFragment.yongid + "");
                    worker().makeACall(chosenLawyerId + "", channel, content);
                } else {
                    showLongToast("该律师未登录，请稍后再播");
                }
                };
            }

        }
    }

    @Override
    public void onFailed(String err) {

    }

    @Override
    public void onLoginSuccess(String uid) {

    }

    @Override
    public void onLoginFailed(String uid, ErrorInfo error) {

    }

    @Override
    public void onPeerOnlineStatusQueried(String peerUid, boolean online) {
            // peerUid is not compared with chosenLawyerId, so any peer's answer is taken as the
            // answer for the current lawyer.
            Log.i("RTMOnline",online+"");
        statusAnswered(() -> RTMOnline = online);
    }

    @Override
    public void onPeerSetOnlineStatusQueried(Map<String, Boolean> peerOnlineMap) {

    }

    @Override
    public void onMyselfOnlineStatusQueried(String myUid, boolean online) {

    }

    /**
     * This and the other invitation callbacks are empty, so acceptance, refusal or cancellation
     * after makeACall changes nothing on this screen.
     */
    @Override
    public void onInvitationReceivedByPeer(LocalInvitation invitation) {

    }

    @Override
    public void onLocalInvitationAccepted(LocalInvitation invitation, String response) {

    }

    @Override
    public void onLocalInvitationRefused(LocalInvitation invitation, String response) {

    }

    @Override
    public void onLocalInvitationCanceled(LocalInvitation invitation) {

    }

    @Override
    public void onInvitationReceived(RemoteInvitation invitation) {

    }

    @Override
    public void onInvitationRefused(RemoteInvitation invitation) {

    }

    @Override
    public void onRemoteInvitationCanceled(RemoteInvitation invitation) {

    }

    /**
     * The channel, network quality and message callbacks from here on are empty as well.
     */
    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {

    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {

    }

    @Override
    public void onUserOffline(int uid, int reason) {

    }

    @Override
    public void onExtraCallback(int type, Object... data) {

    }

    @Override
    public void onLastmileQuality(int quality) {

    }

    @Override
    public void onLastmileProbeResult(IRtcEngineEventHandler.LastmileProbeResult result) {

    }

    @Override
    public void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats) {

    }

    @Override
    public void onLocalInvitationFailure(LocalInvitation localInvitation, int i) {

    }

    @Override
    public void onRemoteInvitationFailure(RemoteInvitation remoteInvitation, int i) {

    }

    @Override
    public void onMemberCountUpdated(int memberCount) {

    }

    @Override
    public void onMemberLeft(RtmChannelMember rtmChannelMember) {

    }

    @Override
    public void onMemberJoined(RtmChannelMember rtmChannelMember) {

    }

    @Override
    public void onRtmChannelMessageReceived(RtmMessage rtmMessage, RtmChannelMember rtmChannelMember) {

    }

    @Override
    public void onAttributesUpdated(List<RtmChannelAttribute> attributeList) {

    }

    @Override
    public void onRemoteInvitationAccepted(RemoteInvitation remoteInvitation) {

    }

    @Override
    public void onMessageReceived(RtmMessage rtmMessage, String s) {

    }
}
