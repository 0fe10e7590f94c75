package com.ixraren.common.data.cms.sports.category;

/**
 * One navigation entry. Keys missing from the JSON leave fields null or 0.
 */
public class SportsCategoryObj {
	public int id;
	public String title;
	public String icon;
	/**
	 * type=1,表示Viewpager下面的导航 如果type==4,表示apkname
	 * 需要指定要跳转其他apk <br >
	 * type=5,表示这个导航是url,contentId表示id
	 */
	public int type;
	public String apkName;
	/** 用于子界面的请求参数 */
	public int contentId;
	/** type == 5代表url */
	public String url;

}
