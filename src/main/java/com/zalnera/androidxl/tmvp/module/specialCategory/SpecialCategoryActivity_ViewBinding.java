/*
 * Binds ten view fields of the activity to views found under a source view, and clears them again.
 * The constructor looks up each id and casts it to the field's type, failing if a required view is
 * missing. unbind nulls every field and drops the target, so the activity is no longer held. A
 * second unbind throws because target is already null. Subclasses that override unbind must call
 * super, as @CallSuper marks.
 */
package com.zalnera.androidxl.tmvp.module.specialCategory;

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

public class SpecialCategoryActivity_ViewBinding<T extends SpecialCategoryActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SpecialCategoryActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the
    // description string names the field in that error.
    target.text_title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'text_title'", TextView.class);
    target.text_current_filter = Utils.findRequiredViewAsType(source, R.id.text_current_filter, "field 'text_current_filter'", TextView.class);
    target.text_count = Utils.findRequiredViewAsType(source, R.id.text_count, "field 'text_count'", TextView.class);
    target.relative_top = Utils.findRequiredViewAsType(source, R.id.relative_top, "field 'relative_top'", RelativeLayout.class);
    // The layout must declare the project's BaseGridView under this id, or the cast check fails.
    target.grid_view_content = Utils.findRequiredViewAsType(source, R.id.grid_view_content, "field 'grid_view_content'", BaseGridView.class);
    target.relative_bottom = Utils.findRequiredViewAsType(source, R.id.relative_bottom, "field 'relative_bottom'", RelativeLayout.class);
    target.img_nothing = Utils.findRequiredViewAsType(source, R.id.img_nothing, "field 'img_nothing'", ImageView.class);
    target.text_nothing = Utils.findRequiredViewAsType(source, R.id.text_nothing, "field 'text_nothing'", TextView.class);
    target.relative_nothing = Utils.findRequiredViewAsType(source, R.id.relative_nothing, "field 'relative_nothing'", RelativeLayout.class);
    target.progress_bar_loading = Utils.findRequiredViewAsType(source, R.id.progress_bar_loading, "field 'progress_bar_loading'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.text_title = null;
    target.text_current_filter = null;
    target.text_count = null;
    target.relative_top = null;
    target.grid_view_content = null;
    target.relative_bottom = null;
    target.img_nothing = null;
    target.text_nothing = null;
    target.relative_nothing = null;
    target.progress_bar_loading = null;

    // Cleared last, after the fields, so the guard above trips on any later unbind call.
    this.target = null;
  }
}
