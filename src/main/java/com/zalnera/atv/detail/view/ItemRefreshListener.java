/*
 * Runs when a row's selection reaches its target, passed in by setSelectionWithFocus. It does no
 * work itself: it posts a NotifyItemRunnable on the activity's handler, carrying the notify flag
 * and the two item positions to refresh.
 */
package com.zalnera.atv.detail.view;

import android.support.v7.widget.RecyclerView;

import com.zalnera.atv.leanback.widget.ListRowPresenter;
import com.zalnera.atv.leanback.widget.ViewHolderTask;

class ItemRefreshListener implements ViewHolderTask {
    final DetailActivity activity;
    final boolean shouldNotify;
    final ListRowPresenter.ViewHolder rowHolder;
    final int firstPosition;
    final int secondPosition;

    ItemRefreshListener(DetailActivity activity, boolean shouldNotify, ListRowPresenter.ViewHolder rowHolder, int firstPosition, int secondPosition) {
        this.activity = activity;
        this.shouldNotify = shouldNotify;
        this.rowHolder = rowHolder;
        this.firstPosition = firstPosition;
        this.secondPosition = secondPosition;
    }

    @Override
    public void run(RecyclerView.ViewHolder itemViewHolder) {
        activity.handler.post(new NotifyItemRunnable(this));
    }
}
