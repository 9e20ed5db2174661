/*
 * Builds the video engine and the messaging client on its own thread, then offers methods that
 * make the SDK calls for channels, login, online status and call invitations. run creates both
 * objects, attaches MyEngineEventHandler's listeners and counts down mReady. Callers must
 * therefore call start and then waitForReady before any other method, which would otherwise find
 * the engine or client null. Login and status results are routed by hand through
 * eventHandler().notifyHandlers; the rest arrive through the attached listeners.
 */
package com.welvevo.customer.agora;

import android.content.Context;
import android.util.Log;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoEncoderConfiguration;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.LocalInvitation;
import io.agora.rtm.RemoteInvitation;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmCallManager;
import io.agora.rtm.RtmChannel;
import io.agora.rtm.RtmClient;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * Owns the video engine and the RTM client. App starts it once and waits until it is ready. The
 * calls below return at once; their results and every other event reach the handlers added to
 * eventHandler(), on the SDKs' callback threads.
 */
public class WorkerThread extends Thread {
    private static final String TAG = "WorkerThread";
    private static final String APP_ID = "YOUR_AGORA_APP_ID";

    /**
     * Public and static, so other classes reach the client directly. It is null until run has
     * executed, and each new WorkerThread's run replaces it.
     */
    public static RtmClient mRtmClient;

    private final Context mContext;
    /**
     * Opened once by run. Waiting on it also makes the fields that run wrote visible to the
     * waiting thread.
     */
    private final CountDownLatch mReady = new CountDownLatch(1);
    private final MyEngineEventHandler mEngineEventHandler = new MyEngineEventHandler();
    private final EngineConfig mEngineConfig = new EngineConfig();
    private RtcEngine mRtcEngine;
    /**
     * The messaging channel joined last, or null when none is joined; leaveChannel clears it.
     */
    private RtmChannel mRtmChannel;
    // The call this user placed last, until it is hung up.
    private LocalInvitation mLocalInvitation;

    public WorkerThread(Context context) {
        super(TAG);
        // Only the application context is kept, so a screen passed in isn't held by this thread.
        mContext = context.getApplicationContext();
    }

    @Override
    public void run() {
        mRtcEngine = RtcEngine.create(mContext, APP_ID, mEngineEventHandler.mRtcEventHandler);
        mRtmClient = RtmClient.createInstance(mContext, APP_ID, mEngineEventHandler.mRtmClientListener);
        mRtmClient.getRtmCallManager().setEventListener(mEngineEventHandler.mRtmCallEventListener);
        // Counted down last, so a waiter is released only once both objects are built and the call
        // listener is set. If either create call throws, this line isn't reached and waitForReady
        // blocks with no end.
        mReady.countDown();
    }

    public void waitForReady() {
        try {
            mReady.await();
        } catch (InterruptedException e) {
            // Restores the interrupt flag and returns early, so the caller may go on while the
            // engine and client are still null.
            Thread.currentThread().interrupt();
        }
    }

    public RtcEngine getRtcEngine() {
        return mRtcEngine;
    }

    public EngineConfig getEngineConfig() {
        return mEngineConfig;
    }

    public MyEngineEventHandler eventHandler() {
        return mEngineEventHandler;
    }

    public void configEngine(VideoEncoderConfiguration.VideoDimensions dimensions, String encryptionKey, String encryptionMode) {
        mRtcEngine.enableVideo();
        // Only the dimensions are set; other encoder settings keep VideoEncoderConfiguration's
        // defaults.
        mRtcEngine.setVideoEncoderConfiguration(new VideoEncoderConfiguration(dimensions));
    }

    /**
     * Joins the video channel and the RTM channel of the same name. Does nothing while a channel
     * is joined already.
     */
    public void joinChannel(String channel, int uid) {
        // Any negative result from the engine stops here, before mChannel or the messaging channel
        // is touched, so the two channels stay in step.
        if (mRtcEngine.joinChannel(null, channel, null, uid) < 0) {
            Log.d(TAG, "joinChannel: already in a channel, " + channel + " not joined");
            return;
        }
        mEngineConfig.mChannel = channel;
        mRtmChannel = mRtmClient.createChannel(channel, mEngineEventHandler.mRtmChannelListener);
        // Joined with no callback, so the outcome of the messaging join reaches no handler. Member
        // events come through the shared channel listener.
        mRtmChannel.join(null);
    }

