package com.zalnera.atv.update;

import com.zalnera.androidxl.R;

/**
 * Colour resource ids used by the update module, in the same resource build as StringResources
 * and ViewIdResources.
 */
public final class ColorResources {
	public static final int common_white=R.color.common_white;
	public static final int white_40transparent=R.color.white_40transparent;
}
