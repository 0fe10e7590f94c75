/*
 * Empty marker interface with no methods; an implementer gains only the type.
 */
package com.zalnera.atv.main.livecenter.callbacks;

public interface OnEventMarker {
}
