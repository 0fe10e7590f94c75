/*
 * Binds six views of a StoreFragment layout to the fragment's fields and later clears them again.
 * The constructor looks up each view by id in the given root and assigns it to the target.
 * unbind() nulls the same six fields and then drops the target. It must therefore follow
 * construction and run only once.
 */
package com.zalnera.androidxl.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.view.usercenter.store.StoreGridView;

public class StoreFragment_ViewBinding<T extends StoreFragment> implements Unbinder {
  protected T target;

  @UiThread
  public StoreFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class; the quoted
    // string names the field in that error.
    target.editTipsText = Utils.findRequiredViewAsType(source, R.id.usercenter_edit_tips, "field 'editTipsText'", TextView.class);
    target.editImg = Utils.findRequiredViewAsType(source, R.id.usercenter_edit_img, "field 'editImg'", ImageView.class);
    target.clearImg = Utils.findRequiredViewAsType(source, R.id.usercenter_clear_img, "field 'clearImg'", ImageView.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.store_gridview, "field 'mGridView'", StoreGridView.class);
    target.storeEmptyNoteLayout = Utils.findRequiredViewAsType(source, R.id.store_emptynote, "field 'storeEmptyNoteLayout'", TextView.class);
    target.progress_bar_loading = Utils.findRequiredViewAsType(source, R.id.progress_bar_loading, "field 'progress_bar_loading'", ProgressBar.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // The null check also stops a second unbind, because target is cleared as the method's last
    // step.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editTipsText = null;
    target.editImg = null;
    target.clearImg = null;
    target.mGridView = null;
    target.storeEmptyNoteLayout = null;
    target.progress_bar_loading = null;

    this.target = null;
  }
}
