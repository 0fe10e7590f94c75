/*
 * Implements ButterKnife's Unbinder for HomeSmallHorView: it fills mTitle and mDivider from the
 * inflated layout and clears them again on unbind.
 */
package com.zalnera.androidxl.view.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.view.TextViewDip;

public class HomeSmallHorView_ViewBinding<T extends HomeSmallHorView> implements Unbinder {
  protected T target;

  @UiThread
  public HomeSmallHorView_ViewBinding(T target, View source) {
    this.target = target;

    // These are required lookups, so ButterKnife throws if either id is missing and names the
    // field in the message.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.home_collection_title, "field 'mTitle'", TextViewDip.class);
    target.mDivider = Utils.findRequiredView(source, R.id.home_collection_divider, "field 'mDivider'");
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // unbind works once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mDivider = null;

    this.target = null;
  }
}
