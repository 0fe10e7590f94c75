/*
 * Reads and writes one string, the watched-vids value, in a named shared-preferences file through
 * SharedPreferencesUtils and the application-wide context. Any instance therefore sees the same
 * stored value.
 */
package com.zalnera.atv.detail.util;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.utils.SharedPreferencesUtils;

public class DetailPreference {
    private static final String PREF_NAME = "pptv_launcher_detail_share";

    private static final String KEY_WATCH_VIDS = "pptv_watch_vids";

    public DetailPreference() {
    }

    public void setKeyWatchVids(String watchVids) {
        SharedPreferencesUtils.getInstance(BaseApplication.sContext, PREF_NAME).put(KEY_WATCH_VIDS, watchVids);
    }

    /**
     * The argument is the fallback returned when nothing has been stored yet, not a key.
     */
    public String getKeyWatchVids(String watchVids) {
        return SharedPreferencesUtils.getInstance(BaseApplication.sContext, PREF_NAME).getString(KEY_WATCH_VIDS, watchVids);
    }

}
