/*
 * Callbacks letting voice commands select an item by index and page forward or back.
 */
package com.ixraren.tvsports.voice;

public interface VoicePageAction {
    void onSelectItem(int index);
    boolean onPageNext();
    boolean onPagePre();
    boolean onVoiceUIShow(boolean isShow);
}
