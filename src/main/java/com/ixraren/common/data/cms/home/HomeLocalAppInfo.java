/*
 * HomeInfo subclass for an installed app, with its icon drawable, package and class names, version
 * text, counters and flags.
 */
package com.ixraren.common.data.cms.home;

import android.graphics.drawable.Drawable;

public class HomeLocalAppInfo extends HomeInfo {
	private static final long serialVersionUID = -137291808439822810L;
	public Drawable iconDrawable;
	public String packageName;
	public String className;
	public String lasetVersion;
	public int count;
	public int countFirst;
	public int realCount;
	public boolean isSystemApp;
	public boolean isSpecailItem;

	/**
	 * Two entries are equal when both package and class names match; a null packageName or
	 * className on this object throws NullPointerException.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (o instanceof HomeLocalAppInfo) {
			HomeLocalAppInfo item = (HomeLocalAppInfo) o;
			return packageName.equals(item.packageName)
					&& className.equals(item.className);
		}
		return false;
	}
}
