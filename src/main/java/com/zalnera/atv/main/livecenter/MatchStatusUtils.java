/*
 * Derives a numeric status for live-center schedule entries by comparing the current clock with a
 * section's start and end times. For entries with match info, it refines an in-progress result
 * using the match's own status code. getMatchStatus, getSectionState and getSectionStatus all
 * reach getTimeStatus, which yields 0 before the window, 1 inside it and 2 after it;
 * getMatchStatus can also return 3 or 4. The deprecated detail-based path builds its window from
 * the earliest start and latest end among the lives. Other helpers split titles, test pk records
 * for all-zero counts, format a start day and read a refresh interval from a properties file.
 */
package com.zalnera.atv.main.livecenter;

import android.text.TextUtils;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.livecenter.DataAnalyzeBean;
import com.zalnera.atv.common.bean.livecenter.DetailInfoBean;
import com.zalnera.atv.common.bean.livecenter.MatchFullInfoBean;
import com.zalnera.atv.common.bean.livecenter.ScheduleBean;
import com.zalnera.atv.common.log.Logger2;
import com.zalnera.atv.common.utils.DateUtils2;
import com.zalnera.atv.common.utils.StorageUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;
import java.util.Properties;

/**
 * Stateless static helpers: no fields are kept, and each method reads only its arguments, the
 * clock or the properties file.
 */
public class MatchStatusUtils {

    /**
     * The start time arrives as a "yyyy-MM-dd HH:mm:ss" string and is parsed to milliseconds,
     * while the end time is already a long and is used directly; both go to getTimeStatus. A null
     * section yields 0, the same value as not started.
     */
    public static int getSectionStatus(ScheduleBean.DataBean.SectionInfoBean sectionInfo) {
        if (sectionInfo == null) {
            return 0;
        }

        long startTime = DateUtils2.parseTime(sectionInfo.getStartTime(), "yyyy-MM-dd HH:mm:ss");
        long endTime = sectionInfo.getEndTime();
        return getTimeStatus(startTime, endTime);
    }

    /**
     * Null data or a missing section gives 0. With match info, the time status is computed first
     * and, only when it is 1, replaced using the match status: code 0 maps to 3, code 2 maps to 4,
     * and any other code keeps 1. For example, a section running now whose match status is "2"
     * returns 4, while a section past its end returns 2 whatever the match says.
     */
    public static int getMatchStatus(ScheduleBean.DataBean data) {
        if (data == null || data.getSectionInfo() == null) {
            return 0;
        }

        ScheduleBean.DataBean.SectionInfoBean sectionInfo = data.getSectionInfo();
        ScheduleBean.DataBean.MatchInfoBean matchInfo = data.getMatchInfo();

        int timeStatus = 0;
        int matchStatus = 0;

        if (matchInfo != null) {
            // 时间状态
            timeStatus = getSectionStatus(sectionInfo);

            // An empty status string skips the refinement, so the plain 0/1/2 time status is
            // returned.
            if (TextUtils.isEmpty(matchInfo.getStatus())) {
                return timeStatus;
            }

            // A non-numeric status leaves matchStatus at 0, so inside the window it is treated
            // like code 0 and becomes 3.
            try {
                matchStatus = Integer.parseInt(matchInfo.getStatus());
            } catch (NumberFormatException e) {
                // ignore
            }


            // Within the broadcast window the match's own status refines the result
            if (timeStatus == 1) {
                if (matchStatus == 0)
                    timeStatus = 3;
                else if (matchStatus == 2)
                    timeStatus = 4;
                else
                    timeStatus = 1;
            }

        } else {
            // Without match info only the time window decides, giving 0, 1 or 2.
            timeStatus = getSectionStatus(sectionInfo);
        }

        return timeStatus;
    }

    /**
     * Same as getSectionStatus on the entry's section, with null data also mapping to 0; unlike
     * getMatchStatus it never returns 3 or 4.
     */
    public static int getSectionState(ScheduleBean.DataBean data) {
        if (data == null)
            return 0;
        return getSectionStatus(data.getSectionInfo());
    }

