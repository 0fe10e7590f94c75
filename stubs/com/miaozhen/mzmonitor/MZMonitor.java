// Stand-in for the Miaozhen ad-monitoring SDK (com.miaozhen.mzmonitor), which no registry serves.
// Only the member the ad SDK calls; it reports nothing.
package com.miaozhen.mzmonitor;

import android.content.Context;

public class MZMonitor {

    /** Would report a click/impression tracking url to the monitoring service; does nothing here. */
    public static void adTrack(Context context, String url) {
    }
}
