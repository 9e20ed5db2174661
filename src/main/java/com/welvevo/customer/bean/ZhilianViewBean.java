/*
 * Has the same shape as ZLliebiaoBean: an int code and an int data value.
 */
package com.welvevo.customer.bean;

public class ZhilianViewBean {
    private int code;
    private int data;

    public int getCode() {
        return code;
    }

    public int getData() {
        return data;
    }
}
