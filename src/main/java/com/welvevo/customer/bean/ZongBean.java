/*
 * Holds a single int data value, with no code or message.
 */
package com.welvevo.customer.bean;

public class ZongBean {
    private int data;

    public int getData() {
        return data;
    }
}
