package com.ixraren.player;

import com.ixraren.base.prop.PropConfigurableKey;
import com.ixraren.base.prop.PropertySet;

/**
 * Config of the wallpaper player (property set "wplayer"), kept and loaded by the property
 * manager.
 */
public class WallpaperConfig extends PropertySet {

    /** Delay (ms) before the plug-ins of a client process load; 0 loads them at once. */
    public static final PropConfigurableKey<Integer> PROP_DELAY_LOAD_PLUGIN = new PropConfigurableKey<>("插件延迟加载");
}
