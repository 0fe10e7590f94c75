/*
 * Converts strings to numbers, booleans and dates without throwing: each numeric and boolean
 * parser has a one-argument form that delegates with a default of zero or false, and any parse
 * failure yields the caller's default, while the date helpers return null instead.
 */
package com.zalnera.android.network;

import com.zalnera.android.util.LogUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ParseUtil {
	public static int parseInt(String str) {
		return parseInt(str, 0);
	}

	/**
	 * Any exception from Integer.parseInt gives defValue, for example null, " 5", "12a" or the
	 * out-of-range "3000000000".
	 */
	public static int parseInt(String str, int defValue) {
		int res = 0;
		try {
			res = Integer.parseInt(str);
		} catch (Exception e) {
			res = defValue;
		}

		return res;
	}

	public static long parseLong(String str) {
		return parseLong(str, 0);
	}

	public static long parseLong(String str, long defValue) {
		long res = 0;
		try {
			res = Long.parseLong(str);
		} catch (Exception e) {
			res = defValue;
		}

		return res;
	}

	public static float parseFloat(String str) {
		return parseFloat(str, 0);
	}

	/**
	 * Float.parseFloat trims surrounding spaces and accepts forms like "1e3" or "2f"; null throws
	 * NullPointerException, which is caught like any other failure.
	 */
	public static float parseFloat(String str, float defValue) {
		float res = 0;

		try {
			res = Float.parseFloat(str);
		} catch (Exception e) {
			res = defValue;
		}

		return res;
	}

	public static double parseDouble(String str) {
		return parseDouble(str, 0);
	}

	public static double parseDouble(String str, double defValue) {
		double res = 0;

		try {
			res = Double.parseDouble(str);
		} catch (Exception e) {
			res = defValue;
		}

		return res;
	}

	public static boolean parseBoolean(String str) {
		return parseBoolean(str, false);
	}

	public static boolean parseBoolean(String str, boolean defValue) {
		boolean res = false;

		try {
			// Only "true" or "false" in any case is recognised; null or anything else gives
			// defValue.
			if (str != null && (str.equalsIgnoreCase("true") || str.equalsIgnoreCase("false"))) {
				res = Boolean.parseBoolean(str);
			} else {
				res = defValue;
			}
		} catch (Exception e) {
			res = defValue;
		}

		return res;
	}

	/**
	 * Returns null in two ways: a null or invalid pattern makes the SimpleDateFormat constructor
	 * throw, which is logged; text that does not parse leaves date null and only prints a console
	 * message.
	 */
	public static Date parseDate(String dateString, String format) {
		DateFormat df = null;
		Date date = null;

		try {
			df = new SimpleDateFormat(format);
		} catch (Exception e) {
			LogUtils.warn(e.toString());
			return null;
		}

		try {
			date = df.parse(dateString);
		} catch (Exception e) {
			System.out
					.println("This method should work for all date/time strings you find in our data.");
		}

		return date;
	}
	
	public static String parseDateToString(Date date, String format){
		DateFormat df = null;
		String dateStr = null;

		try {
			df = new SimpleDateFormat(format);
		} catch (Exception e) {
			LogUtils.warn(e.toString());
			return null;
		}

		// format(null) throws, so a null date gives a null string.
		try {
			dateStr = df.format(date);
		} catch (Exception e) {}
			
		return dateStr;
	}
}
