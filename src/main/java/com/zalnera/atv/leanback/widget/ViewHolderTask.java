package com.zalnera.atv.leanback.widget;

import android.support.v7.widget.RecyclerView;

/**
 * Interface that allows running a simple task on a ViewHolder.
 */
public interface ViewHolderTask {
    /**
     * Receives the RecyclerView holder that the task acts on.
     */
    public void run(RecyclerView.ViewHolder holder);
}
