// Stand-in for the Agora RTC SDK's RtcEngine (the served SDK is a native phone library): no camera, microphone or
// network. Engines of this process that join the same channel see each other: each hears the other join (and, when
// the other has video enabled, its first video frame decoded), go offline when it leaves, and mute its microphone or
// camera. Events come on one thread of the stand-in.
package io.agora.rtc;

import android.content.Context;
import android.os.SystemClock;
import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class RtcEngine {
    private static final int USER_OFFLINE_QUIT = 0;

    private static final Executor EVENTS = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "rtc-events");
        thread.setDaemon(true);
        return thread;
    });
    /** channel name -> uid -> engine in it; read and changed on the EVENTS thread only */
    private static final Map<String, Map<Integer, RtcEngine>> CHANNELS = new HashMap<>();

    private final IRtcEngineEventHandler handler;
    private boolean videoEnabled;
    private VideoEncoderConfiguration videoConfig = new VideoEncoderConfiguration(VideoEncoderConfiguration.VD_640x360);
    /** the channel this engine is in, or null */
    private String channel;
    private int uid;
    private long joinedAt;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        return new RtcEngine(handler);
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public int enableVideo() {
        videoEnabled = true;
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        videoConfig = config;
        return 0;
    }

    /** Fails (returns a negative value) while this engine is already in a channel. */
    public int joinChannel(String token, final String channelName, String optionalInfo, final int optionalUid) {
        if (channel != null) {
            return -1;
        }
        channel = channelName;
        uid = optionalUid;
        joinedAt = SystemClock.elapsedRealtime();
        EVENTS.execute(() -> {
            Map<Integer, RtcEngine> engines = engines(channelName);
            handler.onJoinChannelSuccess(channelName, optionalUid, elapsed());
            for (RtcEngine other : engines.values()) {
                other.handler.onUserJoined(optionalUid, other.elapsed());
                if (videoEnabled) {
                    other.handler.onFirstRemoteVideoDecoded(optionalUid, videoConfig.dimensions.width, videoConfig.dimensions.height, other.elapsed());
                }
                handler.onUserJoined(other.uid, elapsed());
                if (other.videoEnabled) {
                    handler.onFirstRemoteVideoDecoded(other.uid, other.videoConfig.dimensions.width, other.videoConfig.dimensions.height, elapsed());
                }
            }
            engines.put(optionalUid, this);
        });
        return 0;
    }

    /** Does nothing when this engine is in no channel. */
    public int leaveChannel() {
        if (channel == null) {
            return 0;
        }
        final String channelName = channel;
        final int leavingUid = uid;
        final IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.totalDuration = (int) ((SystemClock.elapsedRealtime() - joinedAt) / 1000);
        channel = null;
        EVENTS.execute(() -> {
            Map<Integer, RtcEngine> engines = engines(channelName);
            if (engines.get(leavingUid) == this) {
                engines.remove(leavingUid);
            }
            for (RtcEngine other : engines.values()) {
                other.handler.onUserOffline(leavingUid, USER_OFFLINE_QUIT);
            }
            handler.onLeaveChannel(stats);
        });
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        return 0;
    }

    public int switchCamera() {
        return 0;
    }

    public int muteLocalAudioStream(final boolean muted) {
        final String channelName = channel;
        final int mutingUid = uid;
        if (channelName != null) {
            EVENTS.execute(() -> {
                for (RtcEngine other : engines(channelName).values()) {
                    if (other != this) {
                        other.handler.onUserMuteAudio(mutingUid, muted);
                    }
                }
            });
        }
        return 0;
    }

    public int muteLocalVideoStream(final boolean muted) {
        final String channelName = channel;
        final int mutingUid = uid;
        if (channelName != null) {
            EVENTS.execute(() -> {
                for (RtcEngine other : engines(channelName).values()) {
                    if (other != this) {
                        other.handler.onUserMuteVideo(mutingUid, muted);
                    }
                }
            });
        }
        return 0;
    }

    private int elapsed() {
        return (int) (SystemClock.elapsedRealtime() - joinedAt);
    }

    private static Map<Integer, RtcEngine> engines(String channelName) {
        Map<Integer, RtcEngine> engines = CHANNELS.get(channelName);
        if (engines == null) {
            engines = new HashMap<>();
            CHANNELS.put(channelName, engines);
        }
        return engines;
    }
}
