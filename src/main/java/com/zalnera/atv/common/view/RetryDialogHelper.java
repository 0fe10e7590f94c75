package com.zalnera.atv.common.view;

import android.content.Context;
import android.view.View;

import io.reactivex.t;
import io.reactivex.u;
import io.reactivex.w;

public class RetryDialogHelper {

    /**
     * Emits true for retry and false for cancel. A null context yields false at once without
     * showing a dialog. The dialog is built on each subscription, so subscribe on the main thread.
     */
    public static t<Boolean> showRetryDialog(Context context, String msg) {
        if (context == null) {
            return t.b(false);
        }
        return t.a(new w<Boolean>() {
            @Override
            public void a(u<Boolean> e) {
                CommonDialog dialog = new CommonDialog(context);
                dialog.setDialogTitle(msg)
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                e.onSuccess(false);
                            }
                        })
                        .setPositiveButton("重试", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                e.onSuccess(true);
                            }
                        })
                        .useDefaultLayout()
                        .show();
            }
        });
    }
}
