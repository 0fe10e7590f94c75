/*
 * View binding for NavSettingActivity. The constructor looks up five views by id in the given root
 * view and assigns them to the target's fields; a view that is missing or of the wrong type makes
 * the lookup fail with the field name in its message. unbind clears those fields and the target
 * reference.
 */
package com.zalnera.androidxl.tmvp.module.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.androidxl.R;

public class NavSettingActivity_ViewBinding<T extends NavSettingActivity> implements Unbinder {
  protected T target;

  @UiThread
  public NavSettingActivity_ViewBinding(T target, View source) {
    // The target is kept so that unbind can clear the same fields later.
    this.target = target;

    target.txtUsercenter = Utils.findRequiredViewAsType(source, R.id.txt_usercenter, "field 'txtUsercenter'", TextView.class);
    target.txtHistory = Utils.findRequiredViewAsType(source, R.id.txt_history, "field 'txtHistory'", TextView.class);
    target.txtStore = Utils.findRequiredViewAsType(source, R.id.txt_store, "field 'txtStore'", TextView.class);
    target.navLayout = Utils.findRequiredViewAsType(source, R.id.layout_nav_usercenter, "field 'navLayout'", LinearLayout.class);
    target.mFragmentZone = Utils.findRequiredViewAsType(source, R.id.base_item_content, "field 'mFragmentZone'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtUsercenter = null;
    target.txtHistory = null;
    target.txtStore = null;
    target.navLayout = null;
    target.mFragmentZone = null;

    this.target = null;
  }
}
