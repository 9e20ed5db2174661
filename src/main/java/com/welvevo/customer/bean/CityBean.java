/*
 * Wraps a list of entries that carry only a name. getData() returns null when no list was set.
 */
package com.welvevo.customer.bean;

import java.util.List;

public class CityBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
