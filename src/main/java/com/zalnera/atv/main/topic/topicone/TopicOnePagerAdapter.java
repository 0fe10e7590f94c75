/*
 * Pages through a fixed list of prebuilt views. A page is the view at its position, added to the
 * container on instantiate and removed on destroy. The view itself is the page key, so
 * isViewFromObject compares by identity and the page count is the list size.
 */
package com.zalnera.atv.main.topic.topicone;

import android.view.View;
import android.view.ViewGroup;

import com.zalnera.atv.main.widget.ViewPagerAdapter;

import java.util.List;

public class TopicOnePagerAdapter extends ViewPagerAdapter {
    List<View> views;

    public TopicOnePagerAdapter(List<View> views) {
        super();
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }
}
