/*
 * Connects ItemTopHolder to its item layout. The constructor looks up every bound id in source,
 * casts each view into the matching field of target, and gives each clickable view a debouncing
 * listener that calls the holder's handler. The nine clickable views are also kept here, because
 * unbind needs them to detach their listeners after the target's fields have been nulled. unbind
 * may be called once; it clears target first, so a second call fails with IllegalStateException.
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

import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.usercenter.R;

public class ItemTopHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. It is null after unbind, which is how a repeated unbind is detected.
   */
  private ItemTopHolder target;

  /**
   * Each view* field holds one clickable view, so unbind can remove its listener even though the
   * target's copy is already null.
   */
  private View viewLogin;

  private View viewTicket;

  private View viewSvip;

  private View viewRecord;

  private View viewSvipSport;

  private View view4k;

  private View viewCard;

  private View viewSetting;

  private View viewLog;

  /**
   * Runs during ButterKnife.bind. A missing id, or a view of the wrong class, makes
   * findRequiredView or castView throw with the description string naming the field and method, so
   * the layout and the holder must agree.
   */
  @UiThread
  public ItemTopHolder_ViewBinding(final ItemTopHolder target, View source) {
    this.target = target;

    View view;
    // For a clickable field, the view is found once, cast into the field, saved, then given its
    // listener. Plain fields use findRequiredViewAsType in one step.
    view = Utils.findRequiredView(source, R.id.tv_svip, "field 'tv_svip' and method 'onSvip'");
    target.tv_svip = Utils.castView(view, R.id.tv_svip, "field 'tv_svip'", TextView.class);
    viewSvip = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread runs its
    // posted reset, so a fast double press calls onSvip only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSvip();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_svipSport, "field 'tv_svipSport' and method 'onSportVip'");
    target.tv_svipSport = Utils.castView(view, R.id.tv_svipSport, "field 'tv_svipSport'", TextView.class);
    viewSvipSport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSportVip();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_card, "field 'tv_card' and method 'onCard'");
    target.tv_card = Utils.castView(view, R.id.tv_card, "field 'tv_card'", TextView.class);
    viewCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCard();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_record, "field 'tv_record' and method 'onRecord'");
    target.tv_record = Utils.castView(view, R.id.tv_record, "field 'tv_record'", TextView.class);
    viewRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRecord();
      }
    });
    // tv_update and tv_updateIcon get no listener. In the holder, the badge's visibility is
    // changed only by the update check's consumer.
    target.tv_update = Utils.findRequiredViewAsType(source, R.id.tv_update, "field 'tv_update'", TextView.class);
    target.tv_updateIcon = Utils.findRequiredViewAsType(source, R.id.tv_updateIcon, "field 'tv_updateIcon'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_4k, "field 'tv_4k' and method 'on4K'");
    target.tv_4k = Utils.castView(view, R.id.tv_4k, "field 'tv_4k'", TextView.class);
    view4k = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.on4K();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_log, "field 'tv_log' and method 'onLog'");
    target.tv_log = Utils.castView(view, R.id.tv_log, "field 'tv_log'", TextView.class);
    viewLog = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLog();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_login, "field 'bt_login' and method 'onLogin'");
    target.bt_login = Utils.castView(view, R.id.bt_login, "field 'bt_login'", Button.class);
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLogin();
      }
    });
    target.cl_notLogin = Utils.findRequiredViewAsType(source, R.id.cl_notLogin, "field 'cl_notLogin'", ConstraintLayout.class);
    target.cl_login = Utils.findRequiredViewAsType(source, R.id.cl_login, "field 'cl_login'", ConstraintLayout.class);
    target.tv_userName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tv_userName'", TextView.class);
    target.tv_grade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tv_grade'", TextView.class);
    target.tv_movieTickets = Utils.findRequiredViewAsType(source, R.id.tv_movieTickets, "field 'tv_movieTickets'", TextView.class);
    target.tv_gameTickets = Utils.findRequiredViewAsType(source, R.id.tv_gameTickets, "field 'tv_gameTickets'", TextView.class);
    target.tv_svipValidate = Utils.findRequiredViewAsType(source, R.id.tv_svipValidate, "field 'tv_svipValidate'", TextView.class);
    target.tv_svipValidateTime = Utils.findRequiredViewAsType(source, R.id.tv_svipValidateTime, "field 'tv_svipValidateTime'", TextView.class);
    target.tv_sportSvipValidate = Utils.findRequiredViewAsType(source, R.id.tv_sportSvipValidate, "field 'tv_sportSvipValidate'", TextView.class);
    target.tv_sportSvipValidateTime = Utils.findRequiredViewAsType(source, R.id.tv_sportSvipValidateTime, "field 'tv_sportSvipValidateTime'", TextView.class);
    target.tv_4kValidate = Utils.findRequiredViewAsType(source, R.id.tv_4kValidate, "field 'tv_4kValidate'", TextView.class);
    target.tv_4kValidateTime = Utils.findRequiredViewAsType(source, R.id.tv_4kValidateTime, "field 'tv_4kValidateTime'", TextView.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", AsyncImageView.class);
    // The ticket row is the view refreshUserInfo focuses for a logged-in user, and its click opens
    // the ticket page.
    view = Utils.findRequiredView(source, R.id.ll_ticket, "field 'll_ticket' and method 'onTickets'");
    target.ll_ticket = Utils.castView(view, R.id.ll_ticket, "field 'll_ticket'", LinearLayout.class);
    viewTicket = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTickets();
      }
    });
    target.iv_svip = Utils.findRequiredViewAsType(source, R.id.iv_svip, "field 'iv_svip'", ImageView.class);
    target.iv_sport = Utils.findRequiredViewAsType(source, R.id.iv_sport, "field 'iv_sport'", ImageView.class);
    target.iv_4k = Utils.findRequiredViewAsType(source, R.id.iv_4k, "field 'iv_4k'", ImageView.class);
    // cl_setting is wired to onCheckAppUpdate, which opens the settings page.
    view = Utils.findRequiredView(source, R.id.cl_setting, "field 'cl_setting' and method 'onCheckAppUpdate'");
    target.cl_setting = Utils.castView(view, R.id.cl_setting, "field 'cl_setting'", ConstraintLayout.class);
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCheckAppUpdate();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemTopHolder target = this.target;
    // Reading and clearing target before anything else makes a second call fail here, before it
    // touches any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the holder's fields drops its references to the views. Any later refreshUserInfo or
    // handler call on this holder would then meet null fields.
    target.tv_svip = null;
    target.tv_svipSport = null;
    target.tv_card = null;
    target.tv_record = null;
    target.tv_update = null;
    target.tv_updateIcon = null;
    target.tv_4k = null;
    target.tv_log = null;
    target.bt_login = null;
    target.cl_notLogin = null;
    target.cl_login = null;
    target.tv_userName = null;
    target.tv_grade = null;
    target.tv_movieTickets = null;
    target.tv_gameTickets = null;
    target.tv_svipValidate = null;
    target.tv_svipValidateTime = null;
    target.tv_sportSvipValidate = null;
    target.tv_sportSvipValidateTime = null;
    target.tv_4kValidate = null;
    target.tv_4kValidateTime = null;
    target.iv_icon = null;
    target.ll_ticket = null;
    target.iv_svip = null;
    target.iv_sport = null;
    target.iv_4k = null;
    target.cl_setting = null;

    // Listeners are removed through the saved views, because the holder's fields are already null.
    // This breaks the reference from each view to its listener and, through it, to the target.
    viewSvip.setOnClickListener(null);
    viewSvip = null;
    viewSvipSport.setOnClickListener(null);
    viewSvipSport = null;
    viewCard.setOnClickListener(null);
    viewCard = null;
    viewRecord.setOnClickListener(null);
    viewRecord = null;
    view4k.setOnClickListener(null);
    view4k = null;
    viewLog.setOnClickListener(null);
    viewLog = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewTicket.setOnClickListener(null);
    viewTicket = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
  }
}