    /**
     * Splits the section title on single spaces into a two-element pair. A one-word title fills
     * both slots with that word; with more words only the first two are kept, so "A B C" gives
     * ["A", "B"]. Null input, a missing section or an empty title returns the initial pair
     * unchanged.
     */
    public static String[] splitTitle(ScheduleBean.DataBean dataBean) {
        String title[] = new String[] { "", "" };
        if (dataBean == null || dataBean.getSectionInfo() == null) {
            return title;
        }

        String fullTitle = dataBean.getSectionInfo().getTitle();

        if (TextUtils.isEmpty(fullTitle)) {
            return title;
        }

        String[] titles = fullTitle.split(" ");

        if (titles.length == 1) {
            title[0] = title[1] = titles[0];
        } else {
            title[0] = titles[0];
            title[1] = titles[1];
        }

        return title;
    }

    public static boolean hasMatch(ScheduleBean.DataBean dataBean) {
        if (dataBean == null) {
            return false;
        }

        return dataBean.getMatchInfo() != null;
    }


    // 0: not started, 1: in progress, 2: ended
    private static int getTimeStatus(long startTime, long endTime) {
        long currentTime = System.currentTimeMillis();
        Logger2.debug("startTime=" + startTime + ", endTime=" + endTime + ", currentTime=" + currentTime);
        // Both boundaries count as in progress: with start 1000 and end 2000, a current time of
        // exactly 1000 or 2000 returns 1, 999 returns 0 and 2001 returns 2.
        if (currentTime < startTime)
            return 0;
        else if (currentTime > endTime)
            return 2;
        return 1;
    }


    /**
     * data must be non-null because it is dereferenced at once. When match data exists, its status
     * string is parsed and returned as is, or 0 if unparseable. Otherwise the result is the 0/1/2
     * time status over the window from the earliest live start to the latest live end, and it
     * stays 0 with no lives. CommentatorAdapter treats 2 as the match having ended.
     */
    @Deprecated
    public static int getMatchStatusFromDetail(DetailInfoBean.DataBean data) {
        int matchStatus = 0;

        DetailInfoBean.DataBean.MatchDataBean matchData = data.getMatchData();

        if (matchData != null) {
            try {
                matchStatus = Integer.parseInt(data.getMatchData().getMatchStatus());
            } catch (NumberFormatException e) {
                // ignore
            }
        } else {
            DetailInfoBean.DataBean.SectionInfoBean sectionInfo = data.getSectionInfo();

            if (sectionInfo != null && sectionInfo.getLives() != null && sectionInfo.getLives().size() > 0) {
                matchStatus = getTimeStatus(getEarliestStartTime(sectionInfo.getLives()), getLatestEndTime(sectionInfo.getLives()));
            }
        }

        return matchStatus;
    }

