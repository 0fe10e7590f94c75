/*
 * Base for page-visit and event tracking through StatisticsTools.setTypeParams. The static
 * currentPage and previousPage are shared by every instance and subclass. onPageResume shifts the
 * current page into previousPage, while onPagePause and the track methods leave both untouched.
 * Empty ids are sent as "-1". The caller's extension map is written into, and the overloads
 * without a map pass a fresh HashMap.
 */
package com.zalnera.atv.common.statistics2;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.mivaro.ottstatistics.StatisticsTools;
import com.mivaro.ottstatistics.tools.StatisticConstant;

import java.util.HashMap;
import java.util.Map;

/**
 * 埋点基础类
 */
public class BaseStatisticsAction {
	/**
	 * Both start as "-1" until the first onPageResume.
	 */
	protected static String currentPage;
	protected static String previousPage;

	static {
		currentPage = "-1";
		previousPage = "-1";
	}

	protected String getCurrentPage() {
		return BaseStatisticsAction.currentPage;
	}

	public void onPageResume(Context context, String currentPageId) {
		onPageResume(context, currentPageId, new HashMap());
	}

	public void onPagePause(Context context, String currentPageId) {
		onPagePause(context, currentPageId, new HashMap());
	}

	public void onPageResume(Context context, String currentPageId,
			Map<String, String> pageExt) {
		Map<String, String> map = new HashMap<String, String>();
		// The raw id is stored before the "-1" substitution below, so an empty or null id is kept
		// as is and later reported as fpageid.
		BaseStatisticsAction.previousPage = BaseStatisticsAction.currentPage;
		BaseStatisticsAction.currentPage = currentPageId;

		currentPageId = TextUtils.isEmpty(currentPageId) ? "-1" : currentPageId;
		map.put("curl", currentPageId);
		map.put("pageurl", currentPageId);

		// These puts change the caller's map; a null map throws NullPointerException here.
		pageExt.put("pageid", currentPageId);
		pageExt.put("fpageid", BaseStatisticsAction.previousPage);
		// "atv" is a default only, so a caller-supplied sdknm is kept.
		if (!pageExt.containsKey("sdknm")) {
			pageExt.put("sdknm", "atv");
		}

		Log.d("SABaseAction", "访问日志：进入->" + map.toString() + "extMap:"
				+ pageExt.toString());
		StatisticsTools.setTypeParams(context, StatisticConstant.DataType.ONRESUME,
				map, pageExt);
	}

	public void onPagePause(Context context, String currentPageId,
			Map<String, String> pageExt) {
		Map<String, String> map = new HashMap<String, String>();
		currentPageId = TextUtils.isEmpty(currentPageId) ? "-1" : currentPageId;
		map.put("curl", currentPageId);
		map.put("pageurl", currentPageId);

		pageExt.put("pageid", currentPageId);
		// previousPage is not updated on pause, so the pause event reports the same fpageid as the
		// matching resume.
		pageExt.put("fpageid", BaseStatisticsAction.previousPage);
		if (!pageExt.containsKey("sdknm")) {
			pageExt.put("sdknm", "atv");
		}

		Log.d("SABaseAction", "访问日志：离开->" + map.toString() + "extMap:"
				+ pageExt.toString());
		StatisticsTools.setTypeParams(context, StatisticConstant.DataType.ONPAUSE,
				map, pageExt);
	}

	/**
	 * withPosition becomes the actionId of the full overload and is sent as "upi".
	 */
	public void trackClick(Context context, String withPageId, String withModuleId,
			String withEventId, String withPosition, String withContentId) {
		this.trackClick(context, withPageId, withModuleId, withEventId, withPosition,
				withContentId, new HashMap());
	}

	/**
	 * Exposure events send actionId as "exp" and always set "etp" to "-1". Click events send
	 * actionId as "upi" and omit etp.
	 */
	public void trackExposure(Context context, String pageId, String moduleId,
			String eventId, String actionId, String contentId, Map<String, String> pageExt) {
		pageId = TextUtils.isEmpty(pageId) ? "-1" : pageId;
		moduleId = TextUtils.isEmpty(moduleId) ? "-1" : moduleId;
		eventId = TextUtils.isEmpty(eventId) ? "-1" : eventId;
		actionId = TextUtils.isEmpty(actionId) ? "-1" : actionId;
		contentId = TextUtils.isEmpty(contentId) ? "-1" : contentId;

		Map<String, String> map = new HashMap<String, String>();
		map.put("etp", "-1");
		map.put("mdl", moduleId);
		map.put("vdid", eventId);
		map.put("exp", actionId);
		map.put("curl", pageId);
		pageExt.put("pageid", pageId);
		pageExt.put("cont_guid", contentId);

		Log.d("SABaseAction", "曝光日志：map->" + map.toString() + "extMap:"
				+ pageExt.toString());
		StatisticsTools.setTypeParams(context, StatisticConstant.DataType.EXPOSURE, map,
				pageExt);
	}

	public void trackClick(Context context, String pageId, String moduleId,
			String eventId, String actionId, String contentId,
			Map<String, String> pageExt) {
		pageId = TextUtils.isEmpty(pageId) ? "-1" : pageId;
		eventId = TextUtils.isEmpty(eventId) ? "-1" : eventId;
		moduleId = TextUtils.isEmpty(moduleId) ? "-1" : moduleId;
		actionId = TextUtils.isEmpty(actionId) ? "-1" : actionId;
		contentId = TextUtils.isEmpty(contentId) ? "-1" : contentId;

		Map<String, String> map = new HashMap<String, String>();
		map.put("mdl", moduleId);
		map.put("vdid", eventId);
		map.put("upi", actionId);
		map.put("curl", pageId);
		pageExt.put("pageid", pageId);
		pageExt.put("cont_guid", contentId);

		Log.d("SABaseAction", "点击日志：map->" + map.toString() + "，extMap:"
				+ pageExt.toString());
		StatisticsTools.setTypeParams(context, StatisticConstant.DataType.CLICK, map,
				pageExt);
	}

	/**
	 * Unlike the other track methods, this one does not replace empty ids with "-1", and it sends
	 * no extension map.
	 */
	public void trackCustomEvent(Context context, String eventId, String pageId,
			Map<String, String> eventInfo) {
		// values mix strings and the event info map
		Map map = new HashMap();
		map.put("eid", eventId);
		map.put("evi", eventInfo);
		map.put("curl", pageId);
		Log.d("SABaseAction", "自定义日志：map->" + map.toString());
		StatisticsTools.setTypeParams(context, StatisticConstant.DataType.CUSTOMEEVENT, map);
	}

	public void trackExposure(Context context, String pageId, String moduleId,
			String eventId, String actionId, String contentId) {
		this.trackExposure(context, pageId, moduleId, eventId, actionId, contentId,
				new HashMap());
	}
}
