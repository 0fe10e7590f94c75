/*
 * PagerAdapter whose pages are ready-made View objects, each serving as its own page key.
 * instantiateItem adds the view to the container, destroyItem removes it, and isViewFromObject
 * matches by identity.
 */
package com.zalnera.atv.sports.suspenddata.base;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class SuspendPagerAdapter extends PagerAdapter {

    List<View> views;

    /**
     * Copies the caller's list into the adapter's own list, so later changes to the caller's list
     * reach the pager only when setViews is called again.
     */
    public void setViews(List<View> views){

        if (this.views == null){
            this.views = new ArrayList<>();
        }
        this.views.clear();
        this.views.addAll(views);
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem (ViewGroup container, int position, Object object) {
        // Removes the page object itself, which may no longer be in the list, e.g. after three
        // pages are replaced by one error page.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Views no longer in the list get POSITION_NONE, so the pager destroys them after
        // notifyDataSetChanged; views that remain report their new index.
        int index = views == null ? -1 : views.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }

    @Override
    public int getCount() {
        // Before the first setViews the count is 0, so instantiateItem is never reached while
        // views is null.
        return views == null ? 0 : views.size();
    }

    @Override

    public Object instantiateItem (ViewGroup container, int position) {
       View view = views.get(position);
       view.setTag(position);
       container.addView(view);
       return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
