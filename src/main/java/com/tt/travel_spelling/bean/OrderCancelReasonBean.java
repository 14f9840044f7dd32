/*
 * Gson shape for the cancel-reason list. Each entry has only a name, which OrderCancelAdapter
 * shows.
 */
package com.tt.travel_spelling.bean;

import java.util.List;

public class OrderCancelReasonBean {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() { return list; }

        public static class ListBean {
            private String name;

            public String getName() { return name; }
        }
    }
}
