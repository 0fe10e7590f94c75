/*
 * Stand-in for Cling (org.fourthline.cling, the UPnP/DLNA library), which no registry serves:
 * only the members this app calls. The RenderingControl service base.
 */
package org.fourthline.cling.support.renderingcontrol;

import org.fourthline.cling.model.types.UnsignedIntegerFourBytes;
import org.fourthline.cling.model.types.UnsignedIntegerTwoBytes;
import org.fourthline.cling.support.model.Channel;

public abstract class AbstractAudioRenderingControl {
    public abstract boolean getMute(UnsignedIntegerFourBytes instanceId, String channelName);

    public abstract void setMute(UnsignedIntegerFourBytes instanceId, String channelName, boolean desiredMute);

    public abstract UnsignedIntegerTwoBytes getVolume(UnsignedIntegerFourBytes instanceId, String channelName);

    public abstract void setVolume(UnsignedIntegerFourBytes instanceId, String channelName, UnsignedIntegerTwoBytes desiredVolume);

    protected abstract Channel[] getCurrentChannels();

    public abstract UnsignedIntegerFourBytes[] getCurrentInstanceIds();
}
