/*
 * Sets the avatar grid field of HomeAvatarHolder from a root view and clears it on unbind. The
 * lookup fails at once if the view is missing or is not a HorizontalGridView.
 */
package com.zalnera.atv.main.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.atv.leanback.widget.HorizontalGridView;
import com.zalnera.atv.main.ViewIds;

public class HomeAvatarHolder_ViewBinding implements Unbinder {
  private HomeAvatarHolder target;

  @UiThread
  public HomeAvatarHolder_ViewBinding(HomeAvatarHolder target, View source) {
    this.target = target;

    target.avatarView = Utils.findRequiredViewAsType(source, ViewIds.recyclerview_avatar, "field 'avatarView'", HorizontalGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeAvatarHolder target = this.target;
    // target is cleared on the first call, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarView = null;
  }
}
