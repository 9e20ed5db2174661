/*
 * Wraps a list of lawyer entries with id, service, price, profile, location, category, online and
 * rating fields. Only collectionStatus has a setter, so a screen can change that one value on an
 * entry in place without reloading the list.
 */
package com.welvevo.customer.bean;

import java.util.List;

public class CheatingBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private int lawyerId;
        private int lawyerServiceId;
        /**
         * An int here, whereas LawyerBean keeps its prices as doubles.
         */
        private int servicePrice;
        private int collectionStatus;
        private String headPortraitUrl;
        private String realName;
        private int lawyerCategoryId;
        private String city;
        private int practisingTime;
        /**
         * A String despite the Id in its name, unlike the int lawyerCategoryId.
         */
        private String professionalCategoryId;
        private int onlineStatus;
        /**
         * A float, so a rating can hold a fraction.
         */
        private float starClass;

        public int getId() {
            return id;
        }

        public int getLawyerId() {
            return lawyerId;
        }

        public int getLawyerServiceId() {
            return lawyerServiceId;
        }

        public int getServicePrice() {
            return servicePrice;
        }

        public int getCollectionStatus() {
            return collectionStatus;
        }

        /**
         * Changes only this in-memory entry; nothing here sends the change anywhere.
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
