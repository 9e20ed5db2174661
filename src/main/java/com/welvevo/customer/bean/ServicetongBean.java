/*
 * Holds a list of entries, each with a type code, order id, category id, creation date string,
 * lawyer URL and order-customer relation id. It follows ServiceViewBean but carries a lawyer URL
 * and a type instead of content and a duration.
 */
package com.welvevo.customer.bean;

import java.util.List;

public class ServicetongBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int type;
        private int orderId;
        private int professionalCategoryId;
        private String createDate;
        private String lawyerUrl;
        private int orderRelationCustomerId;

        public int getType() {
            return type;
        }

        public int getOrderId() {
            return orderId;
        }

        public int getProfessionalCategoryId() {
            return professionalCategoryId;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getLawyerUrl() {
            return lawyerUrl;
        }

        public int getOrderRelationCustomerId() {
            return orderRelationCustomerId;
        }
    }
}
