/*
 * Wraps a list of lawyer entries with profile, category, online status, rating and two priced
 * services. Each service is a triple of price id, minute count and price. One set is prefixed
 * oneByOne and the other groupon or groupOn, so a caller picks the set and reads all three from
 * it. Only collected has a setter.
 */
package com.welvevo.customer.bean;

import java.util.List;

public class LawyerBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int lawyerId;
        private String headPortraitUrl;
        private String realName;
        private String layerCorpName;
        private String professionalCategoryId;
        private int onlineStatus;
        private int lawyerCategoryId;
        private int specialitiesCategory;
        private int oneByOneServicePriceId;
        private int oneByOneMinuteNumber;
        /**
         * Doubles, unlike CheatingBean's int servicePrice, so prices keep their fraction.
         */
        private double oneByOnePrice;
        private int grouponServicePriceId;
        private int groupOnMinuteNumber;
        private double groupOnPrice;
        /**
         * A boolean here, where CheatingBean keeps an int collectionStatus for its entries.
         */
        private boolean collected;
        /**
         * A float, so a rating can be fractional.
         */
        private float starClass;
        private String phoneNumber;

        public int getLawyerId() {
            return lawyerId;
        }

        public String getHeadPortraitUrl() {
            return headPortraitUrl;
        }

        public String getRealName() {
            return realName;
        }

        public String getLayerCorpName() {
            return layerCorpName;
        }

        public String getProfessionalCategoryId() {
            return professionalCategoryId;
        }

        public int getOnlineStatus() {
            return onlineStatus;
        }

        public int getLawyerCategoryId() {
            return lawyerCategoryId;
        }

        public int getSpecialitiesCategory() {
            return specialitiesCategory;
        }

        public int getOneByOneServicePriceId() {
            return oneByOneServicePriceId;
        }

        public int getOneByOneMinuteNumber() {
            return oneByOneMinuteNumber;
        }

        public double getOneByOnePrice() {
            return oneByOnePrice;
        }

        public int getGrouponServicePriceId() {
            return grouponServicePriceId;
        }

        public int getGroupOnMinuteNumber() {
            return groupOnMinuteNumber;
        }

        public double getGroupOnPrice() {
            return groupOnPrice;
        }

        public boolean isCollected() {
            return collected;
        }

        /**
         * Changes only this in-memory entry, so a screen can flip the flag in place without
         * reloading the list.
         */
        public void setCollected(boolean collected) {
            this.collected = collected;
        }

        public float getStarClass() {
            return starClass;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }
    }
}
