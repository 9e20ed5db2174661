// Stand-in for the Agora RTM SDK's RtmChannelMemberCount: how many users a channel has.
package io.agora.rtm;

public class RtmChannelMemberCount {
    private final int memberCount;

    RtmChannelMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public int getMemberCount() {
        return memberCount;
    }
}
