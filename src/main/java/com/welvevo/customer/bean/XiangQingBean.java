/*
 * Holds the lawyer detail returned by getxiangqing in LvShiXiangPresenter: name, head portrait
 * URL, practising time, professional category ids as a String, online status, lawyer category,
 * corp name and a description. Unlike the list beans it has no price or star rating, and
 * LvShiXiangPresenter fetches the star value separately through getXingji.
 */
package com.welvevo.customer.bean;

public class XiangQingBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String headPortraitUrl;
        private int practisingTime;
        private String professionalCategoryId;
        private int onlineStatus;
        private int lawyerCategoryId;
        private String layerCorpName;
        private String description;

        public String getName() {
            return name;
        }

        public String getHeadPortraitUrl() {
            return headPortraitUrl;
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

        public int getLawyerCategoryId() {
            return lawyerCategoryId;
        }

        public String getLayerCorpName() {
            return layerCorpName;
        }

        public String getDescription() {
            return description;
        }
    }
}
