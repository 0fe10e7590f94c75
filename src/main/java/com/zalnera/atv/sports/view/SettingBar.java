/*
 * A focusable settings row, inflated from its own layout. Its type picks a background and decides
 * which D-pad directions trigger a bounce effect. On focus gain it moves to the front, shows a
 * border, runs the focus-enter animation and starts a shimmer; on focus loss it hides the border,
 * runs the leave animation and stops the shimmer. dispatchKeyEvent hands left keys, up keys for
 * type 101, and down keys for types 103 and 105 to BounceAnimHelper on both press and release,
 * then always continues with normal dispatch. The first key event after each focus gain skips this
 * handling.
 */
package com.zalnera.atv.sports.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.SportsDrawables;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.common.BounceAnimHelper;
import com.zalnera.atv.sports.common.utils.FocusAnimationUtil;
import com.zalnera.atv.sports.common.utils.SizeUtil;
import com.zalnera.atv.sports.common.utils.SportIds;
import com.zalnera.atv.sports.widget.ShimmerView;

public class SettingBar extends RelativeLayout {

    private int type;
    private RelativeLayout contentLayout;
    private ImageView focusBorder;
    private ShimmerView shimmer;
    /**
     * True at creation and after each focus gain; the next key event, press or release, then goes
     * straight to normal dispatch without bounce handling.
     */
    private boolean ignoreNextKey = true;

    public SettingBar(Context context) {
        this(context, null);
    }

    public SettingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating into this view makes the layout's views children of this row, so the lookups
        // in initViews can find them.
        LayoutInflater.from(context).inflate(LayoutRes2.view_setting_bar, this, true);
        initViews();
    }

    /**
     * Runs from the constructor and again from onFinishInflate, after the inflated children exist.
     */
    private void initViews() {
        ImageView iv_settng_bar = (ImageView) findViewById(ViewIdConstants.iv_settng_bar);
        TextView tv_settng_bar_title = (TextView) findViewById(ViewIdConstants.tv_settng_bar_title);
        TextView tv_settng_bar_content1 = (TextView) findViewById(ViewIdConstants.tv_settng_bar_content1);
        TextView tv_settng_bar_content2 = (TextView) findViewById(ViewIdConstants.tv_settng_bar_content2);
        TextView tv_settng_bar_content3 = (TextView) findViewById(ViewIdConstants.tv_settng_bar_content3);
        ImageView iv_settng_bar_arrow = (ImageView) findViewById(ViewIdConstants.iv_settng_bar_arrow);
        SwitchView sv_settng_bar = (SwitchView) findViewById(ViewIdConstants.sv_settng_bar);
        // setType and onFocusChanged use these three references without null checks.
        contentLayout = (RelativeLayout) findViewById(ViewIdConstants.lay_content);
        shimmer = (ShimmerView) findViewById(ViewIdConstants.shimmer);
        focusBorder = (ImageView) findViewById(ViewIdConstants.focus_border);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (ignoreNextKey) {
            ignoreNextKey = false;
            return super.dispatchKeyEvent(event);
        }
        int action = event.getAction();
        switch (action) {
            case KeyEvent.ACTION_DOWN:
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        // Directions passed on: 4 for left, 3 for up, 1 for down; right gets none.
                        handleKey(event,4);
                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        break;
                    case KeyEvent.KEYCODE_DPAD_UP:
                        if (type == 101) {
                            handleKey(event,3);
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        if (type == 103 || type == 105) {
                            handleKey(event,1);
                        }
                        break;
                }
                break;
            case KeyEvent.ACTION_UP:
                // Every key release clears the helper's press count before the release itself is
                // handled.
                BounceAnimHelper.getInstance().resetPressCount();
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        handleKey(event,4);
                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        break;
                    case KeyEvent.KEYCODE_DPAD_UP:
                        if (type == 101) {
                            handleKey(event,3);
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        if (type == 103 || type == 105) {
                            handleKey(event,1);
                        }
                        break;
                }
                break;
        }
        // Bounce handling never consumes the event, so normal focus movement still happens.
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Applies only when SportIds.isPlatform157() holds on a 1280-wide 16:10 screen with
        // density 1.125. There, a negative top margin becomes -25, and a zero or positive margin
        // is left unchanged.
        if (SportIds.isPlatform157() && SizeUtil.getInstance(getContext()).isSixteenToTen()
                && SizeUtil.getInstance(getContext()).screenWidth == 1280
                && SizeUtil.getInstance(getContext()).density == 1.125) {
            if (((ViewGroup.MarginLayoutParams) getLayoutParams()).topMargin < 0) {
                ((ViewGroup.MarginLayoutParams) getLayoutParams()).topMargin = -25;
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        initViews();
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus) {
            // bringToFront reorders the row among its parent's children so it draws over them;
            // requestLayout makes the new order take effect.
            bringToFront();
            requestLayout();
            ignoreNextKey = true;
            focusBorder.setVisibility(View.VISIBLE);
            FocusAnimationUtil.animateFocusEnterPlain(this);
            shimmer.startShimmer();
        } else {
            focusBorder.setVisibility(View.INVISIBLE);
            FocusAnimationUtil.animateFocusLeave(this);
            shimmer.stopShimmer();
        }
    }

    /**
     * Must be called after inflation, since contentLayout is looked up after it. Unknown
     * types set the type but keep the previous background.
     */
    public void setType(int type) {
        // Types 102 and 103 share one background and 104 and 105 share another; the stored type
        // also gates the bounce directions in dispatchKeyEvent.
        this.type = type;
        switch (type) {
            case 101:
                contentLayout.setBackgroundResource(SportsDrawables.selector_cell_setting_c1);
                break;
            case 102:
                contentLayout.setBackgroundResource(SportsDrawables.selector_cell_setting_c2);
                break;
            case 103:
                contentLayout.setBackgroundResource(SportsDrawables.selector_cell_setting_c2);
                break;
            case 104:
                contentLayout.setBackgroundResource(SportsDrawables.selector_cell_setting_c3);
                break;
            case 105:
                contentLayout.setBackgroundResource(SportsDrawables.selector_cell_setting_c3);
                break;
        }
    }

    private void handleKey(KeyEvent event,int direction) {
        // The helper receives both this row and its focus border, so it can animate them together.
        BounceAnimHelper.getInstance().handleKeyEvent(event,direction,this,focusBorder);
    }

}
