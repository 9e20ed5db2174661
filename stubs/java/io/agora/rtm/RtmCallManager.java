// Stand-in for the Agora RTM SDK's RtmCallManager: call invitations between users of the in-process server (see
// RtmClient). An invitation reaches the callee only while the callee is logged in; accepting, refusing or canceling it
// is told to both sides, once: after that the invitation is no longer pending and further answers change nothing.
package io.agora.rtm;

public class RtmCallManager {
    private final RtmClient client;
    private RtmCallEventListener listener;

    RtmCallManager(RtmClient client) {
        this.client = client;
    }

    public void setEventListener(RtmCallEventListener listener) {
        this.listener = listener;
    }

    public LocalInvitation createLocalInvitation(String calleeId) {
        return new LocalInvitation(this, calleeId);
    }

    public void sendLocalInvitation(final LocalInvitation invitation) {
        RtmClient.SERVER.execute(() -> {
            RtmClient callee = client.userId == null ? null : RtmClient.ONLINE.get(invitation.getCalleeId());
            if (callee == null) {
                listener.onLocalInvitationFailure(invitation, RtmClient.ERR_PEER_OFFLINE);
                return;
            }
            RtmCallManager calleeManager = callee.getRtmCallManager();
            invitation.remote = new RemoteInvitation(invitation, calleeManager, client.userId);
            calleeManager.listener.onRemoteInvitationReceived(invitation.remote);
            listener.onLocalInvitationReceivedByPeer(invitation);
        });
    }

    public void cancelLocalInvitation(final LocalInvitation invitation) {
        RtmClient.SERVER.execute(() -> {
            RemoteInvitation remote = invitation.remote;
            if (remote == null || !remote.pending) {
                return;
            }
            remote.pending = false;
            listener.onLocalInvitationCanceled(invitation);
            remote.callee.listener.onRemoteInvitationCanceled(remote);
        });
    }

    public void acceptRemoteInvitation(final RemoteInvitation invitation) {
        RtmClient.SERVER.execute(() -> {
            if (!invitation.pending) {
                return;
            }
            invitation.pending = false;
            invitation.local.response = invitation.response;
            listener.onRemoteInvitationAccepted(invitation);
            invitation.local.caller.listener.onLocalInvitationAccepted(invitation.local, invitation.response);
        });
    }

    public void refuseRemoteInvitation(final RemoteInvitation invitation) {
        RtmClient.SERVER.execute(() -> {
            if (!invitation.pending) {
                return;
            }
            invitation.pending = false;
            invitation.local.response = invitation.response;
            listener.onRemoteInvitationRefused(invitation);
            invitation.local.caller.listener.onLocalInvitationRefused(invitation.local, invitation.response);
        });
    }
}
