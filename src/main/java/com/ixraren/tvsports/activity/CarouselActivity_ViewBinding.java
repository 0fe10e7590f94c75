/*
 * Binds the views of a CarouselActivity with Butter Knife. The constructor looks up each view by
 * id under the given source view and stores it in the activity's fields. A required view that is
 * missing stops binding with an exception. unbind then clears every bound field and may run only
 * once.
 */
package com.ixraren.tvsports.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.view.CarouselVideoView;

public class CarouselActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only while the bindings are live; unbind uses null here to detect a second call.
   */
  private CarouselActivity target;

  public CarouselActivity_ViewBinding(CarouselActivity target, View source) {
    this.target = target;

    // The description string names the field in the exception thrown when the view is absent or
    // has another type.
    target.mVideoLayout = Utils.findRequiredViewAsType(source, R.id.videoview, "field 'mVideoLayout'", CarouselVideoView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mVideoViewGuide = Utils.findRequiredViewAsType(source, R.id.video_view_guide, "field 'mVideoViewGuide'", LinearLayout.class);
    target.mLoadingView = Utils.findRequiredView(source, R.id.lay_data_loading, "field 'mLoadingView'");
    target.mNetErrorView = Utils.findRequiredView(source, R.id.lay_net_error, "field 'mNetErrorView'");
    target.mNoDataView = Utils.findRequiredView(source, R.id.lay_no_data, "field 'mNoDataView'");
    // The list keeps the current channel title first and the next channel title second.
    target.mChannelTitleViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.current_channel_view, "field 'mChannelTitleViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.next_channel_view, "field 'mChannelTitleViews'", TextView.class));
    // The same view instances also sit in mChannelTitleViews and mRecyclerView, so a change made
    // through either list reaches them.
    target.mTopViews = Utils.listOf(
        Utils.findRequiredView(source, R.id.title, "field 'mTopViews'"),
        Utils.findRequiredView(source, R.id.videoview_tag_title, "field 'mTopViews'"),
        Utils.findRequiredView(source, R.id.videoview_shadow, "field 'mTopViews'"),
        Utils.findRequiredView(source, R.id.carousel_activity_ll_current_channel, "field 'mTopViews'"),
        Utils.findRequiredView(source, R.id.current_channel_view, "field 'mTopViews'"),
        Utils.findRequiredView(source, R.id.next_channel_view, "field 'mTopViews'"),
        Utils.findRequiredView(source, R.id.recyclerview, "field 'mTopViews'"),
        Utils.findRequiredView(source, R.id.carousel_activity_ll_next_channel, "field 'mTopViews'"));
  }

  @Override
  public void unbind() {
    CarouselActivity target = this.target;
    // Calling unbind a second time fails here rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoLayout = null;
    target.mRecyclerView = null;
    target.mVideoViewGuide = null;
    target.mLoadingView = null;
    target.mNetErrorView = null;
    target.mNoDataView = null;
    target.mChannelTitleViews = null;
    target.mTopViews = null;
  }
}
