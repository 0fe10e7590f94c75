/*
 * Wires the six view fields of VipItemHolderNew to views found by id in a source view, and clears
 * them again on unbind. Each field is assigned through Utils.findRequiredViewAsType, which fails
 * when the view is absent or has the wrong type. The quoted field name is used in that failure
 * message. unbind can run once; a second call throws because target is already null.
 */
package com.ixraren.launcher.view.usercenter.account.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixraren.launcher.R;
import com.ixraren.launcher.view.AsyncImageView;

public class VipItemHolderNew_ViewBinding implements Unbinder {
  /**
   * The holder being filled; setting it to null on unbind marks the binding as cleared.
   */
  private VipItemHolderNew target;

  /**
   * Must run on the UI thread, as the annotation states.
   */
  @UiThread
  public VipItemHolderNew_ViewBinding(VipItemHolderNew target, View source) {
    this.target = target;

    target.iv_icon_vip = Utils.findRequiredViewAsType(source, R.id.iv_icon_vip, "field 'iv_icon_vip'", AsyncImageView.class);
    target.tv_name_vip = Utils.findRequiredViewAsType(source, R.id.tv_name_vip, "field 'tv_name_vip'", TextView.class);
    target.tv_time_vip = Utils.findRequiredViewAsType(source, R.id.tv_time_vip, "field 'tv_time_vip'", TextView.class);
    target.tv_renew_vip = Utils.findRequiredViewAsType(source, R.id.tv_renew_vip, "field 'tv_renew_vip'", TextView.class);
    target.iv_item_user_detail_arrow = Utils.findRequiredViewAsType(source, R.id.iv_item_user_detail_arrow, "field 'iv_item_user_detail_arrow'", ImageView.class);
    target.ll_root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy keeps the holder reachable, so its fields can still be nulled after
    // this.target is reset.
    VipItemHolderNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the views be collected while the holder object lives on.
    target.iv_icon_vip = null;
    target.tv_name_vip = null;
    target.tv_time_vip = null;
    target.tv_renew_vip = null;
    target.iv_item_user_detail_arrow = null;
    target.ll_root = null;
  }
}
