/*
 * Connects CompetitionDetailActivity's annotated fields to the views under a given root. The
 * constructor looks up each required view by id, casts the typed ones, and routes clicks on the
 * all-competitions button to the activity's onClick. unbind reverses all of this.
 */
package com.zalnera.atv.sports.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnera.atv.common.focus.widget.DecorButton;
import com.zalnera.atv.sports.ViewIdConstants;

public class CompetitionDetailActivity_ViewBinding implements Unbinder {
  private CompetitionDetailActivity target;

  private View allCompetitionsView;

  @UiThread
  public CompetitionDetailActivity_ViewBinding(final CompetitionDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mLoadingView = Utils.findRequiredView(source, ViewIdConstants.lay_data_loading, "field 'mLoadingView'");
    target.mEmptyView = Utils.findRequiredView(source, ViewIdConstants.lay_no_data, "field 'mEmptyView'");
    target.mNetErrorView = Utils.findRequiredView(source, ViewIdConstants.lay_net_error, "field 'mNetErrorView'");
    target.title_contianer = Utils.findRequiredViewAsType(source, ViewIdConstants.title_contianer, "field 'title_contianer'", LinearLayout.class);
    target.competition_title = Utils.findRequiredViewAsType(source, ViewIdConstants.competition_title, "field 'competition_title'", TextView.class);
    target.detail_content = Utils.findRequiredView(source, ViewIdConstants.detail_content, "field 'detail_content'");
    // The button view is also kept in allCompetitionsView, so unbind can remove its click listener
    // after the activity field is cleared.
    view = Utils.findRequiredView(source, ViewIdConstants.all_competitions, "field 'all_competitions' and method 'onClick'");
    target.all_competitions = Utils.castView(view, ViewIdConstants.all_competitions, "field 'all_competitions'", DecorButton.class);
    allCompetitionsView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession before it calls
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.videoview_stub = Utils.findRequiredViewAsType(source, ViewIdConstants.videoview_stub, "field 'videoview_stub'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompetitionDetailActivity target = this.target;
    // A second call throws here, because the first call cleared target.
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

    // Detaching the listener releases its reference to the activity.
    allCompetitionsView.setOnClickListener(null);
    allCompetitionsView = null;
  }
}
