/*
 * Lists welfare entries under result, each an imageUrl paired with a goUrl.
 */
package com.zalnera.atv.common.bean.ppugs;

import java.util.List;

/**
 * Response bean (filled by Gson).
 */
public class UGSWelfareData {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * Null rather than empty when the key is absent. The getter returns this same list, so
         * changes made through it are seen by every holder of this bean.
         */
        private List<UGSWelfareData.ResultBean.WelfareListBean> welfareList;

        public List<UGSWelfareData.ResultBean.WelfareListBean> getWelfareList() {
            return welfareList;
        }

        public static class WelfareListBean {
            private String goUrl;
            private String imageUrl;

            public String getGoUrl() {
                return goUrl;
            }

            public String getImageUrl() {
                return imageUrl;
            }

        }

    }
}
