/*
 * Empty marker interface with no methods to implement.
 */
package com.zalnera.atv.player.callback;

public interface ReportMarker {
}