    /**
     * Leaves both channels; a repeat does nothing.
     */
    public void leaveChannel(String channel) {
        // The name is only logged; whichever channels are joined are left.
        Log.d(TAG, "leaveChannel: " + channel);
        if (mRtmChannel != null) {
            mRtmChannel.leave(null);
            mRtmChannel = null;
        }
        mRtcEngine.leaveChannel();
    }

    public void connectToRtmService(final String uid) {
        mRtmClient.login(null, uid, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                mEngineEventHandler.notifyHandlers(h -> h.onLoginSuccess(uid));
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                mEngineEventHandler.notifyHandlers(h -> h.onLoginFailed(uid, errorInfo));
            }
        });
    }

    /**
     * Reports whether this user is logged in to RTM; a query that fails counts as offline.
     */
    public void queryMyselfOnlineStatus(final String myUid) {
        mRtmClient.queryPeersOnlineStatus(Collections.singleton(myUid), new ResultCallback<Map<String, Boolean>>() {
            @Override
            public void onSuccess(Map<String, Boolean> online) {
                // A missing or null entry counts as offline. For example, with a reply map that
                // lacks myUid, Boolean.TRUE.equals(null) gives false.
                mEngineEventHandler.notifyHandlers(h -> h.onMyselfOnlineStatusQueried(myUid, Boolean.TRUE.equals(online.get(myUid))));
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                Log.d(TAG, "queryMyselfOnlineStatus: " + errorInfo.getErrorDescription());
                mEngineEventHandler.notifyHandlers(h -> h.onMyselfOnlineStatusQueried(myUid, false));
            }
        });
    }

    public void queryPeersOnlineStatus(final String peerUid) {
        mRtmClient.queryPeersOnlineStatus(Collections.singleton(peerUid), new ResultCallback<Map<String, Boolean>>() {
            @Override
            public void onSuccess(Map<String, Boolean> online) {
                mEngineEventHandler.notifyHandlers(h -> h.onPeerOnlineStatusQueried(peerUid, Boolean.TRUE.equals(online.get(peerUid))));
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                Log.d(TAG, "queryPeersOnlineStatus: " + errorInfo.getErrorDescription());
                mEngineEventHandler.notifyHandlers(h -> h.onPeerOnlineStatusQueried(peerUid, false));
            }
        });
    }

    public void makeACall(String peerUid, String channel, String content) {
        RtmCallManager callManager = mRtmClient.getRtmCallManager();
        // Kept so hangupTheCall(null) can cancel it. A second call replaces it, so only the latest
        // can be cancelled that way.
        mLocalInvitation = callManager.createLocalInvitation(peerUid);
        mLocalInvitation.setChannelId(channel);
        mLocalInvitation.setContent(content);
        callManager.sendLocalInvitation(mLocalInvitation);
    }

    public void answerTheCall(RemoteInvitation invitation) {
        // The outcome comes back through the call listener as onRemoteInvitationAccepted.
        mRtmClient.getRtmCallManager().acceptRemoteInvitation(invitation);
    }

    /**
     * With null, cancels the call this user placed, if any; otherwise refuses the given incoming
     * call with the response set on it.
     */
    public void hangupTheCall(RemoteInvitation invitation) {
        RtmCallManager callManager = mRtmClient.getRtmCallManager();
        if (invitation == null) {
            if (mLocalInvitation != null) {
                callManager.cancelLocalInvitation(mLocalInvitation);
                // Cleared after cancelling, so a repeated hang-up with null does nothing.
                mLocalInvitation = null;
            }
        } else {
            callManager.refuseRemoteInvitation(invitation);
        }
    }
}
