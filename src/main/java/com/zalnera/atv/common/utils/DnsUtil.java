/*
 * Rewrites known video and image host names in a URL to mirror hosts while the static needChange
 * flag is on, which it is by default; null and any URL containing demo1 pass through unchanged.
 */
package com.zalnera.atv.common.utils;

public final class DnsUtil {

	private static boolean needChange = true;

	public static void setNeedChange(boolean b){
		needChange = b;
	}

	public static String checkUrl(String srcUrl) {
		if (srcUrl != null && srcUrl.contains("demo1")) {
			return srcUrl;
		}
		if(srcUrl != null && needChange){
			// Specific hosts go before their parent domains: replacing videosite-cn.example first
			// would turn v-img.videosite-cn.example into v-img.cp61.ott.mirror.example.
			srcUrl = srcUrl.replace("v-img.videosite-cn.example","v.img.cp61.ott.mirror.example");
			srcUrl = srcUrl.replace("img18.videosite-cn.example","img36.cp61.ott.mirror.example");
			srcUrl = srcUrl.replace("tvsite.example","cp61.ott.mirror.example");

			srcUrl = srcUrl.replace("videosite-com.example","cp61.ott.mirror.example");

			srcUrl = srcUrl.replace("videosite-cn.example","cp61.ott.mirror.example");
			srcUrl = srcUrl.replace("cdnsite.example","cp61.ott.mirror.example");
		}
		return srcUrl;
	}
	
}
