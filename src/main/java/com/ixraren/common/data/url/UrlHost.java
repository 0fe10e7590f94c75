/*
 * Supplies the base address for each backend. Hosts that have an internal variant choose it when
 * isInternal is true, and isInternal reads the ConfigInfo passed to initConfig. initConfig must
 * therefore run before any of those getters, or isInternal throws NullPointerException. Every
 * address except the internal CMS one goes through dnsCheck, which delegates to DnsUtil.checkUrl.
 * Callers concatenate the returned text with endpoint paths.
 */
package com.ixraren.common.data.url;

import com.ixraren.common.data.config.ConfigInfo;
import com.ixraren.common.data.utils.DnsUtil;

public class UrlHost {
	/**
	 * Set by initConfig and read on every isInternal call. It is static, so the choice applies to
	 * the whole process.
	 */
	private static ConfigInfo mConfigInfo;

	public static String getCmsHost() {
		if (isInternal()) {
			return "http://cms.demo1.ixraren.com/";
		} else {
			return dnsCheck("http://tv.api.ixraren.com/");
		}
	}
	public static String getEpgHost() {
		return dnsCheck("http://epg.androidtv.ixraren.com/");
	}
	public static String getEpgSearchHost() {
		return dnsCheck("http://so.ott.api.ixraren.com/");
	}
	/**
	 * Only the CMS, update, play, market and live-center getters switch on isInternal; the rest
	 * always return one address.
	 */
	public static String getUpdateHost() {
		if (isInternal()) {
			return dnsCheck("http://172.16.10.137/api/v1/");
		} else {
			return dnsCheck("http://update.ott.ixraren.com/api/v1/");
		}
	}
	public static String getCDNHost() {
		return dnsCheck("http://play.api.webcdn.ixraren.com/");
	}
	public static String getWayHost() {
		return dnsCheck("http://way.ixraren.com/");
	}
	public static String getPlaySystemModeHost() {
		return dnsCheck("http://android.config.synacast.com/");
	}
	public static String getPlayHost() {
		return dnsCheck(isInternal() ? "http://172.16.6.96:8080/":"http://play.api.ixraren.com/");
	}
	public static String getLoginHost() {
		return dnsCheck("http://api.passport.ixraren.com/v3/login/");
	}
	public static String getBIPMarketHost(){
		return dnsCheck("http://ottmarket.data.zalnera.com/1.html?");
	}
	public static String getBIPIosHost(){
		return dnsCheck("http://ios.synacast.com/1.html?");
	}
	public static String getQRLoginHost(){
		return dnsCheck("http://pub.aplus.ixraren.com/wwwpub/weblogin/pg_atv");
	}
	public static String getMarketHost(){
		return dnsCheck(isInternal() ? "http://172.16.10.137/api/v1/":"http://market.ott.ixraren.com/api/v1/");
	}
	public static String getLiveCenterHost(){
		return dnsCheck(isInternal() ? "http://172.16.6.97:8080/livecenter-api/api/v1/":"http://livecenter.ixraren.com/api/v1/");
	}
	public static String getFeedbackUploadHost(){
		return dnsCheck("http://feedback.client.ixraren.com/api/api/do_upload");
	}
	public static String getFeedbackUrlHost(){
		return dnsCheck("http://client.aplus.ixraren.com/static_page/client_feedback_tip#succ");
	}
	public static String getFeedbackHost(){
		return dnsCheck("http://feedback.client.ixraren.com/api/api/errorLog");
	}
	public static String getRecommendHost() {
		return dnsCheck("http://recommend.ixraren.com/api/1.0/");
	}
	public static String getVirtualHost(){
		return dnsCheck("http://virtual.mobile.ixraren.com/openapi");
	}
	public static String getImgHost(){
		return dnsCheck("http://img24.zalnera.cn/");
	}
	public static String getBIPSimilarClickHost(){
		return dnsCheck("http://plt.data.zalnera.com/search/1.html?");
	}
	public static String getBIPUserActionHost() {
		return dnsCheck("http://action.data.zalnera.com/appevent/1.html?");
	}
	/**
	 * Public, so other code can route an address through the same check. The result is whatever
	 * DnsUtil.checkUrl returns.
	 */
	public static String dnsCheck(String url){
		return DnsUtil.checkUrl(url);
	}
	public static boolean isInternal(){
		return mConfigInfo.internal;
	}

	/**
	 * Passing a new ConfigInfo changes which hosts later calls return. URLs that were already
	 * built keep the old host.
	 */
	public static void initConfig(ConfigInfo configInfo){
		mConfigInfo = configInfo;
	}


}
