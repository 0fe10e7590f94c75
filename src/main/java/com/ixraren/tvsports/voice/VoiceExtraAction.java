/*
 * Callbacks a screen implements so voice commands can show the voice UI, open an item, select a
 * tab or go back.
 */
package com.ixraren.tvsports.voice;

public interface VoiceExtraAction {

    public boolean onVoiceUIShow(boolean isShow);

    public void onOpenSelectedItem(int index);
    public void onSelectTab(String name);
    public void onBackAction();
}
