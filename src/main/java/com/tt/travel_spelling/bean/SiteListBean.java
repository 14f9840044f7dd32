/*
 * Gson shape for a site list response: data is a list of start and end names.
 */
package com.tt.travel_spelling.bean;

import java.util.List;

public class SiteListBean {
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String startName;
        private String endName;

        public String getStartName() { return startName; }
        public String getEndName() { return endName; }
    }
}
