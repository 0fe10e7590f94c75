/*
 * Wraps one home-page block with schedule data that is fetched later. curl and upi are kept
 * through their setters, and setScheduleData stores the games, the hot-match count and the result
 * code together.
 */
package com.ixraren.tvsports.model.homenew.holder;

import com.ixraren.tvsports.model.home.HomeThreeGameScheduleBean;
import com.ixraren.tvsports.model.homenew.HomeNavigationScreenItemDataBean;

import java.util.List;

/**
 * 主要用来记录3个赛程的自定义布局需要从接口获取的数据
 */

public class HomeThreeScheduleDataWrapper extends HomeItemDataBaseWrapper<HomeNavigationScreenItemDataBean> {

    /** 赛程数据获取失败 */
    public static final int SCHEDULE_DATA_TYPE_ERROR = 1;
    /** 赛程数据已获取 */
    public static final int SCHEDULE_DATA_TYPE_NORMAL = 2;
    /** 无赛程数据 */
    public static final int SCHEDULE_DATA_TYPE_NODATA = 33;

    /**
     * Holds -1 until setScheduleData runs, then one of the SCHEDULE_DATA_TYPE codes or any other
     * value passed in. It is protected, so subclasses can read it directly.
     */
    protected int data_type = -1;

    private List<HomeThreeGameScheduleBean.RecommendScheduleItem> scheduleGames;
    private String curl;
    private String upi;
    /**
     * Kept as a string that starts at "0" and is replaced by whatever setScheduleData receives,
     * null included.
     */
    private String hotMatchSize = "0";

    public HomeThreeScheduleDataWrapper(HomeNavigationScreenItemDataBean data, int vType, int index, String btnIndex, String btnName) {
        super(data, vType, index, btnIndex, btnName);
    }

    public String getCurl() {
        return curl;
    }

    public void setCurl(String curl) {
        this.curl = curl;
    }

    public int getDataType() {
        return data_type;
    }

    public String getHotMatchSize() {
        return hotMatchSize;
    }

    public List<HomeThreeGameScheduleBean.RecommendScheduleItem> getScheduleGames() {
        return scheduleGames;
    }

    /**
     * Updates all three fields in a single call, so the games, the count and the code stored here
     * come from the same load.
     */
    public void setScheduleData(List<HomeThreeGameScheduleBean.RecommendScheduleItem> scheduleGames,
                                String hotSize, int dataType) {
        this.scheduleGames = scheduleGames;
        this.hotMatchSize = hotSize;
        this.data_type = dataType;
    }

    public String getUpi() {
        return upi;
    }

    public void setUpi(String upi) {
        this.upi = upi;
    }

}
