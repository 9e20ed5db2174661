/*
 * Copies call data from CashierDeskActivity's static fields, asks the RTM worker whether the peer
 * is online, and rings the peer only if the answer is yes. onPostCreate sends the query and leaves
 * the decision in onStatusQueried. onPeerOnlineStatusQueried then stores the answer in RTMOnline
 * through statusAnswered, and that pending action chooses between makeACall and a toast. The
 * activity registers with event() in initUIandEvent and unregisters in deInitUIandEvent. It
 * finishes itself in both onResume and onPause, so it shows only briefly; most AGEventHandler
 * callbacks are empty.
 */
package com.welvevo.customer.view.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.welvevo.customer.R;
import com.welvevo.customer.agora.AGEventHandler;
import com.welvevo.customer.presenter.BasePresenter;
import com.welvevo.customer.util.SPUtil;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.LocalInvitation;
import io.agora.rtm.RemoteInvitation;
import io.agora.rtm.RtmChannelAttribute;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmMessage;

import java.util.List;
import java.util.Map;

public class OneByOnePaymentActivity extends BaseActivity implements AGEventHandler {
    private static final String TAG ="OneByOnePayment-RTM" ;

    //目标用户id
    public String mPeerUid;
    //通道名
    public String mChannel;
    //通道内容
    public String mContent;
    //律师id
    public int lawyerId;
    //用户id
    public String mMyUid;
    //订单id
    public int orderRelationCustomerId;
    /**
     * orderId and orderRelationCustomerId, like the other copied fields, hold whatever
     * CashierDeskActivity's statics held when onPostCreate ran; later changes there are not seen
     * here.
     */
    public int orderId;
    private Button zhifu;
    private RelativeLayout querenfan;
    /**
     * Filled from SPUtil.getUid() in onPostCreate and used only in the log line; mMyUid comes from
     * CashierDeskActivity instead.
     */
    private String uid;
    /**
     * Answer of the last online query. It is false by default, so the toast branch is taken unless
     * a true answer has been stored.
     */
    private boolean RTMOnline;

    @Override
    protected void initView() {

    }

    @Override
    protected BasePresenter setPresenter() {
        return new BasePresenter<>();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_zhi_fu;
    }

    @Override
    protected void initUIandEvent() {
        Log.d(TAG, "initUIandEvent: ");
        event().addEventHandler(this);
    }

