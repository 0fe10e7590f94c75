/*
 * Wraps android.util.Log so that every message is dropped unless the static config flag is true;
 * it starts as the negation of Version.isRelease. The verbose and error methods build their tag
 * from the caller's stack frame through getTag, while the short d, i, w and e methods take the tag
 * from the caller.
 */
package com.ixraren.account.utils;

import android.util.Log;

import com.ixraren.account.Version;

/**
 * log utils
 * 
 */
public final class LogUtils {

	/**
	 * 调用系统打印方法的堆栈层次.
	 */
	private static final int EXCEPTION_STACK_INDEX = 2;

	/**
	 * 是否打印调试日志.
	 */
	public static boolean config = !Version.isRelease;

	/**
	 * The verbose.
	 *
	 * @param msg
	 *            the msg
	 */
	public static void verbose(String msg) {
		if (config) {
			Log.v(getTag(), msg);
		}
	}

	/**
	 * The error.
	 *
	 * @param msg
	 *            the msg
	 * @param ex
	 *            the ex
	 */
	public static void error(String msg, Throwable ex) {
		if (config) {
			Log.e(getTag(), msg, ex);
		}
	}

	/**
	 * getTag.
	 * 
	 * @return TAG
	 */
	public static String getTag() {
		String result = "***";
		try {
			// Frame 0 is getTag itself and frame 1 is verbose or error, so index 2 is the code
			// that called them. A stack of two frames or fewer gives "***".
			StackTraceElement[] stackTraceArray = new Exception().getStackTrace();
			if (stackTraceArray == null || stackTraceArray.length <= EXCEPTION_STACK_INDEX) {
				return result;
			}

			StackTraceElement ste = stackTraceArray[EXCEPTION_STACK_INDEX];

			String className = ste.getClassName();
			int index = className.lastIndexOf(".");
			if (index > 0) {
				className = className.substring(index + 1);
			}

			result = className + "_" + ste.getMethodName() + "_" + ste.getLineNumber();
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return result;
	}

	public static void d(String tag, String msg) {
		if (config) {
			Log.d(tag, msg);
		}
	}

	public static void i(String tag, String msg) {
		if (config) {
			Log.i(tag, msg);
		}
	}

	public static void w(String tag, String msg) {
		if (config) {
			Log.w(tag, msg);
		}
	}

	public static  void e(String tag, String msg) {
		if (config) {
			Log.e(tag, msg);
		}
	}
}
