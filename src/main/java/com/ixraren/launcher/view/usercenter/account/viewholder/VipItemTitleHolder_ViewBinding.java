/*
 * Connects the six fields of VipItemTitleHolder to views in the source view by id, and clears them
 * on unbind. The fields and their order are the same as in the entry-row binding. Each lookup
 * throws if the id is missing or the view has another type, and it names the field in the message.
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

public class VipItemTitleHolder_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind; a later unbind sees this and throws.
   */
  private VipItemTitleHolder target;

  @UiThread
  public VipItemTitleHolder_ViewBinding(VipItemTitleHolder target, View source) {
    this.target = target;

    // iv_icon_vip must still be an AsyncImageView, even though this holder only hides it, because
    // the type is checked here.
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
    // Reading target into a local first lets the holder's fields be cleared after the binding's
    // own reference is dropped, so a repeated unbind fails fast.
    VipItemTitleHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the holder's hold on the view tree.
    target.iv_icon_vip = null;
    target.tv_name_vip = null;
    target.tv_time_vip = null;
    target.tv_renew_vip = null;
    target.iv_item_user_detail_arrow = null;
    target.ll_root = null;
  }
}
