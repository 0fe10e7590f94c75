package com.ixraren.protocols.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts of the player protocols layer.
 */
public class ToastUtil {

    /** The plain system toast with the text, shown briefly; nothing without a context. */
    public static void showSystemToast(String text, Context context) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
