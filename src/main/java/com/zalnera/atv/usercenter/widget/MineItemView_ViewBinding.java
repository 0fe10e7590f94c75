/*
 * Binds MineItemView's child views and click handling with ButterKnife's helpers. The constructor
 * looks up each required child in source and assigns it to the target's package-private fields. It
 * wires tv_three clicks to onThreeClick. unbind clears those fields and the listener so the view
 * holds no references, and a second unbind call throws.
 */
package com.zalnera.atv.usercenter.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnera.atv.usercenter.ResourceIds;

public class MineItemView_ViewBinding implements Unbinder {
  private MineItemView target;

  /**
   * Kept so unbind can remove the click listener after the target's fields are cleared.
   */
  private View threeView;

  @UiThread
  public MineItemView_ViewBinding(MineItemView target, View source) {
    this.target = target;
    target.tv_one = Utils.findRequiredViewAsType(source, ResourceIds.ViewIds.tv_one, "field 'tv_one'", TextView.class);
    target.tv_two = Utils.findRequiredViewAsType(source, ResourceIds.ViewIds.tv_two, "field 'tv_two'", TextView.class);
    View view;
    // Throws if tv_three is absent from source; the description string names the field and method
    // in that error.
    view = Utils.findRequiredView(source, ResourceIds.ViewIds.tv_three, "field 'tv_three' and method 'onThreeClick'");
    target.tv_three = Utils.castView(view, ResourceIds.ViewIds.tv_three, "field 'tv_three'", TextView.class);
    threeView = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous one has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onThreeClick();
      }
    });
    target.rv_content = Utils.findRequiredViewAsType(source, ResourceIds.ViewIds.rv_content, "field 'rv_content'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineItemView target = this.target;
    // Clearing target first makes any later unbind fail here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_one = null;
    target.tv_two = null;
    target.tv_three = null;
    target.rv_content = null;

    threeView.setOnClickListener(null);
    threeView = null;
  }
}
