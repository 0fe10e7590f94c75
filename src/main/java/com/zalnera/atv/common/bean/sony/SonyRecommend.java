/*
 * Holds a recommendation response: getCode, getMsg and getData come from RootBean typed with Data,
 * whose list holds SonyRecommendBean screens, and toString joins all three.
 */
package com.zalnera.atv.common.bean.sony;

import com.zalnera.atv.common.bean.RootBean;

import java.util.List;

/**
 * Description: 索尼定制屏，推荐列表
 */

public class SonyRecommend extends RootBean<SonyRecommend.Data> {


    public static class Data {

        private List<SonyRecommendBean> sonyRecommend;

        public List<SonyRecommendBean> getSonyRecommend() {
            return sonyRecommend;
        }
    }


    @Override
    public String toString() {
        return "SonyRecommend:{" +
                "code:" + getCode()
                + ",msg:" + getMsg()
                + ",data:" + getData()
                + '}';
    }
}
