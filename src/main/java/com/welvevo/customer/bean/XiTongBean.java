/*
 * Holds a list of entries, each with content text and an update time string. The list is null
 * until it is filled.
 */
package com.welvevo.customer.bean;

import java.util.List;

public class XiTongBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String content;
        private String updateTime;

        public String getContent() {
            return content;
        }

        public String getUpdateTime() {
            return updateTime;
        }
    }
}
