package com.zalnera.atv.main.fragment;

import android.os.Bundle;
import android.view.View;

import com.zalnera.atv.main.LayoutRes2;

/**
 * Page of the "roll" (轮播) tab. Selecting the tab opens the carousel screen
 * (/player/carousel_activity) from HomeActivity, so the page itself holds no rows and plays no
 * video behind the home screen.
 */
public class HomeCarouselFragment extends BaseFragment {

    public static HomeCarouselFragment newInstance(int index) {
        Bundle bundle = new Bundle();
        bundle.putInt("key_position", index);
        HomeCarouselFragment fragment = new HomeCarouselFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return LayoutRes2.main_fragment_carousel;
    }

    @Override
    public void initViews(View view) {
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        currentIndex = bundle != null ? bundle.getInt("key_position", 0) : 0;
    }

    @Override
    public void updateUi() {
        showLoading(false);
    }

    @Override
    public void loadData() {
    }

    @Override
    public String getPageName() {
        return "roll";
    }

    @Override
    public void onPageShown() {
    }

    @Override
    public void onPageHidden() {
    }
}
