/*
 * Wraps a CommonDialog in an RxJava Single so a caller can wait for the user's choice. Each
 * subscription builds and shows a new dialog titled with the given text. The Single succeeds with
 * true from the positive button or false from the negative one, dismissing the dialog before it
 * emits.
 */
package com.zalnera.atv.common.view;

import android.content.Context;
import android.view.View;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

public class RxDialog {

    public static Single<Boolean> showErrorRetryDialog(Context context, final String text) {
        // With no context no dialog is shown, and false is emitted at once, the same as the
        // negative button.
        if (context == null) return Single.just(false);
        return Single.create(new SingleOnSubscribe<Boolean>() {

            @Override
            public void subscribe(final SingleEmitter<Boolean> onSubscribe) {
                final CommonDialog dialog = new CommonDialog(context);
                dialog.setDialogTitle(text).setNegativeButton("取消", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        onSubscribe.onSuccess(false);
                    }
                }).setPositiveButton("重试", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        onSubscribe.onSuccess(true);
                    }
                }).useDefaultLayout().show();
            }
        });
    }
}
