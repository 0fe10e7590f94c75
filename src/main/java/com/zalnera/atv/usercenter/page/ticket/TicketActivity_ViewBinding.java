/*
 * Binds the views of a ticket screen into fields of its TicketActivity and wires two click
 * handlers, then undoes both in unbind. The constructor looks up each view by id in the given root
 * and casts it to the field's type. It also keeps the two clickable views so unbind can detach
 * their listeners. unbind may run only once: it clears the target reference first, so a second
 * call throws instead of nulling the fields again.
 */
package com.zalnera.atv.usercenter.page.ticket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.common.widget.StatusBarView;
import com.zalnera.atv.usercenter.UserCenterIds;

public class TicketActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null here means the bindings were already
   * cleared.
   */
  private TicketActivity target;

  /**
   * Kept only so unbind can remove the click listener that calls onSvip.
   */
  private View vipView;

  private View getTicketsView;

  @UiThread
  public TicketActivity_ViewBinding(TicketActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is absent from source, so a layout missing any of
    // these views fails at bind time rather than later with a null field.
    target.iv_icon = Utils.findRequiredViewAsType(source, UserCenterIds.iv_icon, "field 'iv_icon'", AsyncImageView.class);
    target.tv_userName = Utils.findRequiredViewAsType(source, UserCenterIds.tv_userName, "field 'tv_userName'", TextView.class);
    // This view serves as both a field and a click target, so it is looked up once and then cast,
    // and the description names both uses for the failure message.
    view = Utils.findRequiredView(source, UserCenterIds.tv_vip, "field 'tv_vip' and method 'onSvip'");
    target.tv_vip = Utils.castView(view, UserCenterIds.tv_vip, "field 'tv_vip'", TextView.class);
    vipView = view;
    // The debouncing listener ignores further clicks until it re-enables itself on the main
    // thread, so a quick double press calls onSvip once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSvip();
      }
    });
    target.tv_ticketNum = Utils.findRequiredViewAsType(source, UserCenterIds.tv_ticketNum, "field 'tv_ticketNum'", TextView.class);
    target.tv_prompt = Utils.findRequiredViewAsType(source, UserCenterIds.tv_prompt, "field 'tv_prompt'", TextView.class);
    target.tv_titlOne = Utils.findRequiredViewAsType(source, UserCenterIds.tv_titlOne, "field 'tv_titlOne'", TextView.class);
    target.tv_dateOne = Utils.findRequiredViewAsType(source, UserCenterIds.tv_dateOne, "field 'tv_dateOne'", TextView.class);
    target.tv_numberOne = Utils.findRequiredViewAsType(source, UserCenterIds.tv_numberOne, "field 'tv_numberOne'", TextView.class);
    target.tv_titlTwo = Utils.findRequiredViewAsType(source, UserCenterIds.tv_titlTwo, "field 'tv_titlTwo'", TextView.class);
    target.tv_dateTwo = Utils.findRequiredViewAsType(source, UserCenterIds.tv_dateTwo, "field 'tv_dateTwo'", TextView.class);
    target.tv_numberTwo = Utils.findRequiredViewAsType(source, UserCenterIds.tv_numberTwo, "field 'tv_numberTwo'", TextView.class);
    // Same pattern as tv_vip: one lookup serves both the field and the getTickets click handler.
    view = Utils.findRequiredView(source, UserCenterIds.tv_getTickets, "field 'tv_getTickets' and method 'getTickets'");
    target.tv_getTickets = Utils.castView(view, UserCenterIds.tv_getTickets, "field 'tv_getTickets'", TextView.class);
    getTicketsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getTickets();
      }
    });
    target.rv_content = Utils.findRequiredViewAsType(source, UserCenterIds.rv_content, "field 'rv_content'", RecyclerView.class);
    target.iv_right = Utils.findRequiredViewAsType(source, UserCenterIds.iv_right, "field 'iv_right'", ImageView.class);
    target.iv_left = Utils.findRequiredViewAsType(source, UserCenterIds.iv_left, "field 'iv_left'", ImageView.class);
    target.sbv_title = Utils.findRequiredViewAsType(source, UserCenterIds.sbv_title, "field 'sbv_title'", StatusBarView.class);
    target.rl_validate = Utils.findRequiredViewAsType(source, UserCenterIds.rl_validate, "field 'rl_validate'", RelativeLayout.class);
    target.iv_svip = Utils.findRequiredViewAsType(source, UserCenterIds.iv_svip, "field 'iv_svip'", ImageView.class);
    target.iv_sport = Utils.findRequiredViewAsType(source, UserCenterIds.iv_sport, "field 'iv_sport'", ImageView.class);
    target.iv_4k = Utils.findRequiredViewAsType(source, UserCenterIds.iv_4k, "field 'iv_4k'", ImageView.class);
    target.tv_videoTitle = Utils.findRequiredViewAsType(source, UserCenterIds.tv_videoTitle, "field 'tv_videoTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TicketActivity target = this.target;
    // Guards against a second unbind; target is cleared before the fields so the guard trips on
    // any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_icon = null;
    target.tv_userName = null;
    target.tv_vip = null;
    target.tv_ticketNum = null;
    target.tv_prompt = null;
    target.tv_titlOne = null;
    target.tv_dateOne = null;
    target.tv_numberOne = null;
    target.tv_titlTwo = null;
    target.tv_dateTwo = null;
    target.tv_numberTwo = null;
    target.tv_getTickets = null;
    target.rv_content = null;
    target.iv_right = null;
    target.iv_left = null;
    target.sbv_title = null;
    target.rl_validate = null;
    target.iv_svip = null;
    target.iv_sport = null;
    target.iv_4k = null;
    target.tv_videoTitle = null;

    // Listeners are removed before the view references are dropped, because the anonymous
    // listeners capture target and would otherwise keep the activity reachable through the views.
    vipView.setOnClickListener(null);
    vipView = null;
    getTicketsView.setOnClickListener(null);
    getTicketsView = null;
  }
}
