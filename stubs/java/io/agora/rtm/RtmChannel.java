// Stand-in for the Agora RTM SDK's RtmChannel: joining and leaving a channel of the in-process server (see RtmClient).
// The members already in it hear who joined or left and the new count.
package io.agora.rtm;

import java.util.LinkedHashMap;
import java.util.Map;

public class RtmChannel {
    private final RtmClient client;
    private final String channelId;
    private final RtmChannelListener listener;
    /** the user this channel object joined as, or null */
    private String memberId;

    RtmChannel(RtmClient client, String channelId, RtmChannelListener listener) {
        this.client = client;
        this.channelId = channelId;
        this.listener = listener;
    }

    /**
     * A repeated join of the same object is not refused in this stub and announces the member
     * again, while Agora fails a join of a channel already joined.
     */
    public void join(final ResultCallback<Void> callback) {
        RtmClient.SERVER.execute(() -> {
            if (client.userId == null) {
                RtmClient.fail(callback, RtmClient.ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            Map<String, RtmChannel> members = RtmClient.CHANNELS.get(channelId);
            if (members == null) {
                members = new LinkedHashMap<>();
                RtmClient.CHANNELS.put(channelId, members);
            }
            memberId = client.userId;
            members.put(memberId, this);
            RtmChannelMember member = new RtmChannelMember(memberId, channelId);
            for (RtmChannel other : members.values()) {
                if (other != this) {
                    other.listener.onMemberJoined(member);
                }
                other.listener.onMemberCountUpdated(members.size());
            }
            RtmClient.succeed(callback, null);
        });
    }

    public void leave(final ResultCallback<Void> callback) {
        RtmClient.SERVER.execute(() -> {
            Map<String, RtmChannel> members = RtmClient.CHANNELS.get(channelId);
            if (memberId == null || members == null || members.get(memberId) != this) {
                RtmClient.fail(callback, RtmClient.ERR_NOT_IN_CHANNEL, "not in the channel");
                return;
            }
            members.remove(memberId);
            RtmChannelMember member = new RtmChannelMember(memberId, channelId);
            memberId = null;
            for (RtmChannel other : members.values()) {
                other.listener.onMemberLeft(member);
                other.listener.onMemberCountUpdated(members.size());
            }
            RtmClient.succeed(callback, null);
        });
    }
}
