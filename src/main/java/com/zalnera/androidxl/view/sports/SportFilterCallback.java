package com.zalnera.androidxl.view.sports;

import com.ixraren.common.data.epg.sport.SportFiltersInfo$SportFilterInfo;

/** Told the filter value chosen in SportTagDialog. */
public interface SportFilterCallback {
	void clickCallBack(SportFiltersInfo$SportFilterInfo tag);
}
