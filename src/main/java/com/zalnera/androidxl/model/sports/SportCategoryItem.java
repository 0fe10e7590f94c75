package com.zalnera.androidxl.model.sports;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.base.BaseMetroItemData;
import com.zalnera.androidxl.view.sports.SportsItemView;
import com.ixraren.common.data.cms.sport.SportCategoryObj;

/**
 * One tile of the sports category screen. Choosing it opens the category's list
 * (SportsDetailActivity reads LIST_ID_EXTRA = the category's epg id and LIST_NAME_EXTRA = its title).
 */
public class SportCategoryItem extends BaseMetroItemData {

	private SportCategoryObj data;
	private SportsItemView mContentView;

	public void setData(SportCategoryObj data) {
		this.data = data;
	}

	@Override
	public View getView(Context context) {
		if (mContentView == null) {
			mContentView = (SportsItemView) LayoutInflater.from(context).inflate(R.layout.sports_category_item, null);
			mContentView.setData(data);
		}
		return mContentView;
	}

	@Override
	public void onClick(Context context) {
		Intent intent = new Intent();
		intent.setClassName(context, "com.zalnera.androidxl.SportsDetailActivity");
		intent.putExtra("LIST_ID_EXTRA", data.getEpg_id());
		intent.putExtra("LIST_NAME_EXTRA", data.getTitle());
		context.startActivity(intent);
	}
}
