/*
 * A focusable, clickable button for remote-control navigation with a fixed size and padding scaled
 * from screen width. On focus it swaps its background, brightens its text colour and plays a
 * focus-enter animation; on losing focus it reverses these. All dimensions pass through
 * SizeUtil.scaleWidthPx, so height and vertical padding scale with width too.
 */
package com.zalnera.atv.sports.view.usercenter;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;

import com.zalnera.atv.sports.ColorRes;
import com.zalnera.atv.sports.SportsDrawables;
import com.zalnera.atv.sports.common.utils.FocusAnimationUtil;
import com.zalnera.atv.sports.common.utils.SizeUtil;

public class UserCenterButtonView extends Button {
    /**
     * When true, the delete background is used in both focused and unfocused states.
     */
    private boolean useDeleteStyle;

    public UserCenterButtonView(Context context) {
        this(context, null);
    }

    public UserCenterButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserCenterButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundResource(SportsDrawables.btn_nor);
        // Horizontal padding scales 8 and vertical padding scales 16 from width-based units.
        setPadding(SizeUtil.getInstance(context).scaleWidthPx(8), SizeUtil.getInstance(context).scaleWidthPx(16), SizeUtil.getInstance(context).scaleWidthPx(8), SizeUtil.getInstance(context).scaleWidthPx(16));
        setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtil.getInstance(context).scaleWidthPx(36));
        setTextColor(getResources().getColor(ColorRes.white_f2f2f2_60));
        setText("");
        setGravity(Gravity.CENTER);
        setFocusable(true);
        setClickable(true);
    }

    /**
     * Specs from the parent are ignored and the view always measures to the scaled 388 by 126,
     * whatever layout params request.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(SizeUtil.getInstance(getContext()).scaleWidthPx(388), SizeUtil.getInstance(getContext()).scaleWidthPx(126));
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        // The superclass handles focus bookkeeping first; the visual changes follow.
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus) {
            if (useDeleteStyle) {
                this.setBackgroundResource(SportsDrawables.btn_delete_nor);
            } else {
                this.setBackgroundResource(SportsDrawables.detail_noborder_btn);
            }
            FocusAnimationUtil.animateFocusEnterPlain(this);
            this.setTextColor(getResources().getColor(ColorRes.white_f2f2f2));
        } else {
            if (useDeleteStyle) {
                this.setBackgroundResource(SportsDrawables.btn_delete_nor);
            } else {
                this.setBackgroundResource(SportsDrawables.btn_nor);
            }
            FocusAnimationUtil.animateFocusLeave(this);
            this.setTextColor(getResources().getColor(ColorRes.white_f2f2f2_60));
        }
        // Padding is set again because setBackgroundResource can replace it with the new
        // drawable's padding.
        this.setPadding(SizeUtil.getInstance(getContext()).scaleWidthPx(8), SizeUtil.getInstance(getContext()).scaleWidthPx(16), SizeUtil.getInstance(getContext()).scaleWidthPx(8), SizeUtil.getInstance(getContext()).scaleWidthPx(16));
    }

    public void setButtonType(int type) {
    }
}
