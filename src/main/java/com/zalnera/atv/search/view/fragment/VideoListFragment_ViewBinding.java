/*
 * Connects VideoListFragment's grid, loading, filter, error and empty-tip fields to views inside
 * the source view, and nulls them on unbind. Most lookups also check the view's type.
 * layoutContainer, videoLoadingView and emptyTips go through findRequiredView and are only checked
 * for presence. A missing id makes the constructor throw with the field's name, and the
 * constructor is marked to run on the UI thread.
 */
package com.zalnera.atv.search.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.atv.common.widget.CommonVerticalGridView;
import com.zalnera.atv.search.SearchViewIds;

public class VideoListFragment_ViewBinding implements Unbinder {
  private VideoListFragment target;

  @UiThread
  public VideoListFragment_ViewBinding(VideoListFragment target, View source) {
    this.target = target;

    target.gridFrame = Utils.findRequiredViewAsType(source, SearchViewIds.grid_frame, "field 'gridFrame'", ViewGroup.class);
    target.mFilterGridView = Utils.findRequiredViewAsType(source, SearchViewIds.filter_grid_view, "field 'mFilterGridView'", CommonVerticalGridView.class);
    // Because only presence is checked, any View subclass in the layout is accepted for this field
    // and the next one.
    target.layoutContainer = Utils.findRequiredView(source, SearchViewIds.layout_container, "field 'layoutContainer'");
    target.videoLoadingView = Utils.findRequiredView(source, SearchViewIds.video_loading, "field 'videoLoadingView'");
    target.videoLoadingIV = Utils.findRequiredViewAsType(source, SearchViewIds.img_loading, "field 'videoLoadingIV'", ImageView.class);
    target.filterTitleContainer = Utils.findRequiredViewAsType(source, SearchViewIds.filter_title_container, "field 'filterTitleContainer'", LinearLayout.class);
    target.filterGridContainer = Utils.findRequiredViewAsType(source, SearchViewIds.filter_grid_container, "field 'filterGridContainer'", LinearLayout.class);
    target.errorTipsTV = Utils.findRequiredViewAsType(source, SearchViewIds.video_error_tips, "field 'errorTipsTV'", TextView.class);
    target.emptyTips = Utils.findRequiredView(source, SearchViewIds.empty_tips, "field 'emptyTips'");
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes any later unbind fail at the guard above.
    this.target = null;

    target.gridFrame = null;
    target.mFilterGridView = null;
    target.layoutContainer = null;
    target.videoLoadingView = null;
    target.videoLoadingIV = null;
    target.filterTitleContainer = null;
    target.filterGridContainer = null;
    target.errorTipsTV = null;
    target.emptyTips = null;
  }
}
