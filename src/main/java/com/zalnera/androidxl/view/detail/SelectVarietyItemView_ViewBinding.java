/*
 * Assigns SelectVarietyItemView's five views from the layout under a source view by resource id,
 * and clears them on unbind. Unbind works once per binding.
 */
package com.zalnera.androidxl.view.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.androidxl.R;
import com.ixraren.launcher.view.AsyncImageView;

/**
 * Fills the five view fields of the target from the inflated layout (what butterknife-compiler makes for its
 * {@code @BindView} fields).
 */
public class SelectVarietyItemView_ViewBinding<T extends SelectVarietyItemView> implements Unbinder {
  protected T target;

  /**
   * There is no one-argument form here; the caller passes the root to search.
   */
  @UiThread
  public SelectVarietyItemView_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class throws an IllegalStateException that names the
    // field.
    target.mImage = Utils.findRequiredViewAsType(source, R.id.iv_variety, "field 'mImage'", AsyncImageView.class);
    target.mItemRL = Utils.findRequiredViewAsType(source, R.id.rl_variety, "field 'mItemRL'", RelativeLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_variety, "field 'mTitle'", TextView.class);
    target.mSummary = Utils.findRequiredViewAsType(source, R.id.summary_variety, "field 'mSummary'", TextView.class);
    target.mIvVip = Utils.findRequiredViewAsType(source, R.id.select_item_iv, "field 'mIvVip'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImage = null;
    target.mItemRL = null;
    target.mTitle = null;
    target.mSummary = null;
    target.mIvVip = null;

    // Dropping the target is what makes a later unbind fail.
    this.target = null;
  }
}
