package com.ixraren.ottplayer.external;

/**
 * Asked by the player facade (OTTPlayerManager.setAdControlListener) whether the ads of the video
 * vid are left out (for example a paid title the user owns).
 */
public interface IAdControlListener {
    boolean shouldExitAd(String vid);
}
