/*
 * Holds a list of entries, each with content text, a creation date string, a customer URL, an int
 * total duration and three ids that tie it to a lawyer, an order and an order-customer relation.
 */
package com.welvevo.customer.bean;

import java.util.List;

public class ServiceViewBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String content;
        private String createDate;
        private String customerUrl;
        /**
         * totalDuration is an int, and this class gives it no unit.
         */
        private int totalDuration;
        private int lawyerId;
        private int orderRelationCustomerId;
        private int orderId;

        public String getContent() {
            return content;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getCustomerUrl() {
            return customerUrl;
        }

        public int getTotalDuration() {
            return totalDuration;
        }

        public int getLawyerId() {
            return lawyerId;
        }

        public int getOrderRelationCustomerId() {
            return orderRelationCustomerId;
        }

        public int getOrderId() {
            return orderId;
        }
    }
}
