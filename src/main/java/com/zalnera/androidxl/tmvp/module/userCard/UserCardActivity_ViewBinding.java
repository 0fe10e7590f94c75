/*
 * Connects the activity's layout field to its view and clears it again. The constructor looks up
 * the view by id and casts it, and unbind nulls the field and drops the target.
 */
package com.zalnera.androidxl.tmvp.module.userCard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.view.usercenter.UserCardMasterLayout;

public class UserCardActivity_ViewBinding<T extends UserCardActivity> implements Unbinder {
  protected T target;

  @UiThread
  public UserCardActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is absent from the layout or the view has another type, naming the field in
    // the message.
    target.mMasterLayout = Utils.findRequiredViewAsType(source, R.id.tvvip_layout, "field 'mMasterLayout'", UserCardMasterLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMasterLayout = null;

    this.target = null;
  }
}
