/*
 * Connects a MineItemSubscribeHolder to its item layout. The constructor looks up each required
 * child view by its UserCenterIds id, casts it to the field's type and stores it on the holder. It
 * also attaches focus listeners that forward to the holder's two focus handlers. unbind reverses
 * this by clearing every field and detaching both listeners, and it may run only once per binding.
 */
package com.zalnera.atv.usercenter.page.main.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.atv.usercenter.UserCenterIds;
import com.zalnera.atv.usercenter.widget.SubscribeLinearLayout;

public class MineItemSubscribeHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the binding as already
   * cleared.
   */
  private MineItemSubscribeHolder target;

  /**
   * The movie and sport title views are kept here only so unbind can remove the focus listeners
   * attached to them.
   */
  private View movieTitleView;
  private View sportTitleView;

  @UiThread
  public MineItemSubscribeHolder_ViewBinding(final MineItemSubscribeHolder target, View source) {
    this.target = target;

    View view;
    // Each findRequiredView lookup throws if the id is absent from source, and the AsType and
    // castView forms also throw if the view has another class, so a layout missing any of these
    // views fails here rather than later.
    target.ll_viewGroup = Utils.findRequiredViewAsType(source, UserCenterIds.ll_viewGroup, "field 'll_viewGroup'", SubscribeLinearLayout.class);
    target.tv_titleP = Utils.findRequiredViewAsType(source, UserCenterIds.tv_titleP, "field 'tv_titleP'", TextView.class);
    view = Utils.findRequiredView(source, UserCenterIds.ll_movieTitle, "field 'll_movieTitle' and method 'onMovieFocusChange'");
    target.ll_movieTitle = Utils.castView(view, UserCenterIds.ll_movieTitle, "field 'll_movieTitle'", LinearLayout.class);
    movieTitleView = view;
    // Focus changes on the movie title row go straight to target.onMovieFocusChange with the same
    // view and flag.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onMovieFocusChange(v, hasFocus);
      }
    });
    target.tv_movie = Utils.findRequiredViewAsType(source, UserCenterIds.tv_movie, "field 'tv_movie'", TextView.class);
    target.v_movie = Utils.findRequiredView(source, UserCenterIds.v_movie, "field 'v_movie'");
    view = Utils.findRequiredView(source, UserCenterIds.ll_sportTitle, "field 'll_sportTitle' and method 'onSportFocusChange'");
    target.ll_sportTitle = Utils.castView(view, UserCenterIds.ll_sportTitle, "field 'll_sportTitle'", LinearLayout.class);
    sportTitleView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onSportFocusChange(v, hasFocus);
      }
    });
    target.tv_sport = Utils.findRequiredViewAsType(source, UserCenterIds.tv_sport, "field 'tv_sport'", TextView.class);
    target.v_soprt = Utils.findRequiredView(source, UserCenterIds.v_soprt, "field 'v_soprt'");
    target.cl_sport = Utils.findRequiredViewAsType(source, UserCenterIds.cl_sport, "field 'cl_sport'", LinearLayout.class);
    target.ll_movie = Utils.findRequiredViewAsType(source, UserCenterIds.ll_movie, "field 'll_movie'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineItemSubscribeHolder target = this.target;
    // A second unbind call fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_viewGroup = null;
    target.tv_titleP = null;
    target.ll_movieTitle = null;
    target.tv_movie = null;
    target.v_movie = null;
    target.ll_sportTitle = null;
    target.tv_sport = null;
    target.v_soprt = null;
    target.cl_sport = null;
    target.ll_movie = null;

    // Listeners are detached before the references are dropped, so the views keep no callback that
    // still reaches the holder.
    movieTitleView.setOnFocusChangeListener(null);
    movieTitleView = null;
    sportTitleView.setOnFocusChangeListener(null);
    sportTitleView = null;
  }
}
