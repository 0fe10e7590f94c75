/*
 * Base fields shared by live-hall entries, plus constant codes: negative section values, program
 * types "-1" to "2", and thumbnail layouts 0 to 4.
 */
package com.zalnera.androidxl.model.live;

public class BaseLiveHallItem {
	
	/**
	 * LiveHallItem's int constructor sets this field for its placeholder entries.
	 */
	public int date;//日期
	
	public long id;//各个item的唯一标识
	public int position;
	public static final int SECTION_RECOMMEND = -3;
	public static final int SECTION_LIVE = -2;
	public static final int SECTION_LOOKBACK = -1;
	
	public boolean isAppointmented;//是否被预约过
	
	public static final String SHOW_FREE = "free";
	public static final String SHOW_PAYFIRST = "pay-first";
	
	public static final String TYPE_NONE = "-1";
	public static final String TYPE_GAME = "0";
	public static final String TYPE_SPORT = "1";
	public static final String TYPE_MUSIC = "2";
	
	public static final int THUMB_DEFAULT = 0;	//缺省图
	public static final int THUMB_RECOMMEND_0 = 1;	//头图
	public static final int THUMB_RECOMMEND_1 = 2;
	public static final int THUMB_RECOMMEND_2 = 3;
	public static final int THUMB_RECOMMEND_3 = 4;
	
}
