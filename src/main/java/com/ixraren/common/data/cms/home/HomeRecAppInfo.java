/*
 * HomeInfo subclass adding size, position code, app id, score and download count for a recommended
 * app.
 */
package com.ixraren.common.data.cms.home;

public class HomeRecAppInfo extends HomeInfo {
	public int height;
	public int width;
	public int poscode;
	public int appid;
	public float score;
	public int downtimes;
}
