/*
 * Small category tile of the home page (content type 5, half a unit wide and one high, opening a
 * category list on click); it builds its HomeSmallCateView once and passes focus changes and data
 * refreshes on to it.
 */
package com.zalnera.androidxl.model.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.view.home.HomeSmallCateView;

public class HomeSmallCateData extends HomeItemData {

    private HomeSmallCateView mContentView;

    public HomeSmallCateData() {
    }

    @Override
    public View getView(Context context) {
        // The view is inflated once and reused, so the focus and notify calls below need getView
        // to have run first.
        if (mContentView == null) {
            mContentView = (HomeSmallCateView) LayoutInflater.from(context).inflate(R.layout.home_page_item_small_cate, null);
            mContentView.initView(this);
        }
        return mContentView;
    }

    @Override
    public void onOwnerFocusChange(boolean hasFocus) {
        mContentView.onOwnerFocusChange(hasFocus);
    }

    @Override
    public void notifyViews() {
        mContentView.notifyViews(this);
    }
}
