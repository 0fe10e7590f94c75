/*
 * Binds HomeActivity's view fields to views found by id under the given source view, using
 * ButterKnife's Utils lookups, which fail when a required view is missing. The constructor fills
 * all six fields at once, including the three typed views that are cast to their classes. unbind
 * sets those fields back to null and drops the target.
 */
package com.ixraren.tvsports.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.view.HomeViewPager;
import com.ixraren.tvsports.widget.navigationbar.NavigationBar;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    target.mHomeViewPager = Utils.findRequiredViewAsType(source, R.id.home_viewpager, "field 'mHomeViewPager'", HomeViewPager.class);
    target.mHomeTitleTab = Utils.findRequiredViewAsType(source, R.id.home_title_tab, "field 'mHomeTitleTab'", NavigationBar.class);
    target.home_content_view = Utils.findRequiredViewAsType(source, R.id.home_content_view, "field 'home_content_view'", FrameLayout.class);
    target.mLoadingView = Utils.findRequiredView(source, R.id.lay_data_loading, "field 'mLoadingView'");
    target.mEmptyView = Utils.findRequiredView(source, R.id.lay_no_data, "field 'mEmptyView'");
    target.mNetErrorView = Utils.findRequiredView(source, R.id.lay_net_error, "field 'mNetErrorView'");
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // A second unbind call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHomeViewPager = null;
    target.mHomeTitleTab = null;
    target.home_content_view = null;
    target.mLoadingView = null;
    target.mEmptyView = null;
    target.mNetErrorView = null;
  }
}
