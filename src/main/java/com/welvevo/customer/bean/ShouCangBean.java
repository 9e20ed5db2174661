/*
 * Holds the single int returned by getShowCang in LvShiXiangPresenter.
 */
package com.welvevo.customer.bean;

public class ShouCangBean {
    private int data;

    public int getData() {
        return data;
    }
}
