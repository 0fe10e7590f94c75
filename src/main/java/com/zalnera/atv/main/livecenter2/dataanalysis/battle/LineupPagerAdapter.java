/*
 * Serves a fixed list of prebuilt views as pager pages. Each page is added to the container when
 * the pager instantiates it and removed when it is destroyed.
 */
package com.zalnera.atv.main.livecenter2.dataanalysis.battle;

import android.view.View;
import android.view.ViewGroup;

import com.zalnera.atv.main.widget.ViewPagerAdapter;

import java.util.List;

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
        // The view itself is returned as the page key, which is why isViewFromObject can match
        // pages by identity.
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
