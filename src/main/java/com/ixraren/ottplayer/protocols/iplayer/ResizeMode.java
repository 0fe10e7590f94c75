package com.ixraren.ottplayer.protocols.iplayer;

/**
 * Read in the views' onMeasure. Only FIT alters the measured size there.
 */
public enum  ResizeMode {
    /**
     * Either the width or height is decreased to obtain the desired aspect ratio.
     */
     RESIZE_MODE_FIT,

    /**
     * The width and height are changed independently to fill (屏幕铺满) the view.
     */
     RESIZE_MODE_FULL_FILL

}
