package com.zalnera.atv.common.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.atv.common.DrawableIds;

/**
 * Small modal loading dialog: the common loading animation with an optional message below.
 */
public class LoadingDialog extends Dialog {

    private final TextView messageView;
    private final ImageView loadingView;

    public LoadingDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        loadingView = new ImageView(context);
        loadingView.setImageResource(DrawableIds.common_anim_loading);
        root.addView(loadingView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        messageView.setVisibility(android.view.View.GONE);
        root.addView(messageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        setCancelable(false);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public void setMessage(String message) {
        messageView.setText(message);
        messageView.setVisibility(message == null || message.isEmpty() ? android.view.View.GONE : android.view.View.VISIBLE);
    }

    @Override
    public void show() {
        super.show();
        if (loadingView.getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable) loadingView.getDrawable()).start();
        }
    }

    @Override
    public void dismiss() {
        if (loadingView.getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable) loadingView.getDrawable()).stop();
        }
        super.dismiss();
    }
}
