/*
 * Fills SpecialActivity's three @BindView fields by looking up their ids under the given root view
 * and casting each one to its field type; unbind sets them back to null.
 */
package com.zalnera.atv.sports.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.view.MetroCursorView;

public class SpecialActivity_ViewBinding implements Unbinder {
  private SpecialActivity target;

  @UiThread
  public SpecialActivity_ViewBinding(SpecialActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw with the quoted field name, so
    // the layout must contain all three.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, ViewIdConstants.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mBackground = Utils.findRequiredViewAsType(source, ViewIdConstants.background, "field 'mBackground'", AsyncImageView.class);
    target.mMetroCursorView = Utils.findRequiredViewAsType(source, ViewIdConstants.metrocursor, "field 'mMetroCursorView'", MetroCursorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mBackground = null;
    target.mMetroCursorView = null;
  }
}
