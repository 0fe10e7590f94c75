/*
 * Configures the base metro grid for live-center cards: no reflection for any item, a unit size
 * from TvApplication.itemUnit, 3 columns and vertical item orientation.
 */
package com.zalnera.androidxl.view.sports.livecenter;

import android.content.Context;
import android.util.AttributeSet;

import com.zalnera.androidxl.base.BaseMetroView;
import com.zalnera.androidxl.base.MetroItemData;
import com.zalnera.androidxl.model.TvApplication;

public class SportsLiveCenterMetroView extends BaseMetroView {

	public SportsLiveCenterMetroView(Context context) {
		this(context, null, 0);
	}

	public SportsLiveCenterMetroView(Context context, AttributeSet attrs) {
		this(context,attrs,0);
	}

	public SportsLiveCenterMetroView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}


	@Override
	protected boolean isRelection(MetroItemData data) {
		return false;
	}
	
	@Override
	protected int getItemUnitNumber() {
		return TvApplication.itemUnit;
	}

	/**
	 * Fixed at three whatever the screen, while the unit size follows TvApplication.itemUnit.
	 */
	@Override
	protected int getColumenNumber() {
		return 3;
	}


	@Override
	protected MetroItemOrientation getMetroItemOrientation() {
		return MetroItemOrientation.VERTICAL;
	}

}
