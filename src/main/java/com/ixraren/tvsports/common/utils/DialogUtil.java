/*
 * Static helpers that build and mostly show the app's dialogs. They cover a loading dialog
 * returned unshown, a one-message dialog, a two-button text dialog with an optional image and
 * three optional listeners, and a log-upload result dialog that is partly filled from a background
 * thread. The rest are CommonDialog or ExitDialog instances configured through chained setters.
 * Every entry point first checks its Context with isInvalidContext and returns nothing, or null,
 * when the context is null or a finishing Activity. The show* methods display the dialog at once,
 * the create* methods hand back an unshown CommonDialog, and many further methods are aliases that
 * delegate to these.
 */
package com.ixraren.tvsports.common.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.common.ActivityManager;
import com.ixraren.tvsports.common.ViewBorderEffect;
import com.ixraren.tvsports.pushsdk.util.SystemInfoUtils;
import com.ixraren.tvsports.view.ButtonUC2;
import com.ixraren.tvsports.view.CommonDialog;
import com.ixraren.tvsports.view.ExitDialog;
import com.ixraren.tvsports.view.FocusAnimButton;

/**
 * Holds no state; every member is static.
 */
public class DialogUtil {

    /**
     * Run by showTextDialog after its sure button has already dismissed the dialog.
     */
    public static interface OnSureListener {
        void onSure();
    }

    /**
     * Run by showTextDialog whenever its dialog is cancelled, whether by the cancel button or by
     * the back key.
     */
    public static interface OnCancelListener {
        void onCancel();
    }

    /**
     * Run by showTextDialog each time its dialog closes, whether by a sure click, a cancel click
     * or the back key.
     */
    public static interface OnDismissListener {
        void onDismiss();
    }

    /** Sure / retry button of CommonDialog and ExitDialog. */
    public static interface RetryCallback {
        void onRetry();
    }

    /** Cancel / back button (and back key) of CommonDialog and ExitDialog. */
    public static interface BackCallback {
        void onBack();
    }

