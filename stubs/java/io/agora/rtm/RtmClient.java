// Stand-in for the Agora RTM SDK's RtmClient, with Agora's messaging server played in-process: the static state below
// is "the server" shared by every client of this process. It is read and changed on one thread of the stand-in, which
// also delivers every callback.
package io.agora.rtm;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class RtmClient {
    static final int LOGIN_ERR_ALREADY_LOGGED_IN = 8;
    static final int ERR_NOT_LOGGED_IN = 101;
    static final int ERR_PEER_OFFLINE = 102;
    static final int ERR_NOT_IN_CHANNEL = 103;

    static final Executor SERVER = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "rtm-server");
        thread.setDaemon(true);
        return thread;
    });
    /** user id -> the client logged in under it; a later login under the same id takes it over */
    static final Map<String, RtmClient> ONLINE = new HashMap<>();
    /** channel id -> user id -> the channel object it joined with */
    static final Map<String, Map<String, RtmChannel>> CHANNELS = new HashMap<>();

    final RtmClientListener listener;
    private final RtmCallManager callManager = new RtmCallManager(this);
    /** the user this client is logged in as, or null */
    String userId;

    private RtmClient(RtmClientListener listener) {
        this.listener = listener;
    }

    public static RtmClient createInstance(Context context, String appId, RtmClientListener listener) {
        return new RtmClient(listener);
    }

    /**
     * The token is ignored and any user id, even null, is accepted in this stub; Agora checks both
     * and fails the login otherwise.
     */
    public void login(String token, final String userId, final ResultCallback<Void> callback) {
        SERVER.execute(() -> {
            if (this.userId != null) {
                fail(callback, LOGIN_ERR_ALREADY_LOGGED_IN, "already logged in");
                return;
            }
            this.userId = userId;
            RtmClient previous = ONLINE.put(userId, this);
            // The client taken over only loses its user id in this stub; Agora tells it of the
            // remote login through its connection-state callback.
            if (previous != null) {
                previous.userId = null;
            }
            succeed(callback, null);
        });
    }

    /**
     * No limit on the number of peer ids is kept in this stub, unlike Agora, which caps one query
     * at 256.
     */
    public void queryPeersOnlineStatus(final Set<String> peerIds, final ResultCallback<Map<String, Boolean>> callback) {
        SERVER.execute(() -> {
            if (userId == null) {
                fail(callback, ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            Map<String, Boolean> online = new HashMap<>();
            for (String peerId : peerIds) {
                online.put(peerId, ONLINE.containsKey(peerId));
            }
            succeed(callback, online);
        });
    }

    public RtmMessage createMessage(String text) {
        return new RtmMessage(text);
    }

    public void sendMessageToPeer(final String peerId, final RtmMessage message, final ResultCallback<Void> callback) {
        SERVER.execute(() -> {
            if (userId == null) {
                fail(callback, ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            RtmClient peer = ONLINE.get(peerId);
            if (peer == null) {
                fail(callback, ERR_PEER_OFFLINE, "peer offline");
                return;
            }
            peer.listener.onMessageReceived(message, userId);
            succeed(callback, null);
        });
    }

    public RtmChannel createChannel(String channelId, RtmChannelListener listener) {
        return new RtmChannel(this, channelId, listener);
    }

    public void getChannelMemberCount(final List<String> channelIds, final ResultCallback<List<RtmChannelMemberCount>> callback) {
        SERVER.execute(() -> {
            List<RtmChannelMemberCount> counts = new ArrayList<>();
            for (String channelId : channelIds) {
                Map<String, RtmChannel> members = CHANNELS.get(channelId);
                counts.add(new RtmChannelMemberCount(members == null ? 0 : members.size()));
            }
            succeed(callback, counts);
        });
    }

    public RtmCallManager getRtmCallManager() {
        return callManager;
    }

    static <T> void succeed(ResultCallback<T> callback, T result) {
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    static void fail(ResultCallback<?> callback, int code, String description) {
        if (callback != null) {
            callback.onFailure(new ErrorInfo(code, description));
        }
    }
}