    @Override
    protected void deInitUIandEvent() {
        Log.d(TAG, "deInitUIandEvent: ");
        event().removeEventHandler(this);
    }
    /**
     * Android calls onPostCreate after onCreate and onStart but before onResume, so the query
     * below goes out before onResume finishes the activity.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        uid=SPUtil.getUid();
        mPeerUid = CashierDeskActivity.mPeerUid ;
        mChannel = CashierDeskActivity.mChannel;
        mContent = CashierDeskActivity.mContent;
        lawyerId= CashierDeskActivity.lawyerId;
        mMyUid = CashierDeskActivity.mMyUid;
        orderRelationCustomerId= CashierDeskActivity.orderRelationCustomerId;
        orderId= CashierDeskActivity.orderId;
        Log.d(TAG, "BeforeRTM:initView:uid|mPeerUid|mChannel|mContent|lawyerId|mUid|orderRelationCustomerId|orderId: "
                +uid+"|"+mPeerUid+"|"+mChannel+"|"+mContent+"|"+lawyerId+"|"+mMyUid+"|"+orderRelationCustomerId+"|"+orderId);


        Log.d(TAG, "onPostCreate: checkRTM login:mPeerUid:"+mPeerUid);
        //RTM-step1:判断用户是否登录(正在登录)
        worker().queryPeersOnlineStatus(mPeerUid);

        //RTM-step2 makeACall
        // Runs on the UI thread when onPeerOnlineStatusQueried has stored the answer in RTMOnline.
        onStatusQueried = () -> {
        //RTM-判断:若已登录,就拨打电话;若未登录,弹吐司
        if (RTMOnline){
            //拨打电话
            Log.d(TAG, "onPostCreate:makeACall:mPeerUid|mChannel|mContent： "+mPeerUid+"|"+mChannel+"|"+mContent);
            // Passes the three values exactly as copied from CashierDeskActivity; nothing here
            // checks them for null or empty.
            worker().makeACall(mPeerUid,mChannel,mContent);
        }else{
            Log.d(TAG, "onPostCreate:RTMOnline is false ");
            // No call is made and nothing here repeats the query.
            showLongToast("该律师未登录，请稍后再拨");
        }
        };
    }

    @Override
    public void onLoginSuccess(String s) {
        //RTM-统计回调
       RTMLoginSuccessLog(s);

    }

    private void RTMLoginSuccessLog(String s) {
        Log.d(TAG, "RTM:RTMLoginSuccessLog:uid: "+s);
    }

    @Override
    public void onLoginFailed(String s, ErrorInfo errorInfo) {
            // Only logs. The code and description are read straight from errorInfo, so this
            // callback expects a non-null ErrorInfo.
            Log.d(TAG, "RTMonLoginFailed:uid|errorCode|errorDescription: "+s+"|"+errorInfo.getErrorCode()+"|"+errorInfo.getErrorDescription());
    }

    @Override
    public void onPeerOnlineStatusQueried(String s, boolean b) {
        //RTM-step1:判断用户是否登录
        //RTM:Log统计
        Log.d(TAG, "RTM:onPeerOnlineStatusQueried:peerUid|online: "+s+"|"+b);
        // The peer id s is logged but not compared with mPeerUid. The first answer after the
        // query decides the call that onPostCreate left waiting.
        statusAnswered(() -> RTMOnline = b);


    }

    @Override
    public void onPeerSetOnlineStatusQueried(Map<String, Boolean> map) {

    }

    @Override
    public void onMyselfOnlineStatusQueried(String s, boolean b) {
        // Only logs; this answer does not touch RTMOnline or the pending call.
        Log.d(TAG, "RTM:onMyselfOnlineStatusQueried:myUid|online: "+s+"|"+b);
    }

    @Override
    public void onInvitationReceivedByPeer(LocalInvitation localInvitation) {

    }

    @Override
    public void onLocalInvitationAccepted(LocalInvitation localInvitation, String s) {

    }

    @Override
    public void onLocalInvitationRefused(LocalInvitation localInvitation, String s) {

    }

    @Override
    public void onLocalInvitationCanceled(LocalInvitation localInvitation) {

    }

    @Override
    public void onInvitationReceived(RemoteInvitation remoteInvitation) {

    }

    @Override
    public void onInvitationRefused(RemoteInvitation remoteInvitation) {

    }

    @Override
    public void onRemoteInvitationCanceled(RemoteInvitation remoteInvitation) {

    }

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
    public void onExtraCallback(int i, Object... objects) {
        // Hands the event code and arguments unchanged to the inherited needReLogin; this is the
        // only callback here that acts beyond logging and the online-status answer.
        needReLogin(i,objects);
    }

    @Override
    public void onLastmileQuality(int i) {

    }

    @Override
    public void onLastmileProbeResult(IRtcEngineEventHandler.LastmileProbeResult lastmileProbeResult) {

    }

    @Override
    public void onLeaveChannel(IRtcEngineEventHandler.RtcStats rtcStats) {

    }

    @Override
    public void onLocalInvitationFailure(LocalInvitation localInvitation, int i) {

    }

    @Override
    public void onRemoteInvitationFailure(RemoteInvitation remoteInvitation, int i) {

    }

    @Override
    public void onMemberCountUpdated(int i) {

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
    public void onAttributesUpdated(List<RtmChannelAttribute> list) {

    }

    @Override
    public void onRemoteInvitationAccepted(RemoteInvitation remoteInvitation) {

    }

    @Override
    public void onMessageReceived(RtmMessage rtmMessage, String s) {

    }

    @Override
    public void onFailed(String err) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both onResume and onPause call finish(), so the activity closes on its first resume and
        // is never kept paused in the back stack.
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        finish();
    }
}
