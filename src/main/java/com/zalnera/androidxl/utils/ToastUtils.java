package com.zalnera.androidxl.utils;

import android.text.TextUtils;
import android.widget.Toast;

import com.zalnera.androidxl.model.TvApplication;

/**
 * Toasts of the androidxl screens; showSingle reuses one toast so repeated messages replace
 * each other instead of queueing.
 */
public class ToastUtils {

    private static Toast sToast;

    public static void showSingle(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (sToast == null) {
            sToast = Toast.makeText(TvApplication.mContext, msg, Toast.LENGTH_SHORT);
        } else {
            sToast.setText(msg);
        }
        sToast.show();
    }

    public static void show(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(TvApplication.mContext, msg, Toast.LENGTH_SHORT).show();
    }
}
