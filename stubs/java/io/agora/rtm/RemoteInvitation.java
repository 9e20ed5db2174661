// Stand-in for the Agora RTM SDK's RemoteInvitation: a call invitation as the callee receives it.
package io.agora.rtm;

public class RemoteInvitation {
    final LocalInvitation local;
    final RtmCallManager callee;
    private final String callerId;
    String response = "";
    /** true until the invitation is accepted, refused or canceled */
    boolean pending = true;

    RemoteInvitation(LocalInvitation local, RtmCallManager callee, String callerId) {
        this.local = local;
        this.callee = callee;
        this.callerId = callerId;
    }

    public String getCallerId() {
        return callerId;
    }

    public String getChannelId() {
        return local.getChannelId();
    }

    public String getContent() {
        return local.getContent();
    }

    public void setResponse(String response) {
        this.response = response;
    }
}
