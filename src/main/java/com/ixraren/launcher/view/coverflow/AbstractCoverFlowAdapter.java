/*
 * Supplies a ViewPager with one page per entry of a position-keyed SparseArray of home items.
 * Subclasses build and add each page in instantiateItem, and that page view is also the pager's
 * key object, so isViewFromObject compares by identity and destroyItem removes that same view.
 */
package com.ixraren.launcher.view.coverflow;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.ixraren.common.data.gson.ottepg.HomeItemCms;

/**
 * Pager adapter of a cover flow over home items keyed by position; subclasses create the pages.
 */
public abstract class AbstractCoverFlowAdapter extends PagerAdapter {

    protected Context mContext;
    protected SparseArray<HomeItemCms> items;

    public AbstractCoverFlowAdapter(Context context, SparseArray<HomeItemCms> items) {
        mContext = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null array counts as empty, so the pager shows no pages instead of failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public abstract Object instantiateItem(ViewGroup container, int position);

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
