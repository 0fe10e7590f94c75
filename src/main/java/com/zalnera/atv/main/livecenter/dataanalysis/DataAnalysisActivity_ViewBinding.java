/*
 * Connects the view fields of DataAnalysisActivity to the layout and sends focus changes of the
 * three tab views to the activity's handlers. The constructor looks up each required view in
 * source, casts it and assigns it to the target field; a missing view or a wrong type throws.
 * unbind reverses all of this and can run only once.
 */
package com.zalnera.atv.main.livecenter.dataanalysis;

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
  /**
   * Cleared in unbind, where a null value marks the bindings as already released.
   */
  private DataAnalysisActivity target;

  /**
   * The tab views are kept here so that their listeners can still be removed after the target's
   * fields have been nulled.
   */
  private View battleView;

  private View dataView;

  private View rankView;

  @UiThread
  public DataAnalysisActivity_ViewBinding(final DataAnalysisActivity target, View source) {
    this.target = target;

    View view;
    // For each tab, the view that is found both fills the field and gets a listener. The listener
    // forwards every focus change, gained or lost, and the handler itself checks hasFocus.
    view = Utils.findRequiredView(source, ViewIds.tv_battle, "field 'tv_battle' and method 'onBattleFocusChange'");
    target.tv_battle = Utils.castView(view, ViewIds.tv_battle, "field 'tv_battle'", TextView.class);
    battleView = view;
    view.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onBattleFocusChange(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, ViewIds.tv_data, "field 'tv_data' and method 'onDataFocusChange'");
    target.tv_data = Utils.castView(view, ViewIds.tv_data, "field 'tv_data'", TextView.class);
    dataView = view;
    view.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onDataFocusChange(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, ViewIds.tv_rank, "field 'tv_rank' and method 'onRankFocusChange'");
    target.tv_rank = Utils.castView(view, ViewIds.tv_rank, "field 'tv_rank'", TextView.class);
    rankView = view;
    view.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onRankFocusChange(p0, p1);
      }
    });
    // The remaining views are only assigned and get no listeners.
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
    // A second call throws, because the first call already nulled target.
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

    // Listeners are removed after the fields are nulled, through the stored references, so the tab
    // views stop calling into the released activity.
    battleView.setOnFocusChangeListener(null);
    battleView = null;
    dataView.setOnFocusChangeListener(null);
    dataView = null;
    rankView.setOnFocusChangeListener(null);
    rankView = null;
  }
}
