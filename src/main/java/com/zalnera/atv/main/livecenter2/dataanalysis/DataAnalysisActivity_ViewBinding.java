/*
 * Connects DataAnalysisActivity's @BindView fields and @OnFocusChange methods to the inflated
 * layout. The constructor looks up each required view by id, casts it and stores it in the
 * activity field. For the three tab views it also installs a focus listener that forwards to the
 * matching handler. It keeps those three views in fields so unbind can detach the listeners after
 * it clears the activity's references.
 */
package com.zalnera.atv.main.livecenter2.dataanalysis;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.atv.main.ViewIds;

public class DataAnalysisActivity_ViewBinding implements Unbinder {
  private DataAnalysisActivity target;

  private View battleFocusView;

  private View dataFocusView;

  private View rankFocusView;

  @UiThread
  public DataAnalysisActivity_ViewBinding(final DataAnalysisActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming this field and method in its message, when the layout lacks
    // the id, so binding stops at the first missing view.
    view = Utils.findRequiredView(source, ViewIds.tv_battle, "field 'tv_battle' and method 'onBattleFocusChange'");
    target.tv_battle = Utils.castView(view, ViewIds.tv_battle, "field 'tv_battle'", TextView.class);
    battleFocusView = view;
    // Every focus change, gained or lost, is forwarded; the activity handler does the filtering on
    // the focused flag.
    view.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onBattleFocusChange(p0,p1);
      }
    });
    view = Utils.findRequiredView(source, ViewIds.tv_data, "field 'tv_data' and method 'onDataFocusChange'");
    target.tv_data = Utils.castView(view, ViewIds.tv_data, "field 'tv_data'", TextView.class);
    dataFocusView = view;
    view.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onDataFocusChange(p0,p1);
      }
    });
    view = Utils.findRequiredView(source, ViewIds.tv_rank, "field 'tv_rank' and method 'onRankFocusChange'");
    target.tv_rank = Utils.castView(view, ViewIds.tv_rank, "field 'tv_rank'", TextView.class);
    rankFocusView = view;
    view.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onRankFocusChange(p0,p1);
      }
    });
    // Views without handlers need only a lookup and a cast, done in one call.
    target.tv_hostName = Utils.findRequiredViewAsType(source, ViewIds.tv_hostName, "field 'tv_hostName'", TextView.class);
    target.tv_score = Utils.findRequiredViewAsType(source, ViewIds.tv_score, "field 'tv_score'", TextView.class);
    target.tv_middleTitle = Utils.findRequiredViewAsType(source, ViewIds.tv_middleTitle, "field 'tv_middleTitle'", TextView.class);
    target.tv_guestName = Utils.findRequiredViewAsType(source, ViewIds.tv_guestName, "field 'tv_guestName'", TextView.class);
    target.iv_hostIcon = Utils.findRequiredViewAsType(source, ViewIds.iv_hostIcon, "field 'iv_hostIcon'", ImageView.class);
    target.iv_guestIcon = Utils.findRequiredViewAsType(source, ViewIds.iv_guestIcon, "field 'iv_guestIcon'", ImageView.class);
    target.fl_content = Utils.findRequiredViewAsType(source, ViewIds.fl_content, "field 'fl_content'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DataAnalysisActivity target = this.target;
    // target is nulled before anything is cleared, so a second unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_battle = null;
    target.tv_data = null;
    target.tv_rank = null;
    target.tv_hostName = null;
    target.tv_score = null;
    target.tv_middleTitle = null;
    target.tv_guestName = null;
    target.iv_hostIcon = null;
    target.iv_guestIcon = null;
    target.fl_content = null;

    // Detaching the listeners stops the tab views from calling handlers on the unbound activity.
    battleFocusView.setOnFocusChangeListener(null);
    battleFocusView = null;
    dataFocusView.setOnFocusChangeListener(null);
    dataFocusView = null;
    rankFocusView.setOnFocusChangeListener(null);
    rankFocusView = null;
  }
}
