/*
 * Two parts work together. VerticalPageTransformer redraws each horizontally placed page as a
 * vertically placed one, and swapXY rescales touch positions so that ViewPager's horizontal drag
 * handling responds to vertical movement. Adapters come in through setAdapter(ViewPagerAdapter),
 * which wraps the given adapter in a forwarding PagerAdapter and relays its change notifications.
 */
package com.zalnera.atv.main.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * ViewPager whose pages slide vertically: each page is drawn shifted so that it moves along Y
 * instead of X, and touch coordinates are swapped so a vertical swipe turns the page. Page
 * changes from keys go through setCurrentItem as usual. Pages come from a ViewPagerAdapter.
 */
public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // True reverses the drawing order of the pages. The transformer runs for every page on
        // every scroll step.
        setPageTransformer(true, new VerticalPageTransformer());
        // Over-scroll effects would be drawn at the left and right edges, which do not match
        // vertical paging, so they are turned off.
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public void setAdapter(final ViewPagerAdapter adapter) {
        // Null removes the current adapter without building a bridge.
        if (adapter == null) {
            super.setAdapter(null);
            return;
        }
        // Each call builds a new bridge, and super.setAdapter replaces the previous one. Every
        // PagerAdapter call it receives goes straight to the wrapped adapter.
        final PagerAdapter bridge = new PagerAdapter() {
            @Override
            public int getCount() {
                return adapter.getCount();
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                return adapter.instantiateItem(container, position);
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                adapter.destroyItem(container, position, object);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return adapter.isViewFromObject(view, object);
            }

            @Override
            public void startUpdate(@NonNull ViewGroup container) {
                adapter.startUpdate(container);
            }

            @Override
            public void finishUpdate(@NonNull ViewGroup container) {
                adapter.finishUpdate(container);
            }

            @Override
            public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                adapter.setPrimaryItem(container, position, object);
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                return adapter.getItemPosition(object);
            }

            @Override
            public float getPageWidth(int position) {
                return adapter.getPageWidth(position);
            }

            @Override
            public Parcelable saveState() {
                return adapter.saveState();
            }

            @Override
            public void restoreState(Parcelable state, ClassLoader loader) {
                adapter.restoreState(state, loader);
            }
        };
        // Changes reported by the wrapped adapter reach ViewPager only through this relay. Calling
        // notifyDataSetChanged on the bridge makes ViewPager ask getItemPosition again for each
        // page.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                bridge.notifyDataSetChanged();
            }
        });
        super.setAdapter(bridge);
    }

    private static class VerticalPageTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View view, float position) {
            // Pages more than one page away from the current one are hidden with alpha 0 and not
            // moved.
            if (position < -1 || position > 1) {
                view.setAlpha(0);
            } else {
                view.setAlpha(1);
                // Cancels the horizontal slide and moves the page by the same amount vertically.
                view.setTranslationX(view.getWidth() * -position);
                // Example: for position 0.5 on a 1080x1920 page, translationX -540 cancels the
                // half-page horizontal offset and translationY 960 puts the page half a page
                // below.
                view.setTranslationY(position * view.getHeight());
            }
        }
    }

    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        // The axes are rescaled, not just swapped. A touch at y = 960 on a 1080x1920 view becomes
        // x = 540, the same fraction across the other axis.
        float newX = (ev.getY() / height) * width;
        float newY = (ev.getX() / width) * height;
        ev.setLocation(newX, newY);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The second swap restores the original coordinates, since swapping twice maps x back to
        // (x / w) * h / h * w. If the pager does not intercept, children therefore get the event
        // as it really happened.
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The event stays swapped after this call, since only ViewPager handles it from here.
        return super.onTouchEvent(swapXY(ev));
    }
}
