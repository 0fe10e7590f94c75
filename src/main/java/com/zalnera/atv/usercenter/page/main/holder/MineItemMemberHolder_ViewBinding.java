/*
 * Assigns MineItemMemberHolder's grid and title fields from the item layout by UserCenterIds ids,
 * and clears them again on unbind.
 */
package com.zalnera.atv.usercenter.page.main.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.atv.leanback.widget.HorizontalGridView;
import com.zalnera.atv.usercenter.UserCenterIds;

public class MineItemMemberHolder_ViewBinding implements Unbinder {
  private MineItemMemberHolder holder;

  @UiThread
  public MineItemMemberHolder_ViewBinding(MineItemMemberHolder holder, View source) {
    this.holder = holder;

    // Both views are required, so a missing view or a view of the wrong class throws.
    holder.rv_productMember = Utils.findRequiredViewAsType(source, UserCenterIds.rv_productMember, "field 'rv_productMember'", HorizontalGridView.class);
    holder.tv_title = Utils.findRequiredViewAsType(source, UserCenterIds.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineItemMemberHolder holder = this.holder;
    // Unbinding twice throws, because the first unbind already nulled the holder reference.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.rv_productMember = null;
    holder.tv_title = null;
  }
}
