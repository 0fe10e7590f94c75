/*
 * Binds the about page by looking up six views by id in the given root, casting each to its type
 * and assigning it to the activity's field. unbind nulls the same six fields and drops the target,
 * so a second unbind throws.
 */
package com.zalnera.androidxl.tmvp.module.aboutUs;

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

/**
 * Binds the about page's @BindView fields (none was checked in: ButterKnife.bind left them null);
 * unbind clears them again.
 */
public class AboutUsActivity_ViewBinding<T extends AboutUsActivity> implements Unbinder {
  protected T target;

  /**
   * Construct on the UI thread, with a source that already holds the inflated about layout, since
   * every lookup below is by id in that view tree.
   */
  @UiThread
  public AboutUsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from source or the view is not of the
    // given class, and the quoted field name goes into that error.
    target.relative_top = Utils.findRequiredViewAsType(source, R.id.relative_top, "field 'relative_top'", RelativeLayout.class);
    target.text_title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'text_title'", TextView.class);
    target.text_update_check = Utils.findRequiredViewAsType(source, R.id.text_update_check, "field 'text_update_check'", TextView.class);
    target.text_version = Utils.findRequiredViewAsType(source, R.id.text_version, "field 'text_version'", TextView.class);
    target.progress_bar_loading = Utils.findRequiredViewAsType(source, R.id.progress_bar_loading, "field 'progress_bar_loading'", ProgressBar.class);
    target.about_root_image = Utils.findRequiredViewAsType(source, R.id.about_root_image, "field 'about_root_image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, because the last step clears it, so a repeated
    // call fails fast instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.relative_top = null;
    target.text_title = null;
    target.text_update_check = null;
    target.text_version = null;
    target.progress_bar_loading = null;
    target.about_root_image = null;

    this.target = null;
  }
}
