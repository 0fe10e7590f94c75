/*
 * The first createView with the full layout list builds the adapter and opens the stored page.
 * Later full calls hand the new list to that adapter. Per-page createView updates one entry and
 * rebuilds its page view, and destroy walks every page to release it. Until the first full call
 * both of these do nothing.
 */
package com.zalnera.androidxl.view.home;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.zalnera.androidxl.base.BaseActivity;
import com.zalnera.androidxl.model.TvApplication;
import com.zalnera.androidxl.tmvp.module.first.data.HomeLayoutInfo;
import com.ixraren.common.data.gson.epg.list.model.HomeCellItemInfo;

import java.util.ArrayList;

/**
 * Pages of the home screen, one HomePageScrollView per navigation tab.
 */
public class HomeViewPager extends ViewPager {

    /**
     * Null until the first full createView; the per-page update and destroy return early while it
     * is null.
     */
    private HomeViewPagerAdapter mAdapter;

    public HomeViewPager(Context context) {
        this(context, null);
    }

    public HomeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** All pages from the home layout; later calls replace the pages' data. */
    public void createView(ArrayList<HomeLayoutInfo> items) {
        if (mAdapter == null) {
            // The context must be a BaseActivity, or the cast throws. The list is copied, so later
            // changes to the caller's list do not reach the adapter.
            mAdapter = new HomeViewPagerAdapter((BaseActivity) getContext(), new ArrayList<HomeLayoutInfo>(items));
            setAdapter(mAdapter);
            // The remembered page is restored only when it exists, e.g. index 3 with three pages
            // keeps ViewPager's default page 0.
            if (TvApplication.curSelectedPageIndex < items.size()) {
                setCurrentItem(TvApplication.curSelectedPageIndex);
            }
        } else {
            // Later calls pass the caller's list directly to the existing adapter.
            mAdapter.setDates(items);
        }
    }

    /** One page refreshed (the live page): its data is replaced and a built page is refreshed. */
    public void createView(String title, int index, HomeLayoutInfo info) {
        // A page update before the pages exist is dropped; nothing queues it.
        if (mAdapter == null) {
            return;
        }
        mAdapter.updatePage(index, info);
        // The adapter's data is updated first, then a page view, if one is returned as a
        // HomePageScrollView, is rebuilt from the merged cells.
        View view = mAdapter.getItemView(index);
        if (view instanceof HomePageScrollView) {
            // Left cells come before right cells, and a missing side adds nothing.
            ArrayList<HomeCellItemInfo> cells = new ArrayList<>();
            if (info.left_item != null) {
                cells.addAll(info.left_item);
            }
            if (info.right_item != null) {
                cells.addAll(info.right_item);
            }
            ((HomePageScrollView) view).createView(title, cells, index);
        }
    }

    /**
     * Only pages the adapter returns as HomePageScrollView are destroyed; the adapter and pager
     * stay set.
     */
    public void destroy() {
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            View view = mAdapter.getItemView(i);
            if (view instanceof HomePageScrollView) {
                ((HomePageScrollView) view).destroy();
            }
        }
    }

}
