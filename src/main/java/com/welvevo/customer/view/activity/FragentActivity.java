/*
 * The main screen after login. It shows three fragments in a pager driven by a bottom RadioGroup
 * and also acts as the app's listener for real-time messaging and call events. initView builds the
 * pager, opens it on the middle page and sets push tags. onPostCreate then calls checkAndLoginRTM.
 * That method needs a non-empty inherited token, starts the keep-alive service, registers this
 * activity with event() and asks worker() for the user's own online status. The reply comes back
 * in onMyselfOnlineStatusQueried, which connects to the messaging service when the user is
 * offline. Outgoing and incoming call invitations both open VideoChatViewActivity with request
 * code 1. onActivityResult finishes this activity when that screen returns "finish".
 */
package com.welvevo.customer.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hjm.bottomtabbar.BottomTabBar;
import com.welvevo.customer.R;
import com.welvevo.customer.agora.AGEventHandler;
import com.welvevo.customer.agora.ConstantApp;
import com.welvevo.customer.app.App;
import com.welvevo.customer.bean.LogBean;
import com.welvevo.customer.jpush.TagAliasOperatorHelper;
import com.welvevo.customer.pop.CustomViewPager;
import com.welvevo.customer.presenter.fpresenter.LogPresenter;
import com.welvevo.customer.service.KeepAliveService;
import com.welvevo.customer.util.SPUtil;
import com.welvevo.customer.view.activity.video.VideoChatViewActivity;
import com.welvevo.customer.view.fragment.AttorneyFragment;
import com.welvevo.customer.view.fragment.MyFragment;
import com.welvevo.customer.view.fragment.ServceFragment;
import com.welvevo.customer.view.interfac.IHomeView;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.LocalInvitation;
import io.agora.rtm.RemoteInvitation;
import io.agora.rtm.RtmChannelAttribute;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FragentActivity extends BaseActivity<LogPresenter> implements IHomeView.ILogView,AGEventHandler{
    private final static String TAG = "FragentActivity-RTM";

    /**
     * Fragments in page order (service, attorney, my), so a list index is also the pager index and
     * the index used in the switch statements.
     */
    private   List<Fragment> list;
    @BindView(R.id.group)
    RadioGroup group;
    private CustomViewPager viewpager;

    @BindView(R.id.but)
    RadioButton but;
    @BindView(R.id.but1)
    RadioButton but1;
    @BindView(R.id.but2)
    RadioButton but2;

    private ServceFragment  servceFragment;
    private AttorneyFragment  attorneyFragment;
    private MyFragment  myFragment;
    private BottomTabBar daohang;
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d(TAG, "onNewIntent: ");
        setIntent(intent);
    }
    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: ");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate: ");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        Log.d(TAG,"initView");
        ((App) getApplication()).initWorkerThread();
        // ButterKnife fills in group, but, but1 and but2, which the listeners below use; it must
        // run before they are registered.
        ButterKnife.bind(FragentActivity.this);


        viewpager = findViewById(R.id.viewpager);

        servceFragment = new ServceFragment();
        attorneyFragment = new AttorneyFragment();
        myFragment = new MyFragment();

        list = new ArrayList<>();
        list.add(servceFragment);
        list.add(attorneyFragment);
        list.add(myFragment);


        viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return list.get(i);
            }



            @Override
            public int getCount() {
                return list.size();
            }
        });
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the RadioGroup in step with a swipe. RadioGroup.check fires the
                // checked-change listener only when the checked id changes. "#0069B4" is the
                // selected label color and "#090330" the unselected one.
                switch (i) {
                    case 0:
                        group.check(R.id.but);
                        but.setTextColor(Color.parseColor("#0069B4"));
                        but1.setTextColor(Color.parseColor("#090330"));
                        but2.setTextColor(Color.parseColor("#090330"));
                        break;
                    case 1:
                        group.check(R.id.but1);
                        but1.setTextColor(Color.parseColor("#0069B4"));
                        but.setTextColor(Color.parseColor("#090330"));
                        but2.setTextColor(Color.parseColor("#090330"));
                        break;

                    case 2:
                        group.check(R.id.but2);
                        but2.setTextColor(Color.parseColor("#0069B4"));
                        but1.setTextColor(Color.parseColor("#090330"));
                        but.setTextColor(Color.parseColor("#090330"));
                        break;


                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                // Moves the pager to the tapped button's page. ViewPager ignores a request for the
                // page it already shows, so the two listeners do not call each other without end.
                switch (i) {
                    case R.id.but:

                        viewpager.setCurrentItem(0);
                        but.setTextColor(Color.parseColor("#0069B4"));
                        but1.setTextColor(Color.parseColor("#090330"));
                        but2.setTextColor(Color.parseColor("#090330"));
                        break;
                    case R.id.but1:

                        viewpager.setCurrentItem(1);
                        but1.setTextColor(Color.parseColor("#0069B4"));
                        but.setTextColor(Color.parseColor("#090330"));
                        but2.setTextColor(Color.parseColor("#090330"));
                        break;

                    case R.id.but2:

                        viewpager.setCurrentItem(2);
                        but2.setTextColor(Color.parseColor("#0069B4"));
                        but1.setTextColor(Color.parseColor("#090330"));
                        but.setTextColor(Color.parseColor("#090330"));
                        break;


                }
            }
        });

        // Opens on the middle page. Both the page listener and the setChecked call below end up
        // coloring but1 as selected.
        viewpager.setCurrentItem(1);
        but1.setChecked(true);

        TagAliasOperatorHelper.getInstance().setJpushTags(getApplicationContext());





    }
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);


        // Login is left to onPostCreate, which Android calls after onCreate and onStart have
        // returned.
        checkAndLoginRTM();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult:requestCode: "+requestCode+" resultCode: "+resultCode);
        // Request code 1 is used for both outgoing and incoming call screens. If the call screen
        // returns RESULT_OK with a "result" extra of "finish", this activity closes too. Any other
        // result, or a null Intent, leaves it open.
        if (requestCode == 1 && resultCode == RESULT_OK)
        {
            if(data!=null){
                String result= data.getStringExtra("result");
                if ("finish".equals(result))                   {
                    this.finish();
                }
            }
        }
    }


    private void startKeepAliveService(){
        Intent intent = new Intent(this, KeepAliveService.class);
        // From API 26 (O) a background start has to go through startForegroundService, and the
        // service is then expected to call startForeground soon after.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        }else{
            startService(intent);
        }
    }
    /**
     * @brief Check app permissions and login RTM system
     *        检查当前用户是否已经登录
     */
    protected void checkAndLoginRTM(){
        Log.d(TAG,"checkAndLoginRTM:start ");
        // Nothing happens without a non-empty token, so a user who is not logged in never starts
        // the service or touches the messaging service.
        if(!TextUtils.isEmpty(token)){
            startKeepAliveService();
            String  myUid =  SPUtil.getUid();
            Log.d(TAG,"checkAndLoginRTM:queryMyselfOnlineStatus:myUid: "+ myUid);

            checkSelfPermissions();
            // Registers this activity for events before the status query below, so the reply to it
            // can reach onMyselfOnlineStatusQueried.
            initUIandEvent();
            worker().queryMyselfOnlineStatus(myUid);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        Log.d(TAG,"onDestroy: ");

    }

    @Override
    protected LogPresenter setPresenter() {
        return new LogPresenter();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_fragent;
    }

    @Override
    protected void initUIandEvent() {
        // Adds this activity to the shared event dispatcher; deInitUIandEvent is its pair and
        // removes it again.
        event().addEventHandler(this);
    }

    @Override
    protected void deInitUIandEvent() {
        event().removeEventHandler(this);
    }

    @Override
    public void onLoginSuccess(String uid) {
        RTMLoginSuccessLog(uid);
    }

    private void RTMLoginSuccessLog(String uid) {

        Log.d(TAG,"RTM:RTMLoginSuccessLog:uid: "+uid);
    }

    @Override
    public void onLoginFailed(String uid, ErrorInfo error) {
        // 8: already logged in, treated as success
        if (error.getErrorCode() == 8) {
            RTMLoginSuccessLog(uid);
        } else {
            Log.d(TAG,"RTMonLoginFailed:uid|errorCode|errorDescription: "+uid+"|"+error.getErrorCode()+"|"+error.getErrorDescription());
        }
    }

    @Override
    public void onPeerOnlineStatusQueried(String peerUid, boolean online) {
        Log.d(TAG,"RTM:onPeerOnlineStatusQueried:peerUid|online: "+peerUid+"|"+online);
    }

    @Override
    public void onPeerSetOnlineStatusQueried(Map<String, Boolean> peerOnlineMap) {

    }

    /**
     * @brief Query Myself's Online Status
     */
    @Override
    public void onMyselfOnlineStatusQueried(String myUid, boolean online)
    {

        Log.d(TAG,"RTM:onMyselfOnlineStatusQueried:myUid|online: "+myUid+"|"+online);
        //未登录RTM系统则重新登录
        if (!online)
        {
            Log.d(TAG,"RTM:onMyselfOnlineStatusQueried:login... ");
            worker().connectToRtmService(myUid);
            Log.d(TAG,"RTM:onMyselfOnlineStatusQueried:login finish ");
        }
    }

    /**
     * @brief Peer received our invitation: open the call screen as caller
     */
    @Override
    public void onInvitationReceivedByPeer(LocalInvitation invitation)
    {


        Log.d(TAG,"onInvitationReceivedByPeer: ");

        // Starting an activity is posted to the main thread, so it runs there whatever thread
        // delivers this callback.
        runOnUiThread(() -> {

            Intent intent = new Intent(FragentActivity.this, VideoChatViewActivity.class);

            String mMyUid = SPUtil.getUid();

            String calleeId = invitation.getCalleeId();
            String channelId = invitation.getChannelId();
            String content = invitation.getContent();

            intent.putExtra("mMyUid",mMyUid);

            Log.d(TAG,"onInvitationReceivedByPeer:calleeId|channelId|content: "+calleeId+"|"+channelId+"|"+content);
            // For an outgoing call the peer is the callee. The call screen reads these extras by
            // key, so the key strings must match on both sides.
            intent.putExtra("mPeerUid",calleeId);
            intent.putExtra("mChannel",channelId);
            intent.putExtra("mContent",content);

            // 主叫
            intent.putExtra("ecxxMakeOrRece", ConstantApp.CALL_OUT);

            // Request code 1 lets onActivityResult and finishActivity(1) refer to this call
            // screen.
            startActivityForResult(intent,1);

        });
    }



    @Override
    public void onLocalInvitationAccepted(LocalInvitation invitation, String response)
    {

    }

    @Override
    public void onLocalInvitationRefused(LocalInvitation invitation, String response)
    {

    }

    @Override
    public void onLocalInvitationCanceled(LocalInvitation invitation)
    {

    }

    /**
     * @brief receive an invitation from peer
     */

    @Override
    public void onInvitationReceived(RemoteInvitation invitation) {

        Log.d(TAG,"onInvitationReceived: ");

        // Only one incoming invitation is held at a time. While config().mRemoteInvitation is set,
        // any other invitation is dropped here without a reply.
        if (config().mRemoteInvitation != null)
        {
            return;
        }

        config().mRemoteInvitation=invitation;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(FragentActivity.this, VideoChatViewActivity.class);
                // ACTION_MAIN with CATEGORY_LAUNCHER, RESET_TASK_IF_NEEDED and REORDER_TO_FRONT
                // bring an existing VideoChatViewActivity in the task to the front instead of
                // stacking a second one.
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setAction(Intent.ACTION_MAIN);
                intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

                String mMyUid = SPUtil.getUid();
                String callerId = invitation.getCallerId();
                String channelId = invitation.getChannelId();
                String content = invitation.getContent();

                Log.d(TAG,"onInvitationReceived:run:mMyUid|callerId|channelId|content: "+mMyUid+"|"+callerId+"|"+channelId+"|"+content);
                intent.putExtra("mMyUid",mMyUid);
                // For an incoming call the peer is the caller. The mode extra is CALL_IN here and
                // CALL_OUT for outgoing calls.
                intent.putExtra("mPeerUid",invitation.getCallerId());
                intent.putExtra("mChannel",invitation.getChannelId());
                intent.putExtra("mContent",invitation.getContent());
                //被叫
                intent.putExtra("ecxxMakeOrRece", ConstantApp.CALL_IN);
                startActivityForResult(intent,1);

            }
        });
    }

    @Override
    public void onInvitationRefused(RemoteInvitation invitation)
    {

    }

    @Override
    public void onRemoteInvitationCanceled(RemoteInvitation invitation)
    {
        // Clearing the slot lets the next incoming invitation through. The activity then shows a
        // toast and finishes the call screen it opened (request code 1), not itself.
        config().mRemoteInvitation = null;
        String mChannel= config().mChannel;

        runOnUiThread( () -> {
            showLongToast("Call canceled");
            finishActivity(1);
        });
    }

    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed)
    {

    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed)
    {

    }

    @Override
    public void onUserOffline(int uid, int reason)
    {

    }

    @Override
    public void onExtraCallback(int type, Object... data) {
        // 19: EVENT_TYPE_ON_RELOGIN_NEEDED
        if(19 == type){
            // Only type 19 is handled, and it is only logged; every other type is ignored.
            Log.d(TAG, "onExtraCallback:EVENT_TYPE_ON_RELOGIN_NEEDED: "+19);
        }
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

    @Override
    public void onLoginshow(LogBean logBean) {
        logBean.getData();
    }

    @Override
    public void onYanZhengMashow(LogBean yanZhengMaBean) {

    }

    @Override
    public void onFailed(String err) {

    }



}
