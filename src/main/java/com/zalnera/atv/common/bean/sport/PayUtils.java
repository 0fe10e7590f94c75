/*
 * Collects pay status codes, badge codes, a request code and intent extra key names as constants,
 * and decides in isVideoPay whether a status code means paid content.
 */
package com.zalnera.atv.common.bean.sport;

public class PayUtils {

	/**
	 * 付费状态-免费
	 */
	public static final String FREE = "0";


	/**
	 * 付费状态-vip免费
	 */
	public static final String CHARGE = "1";

	/**
	 * 付费状态-单点收费(单场赛事回看)
	 */
	public static final String SINGLE_CHARGE = "2";

	//付费角标 0：无 1：免费观看
	public static final String PAY_BADGE_NONE = "0";
	/**
	 * Badge codes are strings, so they must be compared with equals, or with a switch as
	 * isVideoPay does for status codes.
	 */
	public static final String PAY_BADGE_VIP = "1";
	public static final String PAY_BADGE_SINGLE_PAY = "2";  //单场赛事
	public static final String PAY_BADGE_RECOMMEND = "3";   // 赛事推举付费角标
	public static final String PAY_BADGE_YUAN = "13";       // 样式为13元的角标（目前用于首页赛事推举）
	public static final String PAY_BADGE_OTHER_VIP = "10";  //体育超级会员角标

	// 是否是有客户端支付宝
	public static final boolean IS_SELNOLIX_PAY = true;

	// startActivityForResult返回值请求码
	public static final int REQUEST_CODE_SELECT_PACKAGE = 1;

	// 扩展的参数
	public static final String EXTRA_CONTENT_TYPE = "content_type";
	public static final String EXTRA_BUY_SINGLE = "buy_single";
	public static final String EXTRA_BUY_SUBSCRIBE = "buy_subscribe";
	public static final String EXTRA_CONTENT_ID = "content_id";
	public static final String EXTRA_LIVE_SECTION_ID = "live_section_id";
	public static final String EXTRA_PRICE_ID = "price_id";
	public static final String EXTRA_PACKAGE_ID = "package_id";
	public static final String EXTRA_PRODUCT_INFO = "product_info";
	public static final String EXTRA_LIVE_START_TIME = "live_start_time";   // 直播时间 MatchTime
	public static final String EXTRA_PRICE_DETAIL_ID = "price_detail_id";   // 五洲专用，来自 PriceInfo 的price_id/price_detail_id

	/**
	 * 视频是否是收费的<br>
	 * 目前通过付费状态来判断
	 */
	public static boolean isVideoPay(String payType) {
		// A switch on a null String throws NullPointerException, so null is answered as not paid
		// before the switch.
		if (payType == null) {
			return false;
		}
		// Only CHARGE "1" and SINGLE_CHARGE "2" return true; FREE "0" and any other text, such as
		// "5", return false.
		switch (payType) {
			case SINGLE_CHARGE:             // 单点收费
			case CHARGE:               // vip付费
				return true;
			case FREE:                 // 免费
				return false;
			default:
				return false;
		}
	}
}
