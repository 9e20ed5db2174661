/*
 * Holds a list of lawyer service entries, each with ids, a price, countdown text, counters, status
 * codes, profile fields and a star rating. Only collectionStatus has a setter, so it is the one
 * field that can be changed in place after the entries are built.
 */
package com.welvevo.customer.bean;

import java.util.List;

public class MyMianBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int lawyerId;
        private int lawyerServiceId;
        /**
         * price is a double, so money sums show binary rounding: for example 0.1 * 3 gives
         * 0.30000000000000004.
         */
        private double price;
        /**
         * countDown is kept as the raw String rather than a number or time type, so any parsing
         * falls to the reader.
         */
        private String countDown;
        private int poorPopulation;
        private int collectionStatus;
        private String headPortraitUrl;
        private String realName;
        private int lawyerCategoryId;
        private String city;
        private int practisingTime;
        /**
         * professionalCategoryId is a String while lawyerCategoryId is an int, so the two cannot
         * be compared directly.
         */
        private String professionalCategoryId;
        private int onlineStatus;
        /**
         * starClass is a float, such as 4.5, and reads 0.0 when it was never set.
         */
        private float starClass;

        public int getLawyerId() {
            return lawyerId;
        }

        public int getLawyerServiceId() {
            return lawyerServiceId;
        }

        public double getPrice() {
            return price;
        }

        public String getCountDown() {
            return countDown;
        }

        public int getPoorPopulation() {
            return poorPopulation;
        }

        public int getCollectionStatus() {
            return collectionStatus;
        }

        /**
         * This setter overwrites the stored status with no range check.
         */
        public void setCollectionStatus(int collectionStatus) {
            this.collectionStatus = collectionStatus;
        }

        public String getHeadPortraitUrl() {
            return headPortraitUrl;
        }

        public String getRealName() {
            return realName;
        }

        public int getLawyerCategoryId() {
            return lawyerCategoryId;
        }

        public String getCity() {
            return city;
        }

        public int getPractisingTime() {
            return practisingTime;
        }

        public String getProfessionalCategoryId() {
            return professionalCategoryId;
        }

        public int getOnlineStatus() {
            return onlineStatus;
        }

        public float getStarClass() {
            return starClass;
        }
    }
}
