package com.ixraren.tvsports.activity.home;

/**
 * The codes are strings and repeat across groups: "9" is both PAGE_TEMPLATE_TYPE_RECOMEND and
 * BLOCK_STYLE_SHORTH1, and "10" is both PAGE_TEMPLATE_TYPE_COMPETITION and BLOCK_STYLE_SHORTH2.
 * Compare a value only against the group for the field it came from.
 */
public interface HomeDataTypeMapping {
	
	/*************************************************滚动Block,视窗类型**********************************************/
	//pagetemplatetype
	/** 推荐页模板类型*/
	String PAGE_TEMPLATE_TYPE_RECOMEND = "9";
	/** 赛事页模板类型*/
	String PAGE_TEMPLATE_TYPE_COMPETITION = "10";
	/** 热点页模板类型*/
	String PAGE_TEMPLATE_TYPE_HOT = "11";
	/** vip页模板类型*/
	String PAGE_TEMPLATE_TYPE_VIP = "12";

	/** 轮播类型*/
	String CONTENT_TYPE_CAROUSEL = "633";
	/** 包含全部赛事图片列表的轮播类型*/
	String CONTENT_TYPE_CAROUSEL_WINDOW = "655";
	/** one game view pager*/
	String CONTENT_TYPE_CAROUSEL_SINGLE = "651";
	/** 包含全部赛事视窗类型*/
	String CONTENT_TYPE_ALL_COMPETITION = "640";
	/** 赛事类型*/
	String CONTENT_TYPE_COMPETITION_DETAIL = "641";
	/** 热点直播*/
	String CONTENT_TYPE_LIVE = "648";
	/** vip*/
	String CONTENT_TYPE_VIP = "642";
	/** vip 赛事*/
	String CONTENT_TYPE_VIP_COMPETITION = "643";
	/** vip 队伍*/
	String CONTENT_TYPE_VIP_TEAM = "644";
	/**vip 时长*/
	String CONTENT_TYPE_VIP_DURATION ="645";
	/** 赛事数据列表样式*/
	String CONTENT_TYPE_COMPETITION_DATA = "646";
	/** 赛事数据列表样式(助攻)*/
	String CONTENT_TYPE_COMPETITION_DATA_ASSIST = "653";
	/** 赛事数据列表样式(射手)*/
	String CONTENT_TYPE_COMPETITION_DATA_SHOOTER = "652";
	/** VIP赛程*/
	String CONTENT_TYPE_VIP_SCHEDULE = "654";
	/**分组赛列表样式*/
	String CONTENT_TYPE_GROUP_MATCH = "656"; //分组赛
	/**淘汰赛列表样式*/
	String CONTENT_TYPE_KNOCKOUT = "657"; //淘汰赛
	
	
	/** 追播类型*/
	String CONTENT_TYPE_VOD = "647";
	/** 赛事赛程*/
	String CONTENT_TYPE_GAME_SCHEDULE = "635";
	/** 赛事积分榜*/
	String CONTENT_TYPE_COMPETITION_OUTIN = "634";
	/** 赛事历史赛程*/
	String CONTENT_TYPE_COMPETITION_SCHEDULE = "636";
	/** 热点详情*/
	String CONTENT_TYPE_DETAIL = "637";
	/** 虚拟窗*/
	String CONTENT_TYPE_VIRTUAL = "638";
	/** diy*/
	String CONTENT_TYPE_DIY = "639";
	// 二维码
	String CONTENT_TYPE_QR_CODE = "685";
	// playerDetail
	String CONTENT_TYPE_PLAYER_DETAIL = "683";
	// teamDetail
	String CONTENT_TYPE_TEAM_DETAIL = "684";
	// web视窗
	String CONTENT_TYPE_WEB_CONTROL = "687";
	
	/** 赛事vod轮播图榜*/
	String CONTENT_TYPE_VOD_GUIDE_WINDOW = "630";
	/** 赛事live轮播图榜*/
	String CONTENT_TYPE_LIVE_GUIDE_WINDOW = "631";
	/**热点包，带四个图标*/
	String CONTENT_TYPE_TOPIC = "632";
	/**热点包，带一个直播视窗，一个焦点图视窗，和一个导向视窗*/
	String CONTENT_TYPE_TOPIC_GUIDE_WINDOW = "649";
	/**热点包，带一个直播视窗，一个导向视窗*/
	String CONTENT_TYPE_TOPIC_GUIDE_WINDOW_NOIMG = "650";
	/**热点包，*/
	String CONTENT_TYPE_PACKAGE = "694";
	
	/*****************blockstyle类型***********************/
	//block
	/** 宽1长1*/
	String BLOCK_STYLE_SHORTH1 = "9";
	/** 宽1长2*/
	String BLOCK_STYLE_SHORTH2 = "10";
	/** 宽1长3*/
	String BLOCK_STYLE_WINDOW = "11";
	/** 宽1长4*/
	String BLOCK_STYLE_LONGH1 = "7";
	/** 宽1长5*/
	String BLOCK_STYLE_LONGH2 = "8";
	/** 宽2长1*/
	String BLOCK_STYLE_NARROWH1 = "14";
	/** 宽2长2*/
	String BLOCK_STYLE_NARROWH2 = "15";
	/** 宽3长1*/
	String BLOCK_STYLE_BIGH1 = "12";
	/** 宽3长2*/
	String BLOCK_STYLE_BIGH2 = "13";
	/** 宽大V1*/
	String BLOCK_STYLE_V1 = "16";
	/** 宽大V2*/
	String BLOCK_STYLE_V2 = "17";
	
	/**
	 * Block style codes do not follow the size order of the names; for example, LONGH1 is "7" and
	 * SHORTH1 is "9". Never derive one style from another by arithmetic. "20" and "21" are not
	 * defined here.
	 */
	String BLOCK_STYLE_KNOCKOUT = "22";
	/** 热点三台直播*/
	String BLOCK_STYLE_TIMELINE = "18";
	String BLOCK_STYLE_SPORTVIP = "19";

}
