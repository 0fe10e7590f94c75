/*
 * Holds three process-wide settings in static fields that start with built-in defaults. Each
 * setter replaces the value that every later call to the matching getter returns, whichever caller
 * made the change.
 */
package com.zalnera.android.data;

public class DataService {
	
	private static String releaseChannel = "launcher";

	private static boolean needDefaultAd = true;

	private static String platform = "65536";

	public static void setReleaseChannel(String rlsChnl) {
		releaseChannel = rlsChnl;
	}

	public static String getReleaseChannel() {
		return releaseChannel;
	}

	public static void setNeedDefaultAd(boolean need) {
		needDefaultAd = need;
	}

	public static boolean getNeedDefaultAd() {
		return needDefaultAd;
	}

	public static void setPlatform(String plf) {
		platform = plf;
	}

	public static String getPlatform() {
		return platform;
	}

}
