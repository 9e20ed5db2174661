/*
 * Shows an order's services and turns a row choice into either a payment or a video call to the
 * row's lawyer. A choice stores the lawyer and order ids, then sends a request with the row's
 * duration. oncallback reads the reply and opens the cashier when its minute number is 0.
 * Otherwise it queries the lawyer's online status and leaves a deferred step that places the call
 * once the answer is stored. Two public static fields, the last reply's price and the last called
 * order id, hold these values where any class can read them.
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
import com.welvevo.customer.presenter.OneToOneServicePresenter;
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

public class OneToOneServiceActivity extends BaseActivity<OneToOneServicePresenter> implements IHomeView.IOneToOneServiceView , AGEventHandler {

    /**
     * Set from the chosen row and read by oncallback and by the call step. The latest row chosen
     * wins, even for a reply to an earlier request.
     */
    private int chosenOrderId;
    private int chosenLawyerId;
    /**
     * Public and static: 0 until the first call is placed, then the order id of the most recent
     * call. It is assigned only just before makeACall.
     */
    public static int caseoneorderId;
    private TextView onetooneoder;
    private RelativeLayout dingfan;
    private RecyclerView onetoonesetvicerec;
    /**
     * The order id from the intent, used for the header and the list request. A placed call uses
     * chosenOrderId from the chosen row instead.
     */
    private int orderId;
    /**
     * False until an online-status answer is stored through onPeerOnlineStatusQueried; the call
     * step reads it.
     */
    private boolean RTMOnline;


    @Override
    protected void initView() {
        Intent intent = getIntent();
        // Both extras default to 0 when absent. The header then shows order number 0 and the list
        // request goes out with 0 ids.
        orderId = intent.getIntExtra("orderId", 0);
        int orderRelationCustomerId = intent.getIntExtra("orderRelationCustomerId", 0);
        onetooneoder = findViewById(R.id.onetooneoder);
        onetooneoder.setText("订单号："+orderId);
        dingfan = findViewById(R.id.dingfan);
        onetoonesetvicerec = findViewById(R.id.onetoonesetvicerec);
        // Rows appear only after onOneToOne attaches an adapter, and the layout manager must
        // already be set by then.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        onetoonesetvicerec.setLayoutManager(manager);
        p.getOneToOne(token,orderRelationCustomerId,orderId);
        dingfan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected OneToOneServicePresenter setPresenter() {
        return new OneToOneServicePresenter();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_one_to_one_service;
    }

    @Override
    protected void initUIandEvent() {
        // Adds this activity to event()'s handlers. deInitUIandEvent removes the same instance, so
        // the two stay paired.
        event().addEventHandler(this);
    }

    @Override
    protected void deInitUIandEvent() {
        event().removeEventHandler(this);
    }

    @Override
    public void onOneToOne(ServiceViewBean serviceViewBean) {
        List<ServiceViewBean.DataBean> data = serviceViewBean.getData();
        // Every reply builds a new adapter over its data list, replacing any earlier adapter
        // together with its listener.
        final OneToOneAdapter oneToOneAdapter = new OneToOneAdapter(OneToOneServiceActivity.this, data);
        onetoonesetvicerec.setAdapter(oneToOneAdapter);
        oneToOneAdapter.setInter(new OneToOneAdapter.MyInter() {
            @Override
            public void setData(int totalDuration, int orderRelationCustomerId, int lawyerId, int orderId) {
                // Stored before the request because oncallback reads the lawyer and order ids from
                // these fields, not from the reply. totalDuration and orderRelationCustomerId are
                // only passed on.
                chosenLawyerId = lawyerId;
                chosenOrderId = orderId;
                p.getcallback(token, totalDuration, orderRelationCustomerId);
            }
        });
    }
    /**
     * Static, so the value is shared by all instances and survives this activity. It is assigned
     * in oncallback from each reply.
     */
    public static double lawyerServicePrice;
    @Override
    public void oncallback(CallbackViewBean callbackViewBean) {
        int code = callbackViewBean.getCode();
        // Replies with any code but 1 are ignored, so neither the cashier nor a call follows and
        // the static price keeps its old value.
        if (code == 1) {
            CallbackViewBean.DataBean data = callbackViewBean.getData();
            int minuteNumber = data.getMinuteNumber();
            // Example: minuteNumber 0 stores the price and opens the cashier. A value of 45, or
            // any other non-zero value, stores the price and goes to the online check.
            if (minuteNumber == 0) {
                int lawyerServicePriceId = data.getLawyerServicePriceId();
                int specialitiesCategoryId = data.getSpecialitiesCategoryId();
                lawyerServicePrice = data.getLawyerServicePrice();
                // Extras are looked up by exact key string, so these keys, "pricee" included, must
                // keep their spelling for any receiver reading them.
                Intent intent = new Intent(OneToOneServiceActivity.this, CashierDeskActivity.class);
                intent.putExtra("specialitiesCategory", specialitiesCategoryId);
                intent.putExtra("oneByOneServicePriceId", lawyerServicePriceId);
                intent.putExtra("pricee", lawyerServicePrice);
                intent.putExtra("lawyerId", chosenLawyerId);
                startActivity(intent);
            } else {
                // Stored on this path too, so the static price reflects this reply even though no
                // cashier is opened.
                lawyerServicePrice = data.getLawyerServicePrice();
                // The check below runs on the UI thread when onPeerOnlineStatusQueried has
                // stored the answer to this query in RTMOnline.
                worker().queryPeersOnlineStatus(chosenLawyerId + "");

                onStatusQueried = () -> {
                // The step reads the fields when it runs. A row chosen between the query and its
                // answer therefore decides whom it calls and which order is recorded.
                if (RTMOnline) {
                    String channel = VideoChatUtil.getChannel(AttorneyFragment.yongid + "", String.valueOf(chosenLawyerId));
                    String content = VideoChatUtil.getContent(chosenOrderId, AttorneyFragment.yongid + "");
                    // Recorded only on the online path and only before makeACall. A toast or
                    // cashier outcome leaves the previous value in place.
                    caseoneorderId = chosenOrderId;
                    Log.e("orderId1123", chosenOrderId + "");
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
        // Unlike the Fight screen, nothing is logged here. peerUid is ignored, so any peer's
        // answer counts for the current lawyer.
        statusAnswered(() -> RTMOnline = online);
    }

    @Override
    public void onPeerSetOnlineStatusQueried(Map<String, Boolean> peerOnlineMap) {

    }

    @Override
    public void onMyselfOnlineStatusQueried(String myUid, boolean online) {

    }

    /**
     * This and the other invitation callbacks are empty, so nothing on this screen reacts once the
     * call invitation is sent.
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
     * The channel, quality and message callbacks that follow are empty as well.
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
