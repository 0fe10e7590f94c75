/*
 * Lets a suspend-data view accept a request to show or hide its data.
 */
package com.zalnera.atv.sports.suspenddata.data.view;

import com.zalnera.atv.sports.suspenddata.base.SuspendView;

public interface FieldListView extends SuspendView {

    void setDataVisible(boolean isVisible);
}
