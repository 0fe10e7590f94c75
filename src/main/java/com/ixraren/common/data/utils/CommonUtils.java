/*
 * Static helpers that turn text into numbers, booleans and dates, returning fallback values
 * instead of throwing, trim strings to a UTF-8 byte limit, and read Android system properties.
 * getSystemPropty and getSystemProptyGetInt first try android.os.SystemProperties through
 * reflection on KITKAT and below. They then fall back to running getprop through
 * getPropFromBuildProp, which is the only path on newer releases. Each date helper builds its own
 * SimpleDateFormat per call, so no formatter state is shared.
 */
package com.ixraren.common.data.utils;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CommonUtils {

	/**
	 * 判断字符串是否全部由数字组成
	 *
	 * @param str
	 * @return
	 */
	public static boolean tryParseInt(String str) {
		boolean flag = false;
		try {
			// 数字 正则表达试
			Pattern pattern = Pattern.compile("[0-9]*");
			// The pattern "[0-9]*" also matches the empty string, so "" gives true; a null str
			// makes matcher throw, which is caught and gives false.
			Matcher match = pattern.matcher(str);
			return match.matches();
		} catch (Exception e) {
		}
		return flag;
	}

	/**
	 * 截取字符串，使其UTF-8编码后的字节长度不超过length
	 */
	public static String getLimitChar(String temp, int length) {
		try {
			// Counts UTF-8 bytes and drops one trailing char per recursive call until the text
			// fits; e.g. "ab中" is 5 bytes, so with length 4 it becomes "ab" (2 bytes). A null temp
			// throws here, is caught, and null is returned.
			int strLenth = temp.getBytes("UTF-8").length;
			if (strLenth > length) {
				temp = temp.substring(0, temp.length() - 1);
				temp = getLimitChar(temp, length);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return temp;
	}

	public static int parseInt(String str) {
		return parseInt(str, 0);
	}

	/**
	 * Any failure gives defInt, including null, blank, non-numeric or out-of-range text; e.g.
	 * "2147483648" returns defInt.
	 */
	public static int parseInt(String str, int defInt) {
		try {
			return Integer.parseInt(str);
		} catch (Exception ignored) {

		}
		return defInt;
	}

	public static long parseLong(String str, long defInt) {
		try {
			return Long.parseLong(str);
		} catch (Exception ignored) {}
		return defInt;
	}

	/**
	 * Returns 0 for null or unparseable text, so a real 0 and a failure cannot be told apart.
	 */
	public static float parseFloat(String str) {
		try {
			return Float.parseFloat(str);
		} catch (Exception ignored) {}
		return 0;
	}

	public static boolean parseBoolean(String str, boolean defInt) {
		try {
			// Only "true" or "false" (case ignored) are read; null and any other text give defInt.
			if ("true".equalsIgnoreCase(str) || "false".equalsIgnoreCase(str)) {
				return Boolean.parseBoolean(str);
			}
		} catch (Exception ignored) {
		}
		return defInt;
	}

	/**
	 * 将指定的String型按照时间格式转为long型
	 *
	 * @param str
	 * @param format
	 * @return
	 */
	public static long tryParseLong(String str, String format) {
		// Only ParseException is caught, so an invalid format pattern still throws
		// IllegalArgumentException; null or unparseable str returns 0.
		long date = 0;
		try {
			// Parsed in the device's default time zone, so the same text yields different epoch
			// milliseconds on devices in different zones.
			SimpleDateFormat df = new SimpleDateFormat(format);
			if (str != null) {
				Date dt = df.parse(str);
				date = dt.getTime();
			}
		} catch (ParseException e) {
		}
		return date;
	}

	public static String getCurrentDate() {
		Date dt = new Date();
		// Formatted in the device's default time zone, giving text of the form yyyy-MM-dd.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String time = sdf.format(dt);
		return time;
	}

	public static long getCurrentTime() {
		return System.currentTimeMillis();
	}

	public static final String cStandarPatten = "yyyy-MM-dd HH:mm:ss";

	@Nullable
	public static String[] getDisplaySize() {
		// Always returns null, so callers must handle the null result.
		return null;
	}

	// 客服电话
	public static String getContactTel() {
		String phone = "";
		try {
			phone = "400-000-0000";
		} catch (Exception e) {
			LogUtils.e("CommonUtils", "error_CIBN_subtitle" + " no CONTACT_tel", e);
			e.printStackTrace();
		}
		if (phone == null) {
			phone = "";
		}
		return phone;
	}

	/**
	 * 正则，判断是否为数字
	 *
	 * @param str
	 * @return
	 */
	public static boolean isNumeric(String str) {
		Pattern pattern = Pattern.compile("[0-9]*");

		// Unlike tryParseInt, nothing is caught here: a null str throws NullPointerException, and
		// "" returns true.
		Matcher isNum = pattern.matcher(str);
		if (!isNum.matches()) {
			return false;
		}
		return true;
	}

	public static String getSystemPropty(String key) {
		return getSystemPropty(key, "");
	}

	@SuppressLint("PrivateApi")
	public static String getSystemPropty(String key, String def) {
		String result = null;
		// The reflection lookup runs only on API 19 and below; later releases go straight to
		// getprop.
		if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.KITKAT) {
			try {
				Class<?> spClz = Class.forName("android.os.SystemProperties");
				Method method = spClz.getMethod("get", String.class);
				result = (String) method.invoke(null, key);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// "unknown" is treated like a missing value, so it also triggers the getprop fallback; if
		// that is still empty, def is returned.
		if (TextUtils.isEmpty(result) || "unknown".equals(result)) {
			result = getPropFromBuildProp(key, def);
		}
		if (TextUtils.isEmpty(result)) {
			result = def;
		}
		return result;
	}

	@SuppressLint("PrivateApi")
	public static int getSystemProptyGetInt(String key, int def) {
		int result = def;
		if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.KITKAT) {
			try {
				Class<?> spClz = Class.forName("android.os.SystemProperties");
				Method method = spClz.getMethod("getInt", String.class, int.class);
				// invoke returns a boxed Integer, which the cast unboxes.
				result = (int) method.invoke(null, key, def);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// A real value equal to def cannot be told from a failed lookup, so it also runs getprop;
		// non-numeric getprop output throws before assignment and leaves def.
		if (result == def) {
			try {
				result = Integer.parseInt(getPropFromBuildProp(key, String.valueOf(def)));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	private static String getPropFromBuildProp(String key, String def) {
		String str = def;
		Process process = null;
		BufferedReader er = null;
		try {
			// Runs getprop with stderr merged into stdout; only the last output line is kept, and
			// no output or an IOException leaves def.
			ProcessBuilder builder = new ProcessBuilder(new String[]{"/system/bin/getprop", key});
			builder.redirectErrorStream(true);
			process = builder.start();
			er = new BufferedReader(new InputStreamReader(process.getInputStream()));
			String line;
			while ((line = er.readLine()) != null) {
				str = line;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The process is destroyed and the reader closed in finally, so both are released even
			// when reading fails.
			if (process != null) {
				try {
					process.destroy();
				} catch (Exception ignored) {
				}
			}
			if (er != null) {
				try {
					er.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return str;
	}

	/** the date of the text in the standard pattern (yyyy-MM-dd HH:mm:ss), or null when empty or not parseable */
	public static Date tryPaseDate(String dateString) {
		Date date = null;
		try {
			if (!TextUtils.isEmpty(dateString)) {
				date = new SimpleDateFormat(cStandarPatten).parse(dateString);
			}
		} catch (Exception e) {
		}
		return date;
	}
}
