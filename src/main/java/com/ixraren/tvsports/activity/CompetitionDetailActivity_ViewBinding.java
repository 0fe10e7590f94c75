/*
 * Each required lookup fails with an exception naming the field when its view is missing, so a
 * layout without one of these ids stops binding at that field. The constructor fills all eight
 * fields and keeps the all_competitions view for the listener; unbind nulls the same fields and
 * detaches that listener.
 */
package com.ixraren.tvsports.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixraren.tvsports.R;
import com.zalnera.atv.common.focus.widget.DecorButton;

/**
 * Fills the CompetitionDetailActivity view fields from the source view and sends clicks on
 * all_competitions to onClick; unbind() clears them again and may run only once.
 */
public class CompetitionDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; null marks a binding already released.
   */
  private CompetitionDetailActivity target;

  /**
   * Kept only so unbind can remove the click listener from the same view.
   */
  private View view2131427373;

  public CompetitionDetailActivity_ViewBinding(final CompetitionDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mLoadingView = Utils.findRequiredView(source, R.id.lay_data_loading, "field 'mLoadingView'");
    target.mEmptyView = Utils.findRequiredView(source, R.id.lay_no_data, "field 'mEmptyView'");
    target.mNetErrorView = Utils.findRequiredView(source, R.id.lay_net_error, "field 'mNetErrorView'");
    target.title_contianer = Utils.findRequiredViewAsType(source, R.id.title_contianer, "field 'title_contianer'", LinearLayout.class);
    target.competition_title = Utils.findRequiredViewAsType(source, R.id.competition_title, "field 'competition_title'", TextView.class);
    target.detail_content = Utils.findRequiredView(source, R.id.detail_content, "field 'detail_content'");
    // Looked up as a plain View first so one instance can be cast into the field and also get the
    // click listener.
    view = Utils.findRequiredView(source, R.id.all_competitions, "field 'all_competitions' and method 'onClick'");
    target.all_competitions = Utils.castView(view, R.id.all_competitions, "field 'all_competitions'", DecorButton.class);
    view2131427373 = view;
    // The debouncing listener drops a click that arrives too soon after the previous one before
    // calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.videoview_stub = Utils.findRequiredViewAsType(source, R.id.videoview_stub, "field 'videoview_stub'", ViewStub.class);
  }

  @Override
  public void unbind() {
    CompetitionDetailActivity target = this.target;
    // A second unbind throws instead of running the clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadingView = null;
    target.mEmptyView = null;
    target.mNetErrorView = null;
    target.title_contianer = null;
    target.competition_title = null;
    target.detail_content = null;
    target.all_competitions = null;
    target.videoview_stub = null;

    // Removing the listener stops the view from keeping the activity reachable after unbind.
    view2131427373.setOnClickListener(null);
    view2131427373 = null;
  }
}
