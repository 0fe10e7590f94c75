/*
 * Works out a match's status for the live center as 0 (not started), 1 (in progress) or 2 (ended),
 * and picks a background image URL from a title's keywords. The status comes from a status string
 * sent with the data when one is present; otherwise it compares the current time with a start and
 * end time drawn from section or live entries. getSystemProperties reads an Android system
 * property by reflection and returns an empty string when the call fails.
 */
package com.zalnera.atv.main.livecenter;

import android.text.TextUtils;

import com.zalnera.atv.common.bean.livecenter.DetailInfoBean;
import com.zalnera.atv.common.bean.livecenter.ScheduleBean;
import com.zalnera.atv.common.focus.JLog;
import com.zalnera.atv.common.utils.DateUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class LiveUtils {
    private static final String BACKGROUND_URL_BASKETBALL = "http://sr4.images.example/cms/84/11/bf9f9d536591ecf7cbdc7ad138cd9c40.jpg";
    private static final String BACKGROUND_URL_BOXING = "http://sr1.images.example/cms/91/13/2e017d2dd8b0b6bc9cd7219d4d0a473c.jpg";
    private static final String BACKGROUND_URL_FOOTBALL = "http://sr1.images.example/cms/39/60/0b9432dbfaa5d5181969b6ed0f8f7897.jpg";
    private static final String BACKGROUND_URL_GAME = "http://sr3.images.example/cms/33/83/ed8e1d4c61e7c13c5d2b05900177a5e2.jpg";
    private static final String BACKGROUND_URL_RUGBY = "http://sr1.images.example/cms/36/31/62cfcaddb9ef6744d1758369b33f892e.jpg";
    private static final String BACKGROUND_URL_TABLE_TENNIS = "http://sr2.images.example/cms/23/13/bc889f2f45562c4d10ecd1b37854b085.jpg";
    private static final String BACKGROUND_URL_TENNIS = "http://sr4.images.example/cms/28/53/e0a3eed285a48dff11b33c48b1227619.jpg";
    private static final String BACKGROUND_URL_VARIETY = "http://sr3.images.example/cms/72/07/0bd6446d7297a98d0e7994422abbf50a.jpg";
    private static final String BACKGROUND_URL_VOLLEYBALL = "http://sr4.images.example/cms/16/89/2db8a54142bea7c8da108f1f6daa435e.jpg";

    private static final int MATCH_STATUS_NOT_START = 0;
    private static final int MATCH_STATUS_START = 1;
    private static final int MATCH_STATUS_END = 2;

    /**
     * 根据赛段信息的开始结束时间判断比赛状态
     */
    public static int getMatchStatus(ScheduleBean.DataBean.SectionInfoBean bean) {
        if (bean == null) return MATCH_STATUS_NOT_START;
        // The start time arrives as a "yyyy-MM-dd HH:mm:ss" string and is parsed, while the end
        // time is taken directly as a long.
        long startTime = DateUtils.dateStringToTimestamp (bean.getStartTime(), "yyyy-MM-dd HH:mm:ss");
        long endTime = bean.getEndTime();
        return getMatchStatus(startTime, endTime);
    }

    public static int getMatchStatus(long startTime, long endTime) {
        long currentTime = System.currentTimeMillis();
        JLog.d("startTime=" + startTime + ", endTime=" + endTime + ", currentTime=" + currentTime);
        int status = MATCH_STATUS_NOT_START;
        // Both bounds count as in progress: with start 1000 and end 2000, a current time of 1000
        // or 2000 gives 1, 999 gives 0 and 2001 gives 2.
        if (currentTime < startTime) {
            status = MATCH_STATUS_NOT_START;
        } else if (currentTime > endTime) {
            status = MATCH_STATUS_END;
        } else {
            status = MATCH_STATUS_START;
        }
        return status;
    }

    /**
     * 根据接口返回的状态匹配比赛状态
     */
    public static int getMatchStatus(ScheduleBean.DataBean dataBean) {
        // Defaults to 0, which is returned for a null bean, a blank status string or one that is
        // not an integer; when matchInfo exists, its status string is used and section times are
        // never consulted.
        int status = 0;
        if (dataBean != null) {
            if (dataBean.getMatchInfo() != null) {
                if (!TextUtils.isEmpty(dataBean.getMatchInfo().getStatus())) {
                    try {
                        status = Integer.parseInt(dataBean.getMatchInfo().getStatus());
                    } catch (NumberFormatException e) {
                        //ignore
                    }
                }
            } else {
                status = getMatchStatus(dataBean.getSectionInfo());
            }
        }
        return status;
    }

    /**
     * 根据接口返回的状态匹配比赛状态
     */
    public static int getMatchStatusByDetailInfo(DetailInfoBean.DataBean dataBean) {
        int status = 0;
        // When matchData is missing, the status is inferred from the time span covering all live
        // entries: the earliest start and the latest end. With no live entries it stays 0.
        if (dataBean.getMatchData() != null) {
            try {
                status = Integer.parseInt(dataBean.getMatchData().getMatchStatus());
            } catch (NumberFormatException e) {
                //ignore
            }
        } else {
            DetailInfoBean.DataBean.SectionInfoBean sectionInfo = dataBean.getSectionInfo();
            if (sectionInfo != null && sectionInfo.getLives() != null && sectionInfo.getLives().size() > 0) {
                status = getMatchStatus(getEarliestStartTime(sectionInfo.getLives()),
                        getLatestEndTime(sectionInfo.getLives()));
            }
        }
        return status;
    }

    /**
     * Returns -1 if reading or parsing any start time throws; the first entry seeds the minimum
     * before the loop compares every entry.
     */
    private static long getEarliestStartTime(List<DetailInfoBean.DataBean.SectionInfoBean.LivesBean> lives){
        long temp = -1;
        try {
            temp = DateUtils.dateStringToTimestamp(lives.get(0).getStartTime(), "yyyy-MM-dd HH:mm:ss");
            for (int i = 0; i < lives.size(); i++) {
                long startTime = DateUtils.dateStringToTimestamp(lives.get(i).getStartTime(), "yyyy-MM-dd HH:mm:ss");
                if (startTime < temp) {
                    temp = startTime;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return temp;
    }

    private static long getLatestEndTime(List<DetailInfoBean.DataBean.SectionInfoBean.LivesBean> lives){
        // Each entry is parsed inside its own try, so a bad end time is skipped and the others
        // still count. If none parse, 0 is returned, and with a start of -1 any current time then
        // yields status 2.
        long temp = 0;
        for (int i = 0; i < lives.size(); i++) {
            try {
                long endTime = DateUtils.dateStringToTimestamp(lives.get(i).getEndTime(), "yyyy-MM-dd HH:mm:ss");
                if (endTime > temp) {
                    temp = endTime;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return temp;
    }

    public static String getSystemProperties(String entry) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method getMethod = clazz.getDeclaredMethod("get",
                    new Class<?>[]{String.class});
            // get is static: it is invoked without an instance (the class's constructor is private)
            return (String) getMethod.invoke(null, entry);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return "";
    }
    /**
     * The keyword checks run in a fixed order and the first match wins, so a title holding
     * keywords from two groups gets the earlier group's image. An empty or null title, or one that
     * matches nothing, falls back to the variety image.
     */
    public static String getBackgroundUrl(String title){
        if (TextUtils.isEmpty(title)){
            return BACKGROUND_URL_VARIETY;
        }else if (title.contains("电竞")){
            return BACKGROUND_URL_GAME;
        }else if (title.contains("橄榄球")){
            return BACKGROUND_URL_RUGBY;
        }else if (title.contains("CBA") || title.contains("WCBA") || title.contains("NBA")
                || title.contains("篮球") || title.contains("NBL")) {
            return BACKGROUND_URL_BASKETBALL;
        }else if (title.contains("排球") || title.contains("排超")){
            return BACKGROUND_URL_VOLLEYBALL;
        }else if (title.contains("WWE") || title.contains("UFC") || title.contains("拳击")){
            return BACKGROUND_URL_BOXING;
        }else if (title.contains("桌球") || title.contains("台球")){
            return BACKGROUND_URL_TABLE_TENNIS;
        }else if (title.contains("足球")){
            return BACKGROUND_URL_FOOTBALL;
        }else if (title.contains("网球") || title.contains("网")){
            return BACKGROUND_URL_TENNIS;
        } else {
            return BACKGROUND_URL_VARIETY;
        }
    }
}
