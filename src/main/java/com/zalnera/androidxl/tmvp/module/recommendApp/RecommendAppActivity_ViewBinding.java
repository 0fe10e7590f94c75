/*
 * Connects the activity's grid field to its layout: the constructor looks up
 * grid_view_recommend_app in the source view and stores it in mGridView, and unbind clears that
 * field and the target.
 */
package com.zalnera.androidxl.tmvp.module.recommendApp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.view.market.RecommendAppGridView;

public class RecommendAppActivity_ViewBinding<T extends RecommendAppActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RecommendAppActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a RecommendAppGridView, naming the field in
    // the message.
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.grid_view_recommend_app, "field 'mGridView'", RecommendAppGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mGridView = null;

    this.target = null;
  }
}
