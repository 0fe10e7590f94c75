/*
 * Connects the five rows of MineItemEntryHolder to its fields and click handlers. The constructor
 * finds each row in source by a UserCenterIds id and casts it into the holder field as a
 * RelativeLayout. It then attaches a debounced listener calling the matching handler, for example
 * rl_buyed calls onBued. The same views are kept in this object's fields so that unbind can detach
 * those listeners. unbind clears everything once, and a second call throws IllegalStateException.
 */
package com.zalnera.atv.usercenter.page.main.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnera.atv.usercenter.UserCenterIds;

public class MineItemEntryHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. It becomes null after unbind, and that null is how unbind detects a
   * repeat call.
   */
  private MineItemEntryHolder target;

  /**
   * This field and the four View fields below keep the rows that have listeners, so unbind can
   * remove the listeners without going through the holder.
   */
  private View historyView;

  private View favoriteView;

  private View subscribeView;

  private View ticketView;

  private View boughtView;

  /**
   * Must run on the UI thread. Throws IllegalStateException if any of the five ids is missing from
   * source or its view is not a RelativeLayout.
   */
  @UiThread
  public MineItemEntryHolder_ViewBinding(final MineItemEntryHolder target, View source) {
    this.target = target;

    View view;
    // Each row is found untyped first so that one View reference can be cast into the holder field
    // and also given a listener.
    view = Utils.findRequiredView(source, UserCenterIds.rl_history, "field 'rl_history' and method 'onHistory'");
    target.rl_history = Utils.castView(view, UserCenterIds.rl_history, "field 'rl_history'", RelativeLayout.class);
    historyView = view;
    // The listener holds the final target parameter. The debouncing can drop a click that arrives
    // right after another one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHistory();
      }
    });
    view = Utils.findRequiredView(source, UserCenterIds.rl_favorite, "field 'rl_favorite' and method 'onFavorite'");
    target.rl_favorite = Utils.castView(view, UserCenterIds.rl_favorite, "field 'rl_favorite'", RelativeLayout.class);
    favoriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFavorite();
      }
    });
    view = Utils.findRequiredView(source, UserCenterIds.rl_subscribe, "field 'rl_subscribe' and method 'onSubscribe'");
    target.rl_subscribe = Utils.castView(view, UserCenterIds.rl_subscribe, "field 'rl_subscribe'", RelativeLayout.class);
    subscribeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubscribe();
      }
    });
    view = Utils.findRequiredView(source, UserCenterIds.rl_ticket, "field 'rl_ticket' and method 'onTicket'");
    target.rl_ticket = Utils.castView(view, UserCenterIds.rl_ticket, "field 'rl_ticket'", RelativeLayout.class);
    ticketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTicket();
      }
    });
    // The rl_buyed row is stored in boughtView and calls onBued.
    view = Utils.findRequiredView(source, UserCenterIds.rl_buyed, "field 'rl_buyed' and method 'onBued'");
    target.rl_buyed = Utils.castView(view, UserCenterIds.rl_buyed, "field 'rl_buyed'", RelativeLayout.class);
    boughtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBued();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineItemEntryHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_history = null;
    target.rl_favorite = null;
    target.rl_subscribe = null;
    target.rl_ticket = null;
    target.rl_buyed = null;

    // Removing the listeners is necessary because each one captured the holder. The rows would
    // otherwise keep the holder reachable and still invoke its handlers.
    historyView.setOnClickListener(null);
    historyView = null;
    favoriteView.setOnClickListener(null);
    favoriteView = null;
    subscribeView.setOnClickListener(null);
    subscribeView = null;
    ticketView.setOnClickListener(null);
    ticketView = null;
    boughtView.setOnClickListener(null);
    boughtView = null;
  }
}
