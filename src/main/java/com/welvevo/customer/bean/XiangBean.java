/*
 * Holds one lawyer service record with ids, a price, countdown text, counters, status codes,
 * profile fields and a star rating. It matches an entry of MyMianBean with four differences: it
 * wraps a single object instead of a list, uses lawyerServicePriceId where MyMianBean has
 * lawyerServiceId, adds specialitiesCategoryId and has no collectionStatus.
 */
package com.welvevo.customer.bean;

public class XiangBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int lawyerId;
        private int lawyerServicePriceId;
        /**
         * specialitiesCategoryId is an int, while professionalCategoryId below is a String.
         */
        private int specialitiesCategoryId;
        /**
         * price is a double, so 0.1 * 3 gives 0.30000000000000004 rather than 0.3.
         */
        private double price;
        private String countDown;
        private int poorPopulation;
        private String headPortraitUrl;
        private String realName;
        private int lawyerCategoryId;
        private String city;
        private int practisingTime;
        private String professionalCategoryId;
        private int onlineStatus;
        /**
         * starClass is a float, so a rating of 4.5 is stored exactly but 4.1 is not.
         */
        private float starClass;

        public int getLawyerId() {
            return lawyerId;
        }

        public int getLawyerServicePriceId() {
            return lawyerServicePriceId;
        }

        public int getSpecialitiesCategoryId() {
            return specialitiesCategoryId;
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
