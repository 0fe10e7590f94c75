/*
 * Provides static helpers that turn strings into numbers, booleans and dates while swallowing
 * failures, format dates as text, and read Android system properties by reflection. The parsers
 * return a fallback (a caller default, 0, null or an empty string) on input they cannot read, so
 * callers must treat that fallback as "not parsed". The date helpers build a new SimpleDateFormat
 * on each call, using the device's default locale and time zone. The property readers look up the
 * SystemProperties class by name on each call and return null or the default when reflection
 * fails.
 */
package com.ixraren.common.atv.utils;

import android.text.TextUtils;

import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * 设备通用功能类
 */

public final class CommonUtils {
	/**
	 * Must match the whole string as zero or more ASCII digits, so no sign, space or decimal point
	 * is allowed.
	 */
	private static final Pattern DIGITS_PATTERN = Pattern.compile("[0-9]*");

	/**
	 * Checks only the characters. "" returns true because the pattern allows zero digits, and "-5"
	 * returns false. A null argument throws inside matcher and is caught as false. A digit string
	 * too long for an int still passes.
	 */
	public static boolean tryParseInt(String s) {
		try {
			return DIGITS_PATTERN.matcher(s).matches();
		} catch (Exception e) {
			return false;
		}
	}

	public static int parseInt(String s) {
		return parseInt(s, 0);
	}

	/**
	 * Returns defVal for null, non-numeric or out-of-range text such as "12a" or "2147483648";
	 * parseInt(s) uses 0 as that default.
	 */
	public static int parseInt(String s, int defVal) {
		try {
			return Integer.parseInt(s);
		} catch (Exception e) {
			return defVal;
		}
	}

	public static long parseLong(String s, long defVal) {
		try {
			return Long.parseLong(s);
		} catch (Exception e) {
			return defVal;
		}
	}

	/**
	 * There is no caller default here, so a failure and a real "0" both give 0.
	 */
	public static float parseFloat(String s) {
		try {
			return Float.parseFloat(s);
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Only "true" or "false" in any letter case are read, so "TRUE" gives true while "yes", "1" or
	 * null give defVal.
	 */
	public static boolean parseBoolean(String str, boolean defVal) {
		try {
			if ("true".equalsIgnoreCase(str) || "false".equalsIgnoreCase(str)) {
				return Boolean.parseBoolean(str);
			}
			return defVal;
		} catch (Exception e) {
			return defVal;
		}
	}

	/**
	 * cStandarPatten is the default pattern used by tryPaseDate(String).
	 */
	public static final String cStandarPatten = "yyyy-MM-dd HH:mm:ss";
	public static final String cSamplePatten = "yyyy-MM-dd HH:mm";

	/**
	 * Returns milliseconds since the epoch, or 0 when dateString is null or does not match, so 0
	 * also stands for failure.
	 */
	public static long tryParseLong(String dateString, String pattenString) {
		long dateLong = 0;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(pattenString);
			if (dateString != null) {
				Date tmpDate = sdf.parse(dateString);
				dateLong = tmpDate.getTime();
			}

		} catch (ParseException e) {
		}
		return dateLong;
	}

	/**
	 * Returns null for null or empty text or any parse failure. DateFormat.parse may stop after a
	 * matching prefix, so trailing text is ignored.
	 */
	public static Date tryPaseDate(String dateString, String pattenString) {
		Date date = null;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(pattenString);
			if (!TextUtils.isEmpty(dateString)) {
				date = sdf.parse(dateString);
			}
		} catch (Exception e) {
		}
		return date;
	}

	public static Date tryPaseDate(String dateString) {
		return tryPaseDate(dateString, cStandarPatten);
	}

	/*
	 * 将时间按指定格式转换为字符串
	 */
	public static String tryPaseDate(Date date, String format) {
		// An empty string comes back when format is invalid or date is null, since both throw
		// inside the try.
		String compareDate = "";
		SimpleDateFormat formater = null;
		try {
			formater = new SimpleDateFormat(format);
			compareDate = formater.format(date);
		} catch (Exception e) {
		}

		return compareDate;
	}

	/*
	 * 获取当前日期的格式
	 */
	public static String getCurrentDate() {
		Date dt = new Date();
		// Uses the default time zone, so near midnight the day can differ from the UTC date.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String cur = sdf.format(dt);
		return cur;
	}

	/**
	 * 获取当前时间戳(long)
	 */
	public static long getCurrentTime() {
		return System.currentTimeMillis();

	}

	/**
	 * 获取android系统属性
	 */
	public static String getSystemPropty(String property) {
		// initState stays false, so the class and method are looked up again on every call.
		boolean initState = false;

		Class<?> classType = null;
		Method getMethod = null;

		String ret = null;
		try {
			if (!initState) {
				classType = Class.forName("android.os.SystemProperties");
				getMethod = classType.getDeclaredMethod("get", String.class);
			}
			// SystemProperties.get is static, so the first invoke argument is ignored. If the
			// class or method is missing, control ends in the catch and null is returned.
			ret = (String) getMethod.invoke(classType, property);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * 获取android系统属性 返回值如果为空,使用默认值
	 */
	public static String getSystemPropty(String property, String defaultValue) {
		// Reads the property twice, once for the test and once for the value; a null or "" result
		// gives defaultValue.
		return !TextUtils.isEmpty(CommonUtils.getSystemPropty(property)) ? CommonUtils.getSystemPropty(property)
				: defaultValue;
	}

	/**
	 * 获取android系统整型属性 获取失败时使用默认值
	 */
	public static int getSystemProptyGetInt(String property, int defaultValue) {
		boolean initState = false;

		Class<?> classType = null;
		Method getMethod = null;

		// ret starts at defaultValue, so if reflection fails that value is returned unchanged.
		int ret = defaultValue;
		try {
			if (!initState) {
				classType = Class.forName("android.os.SystemProperties");
				getMethod = classType.getDeclaredMethod("getInt", String.class, int.class);
			}
			ret = (Integer) getMethod.invoke(classType, property, defaultValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

}
