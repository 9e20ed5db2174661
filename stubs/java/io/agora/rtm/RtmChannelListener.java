// Stand-in for the Agora RTM SDK's RtmChannelListener: users joining and leaving a channel this user is in.
package io.agora.rtm;

public interface RtmChannelListener {
    void onMemberCountUpdated(int memberCount);

    void onMemberJoined(RtmChannelMember member);

    void onMemberLeft(RtmChannelMember member);
}
