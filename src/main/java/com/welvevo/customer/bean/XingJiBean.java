/*
 * Holds the single int returned by getXingji in LvShiXiangPresenter. Being an int, it cannot hold
 * a fractional star value.
 */
package com.welvevo.customer.bean;

public class XingJiBean {
    private int data;

    public int getData() {
        return data;
    }
}
