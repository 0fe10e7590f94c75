/*
 * Builds a full-screen dialog for one of three fixed types and offers chainable setters that
 * return this, so callers set texts and callbacks and then call show. initDialog runs once from
 * the constructor. It inflates and scales the view tree, rearranges it by type, and wires a
 * FocusNavigator, the two FocusAnimButtons and a key listener. Both buttons dismiss the dialog
 * before their callback runs, and releasing Back runs the cancel callback and then cancels.
 * Listeners are read only when a click or key arrives, so they can be set before or after show.
 */
package com.zalnera.atv.sports.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.sports.common.FocusNavigator;
import com.zalnera.atv.sports.common.utils.DialogUtils;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.common.utils.SizeUtil;
import com.zalnera.atv.sports.common.utils.SportIds;
import com.zalnera.atv.sports.common.utils.SportsUtils;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.LayoutRes;
import com.zalnera.atv.sports.StyleResourceIds;

public class CommonDialog {

    private View titleLayout;
    private TextView contentView;
    private TextView subtitleView;
    private View sureLayout;
    private FocusAnimButton sureButton;
    private View cancelLayout;
    private FocusAnimButton cancelButton;

    private DialogUtils.ConfirmCallback sureListener;
    private DialogUtils.OnCancelCallback cancelListener;

    private Dialog dialog;
    private Context context;
    private FocusNavigator focusManager;

    /**
     * Every type-specific layout choice is made once in initDialog, so assigning this field later
     * leaves the built views as they are.
     */
    protected Type type;
    /**
     * Together with menuKeyCount, tracks rapid Menu presses; a time of zero means no press is
     * being timed.
     */
    private long lastMenuKeyTime = 0;
    private int menuKeyCount = 0;

    public enum Type {
        NET_ERROR,
        NO_CONTENT,
        IOS_TIP
    }

    public CommonDialog(Context context, Type type) {
        this.context = context;
        this.type = type;
        initDialog();
    }

