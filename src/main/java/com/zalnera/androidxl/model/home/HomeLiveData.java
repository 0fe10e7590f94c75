package com.zalnera.androidxl.model.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.view.home.HomeLiveView;

/**
 * Live tile: a channel's current programme, or (content type 6) the "more live" tile that opens
 * the live hall.
 */
public class HomeLiveData extends HomeItemData {

    private static final int LIVE_MORE_CONTENT_TYPE = 6;

    private HomeLiveView mContentView;

    /** The "more live" tile, which shows no programme. */
    public boolean isSpecailItem = false;

    public HomeLiveData() {
    }

    @Override
    public void initSpecialData() {
        isSpecailItem = pageItem.content_type == LIVE_MORE_CONTENT_TYPE;
    }

    @Override
    public View getView(Context context) {
        if (mContentView == null) {
            mContentView = (HomeLiveView) LayoutInflater.from(context).inflate(R.layout.home_page_item_live, null);
            mContentView.initView(this);
        }
        return mContentView;
    }

    @Override
    public void onOwnerFocusChange(boolean hasFocus) {
        mContentView.onFocusChange(hasFocus);
    }

    @Override
    public void notifyViews() {
        mContentView.notifyView(this);
    }

    @Override
    public void destroy() {
        mContentView.destroy();
    }
}
