/*
 * Holds the profile that the getMy request in MyPresenter returns: one nested DataBean with an id,
 * name, phone number, sex code and head portrait URL.
 */
package com.welvevo.customer.bean;

public class MyBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String name;
        private String phoneNumber;
        /**
         * sex is a raw int code, and this class defines no values for it.
         */
        private int sex;
        private String headPortraitUrl;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public int getSex() {
            return sex;
        }

        public String getHeadPortraitUrl() {
            return headPortraitUrl;
        }
    }
}
