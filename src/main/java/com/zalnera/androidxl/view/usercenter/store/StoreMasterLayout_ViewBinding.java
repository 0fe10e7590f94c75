/*
 * Generated ButterKnife binding that looks up the store grid by id on the source view, requires it
 * to be a StoreGridView, and clears the field again on unbind.
 */
package com.zalnera.androidxl.view.usercenter.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.androidxl.R;

public class StoreMasterLayout_ViewBinding<T extends StoreMasterLayout> implements Unbinder {
  protected T target;

  @UiThread
  public StoreMasterLayout_ViewBinding(T target, View source) {
    this.target = target;

    target.storeGridView = Utils.findRequiredViewAsType(source, R.id.store_gridview, "field 'storeGridView'", StoreGridView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.storeGridView = null;

    this.target = null;
  }
}
