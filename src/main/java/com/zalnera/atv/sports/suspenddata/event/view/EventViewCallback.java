/*
 * Callback through which the event view reports a clicked video with its position and a text
 * extra.
 */
package com.zalnera.atv.sports.suspenddata.event.view;

import com.zalnera.atv.sports.suspenddata.base.SuspendView;

public interface EventViewCallback extends SuspendView{

    void onVideoSelected(int position, String extra);
}
