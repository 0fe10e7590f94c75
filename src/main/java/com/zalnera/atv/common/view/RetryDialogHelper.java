package com.zalnera.atv.common.view;

import android.content.Context;
import android.view.View;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class RetryDialogHelper {

    /**
     * Emits true for retry and false for cancel. A null context yields false at once without
     * showing a dialog. The dialog is built on the main thread on each subscription, from whichever thread subscribes.
     */
    public static Single<Boolean> showRetryDialog(Context context, String msg) {
        if (context == null) {
            return Single.just(false);
        }
        return Single.create(new SingleOnSubscribe<Boolean>() {
            @Override
            public void subscribe(SingleEmitter<Boolean> e) {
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
        }).subscribeOn(AndroidSchedulers.mainThread());
    }
}
