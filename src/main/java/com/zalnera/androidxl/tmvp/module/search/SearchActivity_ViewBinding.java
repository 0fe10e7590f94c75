/*
 * Binds the search screen's views into a SearchActivity's fields and releases them later. The
 * constructor looks up sixteen views under the given root by resource id and stores each one cast
 * to its field's type. unbind() sets the same sixteen fields to null and then forgets the target,
 * so calling unbind() a second time throws.
 */
package com.zalnera.androidxl.tmvp.module.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.view.BaseGridView;
import com.zalnera.androidxl.view.search.SearchKeyBoardView;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  /**
   * This becomes null after unbind(), which is how unbind() detects a repeat call.
   */
  protected T target;

  /**
   * Must run on the UI thread, and source must contain every id looked up below.
   */
  @UiThread
  public SearchActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required. If an id is absent or its view has an incompatible class, an
    // IllegalStateException is thrown whose message includes the quoted field description. Lookups
    // run in this order, so the first missing view in the list is the one reported.
    target.img_bar = Utils.findRequiredViewAsType(source, R.id.img_bar, "field 'img_bar'", ImageView.class);
    target.text_bar = Utils.findRequiredViewAsType(source, R.id.text_bar, "field 'text_bar'", TextView.class);
    target.relative_bar = Utils.findRequiredViewAsType(source, R.id.relative_bar, "field 'relative_bar'", RelativeLayout.class);
    target.imgbtn_backspace = Utils.findRequiredViewAsType(source, R.id.imgbtn_backspace, "field 'imgbtn_backspace'", ImageButton.class);
    target.imgbtn_clear = Utils.findRequiredViewAsType(source, R.id.imgbtn_clear, "field 'imgbtn_clear'", ImageButton.class);
    // The layout must declare this id with SearchKeyBoardView or a subclass of it, or the typed
    // lookup fails.
    target.search_keyboard = Utils.findRequiredViewAsType(source, R.id.search_keyboard, "field 'search_keyboard'", SearchKeyBoardView.class);
    target.text_tip_second = Utils.findRequiredViewAsType(source, R.id.text_tip_second, "field 'text_tip_second'", TextView.class);
    target.text_tip_first = Utils.findRequiredViewAsType(source, R.id.text_tip_first, "field 'text_tip_first'", TextView.class);
    target.text_title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'text_title'", TextView.class);
    target.linear_type = Utils.findRequiredViewAsType(source, R.id.linear_type, "field 'linear_type'", LinearLayout.class);
    target.scroll_type = Utils.findRequiredViewAsType(source, R.id.scroll_type, "field 'scroll_type'", HorizontalScrollView.class);
    // The same class rule applies here, with BaseGridView.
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
    // A second unbind(), or one after a failed bind, stops here without touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.img_bar = null;
    target.text_bar = null;
    target.relative_bar = null;
    target.imgbtn_backspace = null;
    target.imgbtn_clear = null;
    target.search_keyboard = null;
    target.text_tip_second = null;
    target.text_tip_first = null;
    target.text_title = null;
    target.linear_type = null;
    target.scroll_type = null;
    target.grid_view_content = null;
    target.img_nothing = null;
    target.text_nothing = null;
    target.relative_nothing = null;
    target.progress_bar_loading = null;

    // The target is cleared last, after all its fields, so that any later call hits the check
    // above.
    this.target = null;
  }
}
