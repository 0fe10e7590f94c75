/*
 * Serves a list of HomeBaseFragment pages to a ViewPager and titles each page with its fragment's
 * getSportName. setFragments swaps the list and notifies. Because getItemPosition always reports
 * POSITION_NONE, every existing page is dropped and rebuilt from the new list. When a page is
 * destroyed, Glide's memory cache is cleared and the fragment's view tree is walked to detach
 * images and background drawables.
 */
package com.ixraren.tvsports.activity.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.zalnera.atv.common.widget.AsyncImageView;
import com.ixraren.tvsports.common.utils.ImageLoader;

import java.util.List;

public class HomePagerAdapter extends FragmentStatePagerAdapter {

    private List<HomeBaseFragment> fragments;

    public HomePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public HomePagerAdapter setFragments(List<HomeBaseFragment> fragments) {
        this.fragments = fragments;
        this.notifyDataSetChanged();
        return this;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        Fragment fragment = (Fragment) object;
        // Clears Glide's whole memory cache on every page destruction, not only this page's
        // images.
        com.bumptech.glide.Glide.get(container.getContext()).clearMemory();
        releaseView(fragment.getView());
    }

    @Override
    public int getCount() {
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragments != null ? getItem(position).getSportName() : super.getPageTitle(position);
    }

    @Override
    public HomeBaseFragment getItem(int position) {
        return fragments != null && !fragments.isEmpty() ? fragments.get(position) : null;
    }

    /**
     * Depth first: each AsyncImageView is released through ImageLoader and each background
     * drawable loses its callback. A null view is skipped without error.
     */
    private void releaseView(View v) {
        if (v != null) {
            if (v instanceof AsyncImageView) {
                ImageLoader.release(v);
            }
            if (v.getBackground() != null) {
                v.getBackground().setCallback(null);
            }
        }
        // Children are released before their parent is emptied. AdapterView is excluded because
        // its removeAllViews throws.
        if (v instanceof ViewGroup && !(v instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                releaseView(((ViewGroup) v).getChildAt(i));
            }
            ((ViewGroup) v).removeAllViews();
        }
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
