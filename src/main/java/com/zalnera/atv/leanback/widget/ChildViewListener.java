package com.zalnera.atv.leanback.widget;

import android.support.v7.widget.RecyclerView;

/**
 * Both hooks are empty, so subclasses override only the events they need.
 */
public abstract class ChildViewListener {

	public void onViewAttached(RecyclerView parent, RecyclerView.ViewHolder childViewHolder, int adapterPosition, int id) {
	}

	public void onViewDetached(RecyclerView parent, RecyclerView.ViewHolder childViewHolder, int adapterPosition, int id) {

	}

}
