/*
 * Common parent of the video beans, carrying one flag that is false by default and set through
 * setSportsBean.
 */
package com.zalnera.atv.common.bean.search.mediacenter;

/**
 * <p>视频Bean，作为公用父类</p>
 */
public class VideoBean {
    private boolean isSportsBean = false;

    public boolean isSportsBean() {
        return isSportsBean;
    }

    public void setSportsBean(boolean sportsBean) {
        isSportsBean = sportsBean;
    }
}
