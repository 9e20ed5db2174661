/*
 * Holds a list of entries, each with a customer name, a creation time string and a head portrait
 * URL. The outer list is null until it is filled and may also be empty.
 */
package com.welvevo.customer.bean;

import java.util.List;

public class ZhuliBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String customerName;
        private String createTime;
        private String headPortraitUrl;

        public String getCustomerName() {
            return customerName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getHeadPortraitUrl() {
            return headPortraitUrl;
        }
    }
}
