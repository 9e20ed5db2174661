/*
 * Holds just an int code, which is 0 if it is never set.
 */
package com.welvevo.customer.bean;

public class ShowcBean {
    private int code;

    public int getCode() {
        return code;
    }
}
