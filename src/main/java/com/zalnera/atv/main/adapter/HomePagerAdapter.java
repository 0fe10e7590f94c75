/*
 * Supplies one fragment per home tab to a ViewPager and chooses the fragment class from each tab's
 * type string. setItems replaces the tab list. Because getItemPosition returns POSITION_NONE for
 * every object, each update makes the pager rebuild its pages. When a page is destroyed, its view
 * tree is walked and released: Glide images are cleared, background drawable callbacks are
 * detached and child views are removed.
 */
package com.zalnera.atv.main.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.zalnera.atv.common.bean.home.HomePageBean;
import com.zalnera.atv.common.glide.GlideImageLoader;
import com.zalnera.atv.common.utils.ScheduleConfigUtil;
import com.zalnera.atv.main.fragment.HomeCarouselFragment;
import com.zalnera.atv.main.fragment.HomePageFragment;
import com.zalnera.atv.main.livecenter2.LiveCenterFragment;

import java.util.List;

public class HomePagerAdapter extends FragmentStatePagerAdapter {

    private List<HomePageBean> items;

    public HomePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setItems(List<HomePageBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);
        View view = ((Fragment) object).getView();
        releaseView(view);
    }

    @Override
    public int getCount() {
        // A null list, before setItems or after setItems(null), means no pages.
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE marks every existing fragment as stale, so setItems rebuilds all pages
        // instead of leaving fragments at their old positions.
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        // Carousel and default pages receive their position; both live-tab fragments are built
        // without arguments.
        String type = items.get(position).getTab_type();
        if (TextUtils.equals("roll", type)) { // 轮播
            return HomeCarouselFragment.newInstance(position);
        } else if (TextUtils.equals("live", type)) {// 直播
            // The schedule config picks between two live center classes that share a simple name;
            // the fully qualified one comes from the other package.
            if (ScheduleConfigUtil.isOldLivecenterUi()) {
                return new LiveCenterFragment();
            }
            return new com.zalnera.atv.main.livecenter.LiveCenterFragment();
        } else {
            return HomePageFragment.newInstance(position);
        }
    }

    /**
     * Recurses depth first, and a null view passes none of the checks. AdapterView is skipped
     * because it does not support removeAllViews.
     */
    private void releaseView(View view) {
        if (view instanceof ImageView) {
            GlideImageLoader.clear(view);
        }
        if (view != null && view.getBackground() != null) {
            // Detaching the callback stops the drawable from keeping a reference to the view.
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                releaseView(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
    }
}
