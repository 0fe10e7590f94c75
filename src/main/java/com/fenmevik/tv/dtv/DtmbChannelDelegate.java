/*
 * Provides the DTMB channel delegate, which reuses the shared DTV channel logic but stores its
 * channel user data, custom labels, last subtitle and last audio track under DTMB preference keys.
 */
package com.fenmevik.tv.dtv;

/**
 * Channel delegate for the DTMB source, keeping its user data under DTMB specific preference keys.
 */
public class DtmbChannelDelegate extends DtvChannelDelegate {
    private static final String TAG = "DtmbChannelDelegate";

    private DtmbChannelDelegate() {
        mPrefKeyChannelsUserdata         = "dtv_dtmb_channels_userdata";
        mPrefKeyPrefixChannelCustomLabel  = "dtv_dtmb_custom_channel_label_";
        mPrefKeyPrefixChannelLastSubtitle = "dtv_dtmb_channel_last_subtitle_";
        mPrefKeyPrefixChannelLastAudioTrack = "dtv_dtmb_channel_last_audiotrack_";
    }

    /**
     * The JVM creates the instance when InstanceHolder is first initialised, such as on the first
     * getInstance call.
     */
    static class InstanceHolder {
        static DtmbChannelDelegate instance = new DtmbChannelDelegate();
    }

    public static DtmbChannelDelegate getInstance() {
        return InstanceHolder.instance;
    }

}
