/*
 * Keeps guide state in its own preferences file: per-key counters that callers bump with addCount
 * and read with getCount, plus three boolean show-info flags for live, VOD and carousel play. Each
 * write commits at once, on the calling thread.
 */
package com.ixraren.tvsports.factory;

import com.ixraren.common.data.SharedPreferencesFactory;
import android.content.Context;
import android.content.SharedPreferences;

public class GuideInfoFactory extends SharedPreferencesFactory {

	private static final String PPTV_ATV_IS_SHOW_PLAY_LIVE = "pptv_atv_is_show_play_live_info";
	private static final String PPTV_ATV_IS_SHOW_PLAY_CAROUSE = "pptv_atv_is_show_play_carouse_info";
	private static final String PPTV_ATV_IS_SHOW_PLAY_VOD = "pptv_atv_is_show_play_vod_info";


	public GuideInfoFactory(Context context) {
		super(context, "pptv_atv_guide_info");
	}

	/**
	 * This is a read followed by a write. A missing key counts as 0, so a first addCount(k, 2)
	 * stores 2 and a second stores 4. Sums past Integer.MAX_VALUE wrap to negative.
	 */
	public void addCount(String key, int add) {
		int count = getCount(key);
		SharedPreferences sharedPreferences = getSharedPreferences();
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt(key, count + add).commit();
	}

	public int getCount(String key) {
		return getSharedPreferences().getInt(key, 0);
	}

	public void setShowPlayLiveInfo(boolean isShow) {
		SharedPreferences sharedPreferences = getSharedPreferences();
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(PPTV_ATV_IS_SHOW_PLAY_LIVE, isShow).commit();
	}

	public void setShowPlayVodInfo(boolean isShow) {
		SharedPreferences sharedPreferences = getSharedPreferences();
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(PPTV_ATV_IS_SHOW_PLAY_VOD, isShow).commit();
	}

	public void setShowPlayCarouselInfo(boolean isShow) {
		SharedPreferences sharedPreferences = getSharedPreferences();
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(PPTV_ATV_IS_SHOW_PLAY_CAROUSE, isShow).commit();
	}

}
