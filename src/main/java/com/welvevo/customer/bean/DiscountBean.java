/*
 * Carries a status code and one double value as its data.
 */
package com.welvevo.customer.bean;

public class DiscountBean {
    private int code;
    private double data;

    public int getCode() {
        return code;
    }

    public double getData() {
        return data;
    }
}
