/*
 * Binds three required child views of a list item to the target's fields on construction, and
 * clears them again on unbind.
 */
package com.zalnera.androidxl.view.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.view.FloatLayerView;
import com.zalnera.androidxl.view.ScaleAsyncImageView;
import com.ixraren.launcher.view.AsyncImageView;

public class ListItemView_ViewBinding<T extends ListItemView> implements Unbinder {
  protected T target;

  @UiThread
  public ListItemView_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view is not of the given type, so the layout
    // must contain all three.
    target.mBackImageView = Utils.findRequiredViewAsType(source, R.id.list_item_backimage, "field 'mBackImageView'", AsyncImageView.class);
    target.mFloatLayer = Utils.findRequiredViewAsType(source, R.id.tv_floatlayer, "field 'mFloatLayer'", FloatLayerView.class);
    target.mVip = Utils.findRequiredViewAsType(source, R.id.list_item_vip, "field 'mVip'", ScaleAsyncImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBackImageView = null;
    target.mFloatLayer = null;
    target.mVip = null;

    this.target = null;
  }
}
