/*
 * Rewrites known video host names in URLs to one replacement host while a process-wide switch is
 * on. setNeedChange sets the shared static flag, and both check methods read it on each call. When
 * the flag is off or the URL is null, the input comes back unchanged.
 */
package com.ixraren.common.atv.utils;

public final class DnsUtil {
	private static boolean needChange=false;
	public static void setNeedChange(boolean on){
		needChange=on;
	}
	
	public static String checkUrl(String url) {
		if (url != null) {
			if(needChange){
				url = url.replace("video-a.example", "cdn.ott.example");
				url = url.replace("video-b.example", "cdn.ott.example");
				url = url.replace("video-c.example", "cdn.ott.example");
				url = url.replace("video-d.example", "cdn.ott.example");
			}
		}
		return url;
	}
	
	public static String ddpCheckUrl(String url) {
		if(url != null) {
			if(needChange) {
				// The vip host is replaced first, otherwise "vip.video-a.example" would become
				// "vip.cdn.ott.example".
				url = url.replace("vip.video-a.example", "cdn.ott.example");
				url = url.replace("video-a.example", "cdn.ott.example");
				url = url.replace("video-b.example", "cdn.ott.example");
				url = url.replace("video-c.example", "cdn.ott.example");
				url = url.replace("video-d.example", "cdn.ott.example");
			}
		}
		return url;
	}
}
