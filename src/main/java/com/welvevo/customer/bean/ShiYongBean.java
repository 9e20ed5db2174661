/*
 * Holds a status code and a list of coupons with the same seven fields as ShiXiaoBean and no
 * couponId, so an entry here cannot be matched to a coupon by id.
 */
package com.welvevo.customer.bean;

import java.util.List;

public class ShiYongBean {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int type;
        private int discount;
        private int quota;
        /**
         * startTime and endTime are Strings, so comparing validity periods means parsing them
         * first.
         */
        private String startTime;
        private String endTime;
        private String couponName;
        private String lawyerName;

        public int getType() {
            return type;
        }

        public int getDiscount() {
            return discount;
        }

        public int getQuota() {
            return quota;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getCouponName() {
            return couponName;
        }

        public String getLawyerName() {
            return lawyerName;
        }
    }
}
