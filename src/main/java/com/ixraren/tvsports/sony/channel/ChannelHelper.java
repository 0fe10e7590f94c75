package com.ixraren.tvsports.sony.channel;

import android.app.Application;
import android.content.Context;

/**
 * Entry of the launcher channel sync (LoadRecommended): at app start, and again once the user has
 * agreed to the exemption dialog (ExemptActivity).
 */
public class ChannelHelper {

    public static void init(Application application) {
        initChannels(application);
    }

    public static void initChannels(Context context) {
        LoadRecommended.disposableRecommended(context);
    }
}
