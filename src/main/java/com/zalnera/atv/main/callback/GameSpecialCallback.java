/*
 * Receives game special data for one home-page row and stores it on the adapter item at the saved
 * position. It then schedules a redraw of that row 500 ms later. onError builds a wrapper with
 * code -1 and sends it down the same path.
 */
package com.zalnera.atv.main.callback;

import android.os.Handler;

import com.zalnera.atv.common.bean.home.GameItembean;
import com.zalnera.atv.common.bean.home.HomeSpecialDataWrapper;
import com.zalnera.atv.main.adapter.HomePageAdapter;

public class GameSpecialCallback extends BaseCallback<HomeSpecialDataWrapper<GameItembean>> {

    public GameSpecialCallback(int position, HomePageAdapter adapter) {
        super(position, adapter);
    }

    public void onSuccess(HomeSpecialDataWrapper<GameItembean> dataWrapper) {
        adapter.getItem(position).setSpecialData(dataWrapper);

        // A Handler built with no Looper argument binds to the calling thread's looper, so
        // onSuccess must run on a thread that has one, such as the main thread.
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
        HomeSpecialDataWrapper<GameItembean> dataWrapper = new HomeSpecialDataWrapper<>();
        dataWrapper.setCode(-1);
        onSuccess(dataWrapper);
    }
}
