/*
 * Converts between epoch milliseconds, formatted date strings and yyyyMMdd integers, mostly in the
 * device's default time zone. Most formatters build a fresh SimpleDateFormat per call through
 * safeFormat, which turns any exception into an empty string, while the one shared formatter is
 * reached only through the synchronized format method. getServerTime and getMilliseconds return 0
 * for empty input and -1 when parsing fails. getNextDay chains into getServerTimeDate to turn the
 * shifted time back into an int.
 */
package com.ixraren.tvsports.common.utils;

import android.text.TextUtils;

import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 本地时间转换类
 */
public class DateFormatUtil {
    /**
     * Single shared instance in Locale.US; SimpleDateFormat keeps mutable state, so it is reached
     * only through the synchronized format method.
     */
    private static final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    /**
     * 将Long整形的时间转换为推荐赛事页面列表item的时间格式
     */
    public static String getRecommendTimeShowText(long time) {
	// The bullet is not a pattern letter, so it is printed as-is between month and day.
	return safeFormat("MM•dd HH:mm", time);
    }

    public static String getyyMMddHHmmssTimeShowText(long time) {
	return safeFormat("yyyy-MM-dd HH:mm:ss", time);
    }

    public static String getlistTimeShowText(long time) {
	String temp =  safeFormat("MM-dd HH:mm", time);
	// Drops a leading zero of the month, so 0M-dd HH:mm becomes M-dd HH:mm, while months 10 to 12
	// stay unchanged.
	if("0".endsWith(temp.substring(0,1))){
		return temp.substring(1);
	}
	return temp;
    }

    public static String getTimeInChineseShowText(long time) {
	return safeFormat("MM月dd日", time);
    }

    public static String getTimeInChineseShowText2(long time) {
	return safeFormat("MM月dd日 HH:mm", time);
    }

    public static String getTimeInChineseShowText2NoDetailTime(long time) {
	return safeFormat("MM月dd日", time);
    }

    public static String getTimeHHMMSSShowText(long time) {
	return safeFormat("HH:mm:ss", time);
    }
    
    public static String getTimeHHMMShowText(long time) {
    return safeFormat("HH:mm", time);
    }

    public static String getServerTimeToken(long time) {
	return safeFormat("yyyy-MM-dd", time);
    }

    /**
     * Builds a new formatter per call, so concurrent callers share no state; output uses the
     * default time zone and Locale.CHINA, and any exception is logged and returns an empty string.
     */
    private static String safeFormat(String pattern, long time) {
	try {
	    SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
	    Date date = new Date(time);

	    return format.format(date);

	} catch (Exception e) {
	    TLog.e(e.getMessage());
	    return "";
	}
    }
    public static long getServerTime(String time){
           // Expects day name, day, month name, year, time and a literal GMT, parsed in GMT with
           // Locale.US names; empty input returns 0 and unparseable input -1.
           if (TextUtils.isEmpty(time))return 0;
            long result = -1;
           SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
           sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
           try {
               result=sdf.parse(time).getTime();
           } catch (ParseException e) {
               e.printStackTrace();
           }
           return result;
    }
    public static long getMilliseconds(String time){
        // Parses yyyy-MM-dd HH:mm:ss in the default time zone; empty input gives 0 and a parse
        // failure -1.
        if (TextUtils.isEmpty(time))return 0;
         long result = -1;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            result=sdf.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static int getDate(String time){
    	// Reads fixed positions of yyyy-MM-dd from the first ten chars: chars 0 to 3, 5 to 6 and 8
    	// to 9 are joined into the int yyyyMMdd; shorter or empty input returns -1.
    	if (!TextUtils.isEmpty(time) && time.length() >= 10) {    		
    		String yy = time.substring(0, 4);
    		String mm = time.substring(5, 7);
    		if(mm.length() == 1) {
    			mm = "0" + mm;
    		}
    		String dd = time.substring(8, 10);
    		if(dd.length() == 1) {
    			dd = "0" + dd;
    		}
    		return Integer.parseInt(yy + mm + dd);
    	} else {
    		return -1;
    	}
    }

    public static int getNextDay(int today) {
    	SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
    	int nextDay = 0; 
    	try {
			// Adds one calendar day to local midnight. A parse
			// failure returns 0.
			Calendar calendar = Calendar.getInstance();
			// Calendar rolls over month and year ends, so the last day of a month yields the first
			// of the next; the result goes back to yyyyMMdd through getServerTimeDate.
			calendar.setTime(format.parse(today + ""));
			calendar.add(Calendar.DAY_OF_MONTH, 1);
			long nextDayMills = calendar.getTimeInMillis();
			nextDay = getServerTimeDate(nextDayMills);
		} catch (ParseException e) {
			e.printStackTrace();
		}
    	return nextDay;
    }

    public static long getNextDayMills(int today) {
    	SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
    	long nextDayMills = 0; 
    	try {
			Calendar calendar = Calendar.getInstance();
			// Same steps as getNextDay, but returns the next day's local midnight in millis, or 0
			// on parse failure.
			calendar.setTime(format.parse(today + ""));
			calendar.add(Calendar.DAY_OF_MONTH, 1);
			nextDayMills = calendar.getTimeInMillis();
		} catch (ParseException e) {
			e.printStackTrace();
		}
    	return nextDayMills;
    }
    public static long getCurentDayMills(long currentMills) {
    	long currentDayMills = 0; 
    	SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
    	Date date = new Date(currentMills);

    	// Formatting to yyyyMMdd and parsing back drops the time of day, giving local midnight of
    	// the same day; the result stays 0 if either step fails.
    	String dateStr = format.format(date);
    	int dateInt = 0;
    	try {
    		dateInt = Integer.parseInt(dateStr);
    	} catch (NumberFormatException e) {
    		e.printStackTrace();
    	}
    	if (dateInt > 0) {
    		try {
				currentDayMills = format.parse(dateInt + "").getTime();
			} catch (ParseException e) {
				e.printStackTrace();
			}
    	}
    	return currentDayMills;
    }

    public static int getServerTimeDate(long time) {
    	SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
    	Date date = new Date(time);

    	// Formats in the default time zone, so the same millis can give different dates on devices
    	// set to other zones.
    	String dateStr = format.format(date);
    	int dateInt = 0;
    	try {
    		dateInt = Integer.parseInt(dateStr);
    	} catch (NumberFormatException e) {
    		e.printStackTrace();
    	}
    	return dateInt;
    }
	public static String getTimeShowText(long startTime) {
		return safeFormat("HH:mm", startTime);
	}

	/**
	 * Synchronized because the shared formatter is not thread-safe; it prints in the default time
	 * zone.
	 */
	public static synchronized String format(java.util.Date date) {
		return formatter.format(date);
	}
}
