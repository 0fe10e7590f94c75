package com.zalnera.androidxl.model.sports;

import com.ixraren.common.data.epg.sport.SportFiltersInfo$SportFilterInfo;

/** Told which filter value was chosen in the sports filter dialog. */
public interface SportFilterListener {
	void clickCallBack(SportFiltersInfo$SportFilterInfo tag);
}
