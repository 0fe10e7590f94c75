/*
 * Holds launcher constants: content-type codes kept as strings, handler message ids and durations,
 * the focus scale and two focus animation curves. Static helpers classify a content-type string by
 * exact match or by numeric range.
 */
package com.ixraren.launcher.model.home;

import android.text.TextUtils;
import android.view.animation.Interpolator;

import com.ixraren.launcher.base.CubicBezierInterpolator;

public class Constants {

	public static String CONTENT_TYPE_LIVE = "206";
	public static String CONTENT_TYPE_TV_MEDIA = "403";	
	public static String CONTENT_TYPE_TV_MSG_CENTER = "404";	
	public static String CONTENT_TYPE_TV_SIGNAL_SOURCE = "405";	
	public static String CONTENT_TYPE_TV_SETTING = "406";
	public static String CONTENT_TYPE_ATV_LIVE = "709";

	/**
	 * Numeric range check on the parsed type: "850" gives true, "900" gives false. Null or
	 * non-numeric text makes parseInt throw, which is caught and gives false.
	 */
	public static boolean isCONTENT_TYPE_VST(String type) {
		try {
			int intType = Integer.parseInt(type);
			return (intType >= 800 && intType < 900);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}



	/**
	 * Same range check for 600 to 699, but null or empty input returns false before parsing.
	 */
	public static boolean isCONTENT_TYPE_SPORTS(String type) {
		if (TextUtils.isEmpty(type))
			return false;
		try {
			int intType = Integer.parseInt(type);
			return (intType >= 600 && intType < 700);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Exact string matches only, so "0101" or " 101" do not count.
	 */
	public static boolean isCONTENT_TYPE_ENTER(String type) {
		return ("101".equals(type) || "100".equals(type));
	}

	public static boolean isCONTENT_TYPE_APP(String type) {
		return "514".equals(type);
	}

	public static String VST_DETAIL_ACTION = "myvst.intent.action.MediaDetail";

	/**
	 * Message ids for a handler, and START_VST_DURATION is a delay in milliseconds.
	 */
	public static int MSG_HANDLE_START_VST_LOADING = 555;
	public static int MSG_HANDLE_START_PLAY = 777;
	public static int MSG_HANDLE_START_VST = 666;
	public static int START_VST_DURATION = 3000;

	public static boolean isCONTENT_TYPE_H5(String type)
	{
		return "900".equals(type);
	}

	public static boolean isCONTENT_TYPE_TOPIC(String type)
	{

		return "103".equals(type) || "104".equals(type) ;
	}
	/*the pager scroll duration*/
	public static int PAGER_DURATION = 400;

	public static float COMMON_SCALE = 1.2f;


	/**
	 * Both curves are single static instances, so every caller shares the same interpolator
	 * objects; the four numbers are the Bézier control points.
	 */
	public final static Interpolator hasFocusInterpolator = new CubicBezierInterpolator(0.2, 0.0, 0.2,
			1.0);
	public final static Interpolator lossFoucusInterpolator = new CubicBezierInterpolator(0.8, 0.0, 0.8,
			1.0);

}
