/*
 * A VerticalGridView carrying a FocusDelegate from FocusLayerFactory: the delegate sees keys first
 * while the grid itself is focused, receives a synthetic DPAD_UP when a DPAD_DOWN from a focused
 * descendant goes unconsumed and has no downward target inside the grid, and supplies a focus
 * drawable painted under the rows. A focused direct child is swapped into the last drawing slot so
 * it renders above its siblings.
 */
package com.zalnera.atv.common.focus.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.zalnera.atv.common.shadow.FocusLayerFactory;
import com.zalnera.atv.common.shadow.focus.FocusDelegate;
import com.zalnera.atv.leanback.widget.VerticalGridView;

public class DecorVerticalGridView extends VerticalGridView implements ViewLayerProvider {

    private FocusDelegate focusLayer;

    public DecorVerticalGridView(Context context) {
        this(context, null);
    }

    public DecorVerticalGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DecorVerticalGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        focusLayer = FocusLayerFactory.create(context, attrs, this);
        // Must be on for the grid to consult the getChildDrawingOrder override below.
        setChildrenDrawingOrderEnabled(true);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only when the grid itself, not a row inside it, holds focus does the delegate get the
        // key before normal dispatch.
        if (isFocused()) {
            if (focusLayer.dispatchKeyEvent(event)) {
                return true;
            }
        } else {
            View curFocus = findFocus();
            if (curFocus != null) {
                boolean consumed = false;
                if (curFocus instanceof ViewLayerProvider) {
                    // A focused descendant that provides a delegate sees the key once, through the
                    // normal super dispatch; that result gates the down-press case below.
                    consumed = super.dispatchKeyEvent(event);
                }
                // When the descendant is not a provider, this runs before super dispatches the
                // key, so hasNoNextFocus searches from the view that still holds focus.
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                    if (!consumed && hasNoNextFocus(curFocus)) {
                        // no focus move
                        KeyEvent upEvent = new KeyEvent(event.getAction(), KeyEvent.KEYCODE_DPAD_UP);
                        // The synthetic key carries the original action, so both press and release
                        // reach the delegate; its result does not change what this method returns.
                        focusLayer.dispatchKeyEvent(upEvent);
                    }
                }
                if (curFocus instanceof ViewLayerProvider) {
                    // The key has already been dispatched once above, so returning consumed avoids
                    // a second pass through super.
                    return consumed;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    private boolean hasNoNextFocus(View currFoucs) {
        View nextFocus = focusSearch(currFoucs, FOCUS_DOWN);
        // A downward target that is missing, equal to the current view, or outside this grid
        // counts as having no next focus.
        return nextFocus == null || nextFocus == currFoucs || !isChildView(nextFocus);
    }

    // True when this grid is a real ancestor of view (as TVRecycleView.containsView).
    private boolean isChildView(View view) {
        if (view == null) {
            return false;
        }
        android.view.ViewParent parent = view.getParent();
        // Stops at a null parent, at this grid, or at a non-View parent such as the hierarchy's
        // root, so a detached view or one in another window yields false; for a button inside a
        // row of this grid the walk visits the row, then the grid, and returns true.
        while (parent != null && parent != this && parent instanceof View) {
            parent = parent.getParent();
        }
        return parent == this;
    }

    // Draw the focused child last so it stays on top of its siblings.
    @Override
    public int getChildDrawingOrder(int childCount, int i) {
        if (childCount == 0) {
            return super.getChildDrawingOrder(childCount, i);
        }
        // Direct children only: with 3 children and child 0 focused, slot 0 draws child 2 and slot
        // 2 draws child 0, and super may remap those indices further.
        if (getChildAt(i).isFocused()) {
            return super.getChildDrawingOrder(childCount, childCount - 1);
        }
        if (i == childCount - 1) {
            int focusedChild = indexOfChild(findFocus());
            if (focusedChild >= 0) {
                return super.getChildDrawingOrder(childCount, focusedChild);
            }
        }
        return super.getChildDrawingOrder(childCount, i);
    }

    @Override
    public FocusDelegate getViewLayer() {
        return focusLayer;
    }

    @Override
    public void onDraw(Canvas c) {
        // The focus drawable is painted before super.onDraw and before the rows, so it appears
        // behind them.
        if (focusLayer != null) {
            Drawable focusDrawable = focusLayer.getFocusDrawable();
            if (focusDrawable != null) {
                focusDrawable.draw(c);
            }
        }
        super.onDraw(c);
    }
}
