package com.zalnera.androidtv.tvplayer.player.listener;

/**
 * Remote key-ups the video view hands to the media controller. A true return consumes the key.
 */
public interface KeyEventHandler {
    boolean onOkKey();

    boolean onLeftKey();

    boolean onRightKey();

    boolean onUpKey();

    boolean onDownKey();

    boolean onMenuKey();

    boolean onBackKey();
}
