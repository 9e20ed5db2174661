package com.welvevo.customer.agora;

/**
 * Names for a video call between a customer and a lawyer.
 */
public class VideoChatUtil {

    // The same customer and lawyer always meet in the same channel.
    public static String getChannel(String customerUid, String lawyerUid) {
        return customerUid + "_" + lawyerUid;
    }

    // Invitation content "orderId|||customerUid"; the call screen reads the order id back as
    // split("[|||]")[0].
    public static String getContent(int orderId, String customerUid) {
        return orderId + "|||" + customerUid;
    }
}
