package com.zalnera.atv.main.livecenter2.listener;

import android.view.View;

import java.util.List;

/**
 * The match info views attached for the current match, and the competition type they belong to.
 */
public interface OnViewsChangedListener {
    void onViewsChanged(List<View> itemViews, int startPosition);
}
