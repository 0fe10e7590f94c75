/*
 * Builds and shows modal dialogs: a generic two-button choice dialog inflated from a layout, and
 * preset CommonDialog variants for retry, network error and an Apple subscription tip. Each entry
 * point first checks the context and gives up when it is null or a finishing Activity, returning
 * nothing or null. In the choice dialog, confirm dismisses the dialog and then calls
 * ConfirmCallback. Cancel goes through Dialog.cancel, so both the back key and the cancel button
 * reach OnCancelCallback, and every close reaches OnDismissCallback.
 */
package com.zalnera.atv.sports.common.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.StyleResourceIds;
import com.zalnera.atv.sports.TextResourceIds;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.common.FocusNavigator;
import com.zalnera.atv.sports.navigation.StatisticsReporter;
import com.zalnera.atv.sports.view.CommonDialog;
import com.zalnera.atv.sports.view.FocusAnimButton;

public class DialogUtils {

    /**
     * Delegates to the full overload with no dismiss callback; res is a drawable id for the centre
     * image, or -1 to hide it.
     */
    public static void showDialog(Context context, String msgContent,
                                  String subTitle, String confirmText,
                                  String cancelText,
                                  ConfirmCallback callback,
                                  OnCancelCallback cancelCallback,
                                  int res) {
        showDialog(context, msgContent, subTitle, confirmText, cancelText,
                callback, cancelCallback, null, res);
    }

    /**
     * Creates a NO_CONTENT CommonDialog with fixed Chinese text and sets only cancel text and a
     * cancel listener. The returned dialog lets the caller close it later, and null means the
     * context was unusable.
     */
    public static CommonDialog showRetryDialog(Context context,
                                                   OnCancelCallback cancelCallback) {
        if (isInvalidContext(context)) {
            return null;
        }
        CommonDialog dialog = new CommonDialog(context,CommonDialog.Type.NO_CONTENT);
        dialog.setSubtitle("请稍后重试");
        dialog.setContentText("内容加载失败");
        dialog.setCancelText("返回");
        dialog.setCancelListener(cancelCallback);
        dialog.show();
        return dialog;
    }

