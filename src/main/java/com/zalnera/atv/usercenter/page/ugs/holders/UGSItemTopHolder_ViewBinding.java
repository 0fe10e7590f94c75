/*
 * Binds the views of a UGSItemTopHolder in the ButterKnife pattern. The constructor looks up each
 * view by id, casts it, stores it in the holder's fields and wires two buttons to holder methods.
 * unbind reverses this by nulling every field and detaching both click listeners, and it can run
 * only once per binding.
 */
package com.zalnera.atv.usercenter.page.ugs.holders;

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
import com.zalnera.atv.common.widget.SafeProgressBar;
import com.zalnera.atv.usercenter.UserCenterIds;

public class UGSItemTopHolder_ViewBinding implements Unbinder {
  private UGSItemTopHolder target;

  /**
   * Kept so unbind can remove the click listeners after the holder's button fields have been
   * nulled.
   */
  private View descButtonView;
  private View signButtonView;

  @UiThread
  public UGSItemTopHolder_ViewBinding(final UGSItemTopHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type. The
    // quoted text names the field in that error message.
    target.userHead = Utils.findRequiredViewAsType(source, UserCenterIds.user_head, "field 'userHead'", AsyncImageView.class);
    target.userHeadStoke = Utils.findRequiredViewAsType(source, UserCenterIds.user_head_stoke, "field 'userHeadStoke'", AsyncImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, UserCenterIds.user_name, "field 'userName'", TextView.class);
    target.iconSvip = Utils.findRequiredViewAsType(source, UserCenterIds.icon_svip, "field 'iconSvip'", ImageView.class);
    target.ppValue = Utils.findRequiredViewAsType(source, UserCenterIds.pp_value, "field 'ppValue'", TextView.class);
    target.weekPpValue = Utils.findRequiredViewAsType(source, UserCenterIds.week_pp_value, "field 'weekPpValue'", TextView.class);
    target.weekPpValueProgress = Utils.findRequiredViewAsType(source, UserCenterIds.week_pp_value_progress, "field 'weekPpValueProgress'", SafeProgressBar.class);
    View view;
    view = Utils.findRequiredView(source, UserCenterIds.ugs_desc_btn, "field 'ugsDescBtn' and method 'showDescDialog'");
    target.ugsDescBtn = Utils.castView(view, UserCenterIds.ugs_desc_btn, "field 'ugsDescBtn'", DecorButton.class);
    descButtonView = view;
    // ButterKnife's debouncing listener ignores repeated clicks delivered in quick succession, so
    // a fast double press calls showDescDialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showDescDialog();
      }
    });
    view = Utils.findRequiredView(source, UserCenterIds.sign_btn, "field 'signBtn' and method 'gotoSign'");
    target.signBtn = Utils.castView(view, UserCenterIds.sign_btn, "field 'signBtn'", DecorButton.class);
    signButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoSign();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UGSItemTopHolder target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the holder fields so the binding no longer refers to the holder.
    this.target = null;

    target.userHead = null;
    target.userHeadStoke = null;
    target.userName = null;
    target.iconSvip = null;
    target.ppValue = null;
    target.weekPpValue = null;
    target.weekPpValueProgress = null;
    target.ugsDescBtn = null;
    target.signBtn = null;

    descButtonView.setOnClickListener(null);
    descButtonView = null;
    signButtonView.setOnClickListener(null);
    signButtonView = null;
  }
}
