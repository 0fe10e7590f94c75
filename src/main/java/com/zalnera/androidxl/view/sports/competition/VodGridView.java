package com.zalnera.androidxl.view.sports.competition;

import android.content.Context;
import android.util.AttributeSet;

import com.zalnera.androidxl.model.TvApplication;
import com.zalnera.androidxl.model.sports.competition.VodGridViewAdapter;
import com.zalnera.atv.sports.common.utils.DensityUtil;
import com.zalnera.androidxl.view.TvGridView;
import com.ixraren.common.data.livecenter.competition.ItemInfo;

import java.util.List;

/**
 * 赛程视频界面的GridView。
 */
public class VodGridView extends TvGridView {
	
	private VodGridViewAdapter mAdapter;

	public VodGridView(Context context) {
		this(context,null);
	}

	public VodGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Items are 1.2 by 0.8 of 30% of the screen width. A width of 1920 gives a base of 576, so
		// items are 691 x 460.
		setItemWidth((int) (((int)(TvApplication.screenWidth * 3.0f / 10.0) * 1.2)));
		setItemHeight((int) (((int)(TvApplication.screenWidth * 3.0f / 10.0) * 0.8)));
		init();
		int dip=DensityUtil.dipToPx(context, TvApplication.scale);
		int spacing=dip*20;
		// Top and bottom padding are each half of what is left of the screen height after two rows
		// of 0.8-unit items, four dips and two spacings (the screen width left no room for a row).
		int padding=(int) ((TvApplication.screenHeight-TvApplication.unitSize*1.6-dip*4-spacing*2)/2.0);
		setPadding(TvApplication.sidePadding, padding, 0, padding);
		setSpacing(spacing);
	}

	public final void updateItems(List<ItemInfo> items) {
		// Every call clears the items and gives the new list to a new adapter.
		clearItems();
		mAdapter=new VodGridViewAdapter(getContext(), items);
		setAdapter(mAdapter);
	}
}
