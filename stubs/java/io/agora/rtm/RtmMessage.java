// Stand-in for the Agora RTM SDK's RtmMessage: a text message, made with RtmClient.createMessage.
package io.agora.rtm;

public class RtmMessage {
    private final String text;

    RtmMessage(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
