/*
 * Surface lifecycle events; the surface is typed as Object because the views pass either a
 * SurfaceHolder or a Surface.
 */
package com.ixraren.ottplayer.protocols.iplayer;

public interface SurfaceEventCallback {
    void onChange(Object surface, int width, int height);

    void onCreate(Object surface);

    void onDestroy(Object surface);
}
