/*
 * Derives a match's status code from schedule or detail beans. It uses the server-supplied status
 * string when there is one, and otherwise compares the current clock with start and end times.
 * Every time-based path ends in getStatusByTime, which returns 0, 1 or 2. Detail sections are
 * first collapsed into one window, from the earliest live start to the latest live end. The class
 * also reads a system property by reflection and tests head-to-head records for emptiness, and all
 * of it is static with no state.
 */
package com.zalnera.atv.main.livecenter2;

import android.text.TextUtils;

import com.zalnera.atv.common.bean.livecenter.DataAnalyzeBean;
import com.zalnera.atv.common.bean.livecenter.DetailInfoBean;
import com.zalnera.atv.common.bean.livecenter.MatchFullInfoBean;
import com.zalnera.atv.common.bean.livecenter.ScheduleBean;
import com.zalnera.atv.common.log.Logger2;
import com.zalnera.atv.common.utils.DateUtils2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class MatchStatusUtils {
    /**
     * A null section counts as not started. The start arrives as a "yyyy-MM-dd HH:mm:ss" string
     * and is parsed to epoch milliseconds, while the end is already a long, so both reach
     * getStatusByTime in the same unit.
     */
    public static int getSectionStatus(ScheduleBean.DataBean.SectionInfoBean sectionInfoBean) {
        if (sectionInfoBean == null) {
            return 0;
        }
        long startTime = DateUtils2.parseTime(sectionInfoBean.getStartTime(), "yyyy-MM-dd HH:mm:ss");
        long endTime = sectionInfoBean.getEndTime();
        return MatchStatusUtils.getStatusByTime(startTime, endTime);
    }

    /**
     * 按当前时间判断：0-未开始，1-进行中，2-已结束
     */
    public static int getStatusByTime(long startTime, long endTime) {
        // Both bounds count as in progress: with start=1000 and end=2000, a current time of 1000
        // or 2000 returns 1, 999 returns 0 and 2001 returns 2.
        long currentTime = System.currentTimeMillis();
        Logger2.debug("startTime=" + startTime + ", endTime=" + endTime + ", currentTime=" + currentTime);
        if (currentTime < startTime) {
            return 0;
        } else if (currentTime > endTime) {
            return 2;
        } else {
            return 1;
        }
    }

    /**
     * 利用java反射机制获取SystemProperties中的属性值，失败时返回空串
     */
    public static String getSystemProperty(String key) {
        // Each of the five caught exceptions is printed and then falls through to the empty-string
        // return below; any other exception propagates to the caller.
        try {
            Class<?> clzSystemProperties = Class.forName("android.os.SystemProperties");
            //获取get方法
            Method getString = clzSystemProperties.getDeclaredMethod("get", String.class);
            //反射方法（get 是静态方法，不需要实例）
            return (String) getString.invoke(null, key);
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
     * Match info takes precedence: when present, its status string is parsed and returned as is,
     * an empty string gives 0, and a non-numeric string leaves the initial 0. Only when match info
     * is absent does the section's time window decide, through getSectionStatus.
     */
    public static int getScheduleMatchStatus(ScheduleBean.DataBean mNode) {
        if (null == mNode) {
            return 0;
        }

        int status = 0;
        if (null != mNode.getMatchInfo()) {
            if (TextUtils.isEmpty(mNode.getMatchInfo().getStatus())) {
                return 0;
            }

            try {
                status = Integer.parseInt(mNode.getMatchInfo().getStatus());
            } catch (NumberFormatException e) {
            }
        } else {
            status = MatchStatusUtils.getSectionStatus(mNode.getSectionInfo());
        }

        return status;
    }

    /**
     * mNode is dereferenced at once, so callers must pass a non-null bean. A non-numeric match
     * status yields 0, and so does a missing section or one with no lives. Otherwise the window
     * spans all lives, e.g. lives 10:00–11:00 and 10:30–12:00 give 10:00–12:00.
     */
    public static int getDetailMatchStatus(DetailInfoBean.DataBean mNode) {
        int status = 0;
        DetailInfoBean.DataBean.MatchDataBean mMatchNode = mNode.getMatchData();
        if (mMatchNode != null) {
            try {
                status = Integer.parseInt(mNode.getMatchData().getMatchStatus());
            } catch (NumberFormatException e) {
            }
        } else {
            DetailInfoBean.DataBean.SectionInfoBean mSectionNode = mNode.getSectionInfo();
            if (mSectionNode != null && mSectionNode.getLives() != null && mSectionNode.getLives().size() > 0) {
                long startTime = MatchStatusUtils.getEarliestStartTime(mSectionNode.getLives());
                long endTime = MatchStatusUtils.getLatestEndTime(mSectionNode.getLives());
                status = MatchStatusUtils.getStatusByTime(startTime, endTime);
            }
        }

        return status;
    }

    /**
     * Seeds the minimum with the first live, so the list must be non-empty, which the caller
     * checks. The loop revisits index 0, which cannot change the result. Any exception stops the
     * scan and returns the smallest value found so far, or -1 if the first entry already failed.
     */
    private static long getEarliestStartTime(List<DetailInfoBean.DataBean.SectionInfoBean.LivesBean> lives) {
        long target = -1;
        try {
            target = DateUtils2.parseTime(lives.get(0).getStartTime(), "yyyy-MM-dd HH:mm:ss");
            for (int i = 0; i < lives.size(); i++) {
                long temp = DateUtils2.parseTime(lives.get(i).getStartTime(), "yyyy-MM-dd HH:mm:ss");
                if (temp < target) {
                    target = temp;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return target;
    }

    /**
     * Unlike the start scan, a failing entry is skipped on its own and the scan continues. Because
     * the result starts at 0, if every entry fails the end is 0, so getStatusByTime reports 2
     * whenever the current time is not before the start.
     */
    private static long getLatestEndTime(List<DetailInfoBean.DataBean.SectionInfoBean.LivesBean> lives) {
        long target = 0;
        for (int i = 0; i < lives.size(); i++) {
            try {
                long temp = DateUtils2.parseTime(lives.get(i).getEndTime(), "yyyy-MM-dd HH:mm:ss");
                if (temp > target) {
                    target = temp;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return target;
    }

    /**
     * 按关键字映射标签文字，无匹配时返回空串
     */
    public static String mapLabel(String label) {
        if (TextUtils.isEmpty(label)) {
            return "";
        }

        if (label.contains("")) {
            return "";
        } else if (label.contains("")) {
            return "";
        } else if (label.contains("") || label.contains("") || label.contains("") || label.contains("")
                || label.contains("")) {
            return "";
        } else if (label.contains("") || label.contains("")) {
            return "";
        } else if (label.contains("") || label.contains("") || label.contains("")) {
            return "";
        } else if (label.contains("") || label.contains("")) {
            return "";
        } else if (label.contains("")) {
            return "";
        } else if (label.contains("") || label.contains("")) {
            return "";
        }

        return "";
    }

    /**
     * 为空或胜平负都为0时返回true
     */
    public static boolean isPkEmpty(MatchFullInfoBean.DataBean.BeforeDataBean.PkDataBean pk) {
        if (null == pk) {
            return true;
        }

        if (pk.getDraw() == 0 && pk.getLose() == 0 && pk.getWin() == 0) {
            return true;
        }

        return false;
    }

    /**
     * Same emptiness rule as the overload above, for the data-analysis bean: null, or draw, lose
     * and win all at zero.
     */
    public static boolean isPkEmpty(DataAnalyzeBean.DataBean.PkDataBean pk) {
        if (null == pk) {
            return true;
        }

        if (pk.getDraw() == 0 && pk.getLose() == 0
                && pk.getWin() == 0) {
            return true;
        }

        return false;
    }
}
