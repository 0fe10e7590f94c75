/*
 * Holds the data for one installed app entry on the home screen, alongside the inherited HomeInfo
 * fields.
 */
package com.ixraren.common.atv.cms.home;

import android.graphics.drawable.Drawable;

public class HomeLocalAppInfo extends HomeInfo {

	public String packageName;
	public String className;
	public String lasetVersion;
	public Drawable iconDrawable;
	public boolean isSystemApp;
	public boolean isSpecailItem;
	public int count;
	
	
}
