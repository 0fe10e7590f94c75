/*
 * Connects TopicActivity to its layout: each required view, including the title text, is looked up
 * by id and cast into an activity field. The video view's clicks and focus changes are forwarded
 * to OnClick and onFocusChanged, and mTopViews and mPrepareViews group the background and list,
 * and the loading, no-data and network-error layouts. Two focus drawables are also loaded through
 * the root view's context. unbind nulls the view fields, detaches the listeners and may run only
 * once.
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

public class TopicActivity_ViewBinding implements Unbinder {
  private TopicActivity target;

  /**
   * Kept separately because unbind nulls mVideoLayout before it removes the listeners from this
   * view.
   */
  private View videoLayoutView;

  @UiThread
  public TopicActivity_ViewBinding(final TopicActivity target, View source) {
    this.target = target;

    target.mBackground = Utils.findRequiredViewAsType(source, ViewIdConstants.background, "field 'mBackground'", AsyncImageView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, ViewIdConstants.titleview, "field 'mTitleView'", TextView.class);
    View view;
    // The description names the field and both handler methods, so a failed lookup points at all
    // three.
    view = Utils.findRequiredView(source, ViewIdConstants.videoview, "field 'mVideoLayout', method 'OnClick', and method 'onFocusChanged'");
    target.mVideoLayout = Utils.castView(view, ViewIdConstants.videoview, "field 'mVideoLayout'", TopicVideoView.class);
    videoLayoutView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the first
    // one, so a quick double press calls OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChanged(p0, p1);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, ViewIdConstants.recyclerview, "field 'mRecyclerView'", TVRecyclerView.class);
    target.mVideoViewBg = Utils.findRequiredView(source, ViewIdConstants.video_view_bg, "field 'mVideoViewBg'");
    // These are the same background and list views that mBackground and mRecyclerView hold,
    // gathered into one list.
    target.mTopViews = Utils.listOf(
        Utils.findRequiredView(source, ViewIdConstants.background, "field 'mTopViews'"),
        Utils.findRequiredView(source, ViewIdConstants.recyclerview, "field 'mTopViews'"));
    target.mPrepareViews = Utils.listOf(
        Utils.findRequiredView(source, ViewIdConstants.lay_data_loading, "field 'mPrepareViews'"),
        Utils.findRequiredView(source, ViewIdConstants.lay_no_data, "field 'mPrepareViews'"),
        Utils.findRequiredView(source, ViewIdConstants.lay_net_error, "field 'mPrepareViews'"));
    // Both drawables come from the root view's context; unbind leaves them set and clears only
    // views and listeners.
    Context context = source.getContext();
    target.mFocusDrawable = ContextCompat.getDrawable(context, SportsDrawables.topic_item_focus);
    target.mSmallFocusDrawable = ContextCompat.getDrawable(context, SportsDrawables.topic_item_focus_small);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackground = null;
    target.mTitleView = null;
    target.mVideoLayout = null;
    target.mRecyclerView = null;
    target.mVideoViewBg = null;
    target.mTopViews = null;
    target.mPrepareViews = null;

    // Detaching the listeners stops the video view from calling into the activity after unbind.
    videoLayoutView.setOnClickListener(null);
    videoLayoutView.setOnFocusChangeListener(null);
    videoLayoutView = null;
  }
}
