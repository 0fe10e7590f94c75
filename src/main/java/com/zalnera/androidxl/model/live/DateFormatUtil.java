package com.zalnera.androidxl.model.live;

import android.text.TextUtils;

import com.zalnera.androidxl.LiveHallActivity;

import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Each method builds its own SimpleDateFormat, which is not thread-safe. All except getServerTime
 * use the device's default time zone.
 */
public class DateFormatUtil {

	// MM•dd HH:mm 格式
	public static String getRecommendTimeShowText(long time){
		// For example, 7 Aug 10:42 gives "08•07 10:42".
		SimpleDateFormat f = new SimpleDateFormat("MM•dd HH:mm", Locale.CHINA);
		Date d = new Date(time);
		return f.format(d);
	}
	
	public static String getMusicEndTimeShowText(long time){
		// yyyy-MM-dd HH:mm:ss 格式
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		Date d = new Date(time);
		return f.format(d);
	}
	
	//只要 HH:mm
	public static String getTimeShowText(long time){
		SimpleDateFormat f = new SimpleDateFormat("HH:mm", Locale.CHINA);
		Date d = new Date(time);
		return f.format(d);
	}
	
	//MM月dd日
	public static String getTimeInChineseShowText(long time){
		SimpleDateFormat f = new SimpleDateFormat("MM月dd日", Locale.CHINA);
		Date d = new Date(time);
		return f.format(d);
	}
	
	
	//只要 HH:mm:ss
	public static String getTimeHHMMSSShowText(long time){
		SimpleDateFormat f = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
		Date d = new Date(time);
		return f.format(d);
	}

	/**
	 * 根据时间参数，返回 yyyy-MM-dd 格式的时间 String.
	 * @param time
	 * @return
	 */
	public static String getServerTimeToken(long time) {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		Date d = new Date(time);
		return f.format(d);
	}

	/**
	 * 返回 服务器端传过来的时间对应的 毫秒数。GMT时间
	 * @param dateFormatStr "Tue, 17 Feb 2015 09:51:45 GMT"
	 * @return 毫秒数
	 */
	public static long getServerTime(String dateFormatStr) {
		// Empty input returns 0, while a parse failure returns -1.
		if(TextUtils.isEmpty(dateFormatStr)) return 0;
		long time = -1;
		//使用 GMT 时间格式的
		SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
		//设置时区 很重要
		sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
		try {
			time = sdf.parse(dateFormatStr).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time;
	}

	/**
	 * 返回 传过来的字符串时间对应的 毫秒数 local time 本地时间
	 * @param dateFormatStr "yyyy-MM-dd HH:mm:ss" eg 2015-08-07 10:42:01
	 * @return
	 */
	public static long getMilliseconds(String dateFormatStr) {
		// Parsed in the device's zone. Empty input returns 0 and a parse failure returns -1.
		if(TextUtils.isEmpty(dateFormatStr)) return 0;
		long time = -1;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		try {
			time = sdf.parse(dateFormatStr).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time;
	}

	/**
	 * 返回 yyyyMMdd 格式 日期int yyyyMMdd 格式
	 * @param dateFormatStr "yyyy-MM-dd HH:mm:ss" eg 2015-08-07 10:42:01
	 * @return
	 */
	public static int getDate(String dateFormatStr) {
		// Null returns -1. "2015-08-07 10:42:01" gives 20150807. Input shorter than 10 characters
		// throws StringIndexOutOfBoundsException.
		int date = -1;
		if(dateFormatStr == null){
			return date;
		}
		String yy = dateFormatStr.substring(0,4);
		String mm = dateFormatStr.substring(5,7);
		if(mm.length() ==1){
			mm = "0"+mm;
		}
		String dd = dateFormatStr.substring(8,10);
		if(dd.length() ==1){
			dd = "0"+dd;
		}
		String dateStr = yy+mm+dd;
		date = Integer.valueOf(dateStr);
		return date;
	}
	
	/**
	 * 返回 传过来的 yyyyMMdd 日期 对应的第二天, yyyyMMdd 格式
	 * @param date
	 * @return
	 */
	public static int getNextDay(int date){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
		int nextDate = 0;
		try {
			// Parses local midnight and adds one calendar day, e.g. 20151231 gives 20160101. A parse
			// failure returns 0.
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(sdf.parse(""+date));
			calendar.add(Calendar.DAY_OF_MONTH, 1);
			long nextDayTime = calendar.getTimeInMillis();
			
			nextDate = getServerTimeDate(nextDayTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
        return nextDate;
	}
	/**
	 * 返回 传过来的 yyyyMMdd 日期 对应的第二天的毫秒数
	 * @param date
	 * @return
	 */
	public static long getNextDayMills(int date){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
		long nextDayTime = 0L;
		try {
			// Returns the next day's local midnight in milliseconds, or 0 if parsing fails.
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(sdf.parse(""+date));
			calendar.add(Calendar.DAY_OF_MONTH, 1);
			nextDayTime = calendar.getTimeInMillis();
		} catch (ParseException e) {
			e.printStackTrace();
		}
        return nextDayTime;
	}

	/**
	 * 返回 yyyyMMdd 格式 进行了加工过的的日期。
	 * @param mills
	 * @return
	 */
	public static int getServerTimeDate(long mills) {
		// For example, a time on 7 Aug 2015 gives 20150807 in the local zone.
		SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
		Date d = new Date(mills);
		String dTString = f.format(d);			
		int date = 0;
		try {
			date = Integer.parseInt(dTString);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * 返回当天日期对应的总的毫秒数。带时分秒。0:0:0 开始
	 * @return 毫秒数
	 *
	 */
	public static long getCurentDayMills(long curentPlayMills) {
		// Formatting to yyyyMMdd and parsing back cuts the time down to local midnight of that
		// day. Failure returns 0.
		long time = 0L;
		SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
		Date d = new Date(curentPlayMills);
		String dTString = f.format(d);			
		int ymd = 0;
		try {
			ymd = Integer.parseInt(dTString);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		if(ymd > 0){
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
			try {
				time = sdf.parse(""+ymd).getTime();
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return time;
	}

	/**
	 * 返回毫秒数对应的时间 hh:mm 格式。小时格式使用 hh 1-12
	 * @return
	 */
	public static String getTimeOnly(long mills) {
		// 12-hour clock with no AM/PM, so 01:30 and 13:30 both print "01:30".
		SimpleDateFormat f = new SimpleDateFormat("hh:mm", Locale.CHINA);
		Date d = new Date(mills);
		return f.format(d);
	}
	
	/**
	 * 建议使用该方法， LiveHallActivity.mCleintServerTimeInterval 是目前用到mCleintServerTimeInterval的都可以统一使用该方法
	 * @return 返回当前服务器端的时间
	 */
	public static long getServerTimeMillis() {
		// mCleintServerTimeInterval is client minus server time. Until LiveHallActivity sets it,
		// this just returns the client clock adjusted by whatever value it holds.
		return System.currentTimeMillis()-LiveHallActivity.mCleintServerTimeInterval;
	}
}
