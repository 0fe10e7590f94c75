/*
 * Holds the ad module's server addresses as public static fields, rewritten once through DnsUtil
 * when the class loads unless DataConfig.cibn_api is set.
 */
package com.zalnera.atv.ad.utils;

import com.ixraren.ottplayer.app.DataConfig;
import com.ixraren.ottplayer.protocols.utils.DnsUtil;

/**
 * 广告模块链接地址管理
 *
 */
public class UrlConfig {

	/** 视频广告 VAST 地址 */
	public static String vastUrl = "http://ad.video-service.example/ikandelivery/vast/3.0draft/";
	
	/**iPadAd地址*/
	public static String ipadAdUrl = "http://ad.video-service.example/ikandelivery/ipadad";
	public static String cacheUrl = "http://ad.video-service.example/ikandelivery/cache/";

	/** 广告库地址 */
	public static String policyUrl = "http://ad.video-service.example/policy/v1.0/pptv?format=xml&platform=aph";

	public static String midrollUrl= "http://ad.video-service.example/policy/v1.0/midroll";
	
	/**
	 * JS异常日志统计页面
	 *  */
	public static String errorPageUrl = "http://data.video-service.example/err/1.html";

	/**
	 * 广告策略地址
	 */
	public static String pptvPolicyUrl = "http://ad.partner-service.example/policy/v1.0/pptv?format=xml&platform=aph";
	
	/**
	 * 30 * 60 * 1000 = 1,800,000 ms, which is thirty minutes.
	 */
	public static int refreshIntervalMs = 30 * 60 * 1000;

	public static String playerHtmlUrl = "http://player.video-service.example/html5/playerott.html#"; 

	static {

		// With cibn_api true the literals stay unchanged; otherwise all eight URLs are rewritten,
		// the error page through ChangeUrl_zalnera_cn and the rest through ChangeUrl_pptv.
		if (!DataConfig.cibn_api) {
			cacheUrl = DnsUtil.ChangeUrl_pptv(cacheUrl);
			errorPageUrl = DnsUtil.ChangeUrl_zalnera_cn(errorPageUrl);
			pptvPolicyUrl = DnsUtil.ChangeUrl_pptv(pptvPolicyUrl);
			vastUrl = DnsUtil.ChangeUrl_pptv(vastUrl);
			ipadAdUrl = DnsUtil.ChangeUrl_pptv(ipadAdUrl);
			policyUrl = DnsUtil.ChangeUrl_pptv(policyUrl);
			midrollUrl= DnsUtil.ChangeUrl_pptv(midrollUrl);
			playerHtmlUrl = DnsUtil.ChangeUrl_pptv(playerHtmlUrl);
		}
	}
	
}
