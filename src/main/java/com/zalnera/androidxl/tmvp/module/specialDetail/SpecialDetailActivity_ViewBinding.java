/*
 * Binds the nine views of SpecialDetailActivity to its fields by id, looking them up under the
 * given root view, and clears those fields on unbind. Each lookup is required and typed, so a
 * layout that lacks one of these ids, or holds a different view class under it, fails at bind time
 * rather than later. unbind nulls every field and then the stored target, so a second call throws
 * an IllegalStateException.
 */
package com.zalnera.androidxl.tmvp.module.specialDetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.view.BaseGridView;

public class SpecialDetailActivity_ViewBinding<T extends SpecialDetailActivity> implements Unbinder {
  /**
   * Kept only so unbind can clear the fields. It becomes null once the binding is released.
   */
  protected T target;

  @UiThread
  public SpecialDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field description is used in the error message to say which binding failed.
    target.text_title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'text_title'", TextView.class);
    target.text_current_filter = Utils.findRequiredViewAsType(source, R.id.text_current_filter, "field 'text_current_filter'", TextView.class);
    target.text_count = Utils.findRequiredViewAsType(source, R.id.text_count, "field 'text_count'", TextView.class);
    target.relative_top = Utils.findRequiredViewAsType(source, R.id.relative_top, "field 'relative_top'", RelativeLayout.class);
    target.grid_view_content = Utils.findRequiredViewAsType(source, R.id.grid_view_content, "field 'grid_view_content'", BaseGridView.class);
    target.img_nothing = Utils.findRequiredViewAsType(source, R.id.img_nothing, "field 'img_nothing'", ImageView.class);
    target.text_nothing = Utils.findRequiredViewAsType(source, R.id.text_nothing, "field 'text_nothing'", TextView.class);
    target.relative_nothing = Utils.findRequiredViewAsType(source, R.id.relative_nothing, "field 'relative_nothing'", RelativeLayout.class);
    target.progress_bar_loading = Utils.findRequiredViewAsType(source, R.id.progress_bar_loading, "field 'progress_bar_loading'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.text_title = null;
    target.text_current_filter = null;
    target.text_count = null;
    target.relative_top = null;
    target.grid_view_content = null;
    target.img_nothing = null;
    target.text_nothing = null;
    target.relative_nothing = null;
    target.progress_bar_loading = null;

    this.target = null;
  }
}
