package com.zalnera.atv.leanback.widget;

import android.support.v7.widget.RecyclerView;

/**
 * Both hooks are empty, so subclasses override only the events they need. The grid reports a
 * selected child through onViewAttached and a selected child once positioned through onViewDetached.
 */
public abstract class ChildViewListener extends OnChildViewHolderSelectedListener {

	@Override
	public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
		onViewAttached(parent, child, position, subposition);
	}

	@Override
	public void onChildViewHolderSelectedAndPositioned(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
		onViewDetached(parent, child, position, subposition);
	}


	public void onViewAttached(RecyclerView parent, RecyclerView.ViewHolder childViewHolder, int adapterPosition, int id) {
	}

	public void onViewDetached(RecyclerView parent, RecyclerView.ViewHolder childViewHolder, int adapterPosition, int id) {

	}

}
