/*
 * Remembers the last category and channel, plus a separate recommended pair, in one preferences
 * file and reads them back. Saving the main pair also records the current time, which
 * getUpdateTime returns. The recommended pair carries no time.
 */
package com.zalnera.atv.sports.factory;

import android.content.Context;
import android.content.SharedPreferences;

public class HomeCarouseHistoryFactory extends BasePreferenceFactory{

    public HomeCarouseHistoryFactory(Context context) {
        super(context, "pptv_atv_home_carouse_History");
    }
    /**
     * Writes all three keys in one commit, which blocks until the data is stored, so a later read
     * sees the new pair and its time together.
     */
    public void saveCategoryAndChannel(String categoryId, String channelId) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("categoryId", categoryId);
        editor.putString("channelId", channelId);
        editor.putLong("updateTime",System.currentTimeMillis());
        editor.commit();
    }
    public void saveRecommendCategoryAndChannel(String categoryId, String channelId) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("recommend_categoryId", categoryId);
        editor.putString("recommend_channelId", channelId);
        editor.commit();
    }

    /**
     * Returns an empty string rather than null when nothing was saved; getChannelId and the
     * recommended getters follow the same rule.
     */
    public String getCategoryId() {
        return getPreferences().getString("categoryId", "");
    }
    public String getChannelId() {
        return getPreferences().getString("channelId", "");
    }

    public String getRecommendCategoryId() {
        return getPreferences().getString("recommend_categoryId", "");
    }

    public String getRecommendChannelId() {
        return getPreferences().getString("recommend_channelId", "");
    }

    /**
     * 获取上次保存分类和频道的时间
     */
    public long getUpdateTime() {
        // Zero means the main pair was never saved; saveRecommendCategoryAndChannel does not
        // change this value.
        return getPreferences().getLong("updateTime", 0);
    }

}
