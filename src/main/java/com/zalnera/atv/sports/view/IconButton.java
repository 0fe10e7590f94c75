/*
 * Centres a button's left and/or right icons together with its text, instead of leaving the icons
 * at the edges. Setting compound drawables records the icons' combined width and which sides they
 * occupy, then requests a layout. onLayout measures the text and sets side padding and drawable
 * padding so that icons plus text sit in the middle of the button. The gap next to each icon comes
 * from the iconPadding attribute or from setIconPadding.
 */
package com.zalnera.atv.sports.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.zalnera.atv.sports.StyleableRes;

public class IconButton extends AppCompatButton {
    /**
     * Reused on every layout pass to hold the measured text bounds.
     */
    Rect textBounds = new Rect();
    private enum DrawablePositions { NONE, LEFT_AND_RIGHT, LEFT, RIGHT }
    protected int iconsWidth;
    protected DrawablePositions drawablePositions;
    protected int iconPadding;

    public IconButton(Context context) {
        super(context);
    }

    /**
     * Reads iconPadding in pixels from the IconButton styleable, defaulting to 0; only the
     * constructors that take attributes call this.
     */
    protected void initAttributes(AttributeSet attrs) {
        if (textBounds == null) {
            textBounds = new Rect();
        }
        TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableRes.IconButton);
        setIconPadding(a.getDimensionPixelSize(StyleableRes.IconButton_iconPadding, 0));
        a.recycle();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Paint paint = getPaint();
        String text = getText().toString();
        paint.getTextBounds(text, 0, text.length(), textBounds);
        int textWidth = textBounds.width();
        int iconNums = drawablePositions == DrawablePositions.LEFT_AND_RIGHT ? 2 : 1;
        // Computes the total content width. For a 200 px button with one 24 px left icon,
        // iconPadding 8 and 80 px of text, divisor is 112 and horizontalOffset is 100 - 56 = 44.
        int divisor = iconsWidth + iconPadding * iconNums + textWidth;
        int horizontalOffset = (int) (((double) getWidth()) / 2 - ((double) divisor) / 2);
        // 补偿图片padding
        setCompoundDrawablePadding(iconPadding - horizontalOffset);
        // In the example above the left padding becomes 44 and the drawable padding becomes 8 - 44
        // = -36; any side without an icon gets 0 padding.
        switch (drawablePositions) {
            case NONE:
                setPadding(0, getPaddingTop(), 0, getPaddingBottom());
                break;
            case LEFT_AND_RIGHT:
                setPadding(horizontalOffset, getPaddingTop(), horizontalOffset, getPaddingBottom());
                break;
            case LEFT:
                setPadding(horizontalOffset, getPaddingTop(), 0, getPaddingBottom());
                break;
            case RIGHT:
                setPadding(0, getPaddingTop(), horizontalOffset, getPaddingBottom());
                break;
        }
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        // When there are icons on both sides, iconsWidth adds both intrinsic widths, and onLayout
        // then counts iconPadding twice.
        if (left != null && right != null) {
            iconsWidth = left.getIntrinsicWidth() + right.getIntrinsicWidth();
            drawablePositions = DrawablePositions.LEFT_AND_RIGHT;
        } else if (left != null) {
            iconsWidth = left.getIntrinsicWidth();
            drawablePositions = DrawablePositions.LEFT;
        } else if (right != null) {
            iconsWidth = right.getIntrinsicWidth();
            drawablePositions = DrawablePositions.RIGHT;
        } else {
            drawablePositions = DrawablePositions.NONE;
        }
        // New icons change the centring calculation, so a fresh layout pass is needed for onLayout
        // to recompute the padding.
        requestLayout();
    }

    public void setIconPadding(int padding) {
        iconPadding = padding;
        requestLayout();
    }
    public IconButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public IconButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }
}
