/*
 * Looks up each view field of an EventViewH in the inflated layout by id and assigns it, then
 * clears those fields on unbind. The constructor fails through ButterKnife's Utils if a required
 * view is absent or of the wrong type. unbind may run only once.
 */
package com.zalnera.atv.sports.suspenddata.event.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.view.HistoryEventRecyclerView;

public class EventViewH_ViewBinding implements Unbinder {
  private EventViewH target;

  /**
   * Each description string names the field in the error raised when its view cannot be found or
   * cast.
   */
  @UiThread
  public EventViewH_ViewBinding(EventViewH target, View source) {
    this.target = target;

    target.iv_homeIcon = Utils.findRequiredViewAsType(source, ViewIdConstants.iv_homeIcon, "field 'iv_homeIcon'", AsyncImageView.class);
    target.tv_homeName = Utils.findRequiredViewAsType(source, ViewIdConstants.tv_homeName, "field 'tv_homeName'", TextView.class);
    target.rv_content = Utils.findRequiredViewAsType(source, ViewIdConstants.rv_content, "field 'rv_content'", HistoryEventRecyclerView.class);
    target.iv_guestIcon = Utils.findRequiredViewAsType(source, ViewIdConstants.iv_guestIcon, "field 'iv_guestIcon'", AsyncImageView.class);
    target.tv_guestName = Utils.findRequiredViewAsType(source, ViewIdConstants.tv_guestName, "field 'tv_guestName'", TextView.class);
    target.tv_no_data = Utils.findRequiredViewAsType(source, ViewIdConstants.tv_no_data, "field 'tv_no_data'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventViewH target = this.target;
    // Because target is cleared before the fields are nulled, a repeated unbind throws here
    // instead of nulling again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_homeIcon = null;
    target.tv_homeName = null;
    target.rv_content = null;
    target.iv_guestIcon = null;
    target.tv_guestName = null;
    target.tv_no_data = null;
  }
}
