package com.ixraren.ottplayer.player;

/**
 * The keys of the standard player view for one kind of play (live, carousel): each array lists
 * the key codes that trigger the named action. The host sets them in UserAppConfig before
 * OTTPlayerManager.init.
 */
public class LogicUnit {
    /** Shows the header and footer with the play info. */
    public int[] UNIT_SHOW_ACTIVEINFO;
    /** Hides the header and footer. */
    public int[] UNIT_DISMISS_ACTIVEINFO;
    /** Opens or closes the play settings (definition, engine, scale). */
    public int[] UNIT_SHOW_PLAY_SETTING;
}
