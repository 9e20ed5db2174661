/*
 * Carries a status code and one coupon: its id, type, discount and quota as ints, and its end time
 * as a string, all read-only.
 */
package com.welvevo.customer.bean;

public class CouponBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private int type;
        private int discount;
        private int quota;
        private String endTime;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public int getDiscount() {
            return discount;
        }

        public int getQuota() {
            return quota;
        }

        public String getEndTime() {
            return endTime;
        }
    }
}
