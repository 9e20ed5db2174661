/*
 * Holds three underscore-prefixed values, an int and two Strings, exposed through getters named
 * after the fields.
 */
package com.welvevo.customer.bean;

public class OpenInstallGrouponBean {
    private int _o;
    private String _p;
    private String _id;

    public int get_o() {
        return _o;
    }

    public String get_p() {
        return _p;
    }

    public String get_id() {
        return _id;
    }
}
