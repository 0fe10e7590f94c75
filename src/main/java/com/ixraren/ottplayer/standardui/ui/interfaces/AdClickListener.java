package com.ixraren.ottplayer.standardui.ui.interfaces;

/**
 * Told by the standard player view when the user clicks the ad on screen, with the ad's click url.
 */
public interface AdClickListener {
    void onAdClicked(String url);
}
