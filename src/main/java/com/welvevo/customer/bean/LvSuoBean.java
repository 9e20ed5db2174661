/*
 * Wraps a list of entries that each hold only a description string. The list is null until
 * something fills the field.
 */
package com.welvevo.customer.bean;

import java.util.List;

public class LvSuoBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String description;

        public String getDescription() {
            return description;
        }
    }
}
