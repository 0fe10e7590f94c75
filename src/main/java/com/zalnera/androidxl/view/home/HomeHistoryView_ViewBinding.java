/*
 * Assigns the title and divider of a HomeHistoryView from the inflated source view and nulls them
 * on unbind; a second unbind throws.
 */
package com.zalnera.androidxl.view.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.view.TextViewDip;

public class HomeHistoryView_ViewBinding<T extends HomeHistoryView> implements Unbinder {
  protected T target;

  @UiThread
  public HomeHistoryView_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.home_history_title, "field 'mTitle'", TextViewDip.class);
    // The divider is looked up without a type check because its field is a plain View.
    target.mDivider = Utils.findRequiredView(source, R.id.home_history_divider, "field 'mDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mDivider = null;

    // Clearing the target last is what makes the null check reject any later unbind.
    this.target = null;
  }
}
