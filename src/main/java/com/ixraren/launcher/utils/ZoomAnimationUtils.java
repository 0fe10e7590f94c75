/*
 * Scales a view over 80 ms to a size picked by type: 0 gives 1.06, 2 gives 1.3, 3 widens only
 * horizontally to 1.06, and any other value returns it to 1.0.
 */
package com.ixraren.launcher.utils;

import android.view.View;

public class ZoomAnimationUtils {

    public static void startZoomAnimation(View view, int type) {
        float scaleX = 1.0f;
        float scaleY = 1.0f;
        switch (type) {
            case 0:
                scaleX = 1.06f;
                scaleY = 1.06f;
                break;
            case 2:
                scaleX = 1.3f;
                scaleY = 1.3f;
                break;
            case 3:
                scaleX = 1.06f;

                break;
        }
        view.animate().scaleX(scaleX).scaleY(scaleY).setDuration(80).start();
    }

    public static void cancelZoomAnimation(View view) {
        // Stops the scale where it currently is, without restoring 1.0.
        view.animate().cancel();
    }
}
