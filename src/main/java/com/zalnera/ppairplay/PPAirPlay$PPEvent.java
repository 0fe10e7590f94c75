package com.zalnera.ppairplay;

public enum PPAirPlay$PPEvent
{
    /**
     * Delivered through sendEvent. An AirTunes connect sends EVENT_AUDIO_PLAY_ON.
     */
    EVENT_VIDEO_PLAY_ON, EVENT_PHOTO_PLAY_ON, EVENT_AUDIO_PLAY_ON, EVENT_SLIDESHOW_PLAY_ON;

    private PPAirPlay$PPEvent() {
    }
}
