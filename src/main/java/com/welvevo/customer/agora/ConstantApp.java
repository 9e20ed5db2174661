package com.welvevo.customer.agora;

/**
 * Values of the "ecxxMakeOrRece" extra of the video call screen.
 */
public class ConstantApp {
    public static final int UNKNOWN = -1;
    // 被叫
    public static final int CALL_IN = 1;
    // 主叫
    public static final int CALL_OUT = 2;
}
