/*
 * Builds and wraps a full-screen Dialog for network-error or no-content prompts, with sure and
 * cancel buttons whose focus borders are driven by a ViewBorderEffect. The constructor inflates
 * and wires everything. The chainable setters fill in the image, texts and callbacks. show
 * displays the dialog only while the owning Activity is not finishing. Sure dismisses and then
 * calls onRetry; cancel, or releasing Back, calls onBack and closes the dialog.
 */
package com.ixraren.tvsports.view;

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
import android.widget.TextView;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.common.ViewBorderEffect;
import com.ixraren.tvsports.common.utils.DeviceUtil;
import com.ixraren.tvsports.common.utils.DialogUtil;
import com.ixraren.tvsports.common.utils.SizeUtil;

public class CommonDialog {

    private TextView contentView;

    private TextView subTitleView;
    private AsyncImageView imageView;
    private FocusAnimButton sureButton;
    private FocusAnimButton cancelButton;
    private View sureLayout;
    private View cancelLayout;
    /**
     * The border effect starts on the sure layout, or on the cancel layout for NO_CONTENT, where
     * sure is hidden.
     */
    private ViewBorderEffect focusManager;

    private DialogUtil.RetryCallback sureListener;
    private DialogUtil.BackCallback cancelListener;

    private Context context;
    private Dialog dialog;

    protected Type type;

    public enum Type {
        NET_ERROR,
        NO_CONTENT
    }

    public CommonDialog(Context context, Type type) {
        this.context = context;
        this.type = type;
        initDialog();
    }

    private void initDialog() {
        dialog = new Dialog(context, R.style.dialog);
        // This local contentView shadows the field; the field receives the text view below through
        // this.contentView.
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_net_error, null);
        // The whole inflated tree is scaled for the screen before any child reference is taken.
        SizeUtil.getInstance(context).scaleView(contentView);

        imageView = (AsyncImageView) contentView.findViewById(R.id.tv_dialog_img);
        this.contentView = (TextView) contentView.findViewById(R.id.tv_dialog_text);
        subTitleView = (TextView) contentView.findViewById(R.id.tv_dialog_title_sub);

        sureButton = (FocusAnimButton) contentView.findViewById(R.id.tv_dialog_sure);
        cancelButton = (FocusAnimButton) contentView.findViewById(R.id.tv_dialog_cancel);
        sureLayout = contentView.findViewById(R.id.tv_dialog_sure_layout);
        cancelLayout = contentView.findViewById(R.id.tv_dialog_cancel_layout);

        // On touch screens the buttons cannot take focus, so they respond only to taps.
        if (DeviceUtil.isTouchScreen()) {
            sureButton.setFocusable(false);
            cancelButton.setFocusable(false);
        }

        // NO_CONTENT hides the sure button and centers cancel at a design width of 514 scaled for
        // the screen.
        if (type == Type.NO_CONTENT) {
            sureLayout.setVisibility(View.GONE);
            FrameLayout.LayoutParams cancelLp = new FrameLayout.LayoutParams(SizeUtil.getInstance(context).scaleWidth(514), FrameLayout.LayoutParams.WRAP_CONTENT);
            cancelLp.gravity = Gravity.CENTER;
            cancelLayout.setLayoutParams(cancelLp);
            focusManager = new ViewBorderEffect((ViewGroup) contentView, cancelLayout);
        } else {
            focusManager = new ViewBorderEffect((ViewGroup) contentView, sureLayout);
        }

        sureButton.setViewBorderEffect(focusManager, sureLayout, contentView.findViewById(R.id.tv_dialog_sure_focus_border));
        cancelButton.setViewBorderEffect(focusManager, cancelLayout, contentView.findViewById(R.id.tv_dialog_cancel_focus_border));

        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, so the callback can open
                // another dialog without this one still showing.
                dialog.dismiss();
                if (sureListener != null) {
                    sureListener.onRetry();
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (cancelListener != null) {
                    cancelListener.onBack();
                }
            }
        });
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // The Back press is left to the dialog by returning false. The release calls
                // onBack, cancels and is consumed. setOnKeyListener replaces this whole handler.
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    if (cancelListener != null) {
                        cancelListener.onBack();
                    }
                    CommonDialog.this.dialog.cancel();
                    return true;
                }
                return false;
            }
        });

        dialog.setCancelable(true);
        // The design size is 1920 by 1080. Touch screens scale the height with scaleHeight;
        // otherwise both sides use scaleWidth, so the height follows the width scale.
        if (DeviceUtil.isTouchScreen()) {
            dialog.setContentView(contentView, new LinearLayout.LayoutParams(SizeUtil.getInstance(context).scaleWidth(1920),
                    SizeUtil.getInstance(context).scaleHeight(1080)));
        } else {
            dialog.setContentView(contentView, new LinearLayout.LayoutParams(SizeUtil.getInstance(context).scaleWidth(1920),
                    SizeUtil.getInstance(context).scaleWidth(1080)));
        }
    }

    public CommonDialog setImage(int resId) {
        imageView.setImageResource(resId);
        return this;
    }

    public CommonDialog setTitle(String text) {
        subTitleView.setText(text);
        return this;
    }

    public CommonDialog setContent(String text) {
        contentView.setText(text);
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

    public CommonDialog setOnSureListener(DialogUtil.RetryCallback listener) {
        sureListener = listener;
        return this;
    }

    public CommonDialog setOnCancelListener(DialogUtil.BackCallback listener) {
        cancelListener = listener;
        return this;
    }

    public boolean isShowing() {
        return (dialog != null && dialog.isShowing());
    }

    public void dismissDialog() {
        if (dialog != null) {
            // cancel closes the dialog without calling cancelListener.
            dialog.cancel();
        }
    }

    /**
     * This acts only while the dialog shows: it focuses cancel and makes it the border effect's
     * first focused item.
     */
    public void focusCancelButton() {
        if (dialog != null && dialog.isShowing()) {
            cancelButton.requestFocus();
            if (focusManager != null) {
                focusManager.setFirstFocusedItemView(cancelLayout);
            }
        }
    }

    public CommonDialog show() {
        if (dialog != null) {
            if (dialog.getWindow() != null) {
                // A dim amount of 0 leaves the screen behind the dialog undarkened.
                dialog.getWindow().setDimAmount(0f);
            }
            // The dialog shows only when the context is an Activity that is not finishing; the
            // method returns this either way.
            if (context != null && context instanceof Activity && !((Activity) context).isFinishing()) {
                dialog.show();
            }
        }
        return this;
    }

    public void setOnKeyListener(DialogInterface.OnKeyListener listener) {
        // This replaces the Back handler installed in initDialog, so after this call the Back key
        // no longer calls onBack from there.
        dialog.setOnKeyListener(listener);
    }
}
