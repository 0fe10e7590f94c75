/*
 * Serializable base record for home-screen tiles, extended by the goods, history, local app,
 * recommended app and classify classes. It holds the constant tables for belong paths, width
 * ratios, layout types, content types and jump types. Its public fields are written directly by
 * whoever builds a tile. converStr and converContenType map ContentType to and from upper-case
 * names, and ContentType.createType maps integer codes to constants.
 */
package com.ixraren.common.data.cms.home;

import java.io.Serializable;
import java.util.Map;

public class HomeInfo implements Serializable{
	private static final long serialVersionUID = 4517382868827424403L;
	/**
	 * Values for belong, each a path under /images.
	 */
	public static final String BELONG_SUNING_GOODS = "/images/suning_goods";
	public static final String BELONG_REC_APP = "/images/rec_app";
	public static final String BELONG_REC_VIDEO = "/images/rec_video";
	public static final String BELONG_HISTORY = "/images/history";
	public static final String BELONG_SPORTS = "/images/sports";
	public static final String BELONG_CHA_VIDEO = "/images/cha_video";
	
	/**
	 * Width ratios; SMALL equals widthSpan's default of 1.0, MIDDLE is 1.3939 times that and BIG
	 * 2.0048 times.
	 */
	public static final float HOME_LAYOUT_TYPE_WIDTH_SMALL = 1f;
	public static final float HOME_LAYOUT_TYPE_WIDTH_MIDDLE = 1.3939f;
	public static final float HOME_LAYOUT_TYPE_WIDTH_BIG = 2.0048f;
	
	/**
	 * Codes for layout_type, numbered 0 through 7.
	 */
	public static final int HOME_LAYOUT_TYPE_APP = 0;
	public static final int HOME_LAYOUT_TYPE_CLASSIFY = 1;
	public static final int HOME_LAYOUT_TYPE_HISTORY = 2;
	public static final int HOME_LAYOUT_TYPE_LIVE = 3;
	public static final int HOME_LAYOUT_TYPE_RECOMMEND = 4;
	public static final int HOME_LAYOUT_TYPE_SUNING = 5;
	public static final int HOME_LAYOUT_TYPE_VIDEO = 6;
	public static final int HOME_LAYOUT_TYPE_SIGNAL = 7;
	
	/**
	 * Codes for content_type start at 1, so the field's default of 0 matches none of them.
	 */
	public static final int HOME_CONTENT_TYPE_VOD = 1;
	public static final int HOME_CONTENT_TYPE_TOPIC = 2;
	public static final int HOME_CONTENT_TYPE_LIVE = 3;
	public static final int HOME_CONTENT_TYPE_PAGE = 4;
	
	/**
	 * Codes for jump_type; LOOPER is 1002 and SIGNAL 1001, so these values do not follow
	 * declaration order.
	 */
	public static final int HOME_JUMP_TYPE_APK = 1;
	public static final int HOME_JUMP_TYPE_LIST = 2;
	public static final int HOME_JUMP_TYPE_SHORT = 3;
	public static final int HOME_JUMP_TYPE_LOOPER = 1002;
	public static final int HOME_JUMP_TYPE_SIGNAL = 1001;
	public static final int HOME_JUMP_TYPE_HISTORY = 1003;
	public static final int HOME_JUMP_TYPE_LIVE = 1004;
	
	public String action;
	public int id;
	public Map<String, String> params;
    public String page_url;
    public String url;
    /**
     * Starts at the same value as HOME_LAYOUT_TYPE_WIDTH_SMALL.
     */
    public float widthSpan = 1.0f;
    public int content_type;
    public String belong;
    public String title;
    public String subtitle;
    public String bgimg;
    public String icon;
    public int vt;
    public int loc;
    public int layout_type;
    public int item_type;
    public int special_template;
    public int pay;
    public int vip;
    public String vip_pay;
    public String apk_name;
    public int jump_type;
    public int content_id;
    public String common_pay;
    public int live_id;
	public int epg_id;
	public int vod_id;
	public int is_white = 0;
	public boolean is_connected = false;
	public String startTime;
	public String endTime;
	public int playover = 0;
	public String vipPrice;
	
	/**
	 * Matches case-insensitively, so "homevideo" gives HOMEVIDEO. null, unknown names, and the
	 * names LOCAL and FIFA2014 all give UNKNOW, because those two have no branch.
	 */
	public static ContentType converStr(String contentType){
		if("HOMEVIDEO".equalsIgnoreCase(contentType)){
			return ContentType.HOMEVIDEO;
		}else if("SPCIAL".equalsIgnoreCase(contentType)){
			return ContentType.SPCIAL;
		}else if("PLAYER".equalsIgnoreCase(contentType)){
			return ContentType.PLAYER;
		}else if("FEEDBACK".equalsIgnoreCase(contentType)){
			return ContentType.FEEDBACK;
		}else if("CATEGORY".equalsIgnoreCase(contentType)){
			return ContentType.CATEGORY;
		}else if("UNKNOW".equalsIgnoreCase(contentType)){
			return ContentType.UNKNOW;
		}else{
			return ContentType.UNKNOW;
		}
	}
	
	/**
	 * Reverses converStr for six constants; LOCAL, FIFA2014 and null all become "UNKNOW", so those
	 * values do not survive a round trip.
	 */
	public static String converContenType(ContentType contentType){
		if(contentType==ContentType.HOMEVIDEO){
			return "HOMEVIDEO";
		}else if(contentType==ContentType.SPCIAL){
			return "SPCIAL";
		}else if(contentType==ContentType.PLAYER){
			return "PLAYER";
		}else if(contentType==ContentType.FEEDBACK){
			return "FEEDBACK";
		}else if(contentType==ContentType.CATEGORY){
			return "CATEGORY";
		}else if(contentType==ContentType.UNKNOW){
			return "UNKNOW";
		}else{
			return "UNKNOW";
		}
	}
	
	public enum ContentType{
		HOMEVIDEO,
		SPCIAL,
		CATEGORY,
		LOCAL,
		PLAYER,
		FEEDBACK,
		FIFA2014,
		/**
		 * 其他类型
		 */
		UNKNOW;
		
		/**
		 * Only codes 1, 2 and 6 are recognised; any other value, including 0 and negatives, falls
		 * back to HOMEVIDEO rather than UNKNOW. Example: createType(6) gives FIFA2014, and
		 * createType(3) gives HOMEVIDEO.
		 */
		public static ContentType createType(int type) {
			ContentType where;
			switch (type) {
			case 1:
				where = HOMEVIDEO;
				break;
			case 2:
				where = SPCIAL;
				break;
			case 6:
				where = FIFA2014;
				break;
			default:
				where = HOMEVIDEO;
				break;
			}
			return where;
		}
	};
	
}
