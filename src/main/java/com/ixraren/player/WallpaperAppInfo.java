package com.ixraren.player;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.ixraren.base.info.AppInfo;

/**
 * Info of the app the wallpaper player runs in (property set "app"): its name and version.
 */
public class WallpaperAppInfo extends AppInfo {

    public WallpaperAppInfo(Context context) {
        setProp(PROP_NAME, context.getPackageName());
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            setProp(PROP_VERSIONCODE, String.valueOf(info.versionCode));
            setProp(PROP_VERSIONNAME, info.versionName);
        } catch (Exception e) {
            // no version known
        }
    }
}
