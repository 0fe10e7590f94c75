/*
 * Holds process-wide static strings: channel and platform sit behind accessors and start empty,
 * while user kind, SDK version and user name are public fields.
 */
package com.ixraren.ottplayer.ad;

public class DataService {
	public static String userkind;
	public static String sdkVer = "";
	public static String username;

	private static String channel = "";
	private static String platform = "";

	public static String getChannel() {
		return channel;
	}

	public static void setChannel(String channel) {
		DataService.channel = channel;
	}

	public static void setPlatForm(String platform) {
		DataService.platform = platform;
	}

	public static String getPlatform() {
		return platform;
	}
}
