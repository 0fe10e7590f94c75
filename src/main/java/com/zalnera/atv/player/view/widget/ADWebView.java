package com.zalnera.atv.player.view.widget;

import android.content.Context;
import android.webkit.WebView;

/**
 * WebView that shows the floating (natant) web ads over the player.
 */
public class ADWebView extends WebView {

    public ADWebView(Context context) {
        super(context);
    }
}
