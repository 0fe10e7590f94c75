/*
 * Binds the views of a list layout to fields of a ListActivity and later releases them. The
 * constructor looks up each view in source by id and stores it in the matching field on target.
 * unbind sets the same fields to null and drops target, so a binding can be cleared only once and
 * must be created again to rebind.
 */
package com.zalnera.androidxl.tmvp.module.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.view.BaseGridView;

/**
 * Because T extends ListActivity, the same binding serves a subclass whose fields are inherited
 * from ListActivity.
 */
public class ListActivity_ViewBinding<T extends ListActivity> implements Unbinder {
  protected T target;

  /**
   * This runs on the UI thread. Every lookup is required, so a missing id or a view of another
   * type throws, and fields assigned before that point stay set.
   */
  @UiThread
  public ListActivity_ViewBinding(T target, View source) {
    this.target = target;
        // The quoted text names the field in the exception message when the view is absent or has
        // the wrong type.
        target.text_list_title = Utils.findRequiredViewAsType(source, R.id.text_list_title, "field 'text_list_title'", TextView.class);
        target.linear_current_filter = Utils.findRequiredViewAsType(source, R.id.linear_current_filter, "field 'linear_current_filter'", LinearLayout.class);
        target.text_count = Utils.findRequiredViewAsType(source, R.id.text_count, "field 'text_count'", TextView.class);
        target.relative_top = Utils.findRequiredViewAsType(source, R.id.relative_top, "field 'relative_top'", RelativeLayout.class);
        target.img_search = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'img_search'", ImageView.class);
        target.text_search = Utils.findRequiredViewAsType(source, R.id.text_search, "field 'text_search'", TextView.class);
        target.relative_search = Utils.findRequiredViewAsType(source, R.id.relative_search, "field 'relative_search'", RelativeLayout.class);
        target.img_filter = Utils.findRequiredViewAsType(source, R.id.img_filter, "field 'img_filter'", ImageView.class);
        target.text_filter = Utils.findRequiredViewAsType(source, R.id.text_filter, "field 'text_filter'", TextView.class);
        target.relative_filter = Utils.findRequiredViewAsType(source, R.id.relative_filter, "field 'relative_filter'", RelativeLayout.class);
        target.linear_recommend = Utils.findRequiredViewAsType(source, R.id.linear_recommend, "field 'linear_recommend'", LinearLayout.class);
        target.scroll_recommend = Utils.findRequiredViewAsType(source, R.id.scroll_recommend, "field 'scroll_recommend'", ScrollView.class);
        // The layout must hold a BaseGridView, or a subclass of it, under this id.
        target.grid_view_content = Utils.findRequiredViewAsType(source, R.id.grid_view_content, "field 'grid_view_content'", BaseGridView.class);
        target.img_nothing = Utils.findRequiredViewAsType(source, R.id.img_nothing, "field 'img_nothing'", ImageView.class);
        target.text_nothing = Utils.findRequiredViewAsType(source, R.id.text_nothing, "field 'text_nothing'", TextView.class);
        target.relative_nothing = Utils.findRequiredViewAsType(source, R.id.relative_nothing, "field 'relative_nothing'", RelativeLayout.class);
        target.progress_bar_loading = Utils.findRequiredViewAsType(source, R.id.progress_bar_loading, "field 'progress_bar_loading'", ProgressBar.class);
        // The field is bound as LinearLayout despite its name, so the layout element with this id
        // must be a LinearLayout or a subclass.
        target.relative_list = Utils.findRequiredViewAsType(source, R.id.relative_list, "field 'relative_list'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.text_list_title = null;
    target.linear_current_filter = null;
    target.text_count = null;
    target.relative_top = null;
    target.img_search = null;
    target.text_search = null;
    target.relative_search = null;
    target.img_filter = null;
    target.text_filter = null;
    target.relative_filter = null;
    target.linear_recommend = null;
    target.scroll_recommend = null;
    target.grid_view_content = null;
    target.img_nothing = null;
    target.text_nothing = null;
    target.relative_nothing = null;
    target.progress_bar_loading = null;
    target.relative_list = null;

    // Clearing target last is what makes the check above fire on a repeated call.
    this.target = null;
  }
}
