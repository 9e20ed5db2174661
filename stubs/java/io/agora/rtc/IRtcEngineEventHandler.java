// Stand-in for the Agora RTC SDK's IRtcEngineEventHandler: the events of an RtcEngine, delivered on the stand-in's
// thread. Override the ones wanted.
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {

    public static class RtcStats {
        /** seconds spent in the channel */
        public int totalDuration;
    }

    /** Named by the project only as a type; the stand-in runs no last-mile probe. */
    public static class LastmileProbeResult {
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onLeaveChannel(RtcStats stats) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
    }

    public void onUserMuteAudio(int uid, boolean muted) {
    }

    public void onUserMuteVideo(int uid, boolean muted) {
    }
}
