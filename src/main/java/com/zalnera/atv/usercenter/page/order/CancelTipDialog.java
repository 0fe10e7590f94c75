/*
 * Shows a full-screen dialog listing a package's benefits before a monthly subscription is
 * cancelled. Callers use one of the two static methods; each builds the dialog with its own
 * multi-line text and shows it at once. setupView fills the text and wires both buttons, and only
 * the confirm button forwards the click to the caller's listener, after the dialog has closed.
 */
package com.zalnera.atv.usercenter.page.order;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.usercenter.LayoutRes2;
import com.zalnera.atv.usercenter.UserCenterIds;
import com.zalnera.atv.usercenter.UserCenterStyles;

/**
 * 取消会员时展示的提示框
 */
class CancelTipDialog extends Dialog {
    /**
     * Private, so dialogs are only made through the static show methods; the view is built here,
     * so the dialog is complete before show is called.
     */
    private CancelTipDialog(Context context, String text, View.OnClickListener okListener) {
        super(context, UserCenterStyles.common_dialog);
        setupView(context, text, okListener);
    }

    /**
     * 4K 连续包月取消提示
     */
    static void showCancelTip(Context context, View.OnClickListener okListener) {
        // The newline characters put each benefit on its own row in tv_right.
        new CancelTipDialog(context, "省时省力随时取消\n4K超高清画质\n会员专属真4K片库", okListener).show();
    }

    /**
     * SVIP 连续包月取消提示
     */
    static void showSvipTip(Context context, View.OnClickListener okListener) {
        new CancelTipDialog(context, "省心省力随时取消\n会员大片随心看\n去除视频广告\nSVIP会员身份标识\n尊享蓝光画质", okListener).show();
    }

    private void setupView(Context context, String text, View.OnClickListener okListener) {
        View view = LayoutInflater.from(context).inflate(LayoutRes2.usercenter_layout_pop_cancel, null);
        SizeUtil.getInstance(context).resetViewSize(view);

        Button btnCancel = view.findViewById(UserCenterIds.btn_cancel);
        Button btnConfirm = view.findViewById(UserCenterIds.btn_confirm);
        TextView tvRight = view.findViewById(UserCenterIds.tv_right);
        tvRight.setText(text);


        // 关闭弹窗
        btnCancel.setOnClickListener(v -> dismiss());
        // 关闭弹窗并回调确认
        btnConfirm.setOnClickListener(v -> {
            // Dismissing before the callback closes this dialog first, so anything the listener
            // opens next is not covered by it.
            dismiss();
            okListener.onClick(v);
        });

        // Content and window are both set to match parent and the decor padding is cleared, so the
        // centred layout fills the screen without theme insets.
        addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.getAttributes().height = ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
