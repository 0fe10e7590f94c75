/*
 * Marker interface that extends SuspendView and adds no methods of its own.
 */
package com.zalnera.atv.sports.suspenddata.lineup.view;

import com.zalnera.atv.sports.suspenddata.base.SuspendView;

public interface LineupMapListener extends SuspendView {
}
