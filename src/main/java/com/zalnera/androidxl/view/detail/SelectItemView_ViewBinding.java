/*
 * Connects SelectItemView's title and badge fields to the child views found by id in the given
 * source view, and clears them again on unbind.
 */
package com.zalnera.androidxl.view.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.view.TextViewDip;

public class SelectItemView_ViewBinding<T extends SelectItemView> implements Unbinder {
  protected T target;

  @UiThread
  public SelectItemView_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.select_item_title, "field 'mTvTitle'", TextViewDip.class);
    target.mIvVip = Utils.findRequiredViewAsType(source, R.id.select_item_iv, "field 'mIvVip'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target is cleared at the end of the first. The fields are set
    // to null so the binder no longer references the child views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mIvVip = null;

    this.target = null;
  }
}
