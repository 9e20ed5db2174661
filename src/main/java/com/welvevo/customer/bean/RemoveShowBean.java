/*
 * Holds only an int code, which reads 0 until it is set.
 */
package com.welvevo.customer.bean;

public class RemoveShowBean {
    private int code;

    public int getCode() {
        return code;
    }
}
