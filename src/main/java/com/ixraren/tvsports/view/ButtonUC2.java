/*
 * A focusable-style button for D-pad screens: a FrameLayout wrapping an inflated layout that holds
 * a title, a focus-border image and a content background. Gaining focus shows the border and asks
 * FocusManager to show it; losing focus hides it the same way. The first key event after each
 * focus gain passes straight through. Later D-pad presses and releases, in directions enabled by
 * setBorderEffect, go to FocusManager.onBorderKey with a numeric direction. Every later release
 * also calls FocusManager.onKeyUp. Every event still reaches the normal dispatch.
 */
package com.ixraren.tvsports.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.common.FocusManager;
import com.ixraren.tvsports.common.utils.SizeUtil;

public class ButtonUC2 extends FrameLayout {
    private Context context;
    private TextView titleView;
    private ImageView borderView;
    private RelativeLayout contentLayout;

    /**
     * This is set true on each focus gain. The next dispatched event, press or release, only
     * clears it, so that event never triggers border handling or onKeyUp.
     */
    private boolean pendingFirstKey = true;
    /**
     * This records the last setIsDelBtn choice; the shown code only writes it there.
     */
    private boolean isDelete = false;

    /**
     * All four direction flags start off, so no border keys are forwarded until setBorderEffect
     * enables some.
     */
    private boolean leftBorderEnabled = false;
    private boolean upBorderEnabled = false;
    private boolean rightBorderEnabled = false;
    private boolean downBorderEnabled = false;

    public ButtonUC2(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public ButtonUC2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflating with a null parent drops the root's layout_ attributes from XML; addView then
        // gives the root FrameLayout's default parameters.
        View root = LayoutInflater.from(context).inflate(R.layout.view_button2, null);
        titleView = (TextView) root.findViewById(R.id.tv_title);
        borderView = (ImageView) root.findViewById(R.id.img_border);
        contentLayout = (RelativeLayout) root.findViewById(R.id.lay_content);
        this.addView(root);
    }

    public void setText(String text) {
        titleView.setText(text);
    }

    public void setText(int resId) {
        titleView.setText(resId);
    }

    public void setTextSize(int textSize) {
        // The size is in raw pixels, not sp, so callers pass values already scaled for the screen.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    public void setTextTypeface(Typeface typeface) {
        titleView.setTypeface(typeface);
    }

    public void setTextColor(int textColor) {
        titleView.setTextColor(textColor);
    }

    public void setTextColor(ColorStateList textColor) {
        titleView.setTextColor(textColor);
    }

    public void setBorderEffect(boolean leftEnabled, boolean upEnabled, boolean rightEnabled, boolean downEnabled) {
        this.leftBorderEnabled = leftEnabled;
        this.upBorderEnabled = upEnabled;
        this.rightBorderEnabled = rightEnabled;
        this.downBorderEnabled = downEnabled;
    }

    /**
     * This swaps between the delete and normal selector drawables; a later
     * setLayoutContentBackgroundResource call overrides either.
     */
    public void setIsDelBtn(boolean isDeleteBtn) {
        isDelete = isDeleteBtn;
        if (isDelete) {
            contentLayout.setBackgroundResource(R.drawable.selector_button_uc2_del);
        } else {
            contentLayout.setBackgroundResource(R.drawable.selector_button_uc2);
        }
    }

    public void setLayoutContentBackgroundResource(int resId) {
        contentLayout.setBackgroundResource(resId);
    }

    public Drawable getContentBackground() {
        return contentLayout.getBackground();
    }

    public String getText() {
        return titleView.getText().toString();
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus) {
            // The flag is reset on every gain, so each new focus period again skips its first key
            // event.
            pendingFirstKey = true;
            borderView.setVisibility(View.VISIBLE);
            FocusManager.getInstance().showBorder(this, borderView, null, null, null);
        } else {
            borderView.setVisibility(View.GONE);
            FocusManager.getInstance().hideBorder(this, borderView, null, null, null);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The first event returns through the normal dispatch before the action and key code are
        // read.
        if (pendingFirstKey) {
            pendingFirstKey = false;
            return super.dispatchKeyEvent(event);
        }

        int action = event.getAction();
        int keyCode = event.getKeyCode();
        switch (action) {
            case KeyEvent.ACTION_DOWN:
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        if (downBorderEnabled) {
                            // The direction codes passed are 1 for down, 2 for right, 3 for up and
                            // 4 for left. Both the press and the release of an enabled direction
                            // are forwarded, so FocusManager sees the pair.
                            handleBorderKey(event, 1);
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_UP:
                        if (upBorderEnabled) {
                            handleBorderKey(event, 3);
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        if (leftBorderEnabled) {
                            handleBorderKey(event, 4);
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        if (rightBorderEnabled) {
                            handleBorderKey(event, 2);
                        }
                        break;
                    default:
                        break;
                }
                break;
            case KeyEvent.ACTION_UP:
                // onKeyUp runs for every release after the first event, including non-D-pad keys
                // and disabled directions, before any direction is handled.
                FocusManager.getInstance().onKeyUp();
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        if (downBorderEnabled) {
                            handleBorderKey(event, 1);
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_UP:
                        if (upBorderEnabled) {
                            handleBorderKey(event, 3);
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        if (leftBorderEnabled) {
                            handleBorderKey(event, 4);
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        if (rightBorderEnabled) {
                            handleBorderKey(event, 2);
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        // This view never consumes an event itself; the result is always that of the normal
        // dispatch, so focus movement still happens after the border calls.
        return super.dispatchKeyEvent(event);
    }

    /**
     * All four margins, vertical ones included, are scaled with scaleWidth. If the border has no
     * layout params yet, a MATCH_PARENT pair is created first. A null borderView makes this a
     * no-op.
     */
    public void setBorderMargin(int left, int top, int right, int bottom) {
        if (borderView != null) {
            FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) borderView.getLayoutParams();
            if (param == null) {
                param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            }
            param.leftMargin = SizeUtil.getInstance(getContext()).scaleWidth(left);
            param.topMargin = SizeUtil.getInstance(getContext()).scaleWidth(top);
            param.rightMargin = SizeUtil.getInstance(getContext()).scaleWidth(right);
            param.bottomMargin = SizeUtil.getInstance(getContext()).scaleWidth(bottom);
            borderView.setLayoutParams(param);
        }
    }

    private void handleBorderKey(KeyEvent event, int direction) {
        FocusManager.getInstance().onBorderKey(event, direction, this, borderView);
    }
}
