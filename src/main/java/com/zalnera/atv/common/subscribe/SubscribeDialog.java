/*
 * Builds a one-off reminder dialog and shows it on whichever activity is on top when the main
 * thread gets to it. show and showDialog post to a main-thread Handler, so the caller's thread
 * does not matter. The two buttons dismiss the dialog and then go to the callback, which is read
 * at click time. Without a callback, confirm opens the sports detail link for the id, and cancel
 * only dismisses.
 */
package com.zalnera.atv.common.subscribe;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.zalnera.atv.common.utils.ActivityStack;
import com.zalnera.atv.common.utils.AtvUtils;
import com.zalnera.atv.common.utils.LogUtil;

/**
 * Reminder that a subscribed film or match has started, shown over the screen on top. It can be
 * created on any thread; showing always happens on the main thread. Without a callback, "watch"
 * opens the match detail of the id.
 */
public class SubscribeDialog {

    public interface SubscribeCallback {
        void onConfirm();

        void onCancel();
    }

    /**
     * One Handler on the main looper, shared by all instances, so dialogs are always built on the
     * UI thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String title;
    private final String id;
    private final String confirmText;
    private SubscribeCallback callback;
    /**
     * Set only inside the posted runnable, so getActivity and getContext return null until
     * showDialog has run on the main thread.
     */
    private Activity activity;

    public SubscribeDialog(String title, String id, String confirmText) {
        this.title = title;
        this.id = id;
        this.confirmText = confirmText;
    }

    public SubscribeDialog(String notification, String sectionId) {
        // Convenience form: the section id becomes the id, and the confirm button gets the
        // built-in label.
        this(notification, sectionId, "去观看");
    }

    public void setCallback(SubscribeCallback callback) {
        this.callback = callback;
    }

    public Activity getActivity() {
        return activity;
    }

    public Context getContext() {
        return activity;
    }

    public void show() {
        showDialog();
    }

    public void showDialog() {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                // The top activity is looked up when the runnable runs, not when the dialog is
                // created, so the reminder lands on the screen current at show time.
                activity = ActivityStack.getTopActivity();
                // A finishing activity cannot host a window, so the reminder is only logged and
                // dropped.
                if (activity == null || activity.isFinishing()) {
                    LogUtil.d("SubscribeDialog", "no screen to show: " + title);
                    return;
                }
                new AlertDialog.Builder(activity)
                        .setMessage(title)
                        .setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The callback is read at click time, so setCallback may still be
                                // called after show.
                                if (callback != null) {
                                    callback.onConfirm();
                                } else {
                                    AtvUtils.openUri(activity, "pptv.atv://com.zalnera.androidtv/atv_sports/tvsports_detail?section_id="
                                            + id + "&from_internal=1");
                                }
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                if (callback != null) {
                                    callback.onCancel();
                                }
                            }
                        })
                        .show();
            }
        });
    }
}
