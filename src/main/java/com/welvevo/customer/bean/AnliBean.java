/*
 * Nests one page object whose records list holds a title and content per case. AnliChuanAdapter
 * takes the page and reads that list directly.
 */
package com.welvevo.customer.bean;

import java.util.List;

public class AnliBean {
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
            private String caseTitle;
            private String content;

            public String getCaseTitle() {
                return caseTitle;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
