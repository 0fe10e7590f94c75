/*
 * Sets the container and label fields of HomeBottomHolder from a root view and clears them on
 * unbind. Both lookups check id and type, so a layout missing either view fails at once when the
 * binding is created.
 */
package com.zalnera.atv.main.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.atv.main.ViewIds;
import com.zalnera.atv.main.widget.TemplateLayout;

public class HomeBottomHolder_ViewBinding implements Unbinder {
  private HomeBottomHolder target;

  @UiThread
  public HomeBottomHolder_ViewBinding(HomeBottomHolder target, View source) {
    this.target = target;

    target.containerLayout = Utils.findRequiredViewAsType(source, ViewIds.layout_container, "field 'containerLayout'", TemplateLayout.class);
    // The label must be a TextView, since the holder calls setText on it in bind.
    target.tvALL = Utils.findRequiredViewAsType(source, ViewIds.tv_all, "field 'tvALL'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeBottomHolder target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerLayout = null;
    target.tvALL = null;
  }
}
