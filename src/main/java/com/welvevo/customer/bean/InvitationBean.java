/*
 * Wraps a list in which each entry pairs a phone number string with an int people count, both
 * read-only.
 */
package com.welvevo.customer.bean;

import java.util.List;

public class InvitationBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String phoneNumber;
        private int peopleNumber;

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public int getPeopleNumber() {
            return peopleNumber;
        }
    }
}
