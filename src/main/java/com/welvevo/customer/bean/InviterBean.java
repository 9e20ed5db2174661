/*
 * A status code with a single string as its data.
 */
package com.welvevo.customer.bean;

public class InviterBean {
    private int code;
    private String data;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
