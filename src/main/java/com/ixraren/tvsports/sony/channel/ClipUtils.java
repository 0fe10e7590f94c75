/*
 * Supplies a static aspect ratio, initially 0, that is passed into each new Clip.
 */
package com.ixraren.tvsports.sony.channel;

public class ClipUtils {

    private static int mNextAspectRatio = 0;

    public static int getNextAspectRatio(){
        return mNextAspectRatio;
    }

}
