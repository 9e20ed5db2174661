/*
 * Models a paged order list: data holds records, and each record carries ids, type and status
 * codes, the list price, the price after discount and a nested lawyer summary. Reaching a lawyer's
 * name takes getData().getRecords().get(i).getLawyerVo().getRealName(), and any level can be null,
 * so each step needs a null check.
 */
package com.welvevo.customer.bean;

import java.util.List;

public class OderrBean {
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
            private int id;
            private int type;
            private int orderId;
            /**
             * type and status are raw int codes, and this class defines no constants for them.
             */
            private int status;
            private int professionalCategoryId;
            private int lawyerServicePriceId;
            /**
             * price and afterDiscountPrice are separate doubles. Nothing here computes one from
             * the other or checks that the discounted price stays at or below price.
             */
            private double price;
            private double afterDiscountPrice;
            private LawyerVoBean lawyerVo;

            public int getId() {
                return id;
            }

            public int getType() {
                return type;
            }

            public int getOrderId() {
                return orderId;
            }

            public int getStatus() {
                return status;
            }

            public int getProfessionalCategoryId() {
                return professionalCategoryId;
            }

            public int getLawyerServicePriceId() {
                return lawyerServicePriceId;
            }

            public double getPrice() {
                return price;
            }

            public double getAfterDiscountPrice() {
                return afterDiscountPrice;
            }

            public LawyerVoBean getLawyerVo() {
                return lawyerVo;
            }

            public static class LawyerVoBean {
                private String realName;
                private String headPortraitUrl;
                private String layerCorpName;
                /**
                 * onlineStatus is an int code that reads 0 when it was never set.
                 */
                private int onlineStatus;

                public String getRealName() {
                    return realName;
                }

                public String getHeadPortraitUrl() {
                    return headPortraitUrl;
                }

                public String getLayerCorpName() {
                    return layerCorpName;
                }

                public int getOnlineStatus() {
                    return onlineStatus;
                }
            }
        }
    }
}
