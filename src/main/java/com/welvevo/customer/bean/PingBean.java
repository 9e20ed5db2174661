/*
 * Holds one page of evaluation records returned by getPing in LvShiXiangPresenter. Each record has
 * the evaluate text, a float star rating and a creation time string.
 */
package com.welvevo.customer.bean;

import java.util.List;

public class PingBean {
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
            private String evaluate;
            private float starClass;
            /**
             * creationTime stays a String, so sorting records by it depends on its text format.
             */
            private String creationTime;

            public String getEvaluate() {
                return evaluate;
            }

            public float getStarClass() {
                return starClass;
            }

            public String getCreationTime() {
                return creationTime;
            }
        }
    }
}
