/*
 * Animates a view's scale over 80 ms to a target picked by a type code, and can cancel whatever
 * animation that view is running. Type 0 scales both axes by 1.1, type 2 scales both by 1.3, and
 * type 3 widens only. Any other code animates back to scale 1.
 */
package com.zalnera.androidxl.utils;

import android.view.View;

public class ZoomAnimationUtils {

    public static final int TYPE_FOCUS_CHANNEL_ITEM = 0; //放大1.1倍
    public static final int TYPE_FOCUS_OTHER_ITEM = 2;   //放大1.3倍
    public static final int TYPE_FOCUS_TABINDICATE_ITEM = 3; //仅横向放大1.1倍


    /**
     * 启动缩放动画
     *
     * @param type 此值为0则放大1.1倍,此值为2则放大1.3倍,此值为3则仅横向放大1.1倍,此值为其它值则恢复原始大小
     */
    public static void startZoomAnimation(View view, int type) {
        // Both factors start at 1, so an unknown type such as 1 restores the original size rather
        // than keeping the current scale.
        float scaleFactor_X = 1, scaleFactor_Y = 1;
        switch (type) {
            case TYPE_FOCUS_CHANNEL_ITEM:
                scaleFactor_X = 1.1f;
                scaleFactor_Y = 1.1f;
                break;
            case TYPE_FOCUS_TABINDICATE_ITEM:
                scaleFactor_X = 1.1f;
                scaleFactor_Y = 1.0f;
                break;
            case TYPE_FOCUS_OTHER_ITEM:
                scaleFactor_X = 1.3f;
                scaleFactor_Y = 1.3f;
                break;
            default:
                break;
        }
        view.animate().scaleX(scaleFactor_X).scaleY(scaleFactor_Y).setDuration(80).start();
    }

    /**
     * 清除缩放动画
     */
    public static void cancelZoomAnimation(View view) {
        // Cancelling stops the view-property animation where it is and does not reset the scale.
        view.animate().cancel();
    }
}
