/*
 * Carries a status code and one data object with a minute count, a service price id, a category id
 * and a price.
 */
package com.welvevo.customer.bean;

public class CallbackViewBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int minuteNumber;
        private int lawyerServicePriceId;
        private int specialitiesCategoryId;
        /**
         * The only fractional value here. The ids and minute count are ints, and all are zero when
         * absent.
         */
        private double lawyerServicePrice;

        public int getMinuteNumber() {
            return minuteNumber;
        }

        public int getLawyerServicePriceId() {
            return lawyerServicePriceId;
        }

        public int getSpecialitiesCategoryId() {
            return specialitiesCategoryId;
        }

        public double getLawyerServicePrice() {
            return lawyerServicePrice;
        }
    }
}
