/*
 * Converts between date strings, Date objects and epoch milliseconds with SimpleDateFormat
 * patterns, and measures fractional day differences. Failures come back as sentinels rather than
 * exceptions: null for a bad pattern, an empty string or 0 for an unparsable date, and
 * Integer.MIN_VALUE from getDiffDays. Only getDiffDays uses the shared sFormatter; the other
 * methods build a formatter per call.
 */
package com.zalnera.atv.common.utils;

import android.text.TextUtils;


import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {
	/**
	 * 86,400,000 milliseconds, which still fits in int arithmetic.
	 */
	private static final long ONE_DAY_MILLES = 24 * 60 * 60 * 1000;
	private static final SimpleDateFormat sFormatter = new SimpleDateFormat(DateUtils.YMD_HMS_FORMAT, Locale.CHINA);
	/**
	 * Filled on the first isThisYear call and kept for the life of the process.
	 */
	private static String sThisYear;

	public static final String  YMD_FORMAT="yyyy-MM-dd";
	public static final String  MD_SPORTS_FORMAT="MM-dd";
	public static final String  HM_SPORTS_FORMAT="HH:mm";
	public static final String  YMD_FORMAT_ONLINE="yyyy-MM-dd HH:mm";
	public static final String  Y_FORMAT="yyyy";
	public static final String  YMD_POINT_FORMAT="yyyy.MM.dd";
	public static final String  YMD_SPORTS_FORMAT="yyyyMMdd";
	public static final String  YMD_SPORTS_FORMAT_1="yyyy年MM月dd日";
	public static final String  YMD_HMS_FORMAT="yyyy-MM-dd HH:mm:ss";
	public static final String  YMD_HMS_FORMAT_ONE="MM月dd日 HH:mm";
	/*
	* 用于转换时间格式
	* */
	public static String dateStringToFormat(String source, String _from, String _to) {
		SimpleDateFormat _fromFormat;
		SimpleDateFormat _format;
		String s;
		try {
			// Despite the names, _fromFormat renders the output pattern and _format parses the
			// input; an invalid pattern returns null, while a parse failure returns the empty
			// string.
			_fromFormat = new SimpleDateFormat(_to);//输出格式
			_format = new SimpleDateFormat(_from);//输入格式
			s = "";
		} catch (Exception e) {
			TLog.e(e.toString(), e.toString());
			return null;
		}
		try {
			java.util.Date d = _format.parse(source);
			s = _fromFormat.format(d);
		} catch (ParseException e) {
			System.err.println("This method should work for all date/time strings you find in our data.");
		}
		return s;
	}
	
	/**
	 * The time in the standard form yyyy-MM-dd HH:mm:ss.
	 */
	public static String getStdTimeFormat(long millis) {
		return dateToString(new Date(millis), YMD_HMS_FORMAT);
	}

	/**
	 * The date in the given pattern, or null when the pattern is invalid.
	 */
	public static String dateToString(Date date, String pattern) {
		try {
			return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
		} catch (Exception e) {
			return null;
		}
	}

	/** timeStamp 时间戳
	 * pattern 输出格式
	 * **/
	public static String timeToFormat(long timeStamp, String pattern){
	    //时间戳转正常年月日等
		SimpleDateFormat df = new SimpleDateFormat(pattern);
		// Returned unchanged when formatting throws, so callers see the string 0.
		String s = "0";
		try {
			s = df.format(timeStamp);  
		} catch (Exception e){
		}
		return s;
	}
	
	/**
	 * dateStringToTimestamp 将日期字符转化成时间戳,转换错误时返回0
	 * @param date 日期字符串
	 * @param format 日期格式
	 * @return 时间戳
	 */
	public static long dateStringToTimestamp(String date, String format)
	{
		SimpleDateFormat f = new SimpleDateFormat(format);
		Date d;
		try {
			d = f.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
			return 0;
		}
		return d.getTime();
	}

	public static boolean isThisYear(String year){
		if (TextUtils.isEmpty(sThisYear)){
			sThisYear = timeToFormat(System.currentTimeMillis(), Y_FORMAT);
		}

		// The match is exact, so year must be four digits like the yyyy output.
		return sThisYear.equals(year);
	}

	public static float getDiffDays(String startDate){
		// Now is formatted and reparsed through sFormatter, so its sub-second part is dropped
		// before comparing.
		return getDiffDays(sFormatter.format(Calendar.getInstance(Locale.CHINA).getTime()), startDate);
	}
	
	/**
	 * diffDays 计算两个日期相差多少天
	 * @param endDate 结束日期 "xxxx-xx-xx xx:xx:xx"格式
	 * @param startDate 开始日期 "xxxx-xx-xx xx:xx:xx"格式
	 * @return 任一日期为空或解析失败时返回Integer.MIN_VALUE
	 */
	public static float getDiffDays(String endDate, String startDate)
	{
		if (TextUtils.isEmpty(endDate) || TextUtils.isEmpty(startDate)) {
			return Integer.MIN_VALUE;
		}
		
		try {
			long endTime = sFormatter.parse(endDate).getTime();
			long startTime = sFormatter.parse(startDate).getTime();
			// Positive when endDate is later; 36 hours apart gives 1.5. The sentinel comes back as
			// the float -2147483648.0.
			return (endTime - startTime)/(float)ONE_DAY_MILLES;
		} catch (Exception e) {
			TLog.e(DateUtils.class.getSimpleName(), "getDiffDays", e);
			return Integer.MIN_VALUE;
		}
	}
}
