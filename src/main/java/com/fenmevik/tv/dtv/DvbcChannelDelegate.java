/*
 * Supplies one shared DVB-C channel delegate that sets the preference keys its parent class uses.
 */
package com.fenmevik.tv.dtv;

public class DvbcChannelDelegate extends DtvChannelDelegate {

	private static final String TAG = "DvbcChannelDelegate";

	public static DvbcChannelDelegate getInstance() {
		return InstanceHolder.instance;
	}

	private DvbcChannelDelegate() {
		// The userdata and custom label keys lack the dvbc part that the subtitle and audio track
		// prefixes have.
		mPrefKeyChannelsUserdata = "dtv_channels_userdata";
		mPrefKeyPrefixChannelCustomLabel = "dtv_custom_channel_label_";
		mPrefKeyPrefixChannelLastSubtitle = "dtv_dvbc_channel_last_subtitle_";
		mPrefKeyPrefixChannelLastAudioTrack = "dtv_dvbc_channel_last_audiotrack_";
	}

	/**
	 * The instance is created once, when getInstance first loads this holder class.
	 */
	static class InstanceHolder {
		static DvbcChannelDelegate instance = new DvbcChannelDelegate();
	}
}
