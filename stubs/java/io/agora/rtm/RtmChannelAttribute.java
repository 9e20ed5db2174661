// Stand-in for the Agora RTM SDK's RtmChannelAttribute. The project names it only as a type; the stand-in has no
// channel attributes.
package io.agora.rtm;

public class RtmChannelAttribute {
}
