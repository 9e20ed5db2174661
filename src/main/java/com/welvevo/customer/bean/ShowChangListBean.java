/*
 * Holds a page of lawyer records under data.records, each with a head portrait URL, real name,
 * corp name, practising time, online status, category ids and a float star rating. It repeats the
 * lawyer fields of LawyerVoBean in OderrBean and adds the practising time, category ids and star
 * rating. Callers walk getData().getRecords() and check each level for null.
 */
package com.welvevo.customer.bean;

import java.util.List;

public class ShowChangListBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public static class RecordsBean {
            private String headPortraitUrl;
            private String realName;
            private String layerCorpName;
            private int practisingTime;
            private int onlineStatus;
            private int lawyerCategoryId;
            private float starClass;
            /**
             * professionalCategoryId is a String here but an int in OderrBean records, so the two
             * cannot be compared directly.
             */
            private String professionalCategoryId;

            public String getHeadPortraitUrl() {
                return headPortraitUrl;
            }

            public String getRealName() {
                return realName;
            }

            public String getLayerCorpName() {
                return layerCorpName;
            }

            public int getPractisingTime() {
                return practisingTime;
            }

            public int getOnlineStatus() {
                return onlineStatus;
            }

            public int getLawyerCategoryId() {
                return lawyerCategoryId;
            }

            public float getStarClass() {
                return starClass;
            }

            public String getProfessionalCategoryId() {
                return professionalCategoryId;
            }
        }
    }
}
