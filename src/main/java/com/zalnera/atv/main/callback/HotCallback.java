/*
 * Applies hot-rank data to one adapter row. onDataReady copies the item list of the given template
 * into the row's own template, then calls onSuccess only when the flag is false. onSuccess ignores
 * its argument and only schedules a redraw of the row 500 ms later.
 */
package com.zalnera.atv.main.callback;

import android.os.Handler;

import com.zalnera.atv.common.bean.home.HomeTemplateBean;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.main.adapter.HomePageAdapter;

public class HotCallback extends BaseCallback<HomeTemplateBean> {
    public HotCallback(int position, HomePageAdapter adapter) {
        super(position, adapter);
    }

    public void onSuccess(HomeTemplateBean template) {
        LogUtil.log("HomeHotCallBack", "HomeGuessCallBack onSuccess,position=" + position);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                adapter.notifyItemChanged(position);
            }
        }, 500);
    }

    public void onDataReady(HomeTemplateBean template, boolean fromCache) {
        LogUtil.log("HomeHotCallBack", "HomeGuessCallBack onSuccess,position=" + position);
        HomeTemplateBean hotTemplate = adapter.getItem(position);
        hotTemplate.setData(template.getData());
        // When the flag is true, the data is stored but no redraw is scheduled here.
        if (!fromCache) {
            onSuccess(template);
        }
    }

}
