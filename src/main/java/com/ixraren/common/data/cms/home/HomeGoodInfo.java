/*
 * HomeInfo subclass adding goods number, price, shelf code and shop code, all kept as strings.
 */
package com.ixraren.common.data.cms.home;

public class HomeGoodInfo extends HomeInfo {
	public String goodsnumber;
	public String goodsprice;
	public String shelfCode;
	public String shopCode;
}
