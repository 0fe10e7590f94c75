/*
 * Callback interface whose single method receives a boolean named hasFocus.
 */
package com.ixraren.tvsports.detail;

public interface OnMultiViewVisibleListener {
    void onVisible(boolean hasFocus);
}
