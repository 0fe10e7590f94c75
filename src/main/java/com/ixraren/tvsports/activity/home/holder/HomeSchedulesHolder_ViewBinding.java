/*
 * Binds the eight annotated view fields of HomeSchedulesHolder from a source view and clears them
 * again on unbind. The base holder must run this before the holder's constructor body, which uses
 * these fields at once.
 */
package com.ixraren.tvsports.activity.home.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixraren.tvsports.R;

public class HomeSchedulesHolder_ViewBinding implements Unbinder {
  private HomeSchedulesHolder target;

  /**
   * Each lookup fails with an exception naming the field when the id is missing from the layout or
   * has the wrong type.
   */
  public HomeSchedulesHolder_ViewBinding(HomeSchedulesHolder target, View source) {
    this.target = target;

    target.item_schedule_entrance = Utils.findRequiredViewAsType(source, R.id.item_schedule_entrance, "field 'item_schedule_entrance'", TextView.class);
    target.item_schedule_hot_count = Utils.findRequiredViewAsType(source, R.id.item_schedule_hot_count, "field 'item_schedule_hot_count'", TextView.class);
    target.item_schedule_hot_count_container = Utils.findRequiredView(source, R.id.item_schedule_hot_count_container, "field 'item_schedule_hot_count_container'");
    target.data_warning_tip = Utils.findRequiredView(source, R.id.data_warning_tip, "field 'data_warning_tip'");
    target.all_schedule_item = Utils.findRequiredViewAsType(source, R.id.all_schedule_item, "field 'all_schedule_item'", FrameLayout.class);
    target.itemOne = Utils.findRequiredViewAsType(source, R.id.schedule_item_one, "field 'itemOne'", FrameLayout.class);
    target.itemTwo = Utils.findRequiredViewAsType(source, R.id.schedule_item_two, "field 'itemTwo'", FrameLayout.class);
    target.itemThree = Utils.findRequiredViewAsType(source, R.id.schedule_item_three, "field 'itemThree'", FrameLayout.class);
  }

  /**
   * Valid once only; a second call throws. Setting the fields to null releases the views from the
   * holder.
   */
  @Override
  public void unbind() {
    HomeSchedulesHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_schedule_entrance = null;
    target.item_schedule_hot_count = null;
    target.item_schedule_hot_count_container = null;
    target.data_warning_tip = null;
    target.all_schedule_item = null;
    target.itemOne = null;
    target.itemTwo = null;
    target.itemThree = null;
  }
}
