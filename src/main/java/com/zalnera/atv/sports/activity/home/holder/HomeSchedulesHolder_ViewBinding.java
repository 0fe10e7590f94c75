/*
 * Assigns and clears the @BindView fields of HomeSchedulesHolder. The constructor looks up each
 * view by id under source, casting where the field type is narrower than View, and unbind sets the
 * same fields to null.
 */
package com.zalnera.atv.sports.activity.home.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.atv.sports.ViewIdConstants;

public class HomeSchedulesHolder_ViewBinding implements Unbinder {
    private HomeSchedulesHolder target;

    @UiThread
    public HomeSchedulesHolder_ViewBinding(HomeSchedulesHolder target, View source) {
        this.target = target;

        // The findRequired lookups throw when an id is missing from source or the view has the
        // wrong type, so the layout must contain all nine ids.
        target.item_schedule_entrance = Utils.findRequiredViewAsType(source, ViewIdConstants.item_schedule_entrance, "field 'item_schedule_entrance'", TextView.class);
        target.item_schedule_hot_count = Utils.findRequiredViewAsType(source, ViewIdConstants.item_schedule_hot_count, "field 'item_schedule_hot_count'", TextView.class);
        target.item_schedule_hot_count_container = Utils.findRequiredView(source, ViewIdConstants.item_schedule_hot_count_container, "field 'item_schedule_hot_count_container'");
        target.data_warning_tip = Utils.findRequiredView(source, ViewIdConstants.data_warning_tip, "field 'data_warning_tip'");
        target.all_schedule_item = Utils.findRequiredViewAsType(source, ViewIdConstants.all_schedule_item, "field 'all_schedule_item'", FrameLayout.class);
        target.itemOne = Utils.findRequiredViewAsType(source, ViewIdConstants.schedule_item_one, "field 'itemOne'", FrameLayout.class);
        target.itemTwo = Utils.findRequiredViewAsType(source, ViewIdConstants.schedule_item_two, "field 'itemTwo'", FrameLayout.class);
        target.itemThree = Utils.findRequiredViewAsType(source, ViewIdConstants.schedule_item_three, "field 'itemThree'", FrameLayout.class);
        target.schedulesBg = Utils.findRequiredView(source, ViewIdConstants.schedules_bg, "field 'schedulesBg'");
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeSchedulesHolder target = this.target;
        // target is cleared before the fields, so a second unbind call fails here instead of
        // running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the nine bound fields are set to null; the views the holder cached from them
        // elsewhere are left as they are.
        target.item_schedule_entrance = null;
        target.item_schedule_hot_count = null;
        target.item_schedule_hot_count_container = null;
        target.data_warning_tip = null;
        target.all_schedule_item = null;
        target.itemOne = null;
        target.itemTwo = null;
        target.itemThree = null;
        target.schedulesBg = null;
    }
}
