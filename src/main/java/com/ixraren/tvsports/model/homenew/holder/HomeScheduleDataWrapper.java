/*
 * Holds one schedule row for the home screen: its games, a total count, a data-type flag and two
 * separately set strings (upi, curl). setScheduleData has to be called before getDateList, because
 * getDateList walks the game list and also writes a display label back onto each game. getDateList
 * turns the games' start times into an ordered list of distinct day labels for a date strip.
 */
package com.ixraren.tvsports.model.homenew.holder;

import com.ixraren.tvsports.adapter.VipDateAdapter;
import com.ixraren.tvsports.model.homenew.HomeNavigationScreenItemDataBean;
import com.ixraren.tvsports.model.schedule.GameItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

public class HomeScheduleDataWrapper extends HomeItemDataBaseWrapper<HomeNavigationScreenItemDataBean> {


    private List<GameItem> scheduleGames;

    private String upi;
    private String curl;

    private int allSize;

    /**
     * Stays -1 until setScheduleData runs; afterwards callers compare it with
     * SCHEDULE_DATA_TYPE_NODATA (1) or SCHEDULE_DATA_TYPE_NORMAL (2).
     */
    protected int data_type=-1;


    /**
     * 赛事无数据
     */
    public static final int SCHEDULE_DATA_TYPE_NODATA = 1;

    /**
     * 赛事有数据
     */
    public static final int SCHEDULE_DATA_TYPE_NORMAL = 2;




    public HomeScheduleDataWrapper(HomeNavigationScreenItemDataBean data, int locatePage, int tabPageType, String parentId, String tabContentId) {
        super(data, locatePage, tabPageType, parentId, tabContentId);
    }

    public int getAllSize() {
        return allSize;
    }

    public List<GameItem> getScheduleGames() {
        return scheduleGames;
    }

    public int getDataType(){
        return data_type;
    }


    public void setUpi(String mPromotionImg) {
        this.upi = mPromotionImg;
    }

    public void setCurl(String pcurl) {
        this.curl = pcurl;
    }

    public String getUpi() {
        return upi;
    }

    public String getCurl() {
        return curl;
    }

    /**
     * Keeps the list reference as given, so later changes to that list show through
     * getScheduleGames and getDateList.
     */
    public void setScheduleData(List<GameItem> mGamesList,int allSize,int data_type) {
        scheduleGames = mGamesList;
        this.allSize = allSize;
        this.data_type = data_type;
    }

    /**
     * Each game's startTime is formatted as month-day, and today's or tomorrow's date is swapped
     * for 今天 or 明天. For example, games today, today, tomorrow and five days out give three items:
     * 今天, 明天, then that date. An empty game list returns an empty list.
     */
    public List<VipDateAdapter.DateItem> getDateList() {
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日");
        String today = format.format(new Date());


        // The LinkedHashSet drops repeated days while keeping first-seen order, so the order
        // follows the game list rather than calendar order. The 7 is only a starting capacity.
        LinkedHashSet<String> dataSet = new LinkedHashSet<String>(7);
        // one day in milliseconds
        String tomorrow = format.format(new Date(System.currentTimeMillis() + 86400000L));

        for (int i = 0; i < scheduleGames.size(); ++i) {

            String startDate = format.format(new Date(scheduleGames.get(i).startTime));

            if (startDate.equals(today)) {
                startDate = "今天";
            } else if (startDate.equals(tomorrow)) {
                startDate = "明天";
            }
            dataSet.add(startDate);
            // Every game gets the same label its day has in the strip, which lets a game be
            // matched to its date item.
            scheduleGames.get(i).setFormatDate(startDate);

        }

        Iterator<String> iterator = dataSet.iterator();


        List<VipDateAdapter.DateItem> dates = new ArrayList<>();
        while (iterator.hasNext()) {
            dates.add(new VipDateAdapter.DateItem(iterator.next()));
        }
        // This guard skips the divider change when there were no games.
        if (!dates.isEmpty()) {
            dates.get(dates.size() - 1).setDividerHidden(true);

        }
        return dates;
    }
}
