/*
 * Wraps the list of invitation records. Each DataBean's phone number and creation time are strings
 * with no setters, null until filled.
 */
package com.welvevo.customer.bean;

import java.util.List;

public class AchieveBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String phoneNumber;
        private String createTime;

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
