/*
 * Serves UPnP RenderingControl audio actions for the renderer. Volume reads and writes go straight
 * to the audio helper held by the ThrowPlayManager singleton. Mute requests are answered without
 * touching any audio state, and the lists of instances and channels are reported as empty arrays.
 */
package com.zalnera.atv.throwscreen.upnp;

import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.throwscreen.ThrowPlayManager;

import org.fourthline.cling.model.types.UnsignedIntegerFourBytes;
import org.fourthline.cling.model.types.UnsignedIntegerTwoBytes;
import org.fourthline.cling.support.model.Channel;
import org.fourthline.cling.support.renderingcontrol.AbstractAudioRenderingControl;

/**
 * 控制渲染音频的的服务类 设置和获得音量
 */

public class AudioRenderingControl extends AbstractAudioRenderingControl {
    @Override
    public boolean getMute(UnsignedIntegerFourBytes instanceId, String channelName) {
        LogUtil.debug(ThrowPlayManager.TAG + "---RenderingAudioControlService", "--getMute--" + channelName);
        // Always reports not muted, whatever instanceId or channelName is passed.
        return false;
    }

    @Override
    public UnsignedIntegerTwoBytes getVolume(UnsignedIntegerFourBytes instanceId, String channelName) {
        // The helper's volume is wrapped as an unsigned two-byte value, so it must lie between 0
        // and 65535; instanceId and channelName are not used.
        UnsignedIntegerTwoBytes volume = new UnsignedIntegerTwoBytes(ThrowPlayManager.getInstance().audioHelper.getVolume());
        LogUtil.debug(ThrowPlayManager.TAG + "---RenderingAudioControlService", "getVolume--" + channelName
                + "---" + volume);
        return volume;
    }

    @Override
    protected Channel[] getCurrentChannels() {
        Channel[] channel = {};
        return channel;
    }

    @Override
    public UnsignedIntegerFourBytes[] getCurrentInstanceIds() {
        UnsignedIntegerFourBytes[] instance = {};
        return instance;
    }

    @Override
    public void setMute(UnsignedIntegerFourBytes instanceId, String channelName, boolean desiredMute) {
        LogUtil.debug(ThrowPlayManager.TAG + "---RenderingAudioControlService", "setMute--" + channelName + "--" + desiredMute);
    }

    @Override
    public void setVolume(UnsignedIntegerFourBytes instanceId, String channelName, UnsignedIntegerTwoBytes desiredVolume) {
        LogUtil.debug(ThrowPlayManager.TAG + "---RenderingAudioControlService", "setVolume--" + channelName + "--" + desiredVolume);
        // The unsigned value becomes an int through its decimal text, so 35 turns into "35" and
        // then 35. The same volume is applied whatever channel is named.
        ThrowPlayManager.getInstance().audioHelper.setVolume(Integer.valueOf(desiredVolume.toString()));
    }
}
