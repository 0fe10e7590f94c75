/*
 * Receives guess-you-like items for one row and puts them into that row's template through
 * setData. It then asks the adapter to redraw the row 500 ms later on a Handler bound to the
 * calling thread's looper.
 */
package com.zalnera.atv.main.callback;

import android.os.Handler;

import com.zalnera.atv.common.bean.home.HomeItemBean;
import com.zalnera.atv.common.bean.home.HomeTemplateBean;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.main.adapter.HomePageAdapter;

import java.util.List;

public class GuessCallback extends BaseCallback<List<HomeItemBean>> {

    public GuessCallback(int position, HomePageAdapter adapter) {
        super(position, adapter);
    }

    public void onSuccess(List<HomeItemBean> items) {
        // items.size() is read for this log, so the list must not be null.
        LogUtil.log("HomeGuessCallBack", "HomeGuessCallBack onSuccess,position=" + position+";size="+items.size());
        HomeTemplateBean guessTemplate = adapter.getItem(position);
        guessTemplate.setData(items);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                adapter.notifyItemChanged(position);
            }
        }, 500);

    }

}