    /**
     * Returns the largest parsed end time; an entry whose parse throws is skipped and the loop
     * goes on. Because it starts from 0, a list where every entry fails returns 0, which
     * getTimeStatus reads as already ended.
     */
    @Deprecated
    private static long getLatestEndTime(List<DetailInfoBean.DataBean.SectionInfoBean.LivesBean> lives) {
        long endTime = 0;
        for (int i = 0; i < lives.size(); i++) {
            try {
                long currentEndTime = DateUtils2.parseTime(lives.get(i).getEndTime(), "yyyy-MM-dd HH:mm:ss");
                endTime = currentEndTime > endTime ? currentEndTime : endTime;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return endTime;
    }

    /**
     * Seeds the minimum with the first live's start, then scans all lives, the first one again
     * included. One try wraps the whole loop, so a parse that throws stops the scan and returns
     * the minimum found so far, or -1 if the first entry fails; -1 lies before any current time,
     * so the window then counts as started.
     */
    @Deprecated
    private static long getEarliestStartTime(List<DetailInfoBean.DataBean.SectionInfoBean.LivesBean> lives) {
        long earliestStartTime = -1;

        try {
            earliestStartTime = DateUtils2.parseTime(lives.get(0).getStartTime(), "yyyy-MM-dd HH:mm:ss");
            for (int i = 0; i < lives.size(); i++) {
                long startTime = DateUtils2.parseTime(lives.get(i).getStartTime(), "yyyy-MM-dd HH:mm:ss");
                earliestStartTime = startTime < earliestStartTime ? startTime : earliestStartTime;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return earliestStartTime;
    }

    public static String getStatusText(ScheduleBean.DataBean dataBean) {
        if (dataBean == null || dataBean.getSectionInfo() == null) {
            return "";
        }

        String fullTitle = dataBean.getMatchInfo() != null ? "" : dataBean.getSectionInfo().getTitle();

        if (TextUtils.isEmpty(fullTitle)) {
            return "";
        }

        if (fullTitle.contains("")) {
            return "";
        } else if (fullTitle.contains("")) {
            return "";
        } else if (fullTitle.contains("") || fullTitle.contains("") || fullTitle.contains("") || fullTitle.contains("") || fullTitle.contains("")) {
            return "";
        } else if (fullTitle.contains("") || fullTitle.contains("")) {
            return "";
        } else if (fullTitle.contains("") || fullTitle.contains("") || fullTitle.contains("")) {
            return "";
        } else if (fullTitle.contains("") || fullTitle.contains("")) {
            return "";
        } else if (fullTitle.contains("")) {
            return "";
        } else if (fullTitle.contains("") || fullTitle.contains("")) {
            return "";
        } else {
            return "";
        }
    }

    /**
     * A null record, or one whose draw, lose and win counts are all zero, counts as empty; the
     * overload below applies the same rule to the data-analysis bean type.
     */
    public static boolean isPkEmpty(MatchFullInfoBean.DataBean.BeforeDataBean.PkDataBean pk) {
        return pk == null || (pk.getDraw() == 0 && pk.getLose() == 0 && pk.getWin() == 0);
    }

    public static boolean isPkEmpty(DataAnalyzeBean.DataBean.PkDataBean pk) {
        return pk == null || (pk.getDraw() == 0 && pk.getLose() == 0 && pk.getWin() == 0);
    }

    /**
     * Converts the "yyyy-MM-dd HH:mm:ss" start string and the current clock with the same output
     * pattern, so equal strings mean both format identically; in that case a fixed literal is
     * returned instead of the converted day.
     */
    public static String getDisplayTime(String startTime) {
        String showDay = DateUtils2.convertFormat(startTime, "yyyy-MM-dd HH:mm:ss", "");
        String today = DateUtils2.formatTime(System.currentTimeMillis(), "");
        if (today.equals(showDay)) {
            showDay = "";
        }
        return showDay;
    }

    /**
     * 获取刷新时间，秒
     */
    public static int getRefreshSecondTime() {
        // The file is looked up by the name livecenter.properties in the root directory
        // StorageUtils reports for the application context.
        String rootDir = StorageUtils.getRootDirectory(BaseApplication.sContext);
        File pptvLiveProperties = new File(rootDir, "livecenter.properties");
        final String KEY_REFRESHTIME = "refreshTime";
        // Stays 0 when the file is absent, is not a regular file, cannot be read, lacks the
        // refreshTime key or holds a non-integer value; each of the three caught exception types
        // is only printed.
        int secondTime = 0;

        if (pptvLiveProperties.exists() && pptvLiveProperties.isFile()) {
            Properties properties = new Properties();
            try {
                FileInputStream fe = new FileInputStream(pptvLiveProperties);
                properties.load(fe);
                fe.close();
                String time = properties.getProperty(KEY_REFRESHTIME);
                if (!TextUtils.isEmpty(time)) {
                    secondTime = Integer.valueOf(time);
                }

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        Logger2.debug("getRefreshSecondTime : " + secondTime);

        return secondTime;
    }

}
