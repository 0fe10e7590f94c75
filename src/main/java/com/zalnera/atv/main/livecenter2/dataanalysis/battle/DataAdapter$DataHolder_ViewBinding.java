/*
 * Butter Knife binding for a DataAdapter.DataHolder: the constructor fills the holder's ten view
 * fields from the row view by id, and unbind clears them so the holder no longer references the
 * row's views.
 */
package com.zalnera.atv.main.livecenter2.dataanalysis.battle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.atv.main.ViewIds;

public class DataAdapter$DataHolder_ViewBinding implements Unbinder {
  private DataAdapter.DataHolder target;

  @UiThread
  public DataAdapter$DataHolder_ViewBinding(DataAdapter.DataHolder target, View source) {
    // findRequiredViewAsType requires each id to exist in source with the given view type, and the
    // quoted field name only appears in its error message, so the row layout must contain all ten
    // ids.
    this.target = target;

    target.iv_homeBg = Utils.findRequiredViewAsType(source, ViewIds.iv_homeBg, "field 'iv_homeBg'", ImageView.class);
    target.tv_homeNum = Utils.findRequiredViewAsType(source, ViewIds.tv_homeNum, "field 'tv_homeNum'", TextView.class);
    target.tv_homeMemberName = Utils.findRequiredViewAsType(source, ViewIds.tv_homeMemberName, "field 'tv_homeMemberName'", TextView.class);
    target.tv_homeMember = Utils.findRequiredViewAsType(source, ViewIds.tv_homeMember, "field 'tv_homeMember'", TextView.class);
    target.iv_guestBg = Utils.findRequiredViewAsType(source, ViewIds.iv_guestBg, "field 'iv_guestBg'", ImageView.class);
    target.tv_guestNum = Utils.findRequiredViewAsType(source, ViewIds.tv_guestNum, "field 'tv_guestNum'", TextView.class);
    target.tv_guestMemberName = Utils.findRequiredViewAsType(source, ViewIds.tv_guestMemberName, "field 'tv_guestMemberName'", TextView.class);
    target.tv_guestMember = Utils.findRequiredViewAsType(source, ViewIds.tv_guestMember, "field 'tv_guestMember'", TextView.class);
    target.ll_events = Utils.findRequiredViewAsType(source, ViewIds.ll_events, "field 'll_events'", LinearLayout.class);
    // ll_events and ll_eventsGuest are the containers DataAdapter fills with event icons for each
    // side of a row.
    target.ll_eventsGuest = Utils.findRequiredViewAsType(source, ViewIds.ll_eventsGuest, "field 'll_eventsGuest'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DataAdapter.DataHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding forgets its target before clearing the fields, so a second unbind throws
    // IllegalStateException instead of running again.
    this.target = null;

    target.iv_homeBg = null;
    target.tv_homeNum = null;
    target.tv_homeMemberName = null;
    target.tv_homeMember = null;
    target.iv_guestBg = null;
    target.tv_guestNum = null;
    target.tv_guestMemberName = null;
    target.tv_guestMember = null;
    target.ll_events = null;
    target.ll_eventsGuest = null;
  }
}
