/*
 * Voice playback listener base adding a public mSwitch flag, initially true.
 */
package com.zalnera.atv.common.arouter.listener;

public abstract class SonyVoiceListener implements IVoiceVideoAction {

    public boolean mSwitch = true;
}
