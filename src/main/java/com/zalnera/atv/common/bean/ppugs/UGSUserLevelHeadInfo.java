package com.zalnera.atv.common.bean.ppugs;

import java.util.List;


/**
 * Response bean (filled by Gson).
 */
public class UGSUserLevelHeadInfo {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<UserInfoBean> userInfo;

        public List<UserInfoBean> getUserInfo() {
            return userInfo;
        }

        /** The head image of one level (levelSort as in UserGrowthInfo's currentLevel). */
        public static class UserInfoBean {
            private String levelSort;
            private String imageUrl;

            public String getLevelSort() {
                return levelSort;
            }

            public String getImageUrl() {
                return imageUrl;
            }
        }
    }
}
