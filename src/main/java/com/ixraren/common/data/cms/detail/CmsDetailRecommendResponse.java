package com.ixraren.common.data.cms.detail;

import java.util.List;

/**
 * Answer of the cms guide ad search (CmsDetailVolleyFactory, filled by Gson): its list of ads.
 */
public class CmsDetailRecommendResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /** One ad of the answer; no caller reads its fields. */
    public static class DataBean {
    }
}
