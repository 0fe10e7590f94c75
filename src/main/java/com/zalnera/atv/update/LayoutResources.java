package com.zalnera.atv.update;

/**
 * Layout resource ids used by the update module, in the same resource build as ViewIdResources.
 */
public final class LayoutResources {
	public static final int update_activity_update=0x7f0c0281;
}
