/*
 * Connects a HistoryActivity to its inflated layout. The constructor looks up each required view
 * by id, casts it and stores it in the activity's fields. For thirteen of those views it also
 * installs a focus-change listener that passes the view and focus flag to a matching handler
 * method on the activity. Views that carry a listener are also kept in private fields of this
 * object, so unbind can still detach their listeners after the activity's own fields have been
 * cleared. The constructor runs on the UI thread before the activity reads any bound field, and a
 * second call to unbind throws IllegalStateException.
 */
package com.zalnera.atv.usercenter.page.history;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.atv.leanback.widget.VerticalGridView;
import com.zalnera.atv.usercenter.UserCenterIds;

public class HistoryActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, which is how a repeated unbind
   * is detected.
   */
  private HistoryActivity target;

  /**
   * Same view object as target.tv_svip, kept here so its focus listener can still be removed in
   * unbind after the activity field is nulled; the other viewXxx fields follow the same pattern.
   */
  private View viewTvSvip;

  private View viewTvHistory;

  private View viewTvCollect;

  private View viewTvTicket;

  private View viewTvSubscribe;

  private View viewTvBuyed;

  private View viewTvDiscount;

  private View viewTvPrize;

  private View viewLlMovie;

  private View viewLlSport;

  private View viewLlUseable;

  private View viewLlUsed;

  private View viewLlOut;

  @UiThread
  public HistoryActivity_ViewBinding(HistoryActivity target, View source) {
    this.target = target;

    // Reused for every view that needs both a field and a listener; findRequiredView returns a
    // plain View, which castView then checks against the field's type.
    View view;
    view = Utils.findRequiredView(source, UserCenterIds.tv_svip, "field 'tv_svip' and method 'onSVIPFocusChange'");
    target.tv_svip = Utils.castView(view, UserCenterIds.tv_svip, "field 'tv_svip'", TextView.class);
    viewTvSvip = view;
    // The anonymous listener holds the target reference, so the activity stays reachable from this
    // view until unbind removes the listener.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onSVIPFocusChange(v, hasFocus);
      }
    });
    view = Utils.findRequiredView(source, UserCenterIds.tv_history, "field 'tv_history' and method 'onHistoryFocusChange'");
    target.tv_history = Utils.castView(view, UserCenterIds.tv_history, "field 'tv_history'", TextView.class);
    viewTvHistory = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onHistoryFocusChange(v, hasFocus);
      }
    });
    view = Utils.findRequiredView(source, UserCenterIds.tv_collect, "field 'tv_collect' and method 'onFavoriteFocusChange'");
    target.tv_collect = Utils.castView(view, UserCenterIds.tv_collect, "field 'tv_collect'", TextView.class);
    viewTvCollect = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFavoriteFocusChange(v, hasFocus);
      }
    });
    view = Utils.findRequiredView(source, UserCenterIds.tv_ticket, "field 'tv_ticket' and method 'onTicketFocusChange'");
    target.tv_ticket = Utils.castView(view, UserCenterIds.tv_ticket, "field 'tv_ticket'", TextView.class);
    viewTvTicket = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onTicketFocusChange(v, hasFocus);
      }
    });
    // Views with no handler are found and cast in one step with findRequiredViewAsType and are not
    // remembered here, because unbind only has to null the activity's field for them.
    target.tv_prompt = Utils.findRequiredViewAsType(source, UserCenterIds.tv_prompt, "field 'tv_prompt'", TextView.class);
    target.tv_sub_prompt = Utils.findRequiredViewAsType(source, UserCenterIds.tv_sub_prompt, "field 'tv_sub_prompt'", TextView.class);
    view = Utils.findRequiredView(source, UserCenterIds.tv_subscribe, "field 'tv_subscribe' and method 'onSubscribeFocusChange'");
    target.tv_subscribe = Utils.castView(view, UserCenterIds.tv_subscribe, "field 'tv_subscribe'", TextView.class);
    viewTvSubscribe = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onSubscribeFocusChange(v, hasFocus);
      }
    });
    view = Utils.findRequiredView(source, UserCenterIds.tv_buyed, "field 'tv_buyed' and method 'onBuyedFocusChange'");
    target.tv_buyed = Utils.castView(view, UserCenterIds.tv_buyed, "field 'tv_buyed'", TextView.class);
    viewTvBuyed = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onBuyedFocusChange(v, hasFocus);
      }
    });
    // v_empty, v_soprt, v_movie, v_useable, v_used and v_out are stored as plain View, so no cast
    // check is made for them.
    target.v_empty = Utils.findRequiredView(source, UserCenterIds.v_empty, "field 'v_empty'");
    target.tv_movie = Utils.findRequiredViewAsType(source, UserCenterIds.tv_movie, "field 'tv_movie'", TextView.class);
    target.tv_sport = Utils.findRequiredViewAsType(source, UserCenterIds.tv_sport, "field 'tv_sport'", TextView.class);
    view = Utils.findRequiredView(source, UserCenterIds.tv_discount, "field 'tv_discount' and method 'onDiscountFocusChange'");
    target.tv_discount = Utils.castView(view, UserCenterIds.tv_discount, "field 'tv_discount'", TextView.class);
    viewTvDiscount = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onDiscountFocusChange(v, hasFocus);
      }
    });
    view = Utils.findRequiredView(source, UserCenterIds.tv_prize, "field 'tv_prize' and method 'onPrizeFocusChange'");
    target.tv_prize = Utils.castView(view, UserCenterIds.tv_prize, "field 'tv_prize'", TextView.class);
    viewTvPrize = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onPrizeFocusChange(v, hasFocus);
      }
    });
    // rv_content must be the VerticalGridView from the project's leanback widget package; any
    // other view class with this id fails the cast.
    target.rv_content = Utils.findRequiredViewAsType(source, UserCenterIds.rv_content, "field 'rv_content'", VerticalGridView.class);
    target.ll_subscribe = Utils.findRequiredViewAsType(source, UserCenterIds.ll_subscribe, "field 'll_subscribe'", LinearLayout.class);
    target.ll_type = Utils.findRequiredViewAsType(source, UserCenterIds.ll_type, "field 'll_type'", LinearLayout.class);
    // The ll_movie, ll_sport, ll_useable, ll_used and ll_out LinearLayout rows get focus handlers,
    // while the text views inside them such as tv_movie or tv_useable are bound separately without
    // listeners.
    view = Utils.findRequiredView(source, UserCenterIds.ll_movie, "field 'll_movie' and method 'onMovieFocusChange'");
    target.ll_movie = Utils.castView(view, UserCenterIds.ll_movie, "field 'll_movie'", LinearLayout.class);
    viewLlMovie = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onMovieFocusChange(v, hasFocus);
      }
    });
    view = Utils.findRequiredView(source, UserCenterIds.ll_sport, "field 'll_sport' and method 'onSportFocusChange'");
    target.ll_sport = Utils.castView(view, UserCenterIds.ll_sport, "field 'll_sport'", LinearLayout.class);
    viewLlSport = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onSportFocusChange(v, hasFocus);
      }
    });
    target.v_soprt = Utils.findRequiredView(source, UserCenterIds.v_soprt, "field 'v_soprt'");
    target.v_movie = Utils.findRequiredView(source, UserCenterIds.v_movie, "field 'v_movie'");
    view = Utils.findRequiredView(source, UserCenterIds.ll_useable, "field 'll_useable' and method 'onUseableFocusChange'");
    target.ll_useable = Utils.castView(view, UserCenterIds.ll_useable, "field 'll_useable'", LinearLayout.class);
    viewLlUseable = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onUseableFocusChange(v, hasFocus);
      }
    });
    view = Utils.findRequiredView(source, UserCenterIds.ll_used, "field 'll_used' and method 'onUsedFocusChange'");
    target.ll_used = Utils.castView(view, UserCenterIds.ll_used, "field 'll_used'", LinearLayout.class);
    viewLlUsed = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onUsedFocusChange(v, hasFocus);
      }
    });
    view = Utils.findRequiredView(source, UserCenterIds.ll_out, "field 'll_out' and method 'onOutFocusChange'");
    target.ll_out = Utils.castView(view, UserCenterIds.ll_out, "field 'll_out'", LinearLayout.class);
    viewLlOut = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onOutFocusChange(v, hasFocus);
      }
    });
    target.tv_useable = Utils.findRequiredViewAsType(source, UserCenterIds.tv_useable, "field 'tv_useable'", TextView.class);
    target.tv_used = Utils.findRequiredViewAsType(source, UserCenterIds.tv_used, "field 'tv_used'", TextView.class);
    target.tv_out = Utils.findRequiredViewAsType(source, UserCenterIds.tv_out, "field 'tv_out'", TextView.class);
    target.v_useable = Utils.findRequiredView(source, UserCenterIds.v_useable, "field 'v_useable'");
    target.v_used = Utils.findRequiredView(source, UserCenterIds.v_used, "field 'v_used'");
    target.v_out = Utils.findRequiredView(source, UserCenterIds.v_out, "field 'v_out'");
    target.ll_prompt = Utils.findRequiredViewAsType(source, UserCenterIds.ll_prompt, "field 'll_prompt'", LinearLayout.class);
    target.fl_contentList = Utils.findRequiredViewAsType(source, UserCenterIds.fl_contentList, "field 'fl_contentList'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local and nulls the field before any other work, so a second call sees
    // null and throws instead of clearing twice.
    HistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_svip = null;
    target.tv_history = null;
    target.tv_collect = null;
    target.tv_ticket = null;
    target.tv_prompt = null;
    target.tv_sub_prompt = null;
    target.tv_subscribe = null;
    target.tv_buyed = null;
    target.v_empty = null;
    target.tv_movie = null;
    target.tv_sport = null;
    target.tv_discount = null;
    target.tv_prize = null;
    target.rv_content = null;
    target.ll_subscribe = null;
    target.ll_type = null;
    target.ll_movie = null;
    target.ll_sport = null;
    target.v_soprt = null;
    target.v_movie = null;
    target.ll_useable = null;
    target.ll_used = null;
    target.ll_out = null;
    target.tv_useable = null;
    target.tv_used = null;
    target.tv_out = null;
    target.v_useable = null;
    target.v_used = null;
    target.v_out = null;
    target.ll_prompt = null;
    target.fl_contentList = null;

    // Removing the listeners breaks the path from the views back to the activity through the
    // anonymous listeners; only then are the stored views released.
    viewTvSvip.setOnFocusChangeListener(null);
    viewTvSvip = null;
    viewTvHistory.setOnFocusChangeListener(null);
    viewTvHistory = null;
    viewTvCollect.setOnFocusChangeListener(null);
    viewTvCollect = null;
    viewTvTicket.setOnFocusChangeListener(null);
    viewTvTicket = null;
    viewTvSubscribe.setOnFocusChangeListener(null);
    viewTvSubscribe = null;
    viewTvBuyed.setOnFocusChangeListener(null);
    viewTvBuyed = null;
    viewTvDiscount.setOnFocusChangeListener(null);
    viewTvDiscount = null;
    viewTvPrize.setOnFocusChangeListener(null);
    viewTvPrize = null;
    viewLlMovie.setOnFocusChangeListener(null);
    viewLlMovie = null;
    viewLlSport.setOnFocusChangeListener(null);
    viewLlSport = null;
    viewLlUseable.setOnFocusChangeListener(null);
    viewLlUseable = null;
    viewLlUsed.setOnFocusChangeListener(null);
    viewLlUsed = null;
    viewLlOut.setOnFocusChangeListener(null);
    viewLlOut = null;
  }
}
