/*
 * Connects each DataHolder field to its view in one inflated row, looking each up by id with a
 * required lookup that reports the quoted field name if the view is missing or of the wrong type.
 * The constructor assigns all ten fields and keeps the holder as target. unbind clears the same
 * ten fields and drops target, so a second unbind throws IllegalStateException. The home and guest
 * halves of a row use matching fields: background, number, name, a further text view and an events
 * container.
 */
package com.zalnera.atv.main.livecenter.dataanalysis.battle;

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
    this.target = target;

    target.iv_homeBg = Utils.findRequiredViewAsType(source, ViewIds.iv_homeBg, "field 'iv_homeBg'", ImageView.class);
    target.tv_homeNum = Utils.findRequiredViewAsType(source, ViewIds.tv_homeNum, "field 'tv_homeNum'", TextView.class);
    target.tv_homeMemberName = Utils.findRequiredViewAsType(source, ViewIds.tv_homeMemberName, "field 'tv_homeMemberName'", TextView.class);
    target.tv_homeMember = Utils.findRequiredViewAsType(source, ViewIds.tv_homeMember, "field 'tv_homeMember'", TextView.class);
    target.iv_guestBg = Utils.findRequiredViewAsType(source, ViewIds.iv_guestBg, "field 'iv_guestBg'", ImageView.class);
    target.tv_guestNum = Utils.findRequiredViewAsType(source, ViewIds.tv_guestNum, "field 'tv_guestNum'", TextView.class);
    target.tv_guestMemberName = Utils.findRequiredViewAsType(source, ViewIds.tv_guestMemberName, "field 'tv_guestMemberName'", TextView.class);
    target.tv_guestMember = Utils.findRequiredViewAsType(source, ViewIds.tv_guestMember, "field 'tv_guestMember'", TextView.class);
    // ll_events and ll_eventsGuest are the containers DataAdapter fills with event icons for the
    // home and guest player.
    target.ll_events = Utils.findRequiredViewAsType(source, ViewIds.ll_events, "field 'll_events'", LinearLayout.class);
    target.ll_eventsGuest = Utils.findRequiredViewAsType(source, ViewIds.ll_eventsGuest, "field 'll_eventsGuest'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DataAdapter.DataHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is dropped before the fields are cleared, so a repeated unbind fails at the null
    // check instead of clearing twice.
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
