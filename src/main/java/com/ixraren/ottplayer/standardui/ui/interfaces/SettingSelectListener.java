/*
 * Callbacks that report changes to the auto-skip, engine, definition, order and scale settings.
 */
package com.ixraren.ottplayer.standardui.ui.interfaces;

import com.ixraren.ottplayer.protocols.iplayer.IPlayer;

public interface SettingSelectListener {
    void isAutoSkip(boolean isAutoJump);
    void onEngineChanged(int engine,String name);
    void onFtSelected(IPlayer.Definition def);
    void onOrderSelected(int orderIndex);
    void onScaleSelected(int scaleType, String scaleName);
}
