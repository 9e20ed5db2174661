package com.welvevo.customer.agora;

//申请视频、申请被拒绝
public class Message {
    //申请视频
    public static final String MESSAGE_REQUEST_VIDEO = "1";
    //拒绝
    public static final String MESSAGE_REQUEST_VIDEO_DENIED = "2";
}
