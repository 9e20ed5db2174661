// Stand-in for the Agora RTM SDK's RtmClientListener: messages sent to this client's user by a peer.
package io.agora.rtm;

public interface RtmClientListener {
    void onMessageReceived(RtmMessage message, String peerId);
}
