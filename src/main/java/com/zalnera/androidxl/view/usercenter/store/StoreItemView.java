package com.zalnera.androidxl.view.usercenter.store;

import android.content.Context;
import android.util.AttributeSet;

import com.zalnera.androidxl.view.usercenter.history.HistoryItemClickListener;
import com.zalnera.androidxl.view.usercenter.history.HistoryItemView;

/**
 * One store poster tile: the history list's tile, told by its store listener. The listener is optional, and
 * clicks do nothing until one is set.
 */
public class StoreItemView extends HistoryItemView {

	public StoreItemView(Context context) {
		this(context, null);
	}

	public StoreItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public StoreItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setItemClickListener(StoreItemClickListener listener) {
		HistoryItemClickListener click = listener == null ? null : listener::onItemClick;
		setItemClickListener(click);
	}
}
