package com.zalnera.atv.common.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The app's two-button dialog: a title, an optional content layout and up to two buttons (the
 * negative one on the left). Setters return the dialog so calls chain; the views are built on
 * the first show.
 */
public class CommonDialog extends Dialog {

    public enum FocusView {
        LEFT, RIGHT
    }

    private String title;
    private String positiveText;
    private String negativeText;
    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;
    private int contentLayout;
    private View contentView;
    private boolean noBackground;
    private FocusView focusView = FocusView.RIGHT;
    private boolean built;

    public CommonDialog(Context context) {
        super(context);
    }

    public CommonDialog setDialogTitle(String title) {
        this.title = title;
        return this;
    }

    public CommonDialog setPositiveButton(String text, View.OnClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
        return this;
    }

    public CommonDialog setNegativeButton(String text, View.OnClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
        return this;
    }

    public CommonDialog setNoBackground(boolean noBackground) {
        this.noBackground = noBackground;
        return this;
    }

    /**
     * The layout shown between title and buttons; it is inflated at once so getContentView() can
     * be searched before showing.
     */
    public CommonDialog setContentLayout(int layoutId) {
        this.contentLayout = layoutId;
        this.contentView = LayoutInflater.from(getContext()).inflate(layoutId, new FrameLayout(getContext()), false);
        return this;
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * Inflates layoutId for the caller to fill in before handing it back through setContent.
     */
    public View inflateLayout(int layoutId) {
        return LayoutInflater.from(getContext()).inflate(layoutId, new FrameLayout(getContext()), false);
    }

    public CommonDialog setContent(View view) {
        this.contentLayout = 0;
        this.contentView = view;
        return this;
    }

    public CommonDialog setFocusView(FocusView focusView) {
        this.focusView = focusView;
        return this;
    }

    /**
     * Title and buttons only, without a content layout.
     */
    public CommonDialog useDefaultLayout() {
        this.contentLayout = 0;
        this.contentView = null;
        return this;
    }

    @Override
    public void show() {
        if (!built) {
            build();
        }
        super.show();
    }

    private void build() {
        built = true;
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = 40;
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(noBackground ? Color.TRANSPARENT : Color.parseColor("#FF2B2F3A"));

        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextColor(Color.WHITE);
            titleView.setTextSize(22);
            titleView.setGravity(Gravity.CENTER);
            root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (contentView != null) {
            if (contentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }
            root.addView(contentView);
        }

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.CENTER_HORIZONTAL);
        Button negative = addButton(buttons, negativeText, negativeListener);
        Button positive = addButton(buttons, positiveText, positiveListener);
        if (buttons.getChildCount() > 0) {
            root.addView(buttons);
        }
        setContentView(root);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        Button focus = focusView == FocusView.LEFT ? (negative != null ? negative : positive) : (positive != null ? positive : negative);
        if (focus != null) {
            focus.requestFocus();
        }
    }

    private Button addButton(LinearLayout parent, String text, final View.OnClickListener listener) {
        if (text == null && listener == null) {
            return null;
        }
        Button button = new Button(getContext());
        button.setText(text);
        button.setFocusable(true);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                } else {
                    dismiss();
                }
            }
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(20, 30, 20, 0);
        parent.addView(button, lp);
        return button;
    }
}
