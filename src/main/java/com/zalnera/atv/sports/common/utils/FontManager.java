/*
 * Keeps one shared FontManager that loads the condensed DIN font asset once and returns the same
 * Typeface to every caller.
 */
package com.zalnera.atv.sports.common.utils;

import android.content.Context;
import android.graphics.Typeface;

public class FontManager {

    public static synchronized FontManager getInstance() {
        if (instance == null) {
            instance = new FontManager();
        }
        return instance;
    }

    private static FontManager instance;

    private Typeface typeface;

    /**
     * Only the first call uses context, to read the assets; later calls return the cached Typeface
     * and ignore it.
     */
    public Typeface getTypeface(Context context) {

        if (typeface != null) {
            return typeface;
        }

        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/dincondensedc.ttf");

        return typeface;
    }
}
