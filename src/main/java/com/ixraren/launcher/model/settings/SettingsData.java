/*
 * Data for one settings tile: a title, an icon, and a tips image and text, each resolved with a
 * Context.
 */
package com.ixraren.launcher.model.settings;

import android.content.Context;

public interface SettingsData {
	public String getTitle(Context context);
	public int getImageResId(Context context);
	public int getTipsImageResId(Context context);
    public String getTipsText(Context context);
}
