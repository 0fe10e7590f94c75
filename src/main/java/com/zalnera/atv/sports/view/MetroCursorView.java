/*
 * A FrameLayout that stacks cursor views over its area, each tracking the focused view. addCursors
 * turns a pipe-separated list of names into cursor views and gives each one the stored border
 * drawable, fade flag and duration, set up according to its type. It then adds the cursor full
 * size. setFocusView forwards the focused view to every cursor. Border settings are read only
 * while cursors are created, so they must be set before addCursors. Padding is applied only to
 * cursors that already exist.
 */
package com.zalnera.atv.sports.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zalnera.atv.sports.SportsDrawables;
import com.ixraren.tv.ui.cursor.AbsCursorView;
import com.ixraren.tv.ui.cursor.BorderCursorView;
import com.ixraren.tv.ui.cursor.CursorFactory;

import java.util.ArrayList;

public class MetroCursorView extends FrameLayout {

    /**
     * Cursors in the order they were added; the same objects are also children of this layout.
     */
    private ArrayList<AbsCursorView> cursorViews = new ArrayList<>();
    private boolean borderAlpha;
    private Drawable borderDrawable;
    /**
     * Milliseconds, used for the border animation and for both scale-up and scale-down.
     */
    private int borderDuration = 200;
    /**
     * 0 means SportsDrawables.item_focus is used.
     */
    private int borderDrawableRes = 0;

    public MetroCursorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MetroCursorView(Context context) {
        super(context);
    }

    public MetroCursorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only cursors added so far get this padding; cursors from a later addCursors call do not.
     */
    public MetroCursorView setCursorPadding(int left, int top, int right, int bottom) {
        if (!cursorViews.isEmpty()) {
            for (AbsCursorView cursor : cursorViews) {
                cursor.setCursorPadding(left, top, right, bottom);
            }
        }
        return this;
    }

    public MetroCursorView addCursors(String cursors, AttributeSet attrs, int defStyleAttr) {
        // A null or empty list returns without adding anything or clearing focus.
        if (TextUtils.isEmpty(cursors)) return this;
        // The pipe is escaped because split takes a regex. "a||b" yields "a", "" and "b"; the
        // empty name leaves cursorView null, so nothing is added for it.
        String[] strCursors = cursors.split("\\|");
        for (String name : strCursors) {
            AbsCursorView cursorView = null;
            if (!TextUtils.isEmpty(name)) {
                // This name builds the package-local ScaleCursorView; every other name goes to
                // CursorFactory.
                if ("sportScaleCursor".equals(name)) {
                    cursorView = new ScaleCursorView(getContext(), attrs, defStyleAttr);
                } else {
                    cursorView = CursorFactory.createCursor(name, getContext(), attrs, defStyleAttr);
                }
            }
            // The drawable is loaded once, on the first loop pass, even for an empty name. After
            // that, borderDrawableRes is not read again unless setBorderDrawable(null) clears the
            // cached drawable.
            if (borderDrawable == null) {
                Resources resources = getResources();
                int drawableRes = borderDrawableRes;
                if (drawableRes == 0) {
                    drawableRes = SportsDrawables.item_focus;
                }
                borderDrawable = resources.getDrawable(drawableRes);
            }
            // The local scale cursor enlarges by 1.1 and the library scale cursor by 1.2, and each
            // uses the same factor for its border bitmap. Cursor types other than these three are
            // added without any border settings.
            if (cursorView instanceof BorderCursorView) {
                ((BorderCursorView) cursorView).setBorder(borderDrawable);
                ((BorderCursorView) cursorView).setBorderAlpha(borderAlpha);
                ((BorderCursorView) cursorView).setDuration(borderDuration);
            } else if (cursorView instanceof ScaleCursorView) {
                ((ScaleCursorView) cursorView).setBorderBitmap(borderDrawable, 1.1f);
                ((ScaleCursorView) cursorView).setScaleUpFactor(1.1f);
                ((ScaleCursorView) cursorView).setScaleUpDuration(borderDuration);
                ((ScaleCursorView) cursorView).setScaleDownDuration(borderDuration);
            } else if (cursorView instanceof com.ixraren.tv.ui.cursor.ScaleCursorView) {
                ((com.ixraren.tv.ui.cursor.ScaleCursorView) cursorView).setBorderBitmap(borderDrawable, 1.2f);
                ((com.ixraren.tv.ui.cursor.ScaleCursorView) cursorView).setScaleUpFactor(1.2f);
                ((com.ixraren.tv.ui.cursor.ScaleCursorView) cursorView).setScaleUpDuration(borderDuration);
                ((com.ixraren.tv.ui.cursor.ScaleCursorView) cursorView).setScaleDownDuration(borderDuration);
            }
            if (cursorView != null) {
                this.cursorViews.add(cursorView);
                // MATCH_PARENT lets each cursor cover the whole layout, so it can draw around the
                // focused view wherever it lies.
                this.addView(cursorView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        // Resets every cursor, including those from earlier calls, to have no focused view.
        return clearFocusView();
    }

    /**
     * Returns the live list, so changes to it affect which cursors setFocusView and
     * setCursorPadding reach.
     */
    public ArrayList<AbsCursorView> getCursorViews() {
        return cursorViews;
    }

    public void setBorderAlpha(boolean borderAlpha) {
        this.borderAlpha = borderAlpha;
    }

    public void setBorderDrawable(Drawable borderDrawable) {
        this.borderDrawable = borderDrawable;
    }

    public void setBorderDrawableRes(int resId) {
        this.borderDrawableRes = resId;
    }

    public void setBorderDuration(int borderDuration) {
        this.borderDuration = borderDuration;
    }

    /**
     * A null view clears every cursor's target; null entries in the list are skipped.
     */
    public void setFocusView(View focusedView) {
        for (AbsCursorView cursor : cursorViews) {
            if (cursor != null) {
                cursor.setFocusView(focusedView);
            }
        }
        if (focusedView != null) {
            // Redraws the newly focused view so it reflects the change at once.
            focusedView.invalidate();
        }
    }

    public MetroCursorView clearFocusView() {
        setFocusView(null);
        return this;
    }
}
