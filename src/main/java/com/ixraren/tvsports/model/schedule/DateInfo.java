/*
 * Wraps one calendar day with its display label, yyyyMMdd key, weekday name and, when built by
 * createDateInfoList, its list position and a day offset. The yyyyMMdd string is the form
 * AllGameScheduleUtil parses as cache keys and AllScheduleSpecific looks games up by.
 */
package com.ixraren.tvsports.model.schedule;

import com.zalnera.atv.sports.common.utils.DateUtils2;

import java.util.ArrayList;
import java.util.Date;

/**
 * 类DateInfo.java的实现描述：
 * 日期时间对象
 */
public class DateInfo {

    private String dayTitle;
    private Date day;
    private String dayString;
    private String weekString;

    private int index;
    private int position;

    private static int DAYS_BEFORE = -7;

    private static int DAYS_AFTER = 6;

    public DateInfo(Date day, int position) {
        this.day = day;
        this.dayTitle = DateUtils2.formatDayLabel(day);
        this.dayString = DateUtils2.format2(day, "yyyyMMdd");
        this.weekString = DateUtils2.weekdayName(day);
        // The offset is position minus 7, so the first list entry gets -7, matching DAYS_BEFORE
        // and the lower bound that getDayOfNow clamps to.
        this.index = position - 7;
        this.position = position;
    }

    /**
     * Leaves index and position at 0.
     */
    public DateInfo(Date day) {
        this.day = day;
        this.dayTitle = DateUtils2.formatDayLabel(day);
        this.dayString = DateUtils2.format2(day, "yyyyMMdd");
        this.weekString = DateUtils2.weekdayName(day);
    }

    public Date getDay() {
        return day;
    }

    public String getDayString() {
        return dayString;
    }

    public String getDayTitle() {
        return dayTitle;
    }

    public int getIndex() {
        return index;
    }

    public int getPosition() {
        return position;
    }

    public String getWeekString() {
        return weekString;
    }

    /**
     * Builds one entry per date in the range set by DAYS_BEFORE and DAYS_AFTER. Each entry comes
     * from the two-argument constructor with its position in the list.
     */
    public static ArrayList<DateInfo> createDateInfoList() {
        ArrayList<DateInfo> dateInfoArrayList = new ArrayList<>();
        int position = 0;
        for (Date date : DateUtils2.datesInRange(DAYS_BEFORE, DAYS_AFTER)) {
            dateInfoArrayList.add(new DateInfo(date, position++));
        }
        return dateInfoArrayList;
    }
}
