/*
 * Fills HomeActivity's background, view pager, title tab, content frame and loading, empty and
 * network-error view fields from a source view, and clears them again in unbind. Each lookup is
 * required and is checked against the expected type.
 */
package com.zalnera.atv.sports.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.view.HomeViewPager;
import com.zalnera.atv.sports.widget.navigationbar.NavigationBar;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  /**
   * Every field is assigned here from the view with its matching id; the field name string is only
   * used to describe a failed lookup.
   */
  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    target.mConfigurableBackground = Utils.findRequiredViewAsType(source, ViewIdConstants.configurable_background, "field 'mConfigurableBackground'", AsyncImageView.class);
    target.mHomeViewPager = Utils.findRequiredViewAsType(source, ViewIdConstants.home_viewpager, "field 'mHomeViewPager'", HomeViewPager.class);
    target.mHomeTitleTab = Utils.findRequiredViewAsType(source, ViewIdConstants.home_title_tab, "field 'mHomeTitleTab'", NavigationBar.class);
    target.home_content_view = Utils.findRequiredViewAsType(source, ViewIdConstants.home_content_view, "field 'home_content_view'", FrameLayout.class);
    target.mLoadingView = Utils.findRequiredView(source, ViewIdConstants.lay_data_loading, "field 'mLoadingView'");
    target.mEmptyView = Utils.findRequiredView(source, ViewIdConstants.lay_no_data, "field 'mEmptyView'");
    target.mNetErrorView = Utils.findRequiredView(source, ViewIdConstants.lay_net_error, "field 'mNetErrorView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // target is cleared before the fields, so a second unbind call fails here instead of repeating
    // the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mConfigurableBackground = null;
    target.mHomeViewPager = null;
    target.mHomeTitleTab = null;
    target.home_content_view = null;
    target.mLoadingView = null;
    target.mEmptyView = null;
    target.mNetErrorView = null;
  }
}
