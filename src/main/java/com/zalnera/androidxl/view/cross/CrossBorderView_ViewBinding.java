/*
 * ButterKnife binding that looks up CrossBorderView's left, right and background images under
 * source and assigns them to its fields, failing with the field name if one is missing or has the
 * wrong type. unbind nulls the three fields and the target, so it works once; a second call throws
 * IllegalStateException.
 */
package com.zalnera.androidxl.view.cross;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.androidxl.R;

public class CrossBorderView_ViewBinding<T extends CrossBorderView> implements Unbinder {
  protected T target;

  @UiThread
  public CrossBorderView_ViewBinding(T target, View source) {
    this.target = target;

    target.mLeftView = Utils.findRequiredViewAsType(source, R.id.cross_border_left, "field 'mLeftView'", ImageView.class);
    target.mRightView = Utils.findRequiredViewAsType(source, R.id.cross_border_Right, "field 'mRightView'", ImageView.class);
    target.mBorderView = Utils.findRequiredViewAsType(source, R.id.cross_border_bg, "field 'mBorderView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLeftView = null;
    target.mRightView = null;
    target.mBorderView = null;

    this.target = null;
  }
}
