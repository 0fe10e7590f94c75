package com.zalnera.androidxl.model.sports;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.view.sports.SportsDetailGridItemView;
import com.ixraren.common.data.epg.sport.SportBaseInfo;

/** Holds the cell view of one sports list entry (TvGridViewAdapter keeps it in the view's tag). */
public class SportsTagItemHolder {

	private SportsDetailGridItemView itemView;
	private SportBaseInfo info;

	public View createView(Context context) {
		itemView = (SportsDetailGridItemView) LayoutInflater.from(context).inflate(R.layout.sports_detail_grid_item, null);
		return itemView;
	}

	/** Forgets the entry shown before the cell is reused. */
	public void reset() {
		info = null;
	}

	public void bindData(SportBaseInfo info) {
		this.info = info;
		itemView.fillViewData(info);
	}
}
