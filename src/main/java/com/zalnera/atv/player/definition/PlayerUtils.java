/*
 * Small player helpers: image loading through Glide, a pixel-to-density conversion, a
 * received-traffic readout, a reflective BuildConfig lookup, and mappings between definition
 * enums, integers and localized names. Unknown inputs fall back to the DOLBY definition or its
 * name, except in levelToName, which returns an empty string.
 */
package com.zalnera.atv.player.definition;

import android.content.Context;
import android.net.TrafficStats;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.glide.GlideImageLoader;
import com.zalnera.atv.player.PlayerStrings;
import com.ixraren.ottplayer.protocols.iplayer.IPlayer;

import java.lang.reflect.Field;

public class PlayerUtils {

    public static void loadImage(ImageView imageView, String url) {
        // A null url or null view does nothing, and an empty url hides the view instead of
        // loading.
        if (imageView == null || url == null)
            return;
        if (!TextUtils.isEmpty(url)) {
            imageView.setVisibility(View.VISIBLE);
            GlideImageLoader.load(url,imageView,new RequestOptions().dontAnimate().centerCrop());
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Divides by scaledDensity, which includes the user's font scale, and rounds half up; 45 px at
     * 2.0 gives 22.5 + 0.5, which is 23.
     */
    public static int pxToDp(int pxValue, Context context) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Returns 0 when per-app received bytes are unsupported (-1). Otherwise returns device-wide
     * received bytes in whole kilobytes, so 2,048,000 bytes gives 2000.
     */
    public static long getTrafficKb() {
        long rx = TrafficStats.getUidRxBytes(BaseApplication.sContext.getApplicationInfo().uid);
        if (rx == -1)
            return 0;
        return TrafficStats.getTotalRxBytes() / 1024;
    }

    /**
     * Reads a public static field of the named BuildConfig class by reflection. A missing class, a
     * missing field or an inaccessible field yields 0.
     */
    public static int getBuildConfigInt(String field) {
        try {
            Class c = Class.forName("com.zalnera.androidxl.BuildConfig");
            Field f = c.getField(field);
            return (Integer)f.get(null);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e2) {
            e2.printStackTrace();
        } catch (IllegalAccessException e3) {
            e3.printStackTrace();
        }
        return 0;
    }

    /**
     * Any value not listed, including null, gets the DOLBY name.
     */
    public static String definitionToName(IPlayer.Definition Definition, Context context) {
        if (Definition == IPlayer.Definition.SMOOTH) {
            return context.getResources().getString(PlayerStrings.SMOOTH);
        } else if (Definition == IPlayer.Definition.HD) {
            return context.getResources().getString(PlayerStrings.HD);
        } else if (Definition == IPlayer.Definition.SD) {
            return context.getResources().getString(PlayerStrings.SD);
        } else if (Definition == IPlayer.Definition.BD) {
            return context.getResources().getString(PlayerStrings.BD);
        } else if (Definition == IPlayer.Definition.ORIGINAL) {
            return context.getResources().getString(PlayerStrings.ORIGINAL);
        } else if (Definition == IPlayer.Definition.FOURKILO) {
            return context.getResources().getString(PlayerStrings.FOURKILO);
        } else if (Definition == IPlayer.Definition.DOLBY) {
            return context.getResources().getString(PlayerStrings.DOLBY);
        }
        return context.getResources().getString(PlayerStrings.DOLBY);
    }

    /**
     * The name must be non-null. It is compared against each localized string in order, and an
     * unmatched name maps to DOLBY.
     */
    public static IPlayer.Definition nameToDefinition(String Definition, Context context) {
        if (Definition.equals(context.getResources().getString(PlayerStrings.SMOOTH))) {
            return IPlayer.Definition.SMOOTH;
        } else if (Definition.equals(context.getResources().getString(PlayerStrings.HD))) {
            return IPlayer.Definition.HD;
        } else if (Definition.equals(context.getResources().getString(PlayerStrings.SD))) {
            return IPlayer.Definition.SD;
        } else if (Definition.equals(context.getResources().getString(PlayerStrings.BD))) {
            return IPlayer.Definition.BD;
        } else if (Definition.equals(context.getResources().getString(PlayerStrings.ORIGINAL))) {
            return IPlayer.Definition.ORIGINAL;
        } else if (Definition.equals(context.getResources().getString(PlayerStrings.FOURKILO))) {
            return IPlayer.Definition.FOURKILO;
        } else if (Definition.equals(context.getResources().getString(PlayerStrings.DOLBY))) {
            return IPlayer.Definition.DOLBY;
        }
        return IPlayer.Definition.DOLBY;
    }

    /**
     * Codes 0 to 5 map in order, and any other code, such as 6 or -1, gives DOLBY.
     */
    public static IPlayer.Definition intToDefinition(int Definition) {
        switch (Definition) {
            case 0:
                return IPlayer.Definition.SMOOTH;
            case 1:
                return IPlayer.Definition.HD;
            case 2:
                return IPlayer.Definition.SD;
            case 3:
                return IPlayer.Definition.BD;
            case 4:
                return IPlayer.Definition.ORIGINAL;
            case 5:
                return IPlayer.Definition.FOURKILO;
            default:
                return IPlayer.Definition.DOLBY;
        }
    }

    /**
     * Uses a different set of string resources from definitionToName. Levels 0 to 6 and -1 have
     * names, and any other level returns an empty string.
     */
    public static String levelToName(int level, Context context) {
        switch (level) {
            case 0:
                return context.getResources().getString(PlayerStrings.ott_player_fluent);
            case 1:
                return context.getResources().getString(PlayerStrings.ott_player_high_definition);
            case 2:
                return context.getResources().getString(PlayerStrings.ott_player_ultra_definition);
            case 3:
                return context.getResources().getString(PlayerStrings.ott_player_blu_ray);
            case 4:
                return context.getResources().getString(PlayerStrings.ott_player_original);
            case 5:
                return context.getResources().getString(PlayerStrings.ott_player_th_k);
            case 6:
                return context.getResources().getString(PlayerStrings.ott_player_db_high);
            case -1:
                return context.getResources().getString(PlayerStrings.ott_player_unknown);
        }
        return "";
    }
}
