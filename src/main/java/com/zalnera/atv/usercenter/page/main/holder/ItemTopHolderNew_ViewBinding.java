/*
 * Connects the views of an ItemTopHolderNew item to that holder's fields and click handlers, and
 * later undoes the connection. The constructor looks up each view inside the source view by its
 * UserCenterIds id and stores it in the matching holder field. For clickable views it also
 * attaches a debounced listener that calls the matching holder method, and keeps the view in this
 * object. unbind relies on those kept views to detach the listeners again. The constructor must
 * run first, and unbind may run only once.
 */
package com.zalnera.atv.usercenter.page.main.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnera.atv.common.focus.widget.DecorRelativeLayout;
import com.zalnera.atv.common.focus.widget.DecorTextView;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.usercenter.UserCenterIds;

public class ItemTopHolderNew_ViewBinding implements Unbinder {
  /**
   * The holder being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private ItemTopHolderNew target;

  /**
   * This field and the six View fields below hold each clicked view so that unbind can remove its
   * listener. updateView and settingView are the only references to their views, because the
   * holder has no field for cl_update or rl_setting.
   */
  private View cardView;

  private View recordView;

  private View loginView;

  private View ugsView;

  private View ticketView;

  private View updateView;

  private View settingView;

  /**
   * Must run on the UI thread. Utils throws IllegalStateException if a required id is missing from
   * source or a view has the wrong class. The quoted description in each call names the field or
   * method in that error message.
   */
  @UiThread
  public ItemTopHolderNew_ViewBinding(final ItemTopHolderNew target, View source) {
    this.target = target;

    // This local is reused for every clickable lookup. The view is found untyped first so that the
    // same View can be cast into the holder field and also receive a listener.
    View view;
    view = Utils.findRequiredView(source, UserCenterIds.rl_card, "field 'rl_card' and method 'onCard'");
    target.rl_card = Utils.castView(view, UserCenterIds.rl_card, "field 'rl_card'", DecorRelativeLayout.class);
    cardView = view;
    // The listener calls the constructor's final target parameter, not this.target. It keeps
    // reaching the holder after this.target is cleared, until unbind removes it. The debouncing
    // can drop a second click that arrives right after the first, so a fast double press runs
    // onCard once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCard();
      }
    });
    view = Utils.findRequiredView(source, UserCenterIds.rl_record, "field 'rl_record' and method 'onRecord'");
    target.rl_record = Utils.castView(view, UserCenterIds.rl_record, "field 'rl_record'", DecorRelativeLayout.class);
    recordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRecord();
      }
    });
    // Views that need no listener are found and type-checked in one call with
    // findRequiredViewAsType, and nothing is kept in this object for them.
    target.tv_updateIcon = Utils.findRequiredViewAsType(source, UserCenterIds.tv_updateIcon, "field 'tv_updateIcon'", TextView.class);
    view = Utils.findRequiredView(source, UserCenterIds.bt_login, "field 'bt_login' and method 'onLogin'");
    target.bt_login = Utils.castView(view, UserCenterIds.bt_login, "field 'bt_login'", Button.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogin();
      }
    });
    target.cl_notLogin = Utils.findRequiredViewAsType(source, UserCenterIds.cl_notLogin, "field 'cl_notLogin'", ConstraintLayout.class);
    target.cl_login = Utils.findRequiredViewAsType(source, UserCenterIds.cl_login, "field 'cl_login'", ConstraintLayout.class);
    target.tv_update = Utils.findRequiredViewAsType(source, UserCenterIds.tv_update, "field 'tv_update'", TextView.class);
    target.tv_userName = Utils.findRequiredViewAsType(source, UserCenterIds.tv_userName, "field 'tv_userName'", TextView.class);
    target.tv_noVipPrompt = Utils.findRequiredViewAsType(source, UserCenterIds.tv_noVipPrompt, "field 'tv_noVipPrompt'", TextView.class);
    view = Utils.findRequiredView(source, UserCenterIds.tv_ugs, "field 'tv_ugs' and method 'gotoUGS'");
    target.tv_ugs = Utils.castView(view, UserCenterIds.tv_ugs, "field 'tv_ugs'", DecorTextView.class);
    ugsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoUGS();
      }
    });
    // Each of these display-only views must exist in source with the stated class, or construction
    // fails with the quoted field name.
    target.tv_movieTickets = Utils.findRequiredViewAsType(source, UserCenterIds.tv_movieTickets, "field 'tv_movieTickets'", TextView.class);
    target.tv_gameTickets = Utils.findRequiredViewAsType(source, UserCenterIds.tv_gameTickets, "field 'tv_gameTickets'", TextView.class);
    target.tv_gameTicketsTitle = Utils.findRequiredViewAsType(source, UserCenterIds.tv_gameTicketsTitle, "field 'tv_gameTicketsTitle'", TextView.class);
    target.tv_svipValidate = Utils.findRequiredViewAsType(source, UserCenterIds.tv_svipValidate, "field 'tv_svipValidate'", TextView.class);
    target.tv_svipValidateTime = Utils.findRequiredViewAsType(source, UserCenterIds.tv_svipValidateTime, "field 'tv_svipValidateTime'", TextView.class);
    target.tv_sportSvipValidate = Utils.findRequiredViewAsType(source, UserCenterIds.tv_sportSvipValidate, "field 'tv_sportSvipValidate'", TextView.class);
    target.tv_sportSvipValidateTime = Utils.findRequiredViewAsType(source, UserCenterIds.tv_sportSvipValidateTime, "field 'tv_sportSvipValidateTime'", TextView.class);
    target.tv_4kValidate = Utils.findRequiredViewAsType(source, UserCenterIds.tv_4kValidate, "field 'tv_4kValidate'", TextView.class);
    target.tv_4kValidateTime = Utils.findRequiredViewAsType(source, UserCenterIds.tv_4kValidateTime, "field 'tv_4kValidateTime'", TextView.class);
    target.tv_childrenVip = Utils.findRequiredViewAsType(source, UserCenterIds.tv_childrenVip, "field 'tv_childrenVip'", TextView.class);
    target.tv_childrenVipValidateTime = Utils.findRequiredViewAsType(source, UserCenterIds.tv_childrenVipValidateTime, "field 'tv_childrenVipValidateTime'", TextView.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, UserCenterIds.iv_icon, "field 'iv_icon'", AsyncImageView.class);
    // ll_ticket is cast to LinearLayout. A layout that gives this id to another view type fails
    // the cast at construction.
    view = Utils.findRequiredView(source, UserCenterIds.ll_ticket, "field 'll_ticket' and method 'onTickets'");
    target.ll_ticket = Utils.castView(view, UserCenterIds.ll_ticket, "field 'll_ticket'", LinearLayout.class);
    ticketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTickets();
      }
    });
    target.iv_svip = Utils.findRequiredViewAsType(source, UserCenterIds.iv_svip, "field 'iv_svip'", ImageView.class);
    target.iv_sport = Utils.findRequiredViewAsType(source, UserCenterIds.iv_sport, "field 'iv_sport'", ImageView.class);
    target.iv_4k = Utils.findRequiredViewAsType(source, UserCenterIds.iv_4k, "field 'iv_4k'", ImageView.class);
    target.iv_children = Utils.findRequiredViewAsType(source, UserCenterIds.iv_children, "field 'iv_children'", ImageView.class);
    // cl_update is bound for its click only, which is why the description names just the method.
    // The view lives only in updateView.
    view = Utils.findRequiredView(source, UserCenterIds.cl_update, "method 'onCheckAppUpdate'");
    updateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckAppUpdate();
      }
    });
    // rl_setting works like cl_update: it has a click handler, but no holder field is assigned.
    view = Utils.findRequiredView(source, UserCenterIds.rl_setting, "method 'onSetting'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetting();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemTopHolderNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields stops the holder from keeping the item's view tree reachable after
    // unbind.
    target.rl_card = null;
    target.rl_record = null;
    target.tv_updateIcon = null;
    target.bt_login = null;
    target.cl_notLogin = null;
    target.cl_login = null;
    target.tv_update = null;
    target.tv_userName = null;
    target.tv_noVipPrompt = null;
    target.tv_ugs = null;
    target.tv_movieTickets = null;
    target.tv_gameTickets = null;
    target.tv_gameTicketsTitle = null;
    target.tv_svipValidate = null;
    target.tv_svipValidateTime = null;
    target.tv_sportSvipValidate = null;
    target.tv_sportSvipValidateTime = null;
    target.tv_4kValidate = null;
    target.tv_4kValidateTime = null;
    target.tv_childrenVip = null;
    target.tv_childrenVipValidateTime = null;
    target.iv_icon = null;
    target.ll_ticket = null;
    target.iv_svip = null;
    target.iv_sport = null;
    target.iv_4k = null;
    target.iv_children = null;

    // Removing each listener matters because the listener captured the holder. Without this step
    // the view would still call holder methods after unbind.
    cardView.setOnClickListener(null);
    cardView = null;
    recordView.setOnClickListener(null);
    recordView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    ugsView.setOnClickListener(null);
    ugsView = null;
    ticketView.setOnClickListener(null);
    ticketView = null;
    updateView.setOnClickListener(null);
    updateView = null;
    settingView.setOnClickListener(null);
    settingView = null;
  }
}
