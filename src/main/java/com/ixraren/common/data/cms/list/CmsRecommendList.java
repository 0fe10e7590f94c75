/*
 * Top-level wrapper that Gson fills from the recommendation response. The payload sits under the
 * "data" key and is read through getData.
 */
package com.ixraren.common.data.cms.list;

import java.io.Serializable;

public class CmsRecommendList implements Serializable {
    private static final long serialVersionUID = 402655882201L;
    private ListRecommendALL data;

    public ListRecommendALL getData() {
        return data;
    }

    public void setData(ListRecommendALL data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "CmsRecommendList [data=" + data + "]";
    }

}
