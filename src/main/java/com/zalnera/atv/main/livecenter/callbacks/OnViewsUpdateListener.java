/*
 * Callback that passes an updated list of views with a position index.
 */
package com.zalnera.atv.main.livecenter.callbacks;

import android.view.View;

import java.util.List;

public interface OnViewsUpdateListener {

    void onViewsUpdated(List<View> views, int position);

}
