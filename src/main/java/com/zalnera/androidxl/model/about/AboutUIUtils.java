/*
 * Derives the update-check size and margins as fixed fractions of TvApplication.pixelWidth and
 * pixelHeight, truncated to int: at 1920 by 1080 that is 300 by 70, 720 from the top and 640 from
 * the right.
 */
package com.zalnera.androidxl.model.about;

import com.zalnera.androidxl.model.TvApplication;

public class AboutUIUtils {

    public static int getUpdateCheckWidth() {
        return (int) (TvApplication.pixelWidth / 6.4f);
    }

    public static int getUpdateCheckHeight() {
        return (int) (TvApplication.pixelHeight / 15.4f);
    }

    public static int getUpdateCheckMarginTop() {
        return (int) (TvApplication.pixelHeight / 1.5f);
    }

    public static int getUpdateCheckMarginRight() {
        return (int) (TvApplication.pixelWidth / 3.0f);
    }

}
