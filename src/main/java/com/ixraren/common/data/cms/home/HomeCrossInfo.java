/*
 * Groups one horizontal navigation entry with its list of vertical sub-entries and a shared title,
 * as filled in by HomeCrossNavigationFactory.
 */
package com.ixraren.common.data.cms.home;

import java.util.ArrayList;

public class HomeCrossInfo {
	public HomeCrossItemInfo mItemInfoHor;
	public ArrayList<HomeCrossItemInfo> mListInfoVer;
	public String title;
	
	/**
	 * Calls toString on the horizontal item and on each vertical item, which writes their fields
	 * to the log, then returns the default Object string.
	 */
	@Override
	public String toString() {
		if (mItemInfoHor != null) {
			mItemInfoHor.toString();
		}
		if (mListInfoVer != null) {
			for (HomeCrossItemInfo item : mListInfoVer) {
				item.toString();
			}
		}
		
		return super.toString();
	}
}
