package com.zalnera.atv.update;

import com.zalnera.androidxl.R;

/**
 * Layout resource ids used by the update module, in the same resource build as ViewIdResources.
 */
public final class LayoutResources {
	public static final int update_activity_update=R.layout.update_activity_update;
}
