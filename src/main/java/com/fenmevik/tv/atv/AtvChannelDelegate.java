/*
 * Singleton delegate for analog channel records, using AbstractChannelDelegate's inherited lookup
 * and update; the constructor only sets up storage and preference keys, and enableAutoFineTune
 * changes one channel's flag and persists it.
 */
package com.fenmevik.tv.atv;

import android.util.Log;

import com.fenmevik.tv.common.AbstractChannelDelegate;
import com.fenmevik.tv.common.IChannelInfoListStorageHelper;
import com.fenmevik.tv.common.NativeChannelInfoListStorageHelper;

import java.util.ArrayList;
import java.util.List;

public class AtvChannelDelegate extends AbstractChannelDelegate<AtvChannelInfo> {
    static class AtvChannelDelegateInstanceHolder {
        static AtvChannelDelegate instance = new AtvChannelDelegate();
    }

    public static AtvChannelDelegate getInstance() {
        return AtvChannelDelegateInstanceHolder.instance;
    }

    /**
     * Returns true only when the channel exists, its flag differs from enabled, and update
     * succeeds. For example, asking for true on a channel already set to true logs and returns
     * false without writing. The flag is set on the found object before update and is not reset if
     * update fails.
     */
    public boolean enableAutoFineTune(int channelNumber, boolean enabled) {
        AtvChannelInfo atvChannelInfo = getChannelInfo(channelNumber);
        if (null != atvChannelInfo) {
            if (atvChannelInfo.isAutoFineTuneEnabled() != enabled) {
                atvChannelInfo.setAutoFineTuneEnabled(enabled);
                List<AtvChannelInfo> l = new ArrayList<AtvChannelInfo>();
                l.add(atvChannelInfo);
                boolean result = update(l);
                if (!result) {
                    Log.e(TAG, "enableAutoFineTune update failed:" + atvChannelInfo);
                    return false;
                }
            } else {
                Log.e(TAG, "enableAutoFineTune with same previous enable flag,"
                            + " nothing done");
                return false;
            }
        } else {
            Log.e(TAG, "enableAutoFineTune with null atv channel info found");
            return false;
        }
        return true;
    }

    /**
     * Private, so the instance holder is the only creator; registers one native storage helper and
     * the preference keys the inherited code uses.
     */
    private AtvChannelDelegate() {
        mStorageHelpers = new ArrayList<IChannelInfoListStorageHelper>();
        mStorageHelpers.add(new NativeChannelInfoListStorageHelper(256));

        mPrefKeyChannelsUserdata = "atv_channels_userdata";
        mPrefKeyPrefixChannelCustomLabel = "atv_custom_channel_label_";
    }

    private static final String TAG = "AtvChannelDelegate";
}
