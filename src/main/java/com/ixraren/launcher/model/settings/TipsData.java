/*
 * Settings data that carries only tips. The title is always null and the image is -1, while the
 * tips image (-1 until set) and the tips text come from public fields.
 */
package com.ixraren.launcher.model.settings;

import android.content.Context;

public class TipsData implements SettingsData {

    public int tipsImageResId = -1;
    public String tipsText;

    @Override
    public String getTitle(Context context) {
        return null;
    }

    @Override
    public int getImageResId(Context context) {
        return -1;
    }

    @Override
    public int getTipsImageResId(Context context) {
        return tipsImageResId;
    }

    @Override
    public String getTipsText(Context context) {
        return tipsText;
    }
}
