/*
 * Holds only a boolean data flag, which is false until set.
 */
package com.welvevo.customer.bean;

public class GrouponSuccessBean {
    private boolean data;

    public boolean isData() {
        return data;
    }
}
