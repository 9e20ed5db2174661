/*
 * Turns four SDK listener objects into one fan-out. Each override wraps its arguments in an Event
 * lambda and passes it to notifyHandlers, which hands it to every registered AGEventHandler.
 * WorkerThread passes the listener fields to the engine, the client, the call manager and each
 * channel it creates. It also calls notifyHandlers directly for its own login and status results,
 * so handlers registered here see all of these.
 */
package com.welvevo.customer.agora;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtm.LocalInvitation;
import io.agora.rtm.RemoteInvitation;
import io.agora.rtm.RtmCallEventListener;
import io.agora.rtm.RtmChannelListener;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmClientListener;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The RtcEngine event handler and the RTM client, call and channel listener of the WorkerThread.
 * Every event goes to all added AGEventHandlers, on the thread it arrives on.
 */
public class MyEngineEventHandler {
    // A set, so a handler added twice hears each event once. Copy-on-write, so a handler may
    // remove itself while an event is handed out.
    private final Set<AGEventHandler> mEventHandlers = new CopyOnWriteArraySet<>();

    /**
     * Handlers are compared by equals. Adding one already present, or removing one that is absent,
     * changes nothing.
     */
    public void addEventHandler(AGEventHandler handler) {
        mEventHandlers.add(handler);
    }

    public void removeEventHandler(AGEventHandler handler) {
        mEventHandlers.remove(handler);
    }

    /**
     * Has one abstract method, so each callback below can pass a lambda such as h ->
     * h.onMemberLeft(member) that replays its arguments on each handler.
     */
    interface Event {
        void sendTo(AGEventHandler handler);
    }

    /**
     * Walks a snapshot of the set in insertion order, so a handler added during a dispatch hears
     * the next event, not this one. An exception from one handler propagates to the SDK's
     * callback, and the handlers after it miss that event.
     */
    void notifyHandlers(Event event) {
        for (AGEventHandler handler : mEventHandlers) {
            event.sendTo(handler);
        }
    }

    /**
     * Only these four engine callbacks are forwarded; any other falls to IRtcEngineEventHandler's
     * own method.
     */
    final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            notifyHandlers(h -> h.onJoinChannelSuccess(channel, uid, elapsed));
        }

        @Override
        public void onLeaveChannel(RtcStats stats) {
            notifyHandlers(h -> h.onLeaveChannel(stats));
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            notifyHandlers(h -> h.onUserOffline(uid, reason));
        }

        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            notifyHandlers(h -> h.onFirstRemoteVideoDecoded(uid, width, height, elapsed));
        }
    };

    /**
     * Forwards each peer-to-peer message, with the sender's id, to onMessageReceived.
     */
    final RtmClientListener mRtmClientListener = (message, peerId) -> notifyHandlers(h -> h.onMessageReceived(message, peerId));

    final RtmCallEventListener mRtmCallEventListener = new RtmCallEventListener() {
        @Override
        public void onLocalInvitationReceivedByPeer(LocalInvitation invitation) {
            notifyHandlers(h -> h.onInvitationReceivedByPeer(invitation));
        }

        @Override
        public void onLocalInvitationAccepted(LocalInvitation invitation, String response) {
            notifyHandlers(h -> h.onLocalInvitationAccepted(invitation, response));
        }

        @Override
        public void onLocalInvitationRefused(LocalInvitation invitation, String response) {
            notifyHandlers(h -> h.onLocalInvitationRefused(invitation, response));
        }

        @Override
        public void onLocalInvitationCanceled(LocalInvitation invitation) {
            notifyHandlers(h -> h.onLocalInvitationCanceled(invitation));
        }

        @Override
        public void onLocalInvitationFailure(LocalInvitation invitation, int errorCode) {
            notifyHandlers(h -> h.onLocalInvitationFailure(invitation, errorCode));
        }

        @Override
        public void onRemoteInvitationReceived(RemoteInvitation invitation) {
            // The handler method's name drops the Remote prefix. onInvitationRefused below does
            // the same, as does onInvitationReceivedByPeer above with the Local prefix.
            notifyHandlers(h -> h.onInvitationReceived(invitation));
        }

        @Override
        public void onRemoteInvitationAccepted(RemoteInvitation invitation) {
            notifyHandlers(h -> h.onRemoteInvitationAccepted(invitation));
        }

        @Override
        public void onRemoteInvitationRefused(RemoteInvitation invitation) {
            notifyHandlers(h -> h.onInvitationRefused(invitation));
        }

        @Override
        public void onRemoteInvitationCanceled(RemoteInvitation invitation) {
            notifyHandlers(h -> h.onRemoteInvitationCanceled(invitation));
        }
    };

    /**
     * Shared by every channel that WorkerThread.joinChannel creates, so a member event doesn't say
     * which channel it came from.
     */
    final RtmChannelListener mRtmChannelListener = new RtmChannelListener() {
        @Override
        public void onMemberCountUpdated(int memberCount) {
            notifyHandlers(h -> h.onMemberCountUpdated(memberCount));
        }

        @Override
        public void onMemberJoined(RtmChannelMember member) {
            notifyHandlers(h -> h.onMemberJoined(member));
        }

        @Override
        public void onMemberLeft(RtmChannelMember member) {
            notifyHandlers(h -> h.onMemberLeft(member));
        }
    };
}