    private void initDialog() {
        dialog = new Dialog(context, StyleResourceIds.dialog);
        View root = LayoutInflater.from(context).inflate(LayoutRes.dialog_net_error, null);
        // Scales the whole inflated tree once; the params built below take their sizes separately
        // through the same SizeUtil.
        SizeUtil.getInstance(context).scaleViewTree(root);
        AsyncImageView iconView = (AsyncImageView) root.findViewById(ViewIdConstants.tv_dialog_img);
        titleLayout = root.findViewById(ViewIdConstants.tv_dialog_title_layout);
        contentView = (TextView) root.findViewById(ViewIdConstants.tv_dialog_text);
        subtitleView = (TextView) root.findViewById(ViewIdConstants.tv_dialog_title_sub);
        sureButton = (FocusAnimButton) root.findViewById(ViewIdConstants.tv_dialog_sure);
        cancelButton = (FocusAnimButton) root.findViewById(ViewIdConstants.tv_dialog_cancel);
        sureLayout = root.findViewById(ViewIdConstants.tv_dialog_sure_layout);
        cancelLayout = root.findViewById(ViewIdConstants.tv_dialog_cancel_layout);
        // On isPlatform157 devices neither button can take focus.
        if(SportIds.isPlatform157()){
            sureButton.setFocusable(false);
            cancelButton.setFocusable(false);
        }
        if (type == Type.IOS_TIP) {
            // Passing getLayoutParams picks the width-and-height copy constructor, so margins and
            // rules from the XML are replaced by the ones set here; each params class must match
            // the view's real parent in the layout.
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(titleLayout.getLayoutParams());
            params1.topMargin = SizeUtil.getInstance(context).scaleWidthPx(66);
            params1.addRule(RelativeLayout.CENTER_HORIZONTAL);
            titleLayout.setLayoutParams(params1);

            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(contentView.getLayoutParams());
            params2.topMargin = SizeUtil.getInstance(context).scaleWidthPx(40);
            contentView.setLayoutParams(params2);

            View parent = (View)cancelLayout.getParent();
            RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(parent.getLayoutParams());
            params3.bottomMargin = SizeUtil.getInstance(context).scaleWidthPx(68);
            params3.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            parent.setLayoutParams(params3);
        }
        // Single-button types hide the sure button, center the cancel one at 514 design px wide
        // and start focus on it; NET_ERROR keeps both buttons and starts focus on sure.
        if (type == Type.NO_CONTENT || type == Type.IOS_TIP) {
            sureLayout.setVisibility(View.GONE);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(SizeUtil.getInstance(context).scaleWidthPx(514), ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            cancelLayout.setLayoutParams(params);
            focusManager = new FocusNavigator((ViewGroup) root, cancelLayout);
        } else {
            focusManager = new FocusNavigator((ViewGroup) root, sureLayout);
        }
        sureButton.bind(focusManager, sureLayout, root.findViewById(ViewIdConstants.tv_dialog_sure_focus_border));
        cancelButton.bind(focusManager, cancelLayout, root.findViewById(ViewIdConstants.tv_dialog_cancel_focus_border));

        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the callback runs, and it closes even when no listener
                // was set.
                dialog.dismiss();
                if (sureListener != null) {
                    sureListener.onConfirm();
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
            }
        });
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the release of Back is handled, and it is consumed; it runs the same cancel
                // callback as the cancel button, then cancels the dialog.
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    if (cancelListener != null) {
                        cancelListener.onCancel();
                    }
                    CommonDialog.this.dialog.cancel();
                    return true;
                }
                // Counts Menu presses that come no more than 500 ms apart. For presses at t,
                // t+300, t+600, t+900 and t+1200 the count goes from 1 to 5, and the fifth press
                // shows a toast and clears both fields. A gap over 500 ms from a recorded time
                // sets the count to 1 and clears the time, so the count starts again at 1 on the
                // press after that.
                if (event.getKeyCode() == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_DOWN) {
                    long currentTime = System.currentTimeMillis();
                    if (currentTime - lastMenuKeyTime > 500) {
                        if (lastMenuKeyTime == 0) {
                            lastMenuKeyTime = currentTime;
                            menuKeyCount = 1;
                        } else {
                            lastMenuKeyTime = 0;
                            menuKeyCount = 1;
                        }
                        LogUtils2.logDebugTagged("CommonDialog", "菜单按钮间隔过长 重置计数为1");
                    } else {
                        lastMenuKeyTime = currentTime;
                        menuKeyCount++;
                        LogUtils2.logDebugTagged("CommonDialog", "菜单按钮次数" + menuKeyCount);
                        if (menuKeyCount >= 5) {
                            lastMenuKeyTime = 0;
                            menuKeyCount = 0;
                            SportsUtils.showToast(context,"菜单按钮次数5",5);
                        }
                    }
                }
                // Menu presses and every key other than a Back release return false, so normal
                // dialog key handling still sees them.
                return false;
            }
        });
        dialog.setCancelable(true);
        // Both branches use 1920 design px of width; the isPlatform157 branch scales the 1080
        // height by the height factor, the other branch by the width factor.
        if(SportIds.isPlatform157())
            dialog.setContentView(root, new LinearLayout.LayoutParams(SizeUtil.getInstance(context).scaleWidthPx(1920), SizeUtil.getInstance(context).scaleHeightPx(1080)));
        else
        dialog.setContentView(root, new LinearLayout.LayoutParams(SizeUtil.getInstance(context).scaleWidthPx(1920), SizeUtil.getInstance(context).scaleWidthPx(1080)));
    }

    /**
     * The dim is removed on every call. The dialog appears only when the context is an Activity
     * that is not finishing; with any other context it stays hidden, and this is still returned.
     */
    public CommonDialog show() {
        if (dialog != null) {
            if (dialog.getWindow() != null) {
                dialog.getWindow().setDimAmount(0.0f);
            }
            if (context != null && context instanceof Activity) {
                Activity act = (Activity) context;
                if (!act.isFinishing()) {
                    dialog.show();
                }
            }
        }
        return this;
    }

    public CommonDialog setSureText(String text) {
        sureButton.setText(text);
        return this;
    }

    public CommonDialog setCancelText(String text) {
        cancelButton.setText(text);
        return this;
    }

    public CommonDialog setContentText(String text) {
        contentView.setText(text);
        return this;
    }

    public CommonDialog setSubtitle(String text) {
        subtitleView.setText(text);
        return this;
    }

    public CommonDialog setSureListener(DialogUtils.ConfirmCallback listener) {
        this.sureListener = listener;
        return this;
    }

    public CommonDialog setCancelListener(DialogUtils.OnCancelCallback listener) {
        this.cancelListener = listener;
        return this;
    }

    public boolean isShowing() {
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }

    /**
     * Uses cancel, as the Back key path does, but does not run the cancel callback.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.cancel();
        }
    }
}
