/*
 * Keeps a foreground service running that holds the app's real-time messaging login and turns
 * incoming call invitations into a video chat screen. On creation it posts a notification, starts
 * the App's worker thread, registers itself as an event handler and schedules a Timer. After a
 * five-minute delay and then every ten minutes, that Timer asks the worker whether this user is
 * online; the answer comes back to onMyselfOnlineStatusQueried, which reconnects when offline.
 * Incoming invitations are taken one at a time through config().mRemoteInvitation and open
 * VideoChatViewActivity on a new task. On destroy it unregisters, stops the timer, removes the
 * notification and starts itself again.
 */
package com.welvevo.customer.service;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.welvevo.customer.agora.AGEventHandler;
import com.welvevo.customer.agora.ConstantApp;
import com.welvevo.customer.agora.EngineConfig;
import com.welvevo.customer.agora.MyEngineEventHandler;
import com.welvevo.customer.agora.WorkerThread;
import com.welvevo.customer.app.App;
import com.welvevo.customer.util.SPUtil;
import com.welvevo.customer.view.activity.video.VideoChatViewActivity;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.LocalInvitation;
import io.agora.rtm.RemoteInvitation;
import io.agora.rtm.RtmChannelAttribute;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmMessage;

import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class KeepAliveService extends Service implements AGEventHandler {
    /**
     * Both startForeground and the cancel in onDestroy use this id, so they act on the same
     * notification.
     */
    public static final int NOTICE_ID = 100;
    private static final String TAG = "KeepAliveService-RTM";

    /**
     * Set by onPeerOnlineStatusQueried and only logged; the reconnect decision uses the flag
     * passed to onMyselfOnlineStatusQueried instead.
     */
    private boolean RTMOnline = false;
    NotificationManager notificationManager;
    /**
     * This id goes to both the NotificationChannel and builder.setChannelId. On API 26 and later
     * the notification must name a channel that exists, so the two must stay equal.
     */
    String channelId = "channelId";
    String channelName = "channelName";
    /**
     * Read once from SPUtil when the service starts. checkAndLoginRTM does nothing while it is
     * empty, and this service does not read it again.
     */
    private String token;

    /**
     * A single timer thread runs task. It is cancelled in onDestroy, and after that this Timer
     * accepts no more tasks.
     */
    Timer timer = new Timer();
    /**
     * Created with the no-arg constructor, so it binds to the looper of the thread that creates
     * the service. A message whose what is 100 sends the sendData broadcast; other values are
     * ignored.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100){
                sendData("lvge-lawyer");
            }
        }
    };

    /**
     * 定时任务，每10分钟检查一下RTM是否在线,如果不在线，则登录
     */
    TimerTask task = new TimerTask() {
        // Runs on the Timer thread, not the main thread. Catching Exception keeps one failing
        // check from ending the Timer thread, which would cancel every later run.
        public void run () {
            try {
                Log.d(TAG, "task run:checkAndLoginRTM() ");
                checkAndLoginRTM();
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    };

    private void sendData(String strText)
    {
        // The broadcast uses the action action_send and carries the text under the extra key data;
        // receivers filter on that action.
        Intent intent = new Intent("action_send");
        intent.putExtra("data", strText);
        sendBroadcast(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service can only be started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG,"KeepAliveService---->onCreate被调用，启动前台service,version:"+Build.VERSION.SDK_INT);
        // Setup runs here, so it happens once per service instance rather than on every
        // onStartCommand.
        startForegroundService(); //常驻后台，会弹出通知
    }

    private void startForegroundService() {
        Log.d(TAG,"startForegroundService:Build.VERSION.SDK_INT: "+Build.VERSION.SDK_INT);
        notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        //兼容8.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }
        // startForeground needs a notification; getNotification attaches the channel id on API 26
        // and later.
        startForeground(NOTICE_ID, getNotification());
        //启动时登录RTM
        Log.d(TAG,"startForegroundService:initWorkerThread() ");
        ((App) getApplication()).initWorkerThread();
        // Runs after initWorkerThread, because event() reaches the handler through the App's
        // worker thread.
        initUIandEvent();

        token = SPUtil.getToken();
        //启动定时任务，检测RTM连接是否在线，如果不在线则登录
        scheduleRunTask();
    }

    private void scheduleRunTask(){
        // 1000 × 60 × 10 / 2 = 300000 ms, so the first check runs five minutes after start.
        long delay = 1000 * 60L *10/2;
        // 600000 ms gives ten minutes between later checks. This schedule overload uses fixed
        // delay, so a late run pushes back the runs after it.
        long interval = 1000 * 60L*10;
        timer.schedule(task,delay,interval);
    }
    /**
     * Tip 检查录音、相机、存储权限，目前总是返回true
      */
    private boolean checkSelfPermissions(){
        // checkSelfPermission returns true for every input, so && never cuts the chain short and
        // all three calls run.
        return (checkSelfPermission(Manifest.permission.RECORD_AUDIO,2)
                &&
                checkSelfPermission(Manifest.permission.CAMERA,3)
                &&
                checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,4)

        ) ;
    }

    /**
     * Tip 检测权限
     * @param permission 权限字符串
     * @param requestCode 请求码
     * @return 总是true
     */
    public boolean checkSelfPermission(String permission, int requestCode) {
        Log.d(TAG,"checkSelfPermission: "+permission+" "+requestCode);
        // Only the CAMERA check has a side effect: it calls initWorkerThread on the App again.
        if(Manifest.permission.CAMERA.equals(permission)) {
            Log.d(TAG,"checkSelfPermission:initWorkerThread() ");
            ((App) getApplication()).initWorkerThread();
        }
        return true;
    }


    private Notification getNotification() {
        Notification.Builder builder = new Notification.Builder(this)
                .setContentTitle("KeepAppAlive")
                .setContentText("KeepAliveService is runing...");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(channelId);
        }
        return builder.build();
    }

    /**
     * Tip 当开始service时，系统会调用该方法
     * @param intent 系统重启service时可能为null
     * @param flags
     * @param startId
     * @return START_STICKY，被系统杀死后会重建
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG,"onStartCommand:flags|startId|intent.getPackage(): "+flags+"|"+startId+"|"+(intent == null ? null : intent.getPackage()));
        // START_STICKY asks the system to recreate the service after it is killed; the new
        // instance runs onCreate and its full setup again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        Log.d(TAG,"KeepAliveService---->onDestroy，前台service被杀死");

        // Unregisters from the worker's events and stops the periodic checks before this instance
        // goes away.
        deInitUIandEvent();
        timer.cancel();
        super.onDestroy();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancel(NOTICE_ID);
        }
        //启动自己
        Log.d(TAG,"KeepAliveService---->onDestroy，前台service被杀死,重启自己");
        // Starts a fresh instance right after teardown; that instance gets its own Timer and task
        // and registers its own handler.
        Intent intent = new  Intent(getApplicationContext(), KeepAliveService.class);
        startService(intent);
    }


    protected void initUIandEvent() {
        Log.d(TAG,"initUIandEvent: ");
        // Adds this service to the worker's MyEngineEventHandler so that the RTM and RTC callbacks
        // below reach it.
        event().addEventHandler(this);

    }
    protected void deInitUIandEvent() {
        event().removeEventHandler(this);
    }

    /**
     * Tip 检查是否在线，不在线则登录
     */
    protected void checkAndLoginRTM(){
        Log.d(TAG,"checkAndLoginRTM:start ");
        // A null or empty token skips the whole check, so no status query or reconnect happens
        // unless a token was stored when the service started.
        if (!TextUtils.isEmpty(token)) {
            String myUid = SPUtil.getUid();
            Log.d(TAG,"checkAndLoginRTM:queryMyselfOnlineStatus:myUid: "+myUid);
            // The result is ignored; the effect here is the initWorkerThread call made for CAMERA.
            checkSelfPermissions();
            // Registers this service again before each query. The reply arrives later in
            // onMyselfOnlineStatusQueried.
            initUIandEvent();
            worker().queryMyselfOnlineStatus(myUid);
        }
    }


    protected final WorkerThread worker() {
        // worker(), config() and event() each look up the worker thread from App on every call.
        return ((App) getApplication()).getWorkerThread();
    }

    protected final EngineConfig config() {
        return ((App) getApplication()).getWorkerThread().getEngineConfig();
    }
    protected final MyEngineEventHandler event() {
        return ((App) getApplication()).getWorkerThread().eventHandler();
    }

    @Override
    public void onLoginSuccess(String uid) {
        Log.d(TAG, "RTM:onLoginSuccess:afterQueryStatus:uid "+uid);
    }

    @Override
    public void onLoginFailed(String uid, ErrorInfo error) {
        Log.e(TAG,"RTM:onLoginFailed:errorCode|errorDescription:"+error.getErrorCode()+"|"+error.getErrorDescription());
        if(error.getErrorCode()==8)
        {
            return;
        }
    }

    @Override
    public void onPeerOnlineStatusQueried(String uid, boolean online) {
        Log.d(TAG, "RTM:onPeerOnlineStatusQueried:beforeQuery:uid:"+uid+",RTMOnline:"+RTMOnline);
        RTMOnline = online;
        Log.d(TAG, "RTM:onPeerOnlineStatusQueried:afterQuery:uid:"+uid+",RTMOnline:"+RTMOnline);
    }

    @Override
    public void onPeerSetOnlineStatusQueried(Map<String, Boolean> peerOnlineMap) {
        Log.d(TAG,"onPeerSetOnlineStatusQueried:peerOnlineMap: "+peerOnlineMap);
    }

    @Override
    public void onMyselfOnlineStatusQueried(String myUid, boolean online) {
        Log.d(TAG,"RTM:onMyselfOnlineStatusQueried:myUid|online: "+myUid+"|"+online);
        // Only an offline result leads to connectToRtmService, using the same uid that was
        // queried; an online result does nothing.
        if (!online){
            Log.d(TAG, "RTM:onMyselfOnlineStatusQueried:login... ");
            worker().connectToRtmService(myUid);
            Log.d(TAG, "RTM:onMyselfOnlineStatusQueried:login finish ");
        }

    }

    @Override
    public void onInvitationReceivedByPeer(LocalInvitation invitation) {
        Log.d(TAG,"RTM:onInvitationReceivedByPeer: ");
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(KeepAliveService.this.getBaseContext(),VideoChatViewActivity.class);
                String mMyUid = SPUtil.getUid();
                intent.putExtra("mMyUid",mMyUid);
                String calleeId = invitation.getCalleeId();
                String channelId = invitation.getChannelId();
                String content = invitation.getContent();
                Log.d(TAG,"onInvitationReceivedByPeer: "+calleeId+"|"+channelId+"|"+content);
                intent.putExtra("mPeerUid",calleeId);
                intent.putExtra("mChannel",channelId);
                intent.putExtra("mContent",content);
                intent.putExtra("ecxxMakeOrRece", ConstantApp.CALL_OUT);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getApplication().startActivity(intent);
            }
        });

    }

    @Override
    public void onLocalInvitationAccepted(LocalInvitation invitation, String response) {
        Log.d(TAG,"RTM:onLocalInvitationAccepted: ");
    }
    @Override
    public void onLocalInvitationRefused(LocalInvitation invitation, String response) {
        Log.d(TAG,"RTM:onLocalInvitationRefused: ");
    }
    @Override
    public void onLocalInvitationCanceled(LocalInvitation invitation) {
        Log.d(TAG,"RTM:onLocalInvitationCanceled: ");
    }
    @Override
    public void onInvitationReceived(RemoteInvitation invitation) {
        Log.d(TAG,"RTM:onInvitationReceived: ");
        // A stored invitation means a call is already in progress, so a second incoming invitation
        // is only logged and gets no answer here.
        if(config().mRemoteInvitation != null) {
            Log.d(TAG,"onInvitationReceived:During a call ");
            return;
        }
        // Stored on the callback thread before the launch thread starts, so any later invitation
        // already sees the busy state. Nothing in this class clears it again.
        config().mRemoteInvitation = invitation;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(KeepAliveService.this,VideoChatViewActivity.class);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setAction(Intent.ACTION_MAIN);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                // setFlags replaces the earlier value, so the flags in effect are NEW_TASK and
                // REORDER_TO_FRONT. NEW_TASK is required because a service has no activity task to
                // start into.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                String mMyUid = SPUtil.getUid();
                String callerId = invitation.getCallerId();
                String channelId = invitation.getChannelId();
                String content = invitation.getContent();
                Log.d(TAG,"onInvitationReceived:run:mMyUid|callerId|channelId|content: "+mMyUid+"|"+callerId+"|"+channelId+"|"+content);
                intent.putExtra("mMyUid",mMyUid);
                intent.putExtra("mPeerUid",callerId);
                intent.putExtra("mChannel",channelId);
                intent.putExtra("mContent",content);
                // CALL_IN marks the call as incoming, and the caller's id is passed in mPeerUid.
                intent.putExtra("ecxxMakeOrRece", ConstantApp.CALL_IN);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        // The activity launch runs on its own short-lived thread instead of the callback thread.
        thread.start();
    }
    @Override
    public void onInvitationRefused(RemoteInvitation invitation) {
        Log.d(TAG,"RTM:onInvitationRefused: ");
    }
    @Override
    public void onRemoteInvitationCanceled(RemoteInvitation invitation) {
        Log.d(TAG,"RTM:onRemoteInvitationCanceled: ");
    }
    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        Log.d(TAG,"RTM:onFirstRemoteVideoDecoded: ");
    }
    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        Log.d(TAG,"RTM:onJoinChannelSuccess: ");
    }

    @Override
    public void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats) {
    }
    @Override
    public void onUserOffline(int uid, int reason) {
        Log.d(TAG,"RTM:onUserOffline:uid|reason:"+uid+"|"+reason);
    }
    @Override
    public void onLocalInvitationFailure(LocalInvitation localInvitation, int errorCode) {}
    @Override
    public void onRemoteInvitationFailure(RemoteInvitation remoteInvitation, int errorCode) {}
    @Override
    public void onMemberCountUpdated(int memberCount) {}
    @Override
    public void onMemberLeft(RtmChannelMember rtmChannelMember) {}
    @Override
    public void onMemberJoined(RtmChannelMember rtmChannelMember) {}
    @Override
    public void onRtmChannelMessageReceived(RtmMessage rtmMessage, RtmChannelMember rtmChannelMember) {}
    @Override
    public void onAttributesUpdated(List<RtmChannelAttribute> attributeList) {}
    @Override
    public void onExtraCallback(int type, Object... data) {
        Log.d(TAG,"RTM:onExtraCallback:type|data[0]:"+type+"|"+data[0]);
        switch (type) {
            // Type 19, which the log labels relogin-needed, is only logged. Reconnecting is left
            // to the periodic online check.
            case 19:
                Log.d(TAG,"onExtraCallback:EVENT_TYPE_ON_RELOGIN_NEEDED ");
                break;

        }
    }
    @Override
    public void onRemoteInvitationAccepted(RemoteInvitation remoteInvitation) {}
    @Override
    public void onLastmileQuality(int quality) {
        Log.d(TAG,"RTM:onLastmileQuality:quality: "+quality);
    }
    @Override
    public void onLastmileProbeResult(IRtcEngineEventHandler.LastmileProbeResult result) {
        Log.d(TAG,"RTM:onLastmileProbeResult:");
    }
    @Override
    public void onMessageReceived(RtmMessage rtmMessage, String peerId) {

    }
}
