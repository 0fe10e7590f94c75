/*
 * Screen-side contract: it takes the page views to display and dismisses the loading indicator.
 */
package com.zalnera.atv.sports.suspenddata.base;

import android.view.View;

import java.util.List;

public interface SuspendView {
    void setViews(List<View> views);
    void hideLoading();
}
