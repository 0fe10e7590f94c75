package com.zalnera.androidxl.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.view.MetroItemView;

import java.util.ArrayList;

/**
 * Metro layout: tiles of MetroItemData sizes (in units of getItemUnitNumber() pixels) placed in
 * order. HORIZONTAL fills rows getColumenNumber() units wide, one under the other; VERTICAL fills
 * columns getColumenNumber() units high, one beside the other (for horizontal scrollers).
 */
public abstract class BaseMetroView extends LinearLayout {

    public enum MetroItemOrientation {
        HORIZONTAL, VERTICAL
    }

    /** The first tile takes the focus once it is shown. */
    public boolean isAutoFocus = false;

    private final ArrayList<double[]> mPositions = new ArrayList<>();
    // next free place: along the line (in units), start of the current line, depth of the current line
    private double mLinePos = 0;
    private double mLineStart = 0;
    private double mLineDepth = 0;

    public BaseMetroView(Context context) {
        this(context, null);
    }

    public BaseMetroView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseMetroView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setClipChildren(false);
        setClipToPadding(false);
    }

    protected MetroItemOrientation getMetroItemOrientation() {
        return MetroItemOrientation.HORIZONTAL;
    }

    /** Pixels of one layout unit. */
    protected abstract int getItemUnitNumber();

    /** Units across one line (row width for HORIZONTAL, column height for VERTICAL). */
    protected abstract int getColumenNumber();

    protected abstract boolean isRelection(MetroItemData data);

    /** Space inside each tile's cell: left, top, right, bottom. */
    protected int[] getItemPaddings() {
        return new int[]{0, 0, 0, 0};
    }

    /** Drawn over the focused tile; a plain frame by default. */
    protected Drawable getFocusBorderDrawable() {
        return getResources().getDrawable(R.drawable.metro_focus_border);
    }

    public void addMetroItem(MetroItemData data) {
        boolean horizontal = getMetroItemOrientation() == MetroItemOrientation.HORIZONTAL;
        double along = horizontal ? data.widthUnits : data.heightUnits;
        double across = horizontal ? data.heightUnits : data.widthUnits;
        if (mLinePos > 0 && mLinePos + along > getColumenNumber()) {
            mLineStart += mLineDepth;
            mLinePos = 0;
            mLineDepth = 0;
        }
        double x = horizontal ? mLinePos : mLineStart;
        double y = horizontal ? mLineStart : mLinePos;
        mPositions.add(new double[]{x, y, data.widthUnits, data.heightUnits});
        mLinePos += along;
        mLineDepth = Math.max(mLineDepth, across);

        final MetroItemView itemView = new MetroItemView(getContext(), data, getFocusBorderDrawable());
        addView(itemView);
        if (isAutoFocus && getChildCount() == 1) {
            post(new Runnable() {
                @Override
                public void run() {
                    itemView.requestFocus();
                }
            });
        }
    }

    /** Removes every tile and starts the placement again. */
    public void clear() {
        removeAllViews();
        mPositions.clear();
        mLinePos = 0;
        mLineStart = 0;
        mLineDepth = 0;
    }

    public void destroy() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof MetroItemView) {
                ((MetroItemView) child).destroy();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int unit = getItemUnitNumber();
        int[] pad = getItemPaddings();
        double maxX = 0, maxY = 0;
        int count = Math.min(getChildCount(), mPositions.size());
        for (int i = 0; i < count; i++) {
            double[] p = mPositions.get(i);
            int w = Math.max(0, (int) (p[2] * unit) - pad[0] - pad[2]);
            int h = Math.max(0, (int) (p[3] * unit) - pad[1] - pad[3]);
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            maxX = Math.max(maxX, p[0] + p[2]);
            maxY = Math.max(maxY, p[1] + p[3]);
        }
        int width = (int) (maxX * unit) + getPaddingLeft() + getPaddingRight();
        int height = (int) (maxY * unit) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int unit = getItemUnitNumber();
        int[] pad = getItemPaddings();
        double maxX = 0;
        int count = Math.min(getChildCount(), mPositions.size());
        for (int i = 0; i < count; i++) {
            double[] p = mPositions.get(i);
            maxX = Math.max(maxX, p[0] + p[2]);
        }
        int offsetX = 0;
        if ((getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL) {
            offsetX = Math.max(0, (r - l - getPaddingLeft() - getPaddingRight() - (int) (maxX * unit)) / 2);
        }
        for (int i = 0; i < count; i++) {
            double[] p = mPositions.get(i);
            View child = getChildAt(i);
            int left = getPaddingLeft() + offsetX + (int) (p[0] * unit) + pad[0];
            int top = getPaddingTop() + (int) (p[1] * unit) + pad[1];
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
