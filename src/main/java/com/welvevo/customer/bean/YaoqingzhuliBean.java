/*
 * Holds the int code and message string of a reply, with getters only.
 */
package com.welvevo.customer.bean;

public class YaoqingzhuliBean {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
