/*
 * A TVRecycleView that routes keys through a FocusDelegate from FocusLayerFactory and draws the
 * delegate's focus drawable beneath its items. While the list itself has focus, the delegate sees
 * each key first; while a descendant has focus, a DPAD_DOWN that the descendant does not consume
 * and that cannot move focus further down inside the list is reported to the delegate as a
 * DPAD_UP. Focused items are drawn last via getChildDrawingOrder, which the constructor enables.
 */
package com.zalnera.atv.common.focus.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.zalnera.atv.common.shadow.FocusLayerFactory;
import com.zalnera.atv.common.shadow.focus.FocusDelegate;
import com.zalnera.atv.common.widget.TVRecycleView;

public class DecorRecyclerView extends TVRecycleView implements ViewLayerProvider {

    private FocusDelegate focusLayer;

    public DecorRecyclerView(Context context) {
        this(context, null);
    }

    public DecorRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DecorRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        focusLayer = FocusLayerFactory.create(context, attrs, this);
        setChildrenDrawingOrderEnabled(true);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // isFocused is true only when the list view itself holds focus, not when one of its items
        // does.
        if (isFocused()) {
            if (focusLayer.dispatchKeyEvent(event)) {
                return true;
            }
        } else {
            View curFocus = findFocus();
            if (curFocus != null) {
                boolean consumed = false;
                // A focused descendant that provides a delegate sees the key through its own
                // dispatch; the result gates the down-press case below.
                boolean provider = curFocus instanceof ViewLayerProvider;
                if (provider) {
                    // The normal dispatch path carries the key down to the focused descendant,
                    // whose own override consults its delegate.
                    consumed = super.dispatchKeyEvent(event);
                }
                // For a non-provider descendant consumed stays false and this check runs before
                // super dispatches the key, so the downward search starts from the view still
                // holding focus; e.g. with the last row focused, focusSearch finds nothing inside
                // the list and the delegate receives an UP key.
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                    if (!consumed && hasNoNextFocus(curFocus)) {
                        // no focus move
                        KeyEvent upEvent = new KeyEvent(event.getAction(), KeyEvent.KEYCODE_DPAD_UP);
                        // The synthetic event copies event.getAction(), so both the press and the
                        // release of DPAD_DOWN are mirrored; the delegate's return value is not
                        // used.
                        focusLayer.dispatchKeyEvent(upEvent);
                    }
                }
                if (provider) {
                    // Returning here keeps a provider descendant from receiving the same key a
                    // second time through the super call below.
                    return consumed;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * True when searching down from currFoucs yields nothing, the same view, or a view that
     * containsView does not place inside this list.
     */
    private boolean hasNoNextFocus(View currFoucs) {
        View nextFocus = focusSearch(currFoucs, FOCUS_DOWN);
        return nextFocus == null || nextFocus == currFoucs || !containsView(nextFocus);
    }

    // Draw the focused child last so it stays on top of its siblings.
    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        if (childCount == 0) {
            return super.getChildDrawingOrder(childCount, i);
        }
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
        if (focusLayer != null) {
            Drawable focusDrawable = focusLayer.getFocusDrawable();
            if (focusDrawable != null) {
                focusDrawable.draw(c);
            }
        }
        super.onDraw(c);
    }
}
