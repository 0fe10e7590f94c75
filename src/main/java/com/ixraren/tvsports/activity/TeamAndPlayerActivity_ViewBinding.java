/*
 * Binds TeamAndPlayerActivity's views through Butter Knife. The constructor looks up each required
 * view in source and assigns it to the activity's fields, failing if an id is missing or has the
 * wrong type. It also routes the video view's clicks and focus changes to the activity. unbind
 * clears those fields and listeners and may run only once.
 */
package com.ixraren.tvsports.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.view.AsyncImageView;
import com.ixraren.tvsports.view.TeamAndPlayerVideoView;
import com.ixraren.tvsports.widget.TVRecyclerView;

public class TeamAndPlayerActivity_ViewBinding implements Unbinder {
  private TeamAndPlayerActivity activityTarget;

  /**
   * Kept so that unbind can detach the listeners set on the video view.
   */
  private View clickTarget;

  public TeamAndPlayerActivity_ViewBinding(TeamAndPlayerActivity activityTarget, View source) {
    this.activityTarget = activityTarget;

    activityTarget.mBackground = Utils.findRequiredViewAsType(source, R.id.background, "field 'mBackground'", AsyncImageView.class);
    activityTarget.mInfoView = Utils.findRequiredViewAsType(source, R.id.team_player_info_fl, "field 'mInfoView'", FrameLayout.class);
    View view;
    // One lookup serves both the field and the two callbacks; the description string appears in
    // the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.videoview, "field 'mVideoLayout', method 'OnClick', and method 'onFocusChanged'");
    activityTarget.mVideoLayout = Utils.castView(view, R.id.videoview, "field 'mVideoLayout'", TeamAndPlayerVideoView.class);
    clickTarget = view;
    // Butter Knife's debouncing listener filters out rapid repeated clicks before calling OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activityTarget.OnClick(v);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        activityTarget.onFocusChanged(v, hasFocus);
      }
    });
    activityTarget.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", TVRecyclerView.class);
    activityTarget.mVideoViewBg = Utils.findRequiredView(source, R.id.video_view_bg, "field 'mVideoViewBg'");
    // The background and recycler views are bound a second time as a list, in the order given, so
    // they can be handled as one group.
    activityTarget.mTopViews = Utils.listOf(
        Utils.findRequiredView(source, R.id.background, "field 'mTopViews'"), 
        Utils.findRequiredView(source, R.id.recyclerview, "field 'mTopViews'"));
    // Groups the loading, no-data and network-error views, in that order.
    activityTarget.mPrepareViews = Utils.listOf(
        Utils.findRequiredView(source, R.id.lay_data_loading, "field 'mPrepareViews'"), 
        Utils.findRequiredView(source, R.id.lay_no_data, "field 'mPrepareViews'"), 
        Utils.findRequiredView(source, R.id.lay_net_error, "field 'mPrepareViews'"));
  }

  @Override
  public void unbind() {
    TeamAndPlayerActivity activityTarget = this.activityTarget;
    // A null target means unbind has already run, so a second call throws.
    if (activityTarget == null) throw new IllegalStateException("Bindings already cleared.");
    this.activityTarget = null;

    activityTarget.mBackground = null;
    activityTarget.mInfoView = null;
    activityTarget.mVideoLayout = null;
    activityTarget.mRecyclerView = null;
    activityTarget.mVideoViewBg = null;
    activityTarget.mTopViews = null;
    activityTarget.mPrepareViews = null;

    // Removing both listeners stops the video view from calling into the activity after unbinding.
    clickTarget.setOnClickListener(null);
    clickTarget.setOnFocusChangeListener(null);
    clickTarget = null;
  }
}
