/*
 * ButterKnife binding for KidsUserLayout: the constructor looks up each required view by id, casts
 * it into the target's field and wires the VIP button's clicks to buyVIP; unbind nulls those
 * fields and detaches the click listener.
 */
package com.zalnera.atv.main.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnera.atv.common.focus.widget.DecorButton;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.main.ViewIds;

public class KidsUserLayout_ViewBinding implements Unbinder {
  private KidsUserLayout target;

  /**
   * Kept so unbind can remove the click listener after the target field is nulled.
   */
  private View vipButtonView;

  @UiThread
  public KidsUserLayout_ViewBinding(final KidsUserLayout target, View source) {
    this.target = target;

    View view;
    target.imgAvatar = Utils.findRequiredViewAsType(source, ViewIds.img_avatar, "field 'imgAvatar'", AsyncImageView.class);
    view = Utils.findRequiredView(source, ViewIds.bt_vip, "field 'vipButton' and method 'buyVIP'");
    target.vipButton = Utils.castView(view, ViewIds.bt_vip, "field 'vipButton'", DecorButton.class);
    vipButtonView = view;
    // Debouncing drops a rapid repeated click, so one press opens the purchase page only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buyVIP();
      }
    });
    target.tvDate = Utils.findRequiredViewAsType(source, ViewIds.tv_date, "field 'tvDate'", TextView.class);
    target.vipIcon = Utils.findRequiredViewAsType(source, ViewIds.icon_vip, "field 'vipIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KidsUserLayout target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAvatar = null;
    target.vipButton = null;
    target.tvDate = null;
    target.vipIcon = null;

    vipButtonView.setOnClickListener(null);
    vipButtonView = null;
  }
}
