/*
 * Declares the video, messaging, login and online-status callbacks that MyEngineEventHandler and
 * WorkerThread hand to each registered handler. All methods are abstract, so an implementing
 * screen must write each one, even those it ignores.
 */
package com.welvevo.customer.agora;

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
 * The RTC and RTM events a screen or service hears once it is added to MyEngineEventHandler. They
 * come on the SDKs' callback threads, not the UI thread.
 */
public interface AGEventHandler {
    /**
     * uid is the one passed to WorkerThread.connectToRtmService, so a handler can match the reply
     * to its request.
     */
    void onLoginSuccess(String uid);

    void onLoginFailed(String uid, ErrorInfo error);

    /**
     * Filled by WorkerThread.queryPeersOnlineStatus. online is false both when the peer is offline
     * and when the query itself failed.
     */
    void onPeerOnlineStatusQueried(String peerUid, boolean online);

    void onPeerSetOnlineStatusQueried(Map<String, Boolean> peerOnlineMap);

    /**
     * Filled by queryMyselfOnlineStatus, which follows the same false-on-failure rule.
     */
    void onMyselfOnlineStatusQueried(String myUid, boolean online);

    void onInvitationReceivedByPeer(LocalInvitation invitation);

    void onLocalInvitationAccepted(LocalInvitation invitation, String response);

    void onLocalInvitationRefused(LocalInvitation invitation, String response);

    void onLocalInvitationCanceled(LocalInvitation invitation);

    void onLocalInvitationFailure(LocalInvitation invitation, int errorCode);

    /**
     * Raised from the call listener's onRemoteInvitationReceived. In the same way,
     * onInvitationRefused comes from onRemoteInvitationRefused, and onInvitationReceivedByPeer
     * from onLocalInvitationReceivedByPeer.
     */
    void onInvitationReceived(RemoteInvitation invitation);

    void onRemoteInvitationAccepted(RemoteInvitation invitation);

    void onInvitationRefused(RemoteInvitation invitation);

    void onRemoteInvitationCanceled(RemoteInvitation invitation);

    void onRemoteInvitationFailure(RemoteInvitation invitation, int errorCode);

    void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed);

    void onJoinChannelSuccess(String channel, int uid, int elapsed);

    void onUserOffline(int uid, int reason);

    void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats);

    void onLastmileQuality(int quality);

    void onLastmileProbeResult(IRtcEngineEventHandler.LastmileProbeResult result);

    void onExtraCallback(int type, Object... data);

    void onMemberCountUpdated(int memberCount);

    void onMemberJoined(RtmChannelMember member);

    void onMemberLeft(RtmChannelMember member);

    void onRtmChannelMessageReceived(RtmMessage message, RtmChannelMember member);

    void onAttributesUpdated(List<RtmChannelAttribute> attributeList);

    void onMessageReceived(RtmMessage message, String peerId);
}
