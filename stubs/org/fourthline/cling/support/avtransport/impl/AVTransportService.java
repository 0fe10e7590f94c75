/*
 * Stand-in for Cling (org.fourthline.cling, the UPnP/DLNA library), which no registry serves:
 * only the members this app calls. The AVTransport service.
 */
package org.fourthline.cling.support.avtransport.impl;

import org.fourthline.cling.support.model.TransportState;

/**
 * The AVTransport service of the renderer. The actions a control point sends
 * (SetAVTransportURI, Play, Pause, Seek, Stop, GetPositionInfo, GetTransportInfo) are handed to the
 * app's ThrowScreenPlayer, as the app's build of Cling did.
 */
public class AVTransportService {
    private final Class<?> stateMachineDefinition;
    private final Class<?> initialState;
    private ThrowScreenPlayer throwScreenPlayer;

    public AVTransportService(Class<?> stateMachineDefinition, Class<?> initialState) {
        this.stateMachineDefinition = stateMachineDefinition;
        this.initialState = initialState;
    }

    public void setThrowScreenPlayer(ThrowScreenPlayer throwScreenPlayer) {
        this.throwScreenPlayer = throwScreenPlayer;
    }

    public void setAVTransportURI(String currentURI, String currentURIMetaData) {
        throwScreenPlayer.setAVTransportURI(currentURI, currentURIMetaData);
    }

    public void play(String speed) {
        throwScreenPlayer.play(speed);
    }

    public void pause() {
        throwScreenPlayer.pause();
    }

    public void seek(String unit, String target) {
        throwScreenPlayer.seek(unit, target);
    }

    public void stop() {
        throwScreenPlayer.stop();
    }

    public TransportState getTransportState() {
        TransportState state = throwScreenPlayer.getPlayState();
        return state != null ? state : TransportState.NO_MEDIA_PRESENT;
    }

    public String getRelTime() {
        return throwScreenPlayer.onRelTimeChange();
    }

    public String getTrackDuration() {
        return throwScreenPlayer.getDuration();
    }
}
