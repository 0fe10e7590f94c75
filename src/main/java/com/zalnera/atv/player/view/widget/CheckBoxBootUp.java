/*
 * Check box drawn as a label whose left box icon and text color follow one of three visual states.
 * setChecked and setFouse map the checked and focus flags to a StateColor, and setState applies
 * gravity, compound drawable and color only when the state actually changes. onDraw shifts the
 * canvas so icon, padding and text sit centered as one block, and text size and line spacing pass
 * through SizeUtil.screenWidthScale. Listeners hear about focus gains and about every setChecked
 * call.
 */
package com.zalnera.atv.player.view.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RadioGroup;

import com.zalnera.atv.player.ColorRes;
import com.zalnera.atv.player.DrawableResources;
import com.ixraren.ottplayer.protocols.utils.SizeUtil;

public class CheckBoxBootUp extends AppCompatCheckBox {
    /**
     * Called with 0 each time the view gains focus.
     */
    ICheckBox.FocusListener focusListener;
    /**
     * Both get 24-unit scaled bounds in initView, which setCompoundDrawables needs in order to
     * draw them.
     */
    Drawable whiteBoxDrawable,blueBoxDrawable;

    private void initListeners() {
    }

    /**
     * Goes through the overridden setTextSize, so the value is multiplied by screenWidthScale.
     */
    private void setScaledTextSize(float textSize) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    public CheckBoxBootUp(Context context) {
        super(context);
        // initView runs first so drawables and layout params exist before the text is rescaled.
        initView(context);
        initStyle(context);
    }

    private void initStyle(Context context) {
        // getTextSize is already in pixels, so it is multiplied again, e.g. 20 px at scale 1.5
        // becomes 30 px.
        setScaledTextSize(getTextSize());
        initListeners();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        Drawable left = null;
        if (drawables != null) {
            left = drawables[0];
            if (left != null) {
                // Example: view 360, text 100, icon 24, padding 18 give a body of 142 and a shift
                // of 109 px.
                float textWidth = getPaint().measureText(getText().toString());
                float drawableWidth = left.getIntrinsicWidth();
                float drawablePadding = getCompoundDrawablePadding();
                float bodyWidth = textWidth + drawableWidth + drawablePadding;
                // Only done when a left drawable exists; STATE1 removes it and relies on
                // Gravity.CENTER instead.
                canvas.translate((getWidth() - bodyWidth) / 2, 0);
            }
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        if (focused && focusListener != null) {
            focusListener.onSelected(0);
        }
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    CheckListener checkListener;
    public void setBoxCheckLinstener(CheckListener checkListener){
        this.checkListener=checkListener;
    }

    @Override
    public void setChecked(boolean checked) {
        // The state is set before super.setChecked.
        if (checked) {
            setState(StateColor.STATE2);
        } else {
            setState(StateColor.STATE1);
        }
        super.setChecked(checked);
        // Fires on every call, even when the checked value does not change.
        if (checkListener!=null){
            checkListener.onChecked(checked);
        }
    }

    public void setFouse(boolean focused) {
        // When true, the result depends on hasFocus(): checked and focused gives STATE2, checked
        // and unfocused gives STATE3, unchecked gives STATE1 either way.
        if(focused) {
            if (isChecked() && hasFocus()) {
                setState(StateColor.STATE2);
            } else if (isChecked() && !hasFocus()) {
                setState(StateColor.STATE3);
            } else if (!isChecked() && hasFocus()) {
                setState(StateColor.STATE1);
            } else if (!isChecked() && !hasFocus()) {
                setState(StateColor.STATE1);
            }
        }else {
            // When false, only the checked flag counts: STATE2 or STATE1.
            if (isChecked()) {
                setState(StateColor.STATE2);
            } else {
                setState(StateColor.STATE1);
            }
        }
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        float screenWidthScale = SizeUtil.screenWidthScale;
        // Only the added spacing is scaled; the multiplier passes through.
        super.setLineSpacing(add * screenWidthScale, mult);
    }

    public void setOnFocusChange(ICheckBox.FocusListener focusListener) {
        this.focusListener = focusListener;
    }

    public void setState(StateColor state) {
        // state starts null, so the first call always applies; repeating a state does nothing.
        if (this.state == state) {
            return;
        }
        this.state = state;
        if (state == StateColor.STATE1) {
            // STATE1 drops the icon and centers the text; STATE2 shows the white box; STATE3 shows
            // the blue box with the select_text color. STATE4 has no branch, so it is recorded but
            // changes nothing on screen.
            setGravity(Gravity.CENTER);
            setCompoundDrawables(null, null, null, null);
            setTextColor(getResources().getColor(ColorRes.white90));
        } else if (state == StateColor.STATE2) {
            setGravity(Gravity.CENTER_VERTICAL);
            setCompoundDrawables(whiteBoxDrawable, null, null, null);
            setTextColor(getResources().getColor(ColorRes.white90));
        } else if (state == StateColor.STATE3) {
            setGravity(Gravity.CENTER_VERTICAL);
            setCompoundDrawables(blueBoxDrawable, null, null, null);
            setTextColor(getResources().getColor(ColorRes.select_text));
        }
    }

    @Override
    public void setTextAppearance(Context context, int resid) {
        super.setTextAppearance(context, resid);
        // Reapplies the scale to whatever size the appearance set.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize());
    }

    @Override
    public void setTextSize(int unit, float size) {
        // The unit is ignored; size is treated as pixels and multiplied by the scale.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size * SizeUtil.screenWidthScale);
    }

    public void initView(Context context) {
        setFocusable(true);
        setButtonDrawable(null);
        setGravity(Gravity.CENTER);
        Resources res = getContext().getResources();
        whiteBoxDrawable = getResources().getDrawable(DrawableResources.select_box_white);
        blueBoxDrawable = getResources().getDrawable(DrawableResources.select_box_blue);
        // 24 by 24 scaled units for both box icons.
        whiteBoxDrawable.setBounds(0, 0, com.zalnera.atv.common.utils.SizeUtil.getInstance(context).scaleSize(24),
                com.zalnera.atv.common.utils.SizeUtil.getInstance(context).scaleSize(24));
        blueBoxDrawable.setBounds(0, 0, com.zalnera.atv.common.utils.SizeUtil.getInstance(context).scaleSize(24),
                com.zalnera.atv.common.utils.SizeUtil.getInstance(context).scaleSize(24));
        setCompoundDrawablePadding(com.zalnera.atv.common.utils.SizeUtil.getInstance(context).scaleSize(18));
        setBackground(res.getDrawable(DrawableResources.checkbox_select));
        // RadioGroup params: scaled width 360, height 70 and left margin 17.
        RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(
                com.zalnera.atv.common.utils.SizeUtil.getInstance(context).scaleSize(360),
                com.zalnera.atv.common.utils.SizeUtil.getInstance(context).scaleSize(70));
        lp.setMargins(com.zalnera.atv.common.utils.SizeUtil.getInstance(context).scaleSize(17), 0, 0, 0);
        setLayoutParams(lp);
        // Replaces the null button drawable set earlier with a transparent one.
        setButtonDrawable(getResources().getDrawable(android.R.color.transparent));
    }

    StateColor state;

    public CheckBoxBootUp(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        initStyle(context);
    }

    public CheckBoxBootUp(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        initStyle(context);
    }


    /**
     * Only STATE1 to STATE3 are handled by setState.
     */
    public enum StateColor{
        STATE1, STATE2, STATE3,STATE4
    }

    public interface CheckListener{
        /**
         * Receives the value just passed to setChecked.
         */
        void onChecked(boolean isCheck);
    }
}
