/*
 * Handed to setSelectedPositionSmooth by postToGrid. Once the target row is selected, it schedules
 * a ScrollRunnable on the activity's handler after the item runnable's delayTime.
 */
package com.zalnera.atv.detail.view;

import android.support.v7.widget.RecyclerView;

import com.zalnera.atv.detail.bean.PostToGridItemRunnable;
import com.zalnera.atv.leanback.widget.ViewHolderTask;

class ScrollAfterBindListener implements ViewHolderTask {
    final DetailActivity activity ;
    final PostToGridItemRunnable runnable;

    ScrollAfterBindListener(DetailActivity view, PostToGridItemRunnable runnable) {
        this.activity = view;
        this.runnable = runnable;
    }

    @Override
    public void run(RecyclerView.ViewHolder itemViewHolder) {
        activity.handler.postDelayed(new ScrollRunnable(this), this.runnable.delayTime);
    }
}
