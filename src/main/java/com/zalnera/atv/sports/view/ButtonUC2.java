/*
 * A focusable button for D-pad use that inflates a title, a border image and a content background
 * into itself. It hands focus changes and enabled arrow keys to the shared BounceAnimHelper
 * singleton. Gaining focus shows the border and starts a bounce, and losing focus hides it.
 * dispatchKeyEvent lets the first event after each focus gain pass untouched, then forwards
 * presses and releases of enabled directions to handleKey before normal dispatch. The remaining
 * setters only restyle the inflated title and content views.
 */
package com.zalnera.atv.sports.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.atv.sports.common.BounceAnimHelper;
import com.zalnera.atv.sports.SportsDrawables;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.LayoutRes;

public class ButtonUC2 extends FrameLayout {

    private TextView titleView;
    private ImageView borderView;
    /**
     * Starts true and is set again on every focus gain; the next key event of any kind clears it
     * and goes straight to normal dispatch without reaching the animation helper.
     */
    private boolean ignoreNextKey = true;
    private RelativeLayout contentLayout;
    private Context context;
    /**
     * All four direction flags start false, so no arrow key reaches the helper until setKeyEnabled
     * turns that direction on.
     */
    private boolean leftEnabled = false;
    private boolean upEnabled = false;
    private boolean rightEnabled = false;
    private boolean downEnabled = false;

    public ButtonUC2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public ButtonUC2(@NonNull Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflated with no parent, so the XML root's own layout params are not applied and addView
        // gives it FrameLayout default params instead.
        View layout = LayoutInflater.from(context).inflate(LayoutRes.view_button2, null);
        titleView = (TextView) layout.findViewById(ViewIdConstants.tv_title);
        borderView = (ImageView) layout.findViewById(ViewIdConstants.img_border);
        contentLayout = (RelativeLayout) layout.findViewById(ViewIdConstants.lay_content);
        addView(layout);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus) {
            ignoreNextKey = true;
            borderView.setVisibility(View.VISIBLE);
            // The helper receives both this button and the border view, so the animation can act
            // on either one.
            BounceAnimHelper.getInstance().playFocusBounceAnimation(this, borderView, null, null, null);
        } else {
            borderView.setVisibility(View.GONE);
            BounceAnimHelper.getInstance().playDefaultFocusInAnimation(this, borderView, null, null, null);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The flag is spent on whichever event arrives first, press or release, so each focus gain
        // skips exactly one event.
        if (ignoreNextKey) {
            ignoreNextKey = false;
            return super.dispatchKeyEvent(event);
        } else {
            int action = event.getAction();
            // direction codes: 1 down, 2 right, 3 up, 4 left
            switch (action) {
                // A press and the matching release of an enabled arrow both reach handleKey with
                // the same direction code; disabled arrows and other keys fall through untouched.
                case KeyEvent.ACTION_DOWN:
                    switch (event.getKeyCode()) {
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            if (leftEnabled) {
                                handleKey(event, 4);
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_UP:
                            if (upEnabled) {
                                handleKey(event, 3);
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            if (rightEnabled) {
                                handleKey(event, 2);
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            if (downEnabled) {
                                handleKey(event, 1);
                            }
                            break;
                    }
                    break;
                case KeyEvent.ACTION_UP:
                    // The helper's press count is reset on every release, even for keys that are
                    // not arrows or whose direction is disabled.
                    BounceAnimHelper.getInstance().resetPressCount();
                    switch (event.getKeyCode()) {
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            if (leftEnabled) {
                                handleKey(event, 4);
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_UP:
                            if (upEnabled) {
                                handleKey(event, 3);
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            if (rightEnabled) {
                                handleKey(event, 2);
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            if (downEnabled) {
                                handleKey(event, 1);
                            }
                            break;
                    }
                    break;
            }
        }
        // Every path ends here, so the helper only adds animation on top of normal key handling
        // and focus movement.
        return super.dispatchKeyEvent(event);
    }

    private void handleKey(KeyEvent event, int direction) {
        BounceAnimHelper.getInstance().handleKeyEvent(event, direction, this, borderView);
    }

    public Drawable getContentBackground() {
        return contentLayout.getBackground();
    }

    public String getText() {
        return titleView.getText().toString();
    }

    /**
     * Switches between the two background selectors on the content layout; a later
     * setLayoutContentBackgroundResource call replaces either one.
     */
    public void setIsDelBtn(boolean isDelBtn) {
        if (isDelBtn) {
            contentLayout.setBackgroundResource(SportsDrawables.selector_button_uc2_del);
        } else {
            contentLayout.setBackgroundResource(SportsDrawables.selector_button_uc2);
        }
    }

    public void setLayoutContentBackgroundResource(int resId) {
        contentLayout.setBackgroundResource(resId);
    }

    public void setText(String s) {
        titleView.setText(s);
    }

    public void setText(int s) {
        titleView.setText(s);
    }

    public void setTextColor(int color) {
        titleView.setTextColor(color);
    }

    public void setTextColor(ColorStateList colorStateList) {
        titleView.setTextColor(colorStateList);
    }

    /**
     * The size is taken as raw pixels, not scaled sp, so passing 30 gives 30 px whatever the
     * user's font scale is.
     */
    public void setTextSize(int textSize) {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    public void setTextTypeface(Typeface typeface) {
        titleView.setTypeface(typeface);
    }

    /**
     * Arguments come in left, up, right, down order, while the codes later passed to the helper
     * for those directions are 4, 3, 2, 1.
     */
    public void setKeyEnabled(boolean leftEnabled, boolean upEnabled, boolean rightEnabled, boolean downEnabled) {
        this.leftEnabled = leftEnabled;
        this.upEnabled = upEnabled;
        this.rightEnabled = rightEnabled;
        this.downEnabled = downEnabled;
    }
}
