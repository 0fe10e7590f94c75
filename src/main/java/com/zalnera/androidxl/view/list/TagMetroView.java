/*
 * Sets BaseMetroView's layout choices for tag pickers: five tiles per row, tiles sized by
 * TvApplication.itemUnitSize, and no tile drawn with a reflection, whatever its data.
 */
package com.zalnera.androidxl.view.list;

import android.content.Context;
import android.util.AttributeSet;

import com.zalnera.androidxl.base.BaseMetroView;
import com.zalnera.androidxl.base.MetroItemData;
import com.zalnera.androidxl.model.TvApplication;

/**
 * The tiles of a tag/filter picker (TagDialog, SportTagDialog): rows of one-unit tiles, no
 * reflections.
 */
public class TagMetroView extends BaseMetroView {

	public TagMetroView(Context context) {
		this(context, null);
	}

	public TagMetroView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected boolean isRelection(MetroItemData data) {
		return false;
	}

	@Override
	protected int getColumenNumber() {
		// Five tiles per row.
		return 5;
	}

	@Override
	protected int getItemUnitNumber() {
		return TvApplication.itemUnitSize;
	}
}
