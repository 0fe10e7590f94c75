/*
 * Assigns the holder's eight bound fields from views found under source by id, and clears them
 * again on unbind. Each lookup uses Butter Knife's required-view helpers, which cast to the given
 * type, and the field description names the field in the error raised when a view is missing.
 * unbind drops its target reference first, so a second call throws IllegalStateException.
 */
package com.ixraren.tvsports.activity.home.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixraren.tvsports.R;

/**
 * 首页三场焦点赛程模块的视图绑定
 */

public class HomeThreeSchedulesHolder_ViewBinding implements Unbinder{

    private HomeThreeSchedulesHolder target;

    public HomeThreeSchedulesHolder_ViewBinding(HomeThreeSchedulesHolder target, View source) {
        this.target = target;

        target.item_schedule_entrance = Utils.findRequiredViewAsType(source, R.id.item_schedule_entrance, "field 'item_schedule_entrance'", TextView.class);
        target.item_schedule_hot_count = Utils.findRequiredViewAsType(source, R.id.item_schedule_hot_count, "field 'item_schedule_hot_count'", TextView.class);
        // These two use the untyped lookup because their fields are declared as plain View.
        target.item_schedule_hot_count_container = Utils.findRequiredView(source, R.id.item_schedule_hot_count_container, "field 'item_schedule_hot_count_container'");
        target.data_warning_tip = Utils.findRequiredView(source, R.id.data_warning_tip, "field 'data_warning_tip'");
        target.all_schedule_item = Utils.findRequiredViewAsType(source, R.id.all_schedule_item, "field 'all_schedule_item'", FrameLayout.class);
        target.itemOne = Utils.findRequiredViewAsType(source, R.id.schedule_item_one, "field 'itemOne'", FrameLayout.class);
        target.itemTwo = Utils.findRequiredViewAsType(source, R.id.schedule_item_two, "field 'itemTwo'", FrameLayout.class);
        target.itemThree = Utils.findRequiredViewAsType(source, R.id.schedule_item_three, "field 'itemThree'", FrameLayout.class);

    }

    @Override
    public void unbind() {
        HomeThreeSchedulesHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the eight bound fields are cleared; the borders, shimmers and view lists the holder
        // builds in its constructor are left as they are.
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
