/*
 * A status code and a message, the same shape as BianJiBean.
 */
package com.welvevo.customer.bean;

public class HongBean {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
