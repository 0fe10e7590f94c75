/*
 * Presenter contract for the start screen: agreement-page check, boot ad loading, first-launch
 * flag and handler cleanup.
 */
package com.zalnera.androidxl.present;

import android.content.Context;

public interface IStartPresent {
    /**
     * 是否走索尼自定义流程
     *
     * @return true 走自定义流程
     */
    boolean sonyCustom();

    void loadLauncherAd();

    void firstLaunch(Context context);

    void removeCallbacksAndMessages(Object token);
}