    public static void showDialog(Context context, final String msgContent,
                                  final String subTitle, final String confirmText,
                                  final String cancelText,
                                  final ConfirmCallback callback,
                                  final OnCancelCallback cancelCallback,
                                  final OnDismissCallback dismissCallback,
                                  int res) {
        if (isInvalidContext(context)) {
            return;
        }
        final Dialog dialog = new Dialog(context, StyleResourceIds.dialog);
        final LayoutInflater inflater = LayoutInflater.from(context);
        View order_dlg = inflater.inflate(LayoutRes2.dialog_choose, null);
        // Scales the inflated view tree through SizeUtil before any child view is looked up.
        SizeUtil.getInstance(context).scaleViewTree(order_dlg);
        TextView tv_dialog_text = (TextView) order_dlg.findViewById(ViewIdConstants.tv_dialog_text);
        TextView sub_text = (TextView) order_dlg.findViewById(ViewIdConstants.sub_text);
        FocusAnimButton tv_dialog_sure = (FocusAnimButton) order_dlg.findViewById(ViewIdConstants.tv_dialog_sure);
        FocusAnimButton tv_dialog_cancel = (FocusAnimButton) order_dlg.findViewById(ViewIdConstants.tv_dialog_cancel);
        if (SportIds.isPlatform157()) {
            tv_dialog_sure.setFocusable(false);
            tv_dialog_cancel.setFocusable(false);
        }
        ImageView center_img = (ImageView) order_dlg.findViewById(ViewIdConstants.center_img);

        // One FocusNavigator rooted at the dialog view is shared by both buttons, and each button
        // is bound to its own focus-border view.
        FocusNavigator navigator = new FocusNavigator((ViewGroup) order_dlg, tv_dialog_sure);
        tv_dialog_sure.bindBorder(navigator, order_dlg.findViewById(ViewIdConstants.tv_dialog_sure_focus_border));
        tv_dialog_cancel.bindBorder(navigator, order_dlg.findViewById(ViewIdConstants.tv_dialog_cancel_focus_border));

        tv_dialog_text.setText(msgContent);
        // An empty or null subtitle leaves whatever text the layout already holds in sub_text.
        if (!TextUtils.isEmpty(subTitle)) {
            sub_text.setText(subTitle);
        }
        // -1 alone means no image; any other value, including 0, makes the image visible and is
        // used as a background resource id.
        if(res!=-1){
            center_img.setVisibility(View.VISIBLE);
            center_img.setBackgroundResource(res);
        }else {
            center_img.setVisibility(View.GONE);
        }


        tv_dialog_sure.setText(confirmText);
        tv_dialog_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the dismiss callback fires while the cancel callback does
                // not; onConfirm then runs with the dialog already closing.
                dialog.dismiss();
                if (callback != null) {
                    callback.onConfirm();
                }
            }
        });

        tv_dialog_cancel.setText(cancelText);
        tv_dialog_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Calls cancel rather than dismiss so the cancel listener below runs, followed by
                // the dismiss listener.
                dialog.cancel();
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (cancelCallback != null) {
                    cancelCallback.onCancel();
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dismissCallback != null) {
                    dismissCallback.onDismiss();
                }
            }
        });
        // A cancelable dialog also routes the back key through the cancel listener, just like the
        // cancel button.
        dialog.setCancelable(true);
        // Sizes the content to a 1920 by 1080 design through SizeUtil, with both axes scaled by
        // scaleWidthPx.
        dialog.setContentView(order_dlg, new LinearLayout.LayoutParams(SizeUtil.getInstance(context).scaleWidthPx(1920), SizeUtil.getInstance(context).scaleWidthPx(1080)));
        dialog.show();
    }


    /**
     * Supplies the standard network-failure subtitle and content, with retry and back labels, to
     * the full overload.
     */
    public static CommonDialog showNetworkErrorDialog(Context context, final ConfirmCallback confirmCallback,
                                                      final OnCancelCallback cancelCallback) {
        return showNetworkErrorDialog(context, confirmCallback, cancelCallback,
                "请检查您的网络连接", "网络连接失败", "重试", "返回");
    }


    /**
     * Creates a NET_ERROR CommonDialog with caller text and passes both callbacks to CommonDialog
     * as its sure and cancel listeners.
     */
    public static CommonDialog showNetworkErrorDialog(Context context, final ConfirmCallback confirmCallback,
                                                      final OnCancelCallback cancelCallback,
                                                      String subtitle, String content,
                                                      String confirmText, String cancelText) {
        if (isInvalidContext(context)) {
            return null;
        }
        CommonDialog dialog = new CommonDialog(context, CommonDialog.Type.NET_ERROR);
        dialog.setSubtitle(subtitle);
        dialog.setContentText(content);
        dialog.setSureText(confirmText);
        dialog.setCancelText(cancelText);
        dialog.setSureListener(confirmCallback);
        dialog.setCancelListener(cancelCallback);
        dialog.show();
        return dialog;
    }

    /**
     * Records a page view with StatisticsReporter on each call that passes the context check, then
     * fills the IOS_TIP dialog from string resources.
     */
    public static CommonDialog showAppleCancelDialog(Context context, final OnCancelCallback cancelCallback) {
        if (isInvalidContext(context)) {
            return null;
        }
        StatisticsReporter.reportPageView(context);
        CommonDialog dialog = new CommonDialog(context, CommonDialog.Type.IOS_TIP);

        dialog.setSubtitle(context.getString(TextResourceIds.vip_cancle_apple_tip));
        dialog.setContentText(context.getString(TextResourceIds.vip_cancle_apple_monthly));
        dialog.setCancelText(context.getString(TextResourceIds.vip_cancle_apple_get));
        dialog.setCancelListener(cancelCallback);
        dialog.show();
        return dialog;
    }

    /**
     * A finishing Activity cannot reliably host a new window, so dialogs are skipped for it rather
     * than shown.
     */
    private static boolean isInvalidContext(Context context) {
        return context == null
                || (context instanceof Activity) && ((Activity) context).isFinishing();
    }

    public interface OnDismissCallback {
        void onDismiss();
    }

    /**
     * In showDialog this runs on cancel from either the button or the back key; the CommonDialog
     * variants receive it as their cancel listener.
     */
    public interface OnCancelCallback {
        void onCancel();
    }

    public interface ConfirmCallback {
        void onConfirm();
    }

}
