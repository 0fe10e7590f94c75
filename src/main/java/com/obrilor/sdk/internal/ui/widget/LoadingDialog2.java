/*
 * Modal spinner dialog with no title bar, which the user cannot dismiss.
 */
package com.obrilor.sdk.internal.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * The SDK screens' waiting spinner (BaseActivity.showLoading).
 */
public class LoadingDialog2 extends Dialog {

    public LoadingDialog2(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back and outside touches are ignored, so only the caller's dismiss call closes it.
        setCancelable(false);
        setContentView(new ProgressBar(context));
    }
}
