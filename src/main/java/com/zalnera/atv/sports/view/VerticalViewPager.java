/*
 * Turns ViewPager's horizontal paging into vertical paging. A page transformer moves each page
 * from its horizontal slot to a vertical one. Touch events have X and Y swapped and scaled, so
 * ViewPager's drag logic follows vertical drags. DPAD up/down changes page only when focus cannot
 * move further inside the current page, and the new page is told to take focus.
 * setCanPageScroll(false) turns off both key and touch paging.
 */
package com.zalnera.atv.sports.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

/**
 * A ViewPager that pages up and down: pages slide vertically, DPAD_UP/DOWN at the edge of a page
 * turn to the page above/below, and the new page (an {@link OnMoveFocusListener}) takes the focus.
 */
public class VerticalViewPager extends ViewPager {

    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }

    /** A page that focuses its top row (type 130, entered moving down) or bottom row (type 33). */
    public interface OnMoveFocusListener {
        /**
         * executeKeyEvent passes View.FOCUS_DOWN or FOCUS_UP as type, the view that held focus on
         * the old page as view, and 0 as direction.
         */
        void moveFocus(int type, View view, int direction);
    }

    /**
     * When false, keys and touches never change page, while focus still moves inside a page.
     */
    private boolean canPageScroll = true;

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(true, new VerticalPageTransformer());
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public void setCanPageScroll(boolean canPageScroll) {
        this.canPageScroll = canPageScroll;
    }

    @Override
    public boolean executeKeyEvent(KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        int keyCode = event.getKeyCode();
        if (keyCode != KeyEvent.KEYCODE_DPAD_UP && keyCode != KeyEvent.KEYCODE_DPAD_DOWN) {
            return false;
        }
        int direction = keyCode == KeyEvent.KEYCODE_DPAD_DOWN ? View.FOCUS_DOWN : View.FOCUS_UP;
        View focused = findFocus();
        // The search starts from the focused view within this pager; a non-null result means the
        // page still has somewhere to move, so returning false leaves the key to normal focus
        // handling.
        View next = FocusFinder.getInstance().findNextFocus(this, focused, direction);
        if (next != null || !canPageScroll) {
            return false;
        }
        PagerAdapter adapter = getAdapter();
        // Down goes to the next item and up to the previous one; e.g. pressing up on item 0 gives
        // -1, which is refused below.
        int target = getCurrentItem() + (direction == View.FOCUS_DOWN ? 1 : -1);
        if (adapter == null || target < 0 || target >= adapter.getCount()) {
            return false;
        }
        setCurrentItem(target);
        // The page object at target is fetched through instantiateItem, bracketed by startUpdate
        // and finishUpdate as PagerAdapter expects.
        adapter.startUpdate(this);
        Object page = adapter.instantiateItem(this, target);
        adapter.finishUpdate(this);
        if (page instanceof OnMoveFocusListener) {
            ((OnMoveFocusListener) page).moveFocus(direction, focused, 0);
        }
        return true;
    }

    private static class VerticalPageTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View view, float position) {
            // Cancels the horizontal slide and moves the page by the same amount vertically.
            view.setTranslationX(view.getWidth() * -position);
            // E.g. position 1, the next page, is shifted one width left and one height down, so it
            // sits directly below the current page.
            view.setTranslationY(position * view.getHeight());
        }
    }

    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        // Swaps the axes, scaled by the view's aspect; e.g. in a 1920x1080 view, (960, 270)
        // becomes (480, 540). Applying it twice gives back the original point.
        ev.setLocation((ev.getY() / height) * width, (ev.getX() / width) * height);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canPageScroll) {
            return false;
        }
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // Swaps back, so the event keeps its own coordinates after ViewPager has examined it.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canPageScroll) {
            return false;
        }
        return super.onTouchEvent(swapXY(ev));
    }
}
