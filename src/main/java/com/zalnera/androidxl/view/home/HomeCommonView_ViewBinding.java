/*
 * Looks up the three child views of a HomeCommonView by id and assigns them to its fields, then
 * clears them again on unbind. The constructor must run after the layout is inflated, and each
 * binding can be unbound only once.
 */
package com.zalnera.androidxl.view.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.androidxl.R;
import com.ixraren.launcher.view.AsyncImageView;

public class HomeCommonView_ViewBinding<T extends HomeCommonView> implements Unbinder {
  protected T target;

  @UiThread
  public HomeCommonView_ViewBinding(T target, View source) {
    this.target = target;

    target.mBgView = Utils.findRequiredViewAsType(source, R.id.home_common_bg, "field 'mBgView'", AsyncImageView.class);
    target.mIconView = Utils.findRequiredViewAsType(source, R.id.home_common_icon, "field 'mIconView'", AsyncImageView.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.home_common_txt, "field 'mTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already cleared and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBgView = null;
    target.mIconView = null;
    target.mTextView = null;

    // Dropping the target reference last is what lets the check above catch any later unbind.
    this.target = null;
  }
}
