/*
 * Fills the four view fields of HomeActivityHolder from a root view and clears them again on
 * unbind. Each lookup checks both the id and the expected type, so a layout missing any of these
 * views fails at once, before bind runs.
 */
package com.zalnera.atv.main.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.common.widget.BadgeView;
import com.zalnera.atv.main.ViewIds;
import com.zalnera.atv.main.widget.HomeDecorFrameLayout;
import com.zalnera.atv.main.widget.TemplateLayout;

public class HomeActivityHolder_ViewBinding implements Unbinder {
  private HomeActivityHolder target;

  @UiThread
  public HomeActivityHolder_ViewBinding(HomeActivityHolder target, View source) {
    this.target = target;

    // If any of these required lookups fails, the constructor throws and the holder gets no usable
    // bindings.
    target.containerLayout = Utils.findRequiredViewAsType(source, ViewIds.layout_container, "field 'containerLayout'", TemplateLayout.class);
    target.image = Utils.findRequiredViewAsType(source, ViewIds.img_thumb, "field 'image'", AsyncImageView.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, ViewIds.layout_main, "field 'mainLayout'", HomeDecorFrameLayout.class);
    target.badgeView = Utils.findRequiredViewAsType(source, ViewIds.img_pay_badge, "field 'badgeView'", BadgeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivityHolder target = this.target;
    // target is cleared on the first unbind, so a second call throws here instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerLayout = null;
    target.image = null;
    target.mainLayout = null;
    target.badgeView = null;
  }
}
