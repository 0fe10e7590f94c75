/*
 * Binds a StatusBarView to the views inside a source view. The constructor looks up each required
 * child by id and casts it into the matching target field. It wires click handlers to the target's
 * navigation methods, and focus changes to the target's shared onChildFocusChanged. Every view
 * that gets a listener is also kept in a private field, because unbind needs those views after it
 * has cleared the target's fields. The constructor must run first, and unbind may run only once;
 * it nulls the target's fields and detaches every listener the constructor set.
 */
package com.zalnera.atv.common.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnera.atv.common.ViewIds;
import com.zalnera.atv.common.focus.widget.DecorFrameLayout;

public class StatusBarView_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here means unbind has already run.
   */
  private StatusBarView target;

  /**
   * The private view fields hold the same views as the target's button fields, so their listeners
   * can still be removed after unbind has nulled the target fields.
   */
  private View viewSearch;

  private View viewVipad;

  private View viewCheckUpdate;

  private View viewSign;

  private View viewUser;

  private View viewHistory;

  private View viewMsgContainer;

  @UiThread
  public StatusBarView_ViewBinding(final StatusBarView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, ViewIds.button_search, "field 'searchButton', method 'gotoSearch', and method 'onChildFocusChanged'");
    target.searchButton = Utils.castView(view, ViewIds.button_search, "field 'searchButton'", DecorFrameLayout.class);
    viewSearch = view;
    // DebouncingOnClickListener shares one enabled flag among all its instances and re-enables it
    // with a post after each click. Two clicks in the same frame, even on different buttons here,
    // therefore run only the first handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The listener captures target, so this view keeps the StatusBarView reachable until
        // unbind removes the listener.
        target.gotoSearch();
      }
    });
    // All buttons that bind onChildFocusChanged share that one handler. The check update button
    // gets no focus listener.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onChildFocusChanged(v, hasFocus);
      }
    });
    // Views without a listener are only assigned to the target; they need no private field, since
    // unbind just nulls the target field.
    target.avatar = Utils.findRequiredViewAsType(source, ViewIds.img_avatar, "field 'avatar'", AsyncImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, ViewIds.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, ViewIds.button_vipad, "field 'VIPADButton', method 'VIPADButton', and method 'onChildFocusChanged'");
    target.VIPADButton = Utils.castView(view, ViewIds.button_vipad, "field 'VIPADButton'", DecorFrameLayout.class);
    viewVipad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.VIPADButton();
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onChildFocusChanged(v, hasFocus);
      }
    });
    view = Utils.findRequiredView(source, ViewIds.button_check_update, "field 'checkUpdateButton' and method 'gotoCheckUpdate'");
    target.checkUpdateButton = Utils.castView(view, ViewIds.button_check_update, "field 'checkUpdateButton'", DecorFrameLayout.class);
    viewCheckUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoCheckUpdate();
      }
    });
    view = Utils.findRequiredView(source, ViewIds.button_sign, "field 'signButton', method 'gotoSign', and method 'onChildFocusChanged'");
    target.signButton = Utils.castView(view, ViewIds.button_sign, "field 'signButton'", DecorFrameLayout.class);
    viewSign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoSign();
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onChildFocusChanged(v, hasFocus);
      }
    });
    view = Utils.findRequiredView(source, ViewIds.button_user, "field 'userButton', method 'gotoUsercenter', and method 'onChildFocusChanged'");
    target.userButton = Utils.castView(view, ViewIds.button_user, "field 'userButton'", DecorFrameLayout.class);
    viewUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoUsercenter();
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onChildFocusChanged(v, hasFocus);
      }
    });
    view = Utils.findRequiredView(source, ViewIds.button_history, "field 'historyButton', method 'gotoHistory', and method 'onChildFocusChanged'");
    target.historyButton = Utils.castView(view, ViewIds.button_history, "field 'historyButton'", DecorFrameLayout.class);
    viewHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoHistory();
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onChildFocusChanged(v, hasFocus);
      }
    });
    // The message flipper and its container are separate views: the flipper is only assigned,
    // while the container carries the click and focus listeners.
    target.mMessageViewFlipper = Utils.findRequiredViewAsType(source, ViewIds.button_message, "field 'mMessageViewFlipper'", MessageViewFlipper.class);
    view = Utils.findRequiredView(source, ViewIds.btn_msg_container, "field 'mMsgContainer', method 'messageButton', and method 'onChildFocusChanged'");
    target.mMsgContainer = Utils.castView(view, ViewIds.btn_msg_container, "field 'mMsgContainer'", DecorFrameLayout.class);
    viewMsgContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.messageButton();
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onChildFocusChanged(v, hasFocus);
      }
    });
    // The remaining lookups fill display-only fields, which unbind nulls without touching any
    // listener.
    target.avatarContainer = Utils.findRequiredViewAsType(source, ViewIds.container_avatar, "field 'avatarContainer'", FrameLayout.class);
    target.bottomVipIcon = Utils.findRequiredViewAsType(source, ViewIds.icon_vip_bottom, "field 'bottomVipIcon'", ImageView.class);
    target.ADIcon = Utils.findRequiredViewAsType(source, ViewIds.iv_ad_icon, "field 'ADIcon'", ImageView.class);
    target.ADImage = Utils.findRequiredViewAsType(source, ViewIds.img_ad, "field 'ADImage'", AsyncImageView.class);
    target.ADText = Utils.findRequiredViewAsType(source, ViewIds.tv_ad, "field 'ADText'", TextView.class);
    target.imgMy = Utils.findRequiredViewAsType(source, ViewIds.img_my, "field 'imgMy'", ImageView.class);
    target.tvStatusbarSearch = Utils.findRequiredViewAsType(source, ViewIds.tv_statusbar_search, "field 'tvStatusbarSearch'", TextView.class);
    target.tvStatusbarHistory = Utils.findRequiredViewAsType(source, ViewIds.tv_statusbar_history, "field 'tvStatusbarHistory'", TextView.class);
    target.tvStatusbarUpdate = Utils.findRequiredViewAsType(source, ViewIds.tv_statusbar_update, "field 'tvStatusbarUpdate'", TextView.class);
    target.tvStatusbarSign = Utils.findRequiredViewAsType(source, ViewIds.tv_statusbar_sign, "field 'tvStatusbarSign'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local before clearing the field lets the method null every target
    // field while this.target already marks the binding as cleared.
    StatusBarView target = this.target;
    // A second unbind throws here, before it could reach the private view fields that the first
    // call already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchButton = null;
    target.avatar = null;
    target.tvName = null;
    target.VIPADButton = null;
    target.checkUpdateButton = null;
    target.signButton = null;
    target.userButton = null;
    target.historyButton = null;
    target.mMessageViewFlipper = null;
    target.mMsgContainer = null;
    target.avatarContainer = null;
    target.bottomVipIcon = null;
    target.ADIcon = null;
    target.ADImage = null;
    target.ADText = null;
    target.imgMy = null;
    target.tvStatusbarSearch = null;
    target.tvStatusbarHistory = null;
    target.tvStatusbarUpdate = null;
    target.tvStatusbarSign = null;

    // Clearing the listeners drops the anonymous listener objects, and with them the captured
    // target reference that each view held.
    viewSearch.setOnClickListener(null);
    viewSearch.setOnFocusChangeListener(null);
    viewSearch = null;
    viewVipad.setOnClickListener(null);
    viewVipad.setOnFocusChangeListener(null);
    viewVipad = null;
    // Only a click listener was set on this view, so only that one is cleared.
    viewCheckUpdate.setOnClickListener(null);
    viewCheckUpdate = null;
    viewSign.setOnClickListener(null);
    viewSign.setOnFocusChangeListener(null);
    viewSign = null;
    viewUser.setOnClickListener(null);
    viewUser.setOnFocusChangeListener(null);
    viewUser = null;
    viewHistory.setOnClickListener(null);
    viewHistory.setOnFocusChangeListener(null);
    viewHistory = null;
    viewMsgContainer.setOnClickListener(null);
    viewMsgContainer.setOnFocusChangeListener(null);
    viewMsgContainer = null;
  }
}
