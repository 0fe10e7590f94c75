/*
 * A focusable radio button for TV option menus that draws in one of three looks: plain centered
 * text, a white box before the text, or a blue box with select_text color. setChecked and focus
 * gain both go through setState, which caches the look and swaps gravity, compound drawable and
 * text color. onDraw then shifts the canvas so a box and its text sit centered together. Only the
 * one-argument constructor runs init.
 */
package com.zalnera.atv.player.view.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.player.ColorRes;
import com.zalnera.atv.player.DrawableResources;
import com.zalnera.atv.player.ViewIds;
import com.zalnera.atv.player.definition.PlayerUtils;
import com.zalnera.atv.player.definition.TimeUtils;
import com.ixraren.ottplayer.protocols.iplayer.IPlayer;

public class ICheckBox extends RadioButton {

    /**
     * Set through setOnFocusChange; in this class onSelected is only called with 0, on focus gain.
     */
    FocusListener focusListener;
    /**
     * Both boxes get bounds in init, since setCompoundDrawables draws with the bounds already set
     * rather than intrinsic ones.
     */
    Drawable whiteBoxDrawable;
    Drawable blueBoxDrawable;

    /**
     * STATE1 is unchecked, STATE2 checked with the white box, STATE3 checked with the blue box;
     * STATE4 matches no branch in setState, so setting it only records the field.
     */
    public enum StateColor {
        STATE1,
        STATE2,
        STATE3,
        STATE4
    }

    public interface FocusListener {
        void onSelected(int position);
    }

    /**
     * Told which list (tag) moved its focus to which position.
     */
    public interface OnFocusChange {
        void change(String tag, int pos);
    }

    /**
     * Told which menu list (type) a check box focus event (position or event type) came from.
     */
    public interface OnCheckBoxFocusListener {
        void onFocusChanged(String type, int pos);
    }

    public ICheckBox(Context context) {
        super(context);
        init(context);
    }

    public ICheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ICheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sizes pass through SizeUtil scaling: 24 for text and box sides, 18 between box and text, a
     * 200 by 70 slot with a 17 left margin. The id from TimeUtils.nextId() is what RadioGroup uses
     * to track the checked button and what RadioGroupView.getCheckedBox looks up.
     */
    public void init(Context context) {
        setFocusable(true);
        setButtonDrawable(null);
        setGravity(Gravity.CENTER);
        setId(TimeUtils.nextId());
        setTextSize(PlayerUtils.pxToDp(SizeUtil.getInstance(context).scale(24), context));
        Resources resources = getContext().getResources();
        whiteBoxDrawable = getResources().getDrawable(DrawableResources.select_box_white);
        blueBoxDrawable = getResources().getDrawable(DrawableResources.select_box_blue);
        whiteBoxDrawable.setBounds(0, 0, SizeUtil.getInstance(context).scale(24), SizeUtil.getInstance(context).scale(24));
        blueBoxDrawable.setBounds(0, 0, SizeUtil.getInstance(context).scale(24), SizeUtil.getInstance(context).scale(24));
        setCompoundDrawablePadding(SizeUtil.getInstance(context).scale(18));
        setBackground(resources.getDrawable(DrawableResources.checkbox_select));
        RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(SizeUtil.getInstance(context).scale(200), SizeUtil.getInstance(context).scale(70));
        lp.setMargins(SizeUtil.getInstance(context).scale(17), 0, 0, 0);
        setLayoutParams(lp);
        setButtonDrawable(getResources().getDrawable(android.R.color.transparent));
    }

    public FocusListener getOnFocusChange() {
        return this.focusListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Center the left drawable together with the text
        Drawable left[] = getCompoundDrawables();
        // With CENTER_VERTICAL gravity the box and text start at the left, so the canvas moves by
        // half the free width: width 200, text 60, box 24 and padding 18 give a body of 102 and a
        // shift of 49.
        if ((left != null) && (left[0] != null)) {
            Drawable drawable = left[0];
            float textWidth = getPaint().measureText(getText().toString());
            int drawPadding = getCompoundDrawablePadding();
            float bodyWidth = textWidth + drawable.getIntrinsicWidth() + drawPadding;
            canvas.translate((getWidth() - bodyWidth) / 2, 0);
        }
        super.onDraw(canvas);
    }



    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // The listener fires only when a tag_type tag is set; setFouse then picks the look before
        // super runs.
        if (focused) {
            if (focusListener != null && getTag(ViewIds.tag_type) != null) {
                focusListener.onSelected(0);
            }
            setFouse(true);
        } else {
            Log.e("-------", direction + "");
        }
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }


    @Override
    public void setChecked(boolean checked) {
        // The look is set before super.setChecked, so it follows the new value even while
        // isChecked still returns the old one.
        if (checked) {
            setState(StateColor.STATE2);
        } else {
            setState(StateColor.STATE1);
        }
        super.setChecked(checked);
    }

    /**
     * With focuse true a checked box gets STATE2 when focused and STATE3 otherwise, and an
     * unchecked one gets STATE1; with false only the checked flag decides.
     */
    public void setFouse(boolean focuse) {
        if (focuse) {
            if (isChecked() && hasFocus()) {
                setState(StateColor.STATE2);
            } else if (isChecked() && !hasFocus()) {
                setState(StateColor.STATE3);
            } else if (!isChecked() && hasFocus()) {
                setState(StateColor.STATE1);
            } else if (!isChecked() && !hasFocus()) {
                setState(StateColor.STATE1);
            }
        } else {
            if (isChecked()) {
                setState(StateColor.STATE2);
            } else {
                setState(StateColor.STATE1);
            }
        }
    }


    /** Shows a definition's name, checked when it is the definition playing (the older menus' boxes). */
    public void setFt(IPlayer.Definition ft, IPlayer.Definition current) {
        // The box is checked only when ft is the same object as current.
        setText(PlayerUtils.definitionToName(ft, getContext()));
        setChecked(ft == current);
    }

    public void setOnFocusChange(FocusListener listener) {
        this.focusListener = listener;
    }

    StateColor state;

    public void setState(StateColor state) {
        // Returning early on an unchanged state skips redundant drawable and color updates.
        if (this.state == state) {
            return;
        }
        this.state = state;
        if (state == StateColor.STATE1) {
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

    public void notifyChange(String tag, boolean focused) {

    }

}
