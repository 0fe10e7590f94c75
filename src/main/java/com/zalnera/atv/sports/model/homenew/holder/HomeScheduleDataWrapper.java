/*
 * Home item wrapper for a schedule block: the screen item bean is the payload. setScheduleData
 * later stores the loaded games, a total count and a data type (1 not fetched, 2 fetched), while
 * curl and upi hold the request address and parameter. getDateList needs a non-null game list from
 * setScheduleData, because it iterates the games and writes each one's display date.
 */
package com.zalnera.atv.sports.model.homenew.holder;

import com.zalnera.atv.sports.adapter.VipDateAdapter;
import com.zalnera.atv.sports.model.homenew.HomeNavigationScreenItemDataBean;
import com.zalnera.atv.sports.model.schedule.GameItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * 首页赛程源数据
 */
public class HomeScheduleDataWrapper extends HomeItemDataBaseWrapper<HomeNavigationScreenItemDataBean> {

    /** 赛程数据未获取 */
    public static final int SCHEDULE_DATA_TYPE_NODATA = 1;
    /** 赛程数据已获取 */
    public static final int SCHEDULE_DATA_TYPE_NORMAL = 2;

    protected int data_type = -1;

    private int allSize;//接口返回的总数量
    private List<GameItem> scheduleGames;
    private String curl;
    private String upi;

    public HomeScheduleDataWrapper(HomeNavigationScreenItemDataBean data, int vType, int index, String btnIndex, String btnName) {
        super(data, vType, index, btnIndex, btnName);
    }

    public int getAllSize() {
        return allSize;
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

    /**
     * 按赛程开始时间生成日期列表，并为每个赛程写入格式化日期
     */
    public List<VipDateAdapter.DateItem> getDateList() {
        // Labels carry month and day only, so games a year apart on the same month and day share
        // one label.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日");
        String today = simpleDateFormat.format(new Date());
        LinkedHashSet<String> linkedHashSet = new LinkedHashSet<>(7);
        // Tomorrow is now plus 86,400,000 ms (24 × 3600 × 1000); both labels use the device clock
        // and default time zone.
        String tomorrow = simpleDateFormat.format(new Date(System.currentTimeMillis() + 24 * 3600 * 1000));
        // Games matching today or tomorrow get the today or tomorrow label instead of a date. The
        // LinkedHashSet keeps labels in first-seen order and drops repeats, so games on days A, A,
        // B yield two items, A then B.
        for (int i = 0; i < scheduleGames.size(); i++) {
            String dateString = simpleDateFormat.format(new Date(scheduleGames.get(i).startTime));
            if (dateString.equals(today)) {
                dateString = "今天";
            } else if (dateString.equals(tomorrow)) {
                dateString = "明天";
            }
            linkedHashSet.add(dateString);
            scheduleGames.get(i).setFormatDate(dateString);
        }
        Iterator<String> iterator = linkedHashSet.iterator();
        List<VipDateAdapter.DateItem> dateList = new ArrayList<>();
        while (iterator.hasNext()) {
            dateList.add(new VipDateAdapter.DateItem(iterator.next()));
        }
        // Only the last date item hides its divider; an empty game list gives an empty result.
        if (!dateList.isEmpty()) {
            dateList.get(dateList.size() - 1).setDividerHidden(true);
        }
        return dateList;
    }

    public List<GameItem> getScheduleGames() {
        return scheduleGames;
    }

    public void setScheduleData(List<GameItem> scheduleGames, int allSize, int dataType) {
        this.scheduleGames = scheduleGames;
        this.allSize = allSize;
        this.data_type = dataType;
    }

    public String getUpi() {
        return upi;
    }

    public void setUpi(String upi) {
        this.upi = upi;
    }


}
