package com.zalnera.androidxl.utils;

import com.zalnera.atv.sports.common.utils.DateUtils2;

import java.util.Date;

/**
 * Day texts of the sports pages.
 */
public class DateTextUtils {

	/** The day's weekday name as the schedule shows it beside the date; empty for today. */
	public static String getDateText(Date date) {
		return DateUtils2.weekdayName(date);
	}

	/** The day's weekday name (live centre tabs and day titles); empty for today. */
	public static String getWeekDayText(Date date) {
		return DateUtils2.weekdayName(date);
	}
}
