package com.ixraren.player.core;

import com.ixraren.base.prop.PropConfigurableKey;
import com.ixraren.base.prop.PropertySet;

/**
 * 广告插播: where a package's spots (ads) play: before the program, and in the middle at given
 * points.
 */
public class PlayAdSpots extends PropertySet {

    /** 插播方式 */
    public enum Mode {
        /** 片头 */
        PREVIOUS,
        /** 片头与中间点 */
        PREVIOUS_MIDDLE
    }

    /** 插播方式 */
    public static final PropConfigurableKey<Mode> PROP_MODE = new PropConfigurableKey<>("插播方式");
    /** 中间插播点 (ms) */
    public static final PropConfigurableKey<int[]> PROP_MIDDLE_POINTS = new PropConfigurableKey<>("中间插播点");

    public static final Creator<PlayAdSpots> CREATOR = PropertySetCreator.get(PlayAdSpots.class);
}
