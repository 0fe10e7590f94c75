/*
 * Wires the views of a CarouselActivity's layout into its fields and later clears them. The
 * constructor finds each view by id under the given source view and assigns it to a field on the
 * target. unbind() nulls those same fields and drops the target, so each binding can be unbound
 * only once.
 */
package com.zalnera.atv.sports.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.atv.sports.R;
import com.zalnera.atv.sports.view.CarouselVideoView;

public class CarouselActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields are filled; it is set to null by unbind(), and that null is
   * how a second unbind() is detected.
   */
  private CarouselActivity target;

  @UiThread
  public CarouselActivity_ViewBinding(CarouselActivity target, View source) {
    this.target = target;

    // Butter Knife's required lookup throws when the id is absent under source or the view has
    // another type; the quoted field name is used in that error message.
    target.mVideoLayout = Utils.findRequiredViewAsType(source, R.id.videoview, "field 'mVideoLayout'", CarouselVideoView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mVideoViewGuide = Utils.findRequiredViewAsType(source, R.id.video_view_guide, "field 'mVideoViewGuide'", LinearLayout.class);
    target.mLoadingView = Utils.findRequiredView(source, R.id.lay_data_loading, "field 'mLoadingView'");
    target.mNetErrorView = Utils.findRequiredView(source, R.id.lay_net_error, "field 'mNetErrorView'");
    target.mNoDataView = Utils.findRequiredView(source, R.id.lay_no_data, "field 'mNoDataView'");
    // Two-element list in fixed order: the current-channel title first, then the next-channel
    // title.
    target.mChannelTitleViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.current_channel_view, "field 'mChannelTitleViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.next_channel_view, "field 'mChannelTitleViews'", TextView.class)
      );
    // Several of these ids (current_channel_view, next_channel_view, recyclerview) are also bound
    // above, so the same view objects sit in more than one field.
    target.mTopViews = Utils.listOf(
        Utils.findRequiredView(source, R.id.title, "field 'mTopViews'"),
        Utils.findRequiredView(source, R.id.videoview_tag_title, "field 'mTopViews'"),
        Utils.findRequiredView(source, R.id.videoview_shadow, "field 'mTopViews'"),
        Utils.findRequiredView(source, R.id.carousel_activity_ll_current_channel, "field 'mTopViews'"),
        Utils.findRequiredView(source, R.id.current_channel_view, "field 'mTopViews'"),
        Utils.findRequiredView(source, R.id.next_channel_view, "field 'mTopViews'"),
        Utils.findRequiredView(source, R.id.recyclerview, "field 'mTopViews'"),
        Utils.findRequiredView(source, R.id.carousel_activity_ll_next_channel, "field 'mTopViews'")
      );
  }

  @Override
  @CallSuper
  public void unbind() {
    CarouselActivity target = this.target;
    // A second unbind() on the same binding fails here rather than silently doing nothing.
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