    /**
     * Returns null for a null or finishing Activity context, so callers must null-check. The
     * dialog is built but not shown. The back key can close it only when canCancel is true.
     */
    public static Dialog createLoadingDialog(Context context, String msg, boolean canCancel) {
        if (isInvalidContext(context)) {
            return null;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent, and only the dialog_view child found below becomes the
        // dialog's content.
        View v = inflater.inflate(R.layout.layout_data_loading, null);
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);
        TextView megsTextView = (TextView) v.findViewById(R.id.tv_msg);
        // An empty or null msg keeps the text the layout defines; if the layout has no tv_msg, the
        // message is only logged.
        if (!TextUtils.isEmpty(msg)) {
            if (megsTextView != null) {
                megsTextView.setText(msg);
            } else {
                TLog.e(msg, "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
            }
        }
        AnimationUtils.loadAnimation(context, R.anim.dialog_show_anim);
        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);
        // Unless canCancel is true, back key and outside taps never close it, so the caller must
        // dismiss the returned dialog itself.
        loadingDialog.setCancelable(canCancel);
        // The content fills the dialog window in both directions.
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                , LinearLayout.LayoutParams.MATCH_PARENT));
        return loadingDialog;
    }

    /**
     * Shows a one-message dialog built from dialog_toast and returns nothing, so the caller holds
     * no handle to dismiss it; a Dialog is cancelable by default, so the back key closes it.
     */
    public static void showOrderDialog(Context context, String text) {
        if (isInvalidContext(context)) return;
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.dialog_toast, null);
        TextView content = (TextView) ll.findViewById(R.id.tv_msg);
        content.setText(text);
        Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(ll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        dialog.show();
    }

    /**
     * Shorthand with no sub text and no dismiss listener; the empty sub text leaves the layout's
     * sub_text view as inflated.
     */
    public static void showTextDialog(final Context context, String contextStr, String sureButton,
                                      String cancelButton, final OnSureListener onSureClickListener,
                                      final OnCancelListener onCancelClickListener, int resId) {
        showTextDialog(context, contextStr, "", sureButton, cancelButton, onSureClickListener, onCancelClickListener, null, resId);
    }

    /**
     * Same as the full overload, with a null dismiss listener.
     */
    public static void showTextDialog(final Context context, String contextStr, String subText, String sureButton,
                                      String cancelButton, final OnSureListener onSureClickListener,
                                      final OnCancelListener onCancelClickListener, int resId) {
        showTextDialog(context, contextStr, subText, sureButton, cancelButton, onSureClickListener, onCancelClickListener, null, resId);
    }

    /**
     * @param resId               centerImage id  -1 is no pic
     */
    public static void showTextDialog(final Context context, String contextStr, String subText, String sureButton,
                                      String cancelButton, final OnSureListener onSureClickListener,
                                      final OnCancelListener onCancelClickListener, final OnDismissListener onDismissListener, int resId) {
        // Shows the content text, an optional sub text, an optional centre image and sure and
        // cancel buttons whose clicks route into the three listeners, any of which may be null.
        if (isInvalidContext(context)) {
            return;
        }
        final Dialog dialog = new Dialog(context, R.style.dialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        final View contentView = inflater.inflate(R.layout.dialog_choose, null);
        SizeUtil.getInstance(context).resetViewWithScale(contentView);

        TextView content = (TextView) contentView.findViewById(R.id.tv_dialog_text);
        TextView subTextView = (TextView) contentView.findViewById(R.id.sub_text);
        FocusAnimButton tv_dialog_sure = (FocusAnimButton) contentView.findViewById(R.id.tv_dialog_sure);
        FocusAnimButton tv_dialog_cancel = (FocusAnimButton) contentView.findViewById(R.id.tv_dialog_cancel);
        if (ChannelUtil.getChannelIsTouchSports()) {
            tv_dialog_sure.setFocusable(false);
            tv_dialog_cancel.setFocusable(false);
        }
        ImageView centerImg = (ImageView) contentView.findViewById(R.id.center_img);
        // One ViewBorderEffect over the whole content view is shared by both buttons, and each
        // button is paired with its own focus-border view from the layout.
        ViewBorderEffect viewBorderEffect = new ViewBorderEffect((ViewGroup) contentView, tv_dialog_sure);
        tv_dialog_sure.setViewBorderEffect(viewBorderEffect, contentView.findViewById(R.id.tv_dialog_sure_focus_border));
        tv_dialog_cancel.setViewBorderEffect(viewBorderEffect, contentView.findViewById(R.id.tv_dialog_cancel_focus_border));

        content.setText(contextStr);
        if (!TextUtils.isEmpty(subText)) {
            subTextView.setText(subText);
        }
        // -1 is the no-image marker: resId -1 sets center_img to GONE so it takes no space, and
        // any other value is used as its background resource.
        if (resId != -1) {
            centerImg.setVisibility(View.VISIBLE);
            centerImg.setBackgroundResource(resId);
        } else {
            centerImg.setVisibility(View.GONE);
        }

        tv_dialog_sure.setText(sureButton);
        // dismiss() runs before onSure, so the listener runs while the dialog is already closing.
        // dismiss() does not fire the cancel listener, so a sure click triggers onSure and
        // onDismiss but never onCancel.
        tv_dialog_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (onSureClickListener != null) {
                    onSureClickListener.onSure();
                }
            }
        });
        tv_dialog_cancel.setText(cancelButton);
        tv_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() rather than dismiss(): Dialog.cancel runs the OnCancelListener below
                // and then dismisses, so the cancel button behaves exactly like the back key and
                // both onCancel and onDismiss fire.
                dialog.cancel();
            }
        });
        // Reached from the cancel button and, because the dialog is cancelable, from the back key.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (onCancelClickListener != null) {
                    onCancelClickListener.onCancel();
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (onDismissListener != null) {
                    onDismissListener.onDismiss();
                }
            }
        });
        // Makes the back key take the cancel path, so it reaches onCancelClickListener.
        dialog.setCancelable(true);
        // Sized from the 1920 by 1080 design dimensions, each passed through SizeUtil.resetInt.
        dialog.setContentView(contentView, new LinearLayout.LayoutParams(
                SizeUtil.getInstance(context).resetInt(1920),
                SizeUtil.getInstance(context).resetInt(1080)
        ));
        dialog.show();
    }

    /**
     * Shows a log-upload result on the current top Activity. It lists the feedback id, app
     * version, a MAC address, a time and a public IP that arrives later. The dialog is not
     * returned, so only its close button or the back key dismisses it.
     */
    public static void showLogUploadSucDialog(String feedbackId) {
        final Activity activity = ActivityManager.topActivity();
        // Nothing is shown when there is no top Activity or when it is finishing.
        if (isInvalidContext(activity)) {
            return;
        }
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        LayoutInflater inflater = LayoutInflater.from(activity);
        final View contentView = inflater.inflate(R.layout.dialog_feedback_suc_tvsports, null);
        SizeUtil.getInstance(activity).resetViewWithScale(contentView);

        PackageManager manager = activity.getPackageManager();
        PackageInfo info = null;
        // A failed package lookup is only printed, and the version field then shows an empty
        // string.
        try {
            info = manager.getPackageInfo(activity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String s = info != null ? info.versionName : "";
        // The wired MAC is used first; when it is empty, the wireless address is shown instead,
        // and both are upper-cased.
        String mac = SystemInfoUtils.getWiredAddress().toUpperCase();
        // The current time is shifted by CacheUtil.getTimePad() before it is formatted for
        // feedback_time_tv.
        long now = System.currentTimeMillis() + CacheUtil.getTimePad();
        ((TextView) contentView.findViewById(R.id.feedback_id_tv)).setText(feedbackId);
        // The public IP lookup runs off the main thread, and its result is posted back with
        // runOnUiThread because views may only be touched on the UI thread. Until then,
        // feedback_ip_tv keeps its layout text.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String ip = NetworkUtil2.getPublicIp(0);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((TextView) contentView.findViewById(R.id.feedback_ip_tv)).setText(ip);
                    }
                });
            }
        }).start();
        ((TextView) contentView.findViewById(R.id.feedback_mac_tv)).setText(
                TextUtils.isEmpty(mac) ? SystemInfoUtils.getWirelessAddress(activity).toUpperCase() : mac);
        ((TextView) contentView.findViewById(R.id.feedback_version_tv)).setText(s);
        ((TextView) contentView.findViewById(R.id.feedback_time_tv)).setText(DateFormatUtil.getlistTimeShowText(now));
        ButtonUC2 closeButton = (ButtonUC2) contentView.findViewById(R.id.close_btn);
        closeButton.setBorderEffect(true, true, true, true);
        closeButton.setText(R.string.close);
        ViewBorderEffect viewBorderEffect = new ViewBorderEffect((ViewGroup) contentView, closeButton);
        // A close click only dismisses; no callback is offered to the caller.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Same 1920 by 1080 design sizing as showTextDialog.
        dialog.setContentView(contentView, new LinearLayout.LayoutParams(
                SizeUtil.getInstance(activity).resetInt(1920),
                SizeUtil.getInstance(activity).resetInt(1080)
        ));
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Builds and shows an ExitDialog in which the sure button maps to RetryCallback and cancel
     * maps to BackCallback; nothing is returned.
     */
    public static void showExitDialog(Context context, String contentText, String sureText, String cancelText,
                                      RetryCallback onSureClickListener, BackCallback onCancelClickListener) {
        if (isInvalidContext(context)) {
            return;
        }
        new ExitDialog(context).setMessage(contentText)
                .setSureText(sureText)
                .setCancelText(cancelText)
                .setOnConfirmListener(onSureClickListener)
                .setOnCancelListener(onCancelClickListener)
                .show();
    }

    /**
     * Net-error dialog with the fixed Chinese message, title and retry and back button texts.
     */
    public static CommonDialog showNetDialog(Context context, RetryCallback onSureClickListener, BackCallback onCancelClickListener) {
        return showNetDialog(context, onSureClickListener, onCancelClickListener, "请检查您的网络连接", "网络连接失败", "重试", "返回");
    }

    /**
     * Returns the CommonDialog as given back by show(), so the caller can dismiss it later;
     * returns null when the context fails isInvalidContext.
     */
    public static CommonDialog showNetDialog(Context context, RetryCallback onSureClickListener, BackCallback onCancelClickListener,
                                             String contenttext, String titletext, String suretext, String canceltext) {
        if (isInvalidContext(context)) return null;
        return new CommonDialog(context, CommonDialog.Type.NET_ERROR)
                .setContent(contenttext)
                .setTitle(titletext)
                .setSureText(suretext)
                .setCancelText(canceltext)
                .setOnSureListener(onSureClickListener)
                .setOnCancelListener(onCancelClickListener).show();
    }

    /**
     * NO_CONTENT dialog with fixed Chinese texts and only a back button: no sure text or retry
     * callback is set. Returns the shown dialog, or null for an invalid context.
     */
    public static CommonDialog showNoContentDialog(Context context, BackCallback onCancelClickListener) {
        if (isInvalidContext(context)) return null;
        return new CommonDialog(context, CommonDialog.Type.NO_CONTENT)
                .setContent("请稍后重试")
                .setTitle("内容加载失败")
                .setCancelText("返回")
                .setOnCancelListener(onCancelClickListener).show();
    }

    /**
     * Uses the NO_CONTENT type but still sets an image, both button texts and both callbacks;
     * nothing is returned.
     */
    public static void showDefineDialog(Context context, int iconRes, String title, String content,
                                        String sureText, String cancelText, RetryCallback onSureClickListener,
                                        BackCallback onCancelClickListener) {
        if (isInvalidContext(context)) {
            return;
        }
        new CommonDialog(context, CommonDialog.Type.NO_CONTENT)
                .setImage(iconRes)
                .setTitle(title)
                .setContent(content)
                .setSureText(sureText)
                .setCancelText(cancelText)
                .setOnSureListener(onSureClickListener)
                .setOnCancelListener(onCancelClickListener).show();
    }

    // ---- the names the screens use for the same dialogs

    /** The net-error dialog (retry / back), not yet shown. */
    public static CommonDialog createNetDialog(Context context, RetryCallback retryCallback, BackCallback backCallback) {
        // Same fixed texts as the two-callback showNetDialog.
        return createErrorDialog(context, retryCallback, backCallback, "请检查您的网络连接", "网络连接失败", "重试", "返回");
    }

    /**
     * Configured like showNetDialog's full overload but stops before show(), so the caller must
     * call show() on a non-null result.
     */
    public static CommonDialog createErrorDialog(Context context, RetryCallback retryCallback, BackCallback backCallback,
                                                 String contenttext, String titletext, String suretext, String canceltext) {
        if (isInvalidContext(context)) return null;
        return new CommonDialog(context, CommonDialog.Type.NET_ERROR)
                .setContent(contenttext)
                .setTitle(titletext)
                .setSureText(suretext)
                .setCancelText(canceltext)
                .setOnSureListener(retryCallback)
                .setOnCancelListener(backCallback);
    }

    /** The no-content dialog (back only), not yet shown. */
    public static CommonDialog createNoContentDialog(Context context, BackCallback backCallback) {
        // Same fixed texts and back-only setup as showNoContentDialog.
        if (isInvalidContext(context)) return null;
        return new CommonDialog(context, CommonDialog.Type.NO_CONTENT)
                .setContent("请稍后重试")
                .setTitle("内容加载失败")
                .setCancelText("返回")
                .setOnCancelListener(backCallback);
    }

    /**
     * Passes a null BackCallback, so only the retry path reaches the caller;
     * showNetworkErrorDialog, showNetworkDialog and showNetRetryDialog below do the same.
     */
    public static CommonDialog showNetErrorDialog(Context context, RetryCallback retryCallback) {
        return showNetDialog(context, retryCallback, null);
    }

    /**
     * Passes both callbacks straight through to showNetDialog.
     */
    public static CommonDialog showNetErrorDialog(Context context, RetryCallback retryCallback, BackCallback backCallback) {
        return showNetDialog(context, retryCallback, backCallback);
    }

    public static CommonDialog showNetworkErrorDialog(Context context, RetryCallback retryCallback) {
        return showNetDialog(context, retryCallback, null);
    }

    public static CommonDialog showNetworkDialog(Context context, RetryCallback retryCallback) {
        return showNetDialog(context, retryCallback, null);
    }

    public static CommonDialog showNetRetryDialog(Context context, RetryCallback retryCallback) {
        return showNetDialog(context, retryCallback, null);
    }

    /**
     * showErrorDialog, showBackDialog and showLoadFailedDialog all produce the same no-content
     * dialog through showNoContentDialog.
     */
    public static CommonDialog showErrorDialog(Context context, BackCallback backCallback) {
        return showNoContentDialog(context, backCallback);
    }

    public static CommonDialog showBackDialog(Context context, BackCallback backCallback) {
        return showNoContentDialog(context, backCallback);
    }

    public static CommonDialog showLoadFailedDialog(Context context, BackCallback backCallback) {
        return showNoContentDialog(context, backCallback);
    }

    /** Quit confirmation: the exit dialog with the given texts. */
    public static void showConfirmDialog(Context context, String contentText, String sureText, String cancelText,
                                         RetryCallback retryCallback, BackCallback backCallback) {
        showExitDialog(context, contentText, sureText, cancelText, retryCallback, backCallback);
    }

    /** Retry dialog with a title and message; iconRes -1 shows no icon. */
    public static void showDialog(Context context, String title, String content, String sureText, String cancelText,
                                  RetryCallback retryCallback, BackCallback backCallback, int iconRes) {
        if (isInvalidContext(context)) {
            return;
        }
        // Built as NET_ERROR and shown only after the optional image is set, so the icon is in
        // place when the dialog appears.
        CommonDialog dialog = new CommonDialog(context, CommonDialog.Type.NET_ERROR)
                .setTitle(title)
                .setContent(content)
                .setSureText(sureText)
                .setCancelText(cancelText)
                .setOnSureListener(retryCallback)
                .setOnCancelListener(backCallback);
        if (iconRes != -1) {
            dialog.setImage(iconRes);
        }
        dialog.show();
    }

    public static void showFeedbackDialog(String feedbackId) {
        // The dialog goes to the current top Activity, because no context is taken.
        showLogUploadSucDialog(feedbackId);
    }

    /**
     * True for null or a finishing Activity; any other Context, including a non-Activity one such
     * as the application context, is accepted.
     */
    private static boolean isInvalidContext(Context context) {
        return context == null || (context instanceof Activity && ((Activity) context).isFinishing());
    }
}
