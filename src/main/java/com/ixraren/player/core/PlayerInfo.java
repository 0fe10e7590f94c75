package com.ixraren.player.core;

import com.ixraren.base.prop.PropKey;
import com.ixraren.base.prop.PropertySet;

/**
 * 播放器信息: what the player offers, each entry "display name(name)": the UI factories and the
 * media player (engine) factories registered. Sits under the default settings as their super set.
 */
public class PlayerInfo extends PropertySet {

    /** 界面工厂 */
    public static final PropKey<String[]> PROP_UI_FACTORIES = new PropKey<>("界面工厂");
    /** 引擎工厂 */
    public static final PropKey<String[]> PROP_MEDIA_PLAYER_FACTORIES = new PropKey<>("引擎工厂");

    public static final Creator<PlayerInfo> CREATOR = PropertySetCreator.get(PlayerInfo.class);
}
