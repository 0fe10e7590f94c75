/*
 * Gallery in which focus lives in the item views, not in the gallery. A key-up of DPAD center or
 * Enter clicks the focused view inside the focused child, and the gallery's onKeyDown consumes no
 * key-downs. When focus moves into a child of the same class as the selected view, the gallery
 * scrolls to that child. If the scroll succeeds, it reports the child's adapter position to the
 * listener.
 */
package com.zalnera.androidxl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.androidxl.view.gallery.Gallery;

public class TvGallery extends Gallery {

    private OnItemChangedListener onItemChangedListener;

    public TvGallery(final Context context) {
        this(context, null);
    }

    public TvGallery(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TvGallery(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        // The gallery itself cannot take focus, so focus goes to its children, and
        // requestChildFocus follows those moves.
        setFocusable(false);
        setFocusableInTouchMode(false);
    }

    @Override
    public boolean dispatchKeyEvent(final KeyEvent event) {
        int action = event.getAction();
        if (action == KeyEvent.ACTION_UP) {
            int keyCode = event.getKeyCode();
            switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                // Clicks the view that currently holds focus inside the focused child.
                View child = getFocusedChild();
                View view = child == null ? null : child.findFocus();
                // With no focused descendant, the event takes the normal dispatch path.
                return view != null ? view.performClick() : super.dispatchKeyEvent(event);

            default:
                break;
            }

        }
        return super.dispatchKeyEvent(event);
    }

    public void setOnItemChangedListener(final OnItemChangedListener l) {
        onItemChangedListener = l;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new Gallery.LayoutParams(Gallery.LayoutParams.WRAP_CONTENT, Gallery.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void requestChildFocus(final View child, final View focused) {
        super.requestChildFocus(child, focused);
        View selectedView = getSelectedView();
        // getSelectedView must be non-null here, because its class is read without a check.
        final Class<?> pClass = selectedView.getClass();
        if (child.getClass().equals(pClass) && child != selectedView) {
            final int index = indexOfChild(child);
            if (index >= 0) {
                boolean ret = scrollToChild(index);
                if (ret && onItemChangedListener != null) {
                    // index is a child index, so adding the first visible position gives the
                    // adapter position: a first visible position of 5 and an index of 2 give 7.
                    onItemChangedListener.onItemChanged(getFirstVisiblePosition() + index);
                }
            }
        }
    }

    /**
     * Key-down events are not handled by the gallery itself.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super leaves key-downs unhandled here; clicks happen on
        // key-up in dispatchKeyEvent.
        return false;
    }

    public interface OnItemChangedListener {
        void onItemChanged(final int selected);
    }
}
