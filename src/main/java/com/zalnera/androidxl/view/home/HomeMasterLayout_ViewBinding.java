/*
 * Looks up the three required child views of a HomeMasterLayout by id and assigns them to its
 * fields, and unbind sets those fields back to null. findRequiredViewAsType throws if a view is
 * missing or has the wrong type.
 */
package com.zalnera.androidxl.view.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.view.TvStatusBarView;
import com.zalnera.androidxl.view.navigationview.NavigationView;

public class HomeMasterLayout_ViewBinding<T extends HomeMasterLayout> implements Unbinder {
  protected T target;

  @UiThread
  public HomeMasterLayout_ViewBinding(T target, View source) {
    this.target = target;

    target.mNaviView = Utils.findRequiredViewAsType(source, R.id.tv_navi_layout, "field 'mNaviView'", NavigationView.class);
    target.mPageView = Utils.findRequiredViewAsType(source, R.id.home_viewpage, "field 'mPageView'", HomeViewPager.class);
    target.mTvStatusBarView = Utils.findRequiredViewAsType(source, R.id.top_status_bar_view, "field 'mTvStatusBarView'", TvStatusBarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mNaviView = null;
    target.mPageView = null;
    target.mTvStatusBarView = null;

    this.target = null;
  }
}
