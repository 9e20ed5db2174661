/*
 * Holds the int code returned by getForgetPwd in UpdatemimaPresenter.
 */
package com.welvevo.customer.bean;

public class UpdatePwdBean {
    private int code;

    public int getCode() {
        return code;
    }
}
