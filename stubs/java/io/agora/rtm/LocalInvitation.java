// Stand-in for the Agora RTM SDK's LocalInvitation: a call invitation this user sends, made by
// RtmCallManager.createLocalInvitation.
package io.agora.rtm;

public class LocalInvitation {
    final RtmCallManager caller;
    private final String calleeId;
    private String channelId;
    private String content;
    String response = "";
    /** the callee's side of this invitation, once it reached the callee */
    RemoteInvitation remote;

    LocalInvitation(RtmCallManager caller, String calleeId) {
        this.caller = caller;
        this.calleeId = calleeId;
    }

    public String getCalleeId() {
        return calleeId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getResponse() {
        return response;
    }
}
