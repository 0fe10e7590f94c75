/*
 * Stores sports data in one row of the home adapter and redraws that row half a second later. A
 * failure goes through the same path with an empty wrapper whose code is -1, so the row receives a
 * data object either way.
 */
package com.zalnera.atv.main.callback;

import android.os.Handler;

import com.zalnera.atv.common.bean.home.GameItembean;
import com.zalnera.atv.common.bean.home.HomeSpecialDataWrapper;
import com.zalnera.atv.main.adapter.HomePageAdapter;

/**
 * 体育回调
 */

public class HomeSportsCallBack extends HomeBaseCallBack<HomeSpecialDataWrapper<GameItembean>> {


    public HomeSportsCallBack(int position, HomePageAdapter adapter) {
        super(position, adapter);
    }

    @Override
    public void onSuccess(HomeSpecialDataWrapper<GameItembean> homeSpecialDataWrapper) {
        adapter.getItem(position).setSpecialData(homeSpecialDataWrapper);
        // new Handler() binds to the calling thread's Looper, so onSuccess and onFail must run on
        // a thread that has one, normally the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                adapter.notifyItemChanged(position);
            }
        },500);
    }

    @Override
    public void onFail() {
        HomeSpecialDataWrapper<GameItembean> homeSpecialDataWrapper = new HomeSpecialDataWrapper<>();
        homeSpecialDataWrapper.setCode(-1);
        onSuccess(homeSpecialDataWrapper);
    }
}
