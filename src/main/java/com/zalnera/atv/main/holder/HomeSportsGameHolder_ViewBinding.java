/*
 * Looks up each view the holder needs in source by id and assigns it to the holder's fields, then
 * wires the two buttons' click and focus listeners to the holder's methods. findRequiredView
 * throws if an id is missing, and findRequiredViewAsType and castView also throw if the view has
 * the wrong type, so a layout mismatch fails at bind time. The two button views are kept here so
 * unbind can detach their listeners. unbind clears everything and may run only once.
 */
package com.zalnera.atv.main.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnera.atv.main.ViewIds;
import com.zalnera.atv.main.widget.HomeDecorFrameLayout;

public class HomeSportsGameHolder_ViewBinding implements Unbinder {
  private HomeSportsGameHolder target;

  /**
   * Held only so that unbind can remove the listeners set on this view.
   */
  private View btAllGameView;

  private View btDataStatisticsView;

  @UiThread
  public HomeSportsGameHolder_ViewBinding(HomeSportsGameHolder target, View source) {
    this.target = target;

    target.gameView1 = Utils.findRequiredViewAsType(source, ViewIds.game_view1, "field 'gameView1'", HomeDecorFrameLayout.class);
    target.gameView2 = Utils.findRequiredViewAsType(source, ViewIds.game_view2, "field 'gameView2'", HomeDecorFrameLayout.class);
    target.gameView3 = Utils.findRequiredViewAsType(source, ViewIds.game_view3, "field 'gameView3'", HomeDecorFrameLayout.class);
    target.view1 = Utils.findRequiredViewAsType(source, ViewIds.es_view1, "field 'view1'", HomeDecorFrameLayout.class);
    target.view2 = Utils.findRequiredViewAsType(source, ViewIds.es_view2, "field 'view2'", HomeDecorFrameLayout.class);
    target.view3 = Utils.findRequiredViewAsType(source, ViewIds.es_view3, "field 'view3'", HomeDecorFrameLayout.class);
    target.view4 = Utils.findRequiredViewAsType(source, ViewIds.es_view4, "field 'view4'", HomeDecorFrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, ViewIds.bt_all_game, "field 'btAllGame', method 'allGame', and method 'focusChange'");
    target.btAllGame = Utils.castView(view, ViewIds.bt_all_game, "field 'btAllGame'", HomeDecorFrameLayout.class);
    btAllGameView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks, so a quick double press does not
    // run allGame twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.allGame();
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.focusChange(v, hasFocus);
      }
    });
    view = Utils.findRequiredView(source, ViewIds.bt_data_statistics, "field 'btDataStatistics', method 'dataStatistics', and method 'focusStatistics'");
    target.btDataStatistics = Utils.castView(view, ViewIds.bt_data_statistics, "field 'btDataStatistics'", HomeDecorFrameLayout.class);
    btDataStatisticsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.dataStatistics();
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.focusStatistics(v, hasFocus);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeSportsGameHolder target = this.target;
    // target is nulled first, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gameView1 = null;
    target.gameView2 = null;
    target.gameView3 = null;
    target.view1 = null;
    target.view2 = null;
    target.view3 = null;
    target.view4 = null;
    target.btAllGame = null;
    target.btDataStatistics = null;

    // The listeners refer to the holder, so they are removed before the view references are
    // dropped.
    btAllGameView.setOnClickListener(null);
    btAllGameView.setOnFocusChangeListener(null);
    btAllGameView = null;
    btDataStatisticsView.setOnClickListener(null);
    btDataStatisticsView.setOnFocusChangeListener(null);
    btDataStatisticsView = null;
  }
}
