/*
 * History tile of the home page, chosen by HomeMainFactory.createHomeData for the history content
 * type; it builds its HomeHistoryView once and passes focus changes and data refreshes on to it.
 */
package com.zalnera.androidxl.model.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.view.home.HomeHistoryView;

public class HomeHistoryData extends HomeItemData {

    private HomeHistoryView mContentView;

    public HomeHistoryData() {
    }

    @Override
    public View getView(Context context) {
        // The view is inflated once and reused, so onOwnerFocusChange and notifyViews need getView
        // to have run first.
        if (mContentView == null) {
            mContentView = (HomeHistoryView) LayoutInflater.from(context).inflate(R.layout.home_page_item_history, null);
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
