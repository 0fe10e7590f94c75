package com.zalnera.atv.common.view;

import android.content.Context;
import android.view.View;

import io.reactivex.q;
import io.reactivex.r;
import io.reactivex.t;

public class RxDialog {

    /**
     * A null context cannot build a dialog, so no dialog is shown and the answer is false, the
     * same as pressing cancel.
     */
    public static q<Boolean> showErrorRetryDialog(Context context, final String text) {
        if (context == null) return q.a(false);
        return q.a(new t<Boolean>() {

            @Override
            public void subscribe(final r<Boolean> onSubscribe) {
                final CommonDialog dialog = new CommonDialog(context);
                dialog.setMainTitle(text).setNegativeListener("取消", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Each button closes the dialog before reporting, so it is gone when the
                        // caller reacts; cancel reports false and retry reports true.
                        dialog.dismiss();
                        onSubscribe.onSuccess(false);
                    }
                }).setPositiveListener("重试", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        onSubscribe.onSuccess(true);
                    }
                }).build().show();
            }
        });
    }
}
