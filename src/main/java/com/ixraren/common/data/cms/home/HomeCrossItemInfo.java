/*
 * Holds one navigation entry as read from the JSON feed by HomeCrossNavigationFactory, which
 * writes the public fields directly; the getters and setters only read or replace single fields.
 * content_type carries one of the HOME_CROSS_CONTENT_TYPE codes, and because an int field starts
 * at 0, an entry whose JSON has no type reads as the UNKOWN code.
 */
package com.ixraren.common.data.cms.home;

import android.util.Log;

public class HomeCrossItemInfo {
	/**
	 * Codes for content_type, numbered 0 to 15; 0 equals the field's default value.
	 */
	public static final int HOME_CROSS_CONTENT_TYPE_UNKOWN = 0;
	public static final int HOME_CROSS_CONTENT_TYPE_VIDEO = 1;
	public static final int HOME_CROSS_CONTENT_TYPE_SPACIAL = 2;
	public static final int HOME_CROSS_CONTENT_TYPE_LIST = 3;
	public static final int HOME_CROSS_CONTENT_TYPE_SUNING = 4;
	public static final int HOME_CROSS_CONTENT_TYPE_APP = 5;
	public static final int HOME_CROSS_CONTENT_TYPE_SIGNAL = 6;
	public static final int HOME_CROSS_CONTENT_TYPE_SPORTS = 7;
	public static final int HOME_CROSS_CONTENT_TYPE_LIVE = 8;
	public static final int HOME_CROSS_CONTENT_TYPE_SHORT = 9;
	public static final int HOME_CROSS_CONTENT_TYPE_LIGABBVA = 10;
	public static final int HOME_CROSS_CONTENT_TYPE_SNOOKER = 11;
	public static final int HOME_CROSS_CONTENT_TYPE_MORE = 12;
	public static final int HOME_CROSS_CONTENT_TYPE_LIVEHALL = 13;
	public static final int HOME_CROSS_CONTENT_TYPE_NEWLOOPER = 14;
	public static final int HOME_CROSS_CONTENT_TYPE_LFC = 15;
	
	public int id;
	public String title;
	/**
	 * The parser in this package never sets this field; setIconBlod is its only writer in this
	 * class.
	 */
	public String icon_blod;
	public String icon_small;
	/**
	 * Filled from the JSON key icon; selectedIconUri below comes from icon_selc.
	 */
	public String iconUri;
	public String selectedIconUri;
	/**
	 * Kept as the raw string from the JSON content_id key, unlike HomeInfo.content_id, which is an
	 * int.
	 */
	public String content_id;
	/**
	 * Filled from the JSON key surl and returned by getSafeUrl.
	 */
	public String safe_url;
	public int content_type;
	public String packageName;
	public String url;
	public String jump_url;
	public String bg_picture;
	public String sub_title;

	public String getPackageName() {
		return packageName;
	}
	
	public String getTitle() {
		return title;
	}
	
	public int getType() {
		return content_type;
	}
	
	public String getSafeUrl() {
		return safe_url;
	}
	
	public void setContentId(String id) {
		content_id = id;
	}
	
	public String getContentId() {
		return content_id;
	}

	public void setIconBlod(String str){
		icon_blod = str;
	}

	public String getIconUrl(){
		return iconUri;
	}

	public String getIconSelcUrl(){
		return selectedIconUri;
	}
	
	public int getId(){
		return id;
	}
	
	public void setUrl(String url){
		this.url = url;
	}
	
	public String getUrl(){
		return url;
	}

    /**
     * Logs the main fields under the HomeCrossItemInfo tag as a side effect and returns the
     * default Object string, so the field values appear only in the log.
     */
    @Override
    public String toString() {
        Log.d("HomeCrossItemInfo", " id=" + id + " title=" + title + " iconUri=" + iconUri + " selectedIconUri="
                + selectedIconUri + " packageName=" + packageName + " content_id=" + content_id + " type=" + content_type
                + " url=" + url);
        return super.toString();
    }
}
