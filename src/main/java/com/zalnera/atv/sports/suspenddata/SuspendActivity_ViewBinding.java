/*
 * Binds SuspendActivity's views and focus callbacks. The constructor looks up each required view,
 * assigns the activity's fields and gives each of the three tabs a focus listener that forwards to
 * the matching handler. The tab views are also kept here, so unbind can detach those listeners
 * after it has nulled the activity's fields.
 */
package com.zalnera.atv.sports.suspenddata;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.atv.common.view.TitleView;
import com.zalnera.atv.sports.ViewIdConstants;

public class SuspendActivity_ViewBinding implements Unbinder {
  private SuspendActivity target;

  /**
   * Kept apart from the activity's fields because unbind nulls those before it removes the
   * listeners.
   */
  private View dataFocusView;

  private View eventFocusView;

  private View lineUpFocusView;

  @UiThread
  public SuspendActivity_ViewBinding(SuspendActivity target, View source) {
    this.target = target;

    target.fl_root = Utils.findRequiredViewAsType(source, ViewIdConstants.fl_root, "field 'fl_root'", FrameLayout.class);
    View view;
    // The message names both the field and the handler, so a missing v_data view reports both
    // users. castView then checks that the view is a TitleView.
    view = Utils.findRequiredView(source, ViewIdConstants.v_data, "field 'v_data' and method 'onDataFocusChange'");
    target.v_data = Utils.castView(view, ViewIdConstants.v_data, "field 'v_data'", TitleView.class);
    dataFocusView = view;
    // Forwards both focus gains and losses; the activity's handler acts only on gains.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onDataFocusChange(v, hasFocus);
      }
    });
    view = Utils.findRequiredView(source, ViewIdConstants.v_event, "field 'v_event' and method 'onEventFocusChange'");
    target.v_event = Utils.castView(view, ViewIdConstants.v_event, "field 'v_event'", TitleView.class);
    eventFocusView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onEventFocusChange(v, hasFocus);
      }
    });
    view = Utils.findRequiredView(source, ViewIdConstants.v_lineup, "field 'v_lineup' and method 'onLineupFocusChange'");
    target.v_lineup = Utils.castView(view, ViewIdConstants.v_lineup, "field 'v_lineup'", TitleView.class);
    lineUpFocusView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onLineupFocusChange(v, hasFocus);
      }
    });
    target.v_tab = Utils.findRequiredViewAsType(source, ViewIdConstants.v_tab, "field 'v_tab'", LinearLayout.class);
    target.fl_content = Utils.findRequiredViewAsType(source, ViewIdConstants.fl_content, "field 'fl_content'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuspendActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of detaching the listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_root = null;
    target.v_data = null;
    target.v_event = null;
    target.v_lineup = null;
    target.v_tab = null;
    target.fl_content = null;

    // Removing the listeners stops later focus changes from calling the activity's handlers after
    // its fields have been set to null.
    dataFocusView.setOnFocusChangeListener(null);
    dataFocusView = null;
    eventFocusView.setOnFocusChangeListener(null);
    eventFocusView = null;
    lineUpFocusView.setOnFocusChangeListener(null);
    lineUpFocusView = null;
  }
}
