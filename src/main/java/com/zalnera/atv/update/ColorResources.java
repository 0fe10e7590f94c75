package com.zalnera.atv.update;

/**
 * Colour resource ids used by the update module, in the same resource build as StringResources
 * and ViewIdResources.
 */
public final class ColorResources {
	public static final int common_white=0x7f05010e;
	public static final int white_40transparent=0x7f050115;
}
