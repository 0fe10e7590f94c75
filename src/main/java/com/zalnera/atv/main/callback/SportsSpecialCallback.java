/*
 * Receives sports race data for one home-page row and stores it as the special data of the adapter
 * item at the saved position. It then schedules a redraw of that row 500 ms later. onError stores
 * a code -1 wrapper through the same path.
 */
package com.zalnera.atv.main.callback;

import android.os.Handler;

import com.zalnera.atv.common.bean.home.HomeSpecialDataWrapper;
import com.zalnera.atv.common.bean.sport.SportsRaceDataWrapper;
import com.zalnera.atv.main.adapter.HomePageAdapter;

public class SportsSpecialCallback extends BaseCallback<HomeSpecialDataWrapper<SportsRaceDataWrapper>> {

    public SportsSpecialCallback(int position, HomePageAdapter adapter) {
        super(position, adapter);
    }

    public void onSuccess(HomeSpecialDataWrapper<SportsRaceDataWrapper> dataWrapper) {
        adapter.getItem(position).setSpecialData(dataWrapper);
        // The Handler binds to the calling thread's looper, so onSuccess needs a looper thread,
        // and the row is redrawn there after 500 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                adapter.notifyItemChanged(position);
            }
        }, 500);
    }

    /**
     * Stores an error wrapper (code -1) on the row and redraws it, as onSuccess does.
     */
    public void onError() {
        HomeSpecialDataWrapper<SportsRaceDataWrapper> dataWrapper = new HomeSpecialDataWrapper<>();
        dataWrapper.setCode(-1);
        onSuccess(dataWrapper);
    }
}
