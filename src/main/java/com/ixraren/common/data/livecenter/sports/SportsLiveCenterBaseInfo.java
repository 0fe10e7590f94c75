package com.ixraren.common.data.livecenter.sports;

import java.util.List;

/**
 * One day of the live centre (the "day" attribute, yyyyMMdd) and its matches.
 */
public class SportsLiveCenterBaseInfo {
	public String date;
	public List<SportsLiveCenterItemInfo> mDatas;
}
