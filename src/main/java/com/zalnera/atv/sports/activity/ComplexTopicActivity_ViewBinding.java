/*
 * Binds ComplexTopicActivity's fields to the views under a root view. Single views are looked up
 * by id. The video layout gets both a click handler and a focus-change handler, each forwarded to
 * the activity. Two lists group related views, and two focus drawables are loaded from the root's
 * context. unbind clears the view fields and removes both listeners, and throws if it is called
 * twice.
 */
package com.zalnera.atv.sports.activity;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.sports.SportsDrawables;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.view.TopicVideoView;
import com.zalnera.atv.sports.widget.TVRecyclerView;

public class ComplexTopicActivity_ViewBinding implements Unbinder {
  private ComplexTopicActivity target;

  private View videoLayoutView;

  @UiThread
  public ComplexTopicActivity_ViewBinding(final ComplexTopicActivity target, View source) {
    this.target = target;

    View view;
    target.mBackground = Utils.findRequiredViewAsType(source, ViewIdConstants.background, "field 'mBackground'", AsyncImageView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, ViewIdConstants.titleview, "field 'mTitleView'", TextView.class);
    // One lookup serves the field and both listeners. The view is also stored in videoLayoutView
    // so unbind can detach both listeners.
    view = Utils.findRequiredView(source, ViewIdConstants.videoview, "field 'mVideoLayout', method 'OnClick', and method 'onFocusChanged'");
    target.mVideoLayout = Utils.castView(view, ViewIdConstants.videoview, "field 'mVideoLayout'", TopicVideoView.class);
    videoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // Every focus change on the video layout is passed to the activity together with the new focus
    // state.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChanged(v, hasFocus);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, ViewIdConstants.recyclerview, "field 'mRecyclerView'", TVRecyclerView.class);
    target.mSubTopicRecyclerView = Utils.findRequiredViewAsType(source, ViewIdConstants.sub_topic_recyclerview, "field 'mSubTopicRecyclerView'", TVRecyclerView.class);
    target.mVideoViewBg = Utils.findRequiredView(source, ViewIdConstants.video_view_bg, "field 'mVideoViewBg'");
    // The background and both recycler views are bound again as a list, so the same view objects
    // can be reached one by one or through mTopViews.
    target.mTopViews = Utils.listOf(
        Utils.findRequiredView(source, ViewIdConstants.background, "field 'mTopViews'"), 
        Utils.findRequiredView(source, ViewIdConstants.recyclerview, "field 'mTopViews'"), 
        Utils.findRequiredView(source, ViewIdConstants.sub_topic_recyclerview, "field 'mTopViews'"));
    // Loading, empty and network-error views, grouped in that order.
    target.mPrepareViews = Utils.listOf(
        Utils.findRequiredView(source, ViewIdConstants.lay_data_loading, "field 'mPrepareViews'"), 
        Utils.findRequiredView(source, ViewIdConstants.lay_no_data, "field 'mPrepareViews'"), 
        Utils.findRequiredView(source, ViewIdConstants.lay_net_error, "field 'mPrepareViews'"));

    // The drawables come from the root view's context and are assigned once; unbind does not clear
    // them.
    final Context context = source.getContext();
    target.mFocusDrawable = ContextCompat.getDrawable(context, SportsDrawables.topic_item_focus);
    target.mSmallFocusDrawable = ContextCompat.getDrawable(context, SportsDrawables.topic_item_focus_small);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComplexTopicActivity target = this.target;
    // Clearing target first makes any later unbind call fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackground = null;
    target.mTitleView = null;
    target.mVideoLayout = null;
    target.mRecyclerView = null;
    target.mSubTopicRecyclerView = null;
    target.mVideoViewBg = null;
    target.mTopViews = null;
    target.mPrepareViews = null;

    // Removing both listeners releases their references to the activity.
    videoLayoutView.setOnClickListener(null);
    videoLayoutView.setOnFocusChangeListener(null);
    videoLayoutView = null;
  }
}
