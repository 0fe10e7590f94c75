/*
 * Binds and releases the single time-label view of a HistoryAdapter.HistoryTimeHolder, with the
 * same contract as the row binding: the constructor looks the view up once, and unbind nulls it
 * and the holder reference and may run only once.
 */
package com.zalnera.atv.usercenter.page.history.history;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.atv.usercenter.UserCenterIds;

public class HistoryAdapter$HistoryTimeHolder_ViewBinding implements Unbinder {
  private HistoryAdapter.HistoryTimeHolder target;

  @UiThread
  public HistoryAdapter$HistoryTimeHolder_ViewBinding(HistoryAdapter.HistoryTimeHolder target,
      View source) {
    this.target = target;

    target.tv_timeHistory = Utils.findRequiredViewAsType(source, UserCenterIds.tv_timeHistory, "field 'tv_timeHistory'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryAdapter.HistoryTimeHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_timeHistory = null;
  }
}
