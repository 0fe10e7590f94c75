package com.zalnera.androidxl.model.live;

import com.zalnera.androidxl.model.TvApplication;

/**
 * Sizes of the live hall in pixels as fractions of the screen, in the style of SearchUIUtils.
 */
public class LiveUIUtils {

    /**
     * How much taller a show case's shadow gets while the case is focused and zoomed (added on
     * focus, taken off again on blur): 20 px on a 1080-line screen.
     */
    public static int getImgShadowHeightOffset() {
        return (int) (TvApplication.pixelHeight / 54.00f);
    }
}
