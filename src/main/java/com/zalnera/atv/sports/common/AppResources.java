/*
 * Static helpers that go from the Context held in SportsApplication.application to its Resources,
 * and from there to dimension values in pixels.
 */
package com.zalnera.atv.sports.common;

import android.content.Context;
import android.content.res.Resources;

public class AppResources {

    /**
     * Returns whatever SportsApplication.application holds; both helpers below dereference it.
     */
    public static Context getContext() {
        return SportsApplication.application;
    }

    public static Resources getResources2() {
        return getContext().getResources();
    }

    public static int getPixelDimension(int id) {
        // getDimensionPixelSize turns the dimension into an int pixel size, and an id that is not
        // found throws Resources.NotFoundException.
        return getResources2().getDimensionPixelSize(id);
    }
}
