/*
 * Pages a ViewPager through a fixed list of prebuilt views. Each view doubles as its own page key,
 * and isViewFromObject matches keys by identity.
 */
package com.zalnera.atv.main.livecenter.dataanalysis.battle;

import android.view.View;
import android.view.ViewGroup;

import com.zalnera.atv.main.widget.ViewPagerAdapter;

import java.util.List;

/**
 * 以 View 列表为页面的适配器
 */

public class LineupPagerAdapter extends ViewPagerAdapter {

    List<View> pages;

    public LineupPagerAdapter(List<View> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Android allows a view only one parent, so a page view must be removed by destroyItem
        // before it can be added again.
        container.addView(pages.get(position));
        return pages.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
