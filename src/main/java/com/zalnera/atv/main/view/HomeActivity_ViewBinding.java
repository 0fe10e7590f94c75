/*
 * Connects a HomeActivity to its views. The constructor looks up thirteen views under source by id
 * and assigns them to the activity's fields, and unbind nulls the same fields and drops the
 * activity reference. Construction must happen after the layout exists, because every lookup is
 * required. unbind may run only once.
 */
package com.zalnera.atv.main.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.common.widget.NewMessageView;
import com.zalnera.atv.common.widget.StatusBarView;
import com.zalnera.atv.main.ViewIds;
import com.zalnera.atv.main.kuran.view.FullVideoView;
import com.zalnera.atv.main.widget.HomeTabView;
import com.zalnera.atv.player.view.playview.BaseVideoView;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an IllegalStateException carrying the quoted field
    // description when the id is absent, and it also throws when the found view is not of the
    // given class. findRequiredView only checks that the view is present and returns a plain View.
    target.mFullVideoView = Utils.findRequiredViewAsType(source, ViewIds.full_video_view, "field 'mFullVideoView'", FullVideoView.class);
    target.ivBackground = Utils.findRequiredViewAsType(source, ViewIds.iv_background, "field 'ivBackground'", AsyncImageView.class);
    target.iv_cover = Utils.findRequiredViewAsType(source, ViewIds.iv_cover, "field 'iv_cover'", AsyncImageView.class);
    target.v_video = Utils.findRequiredViewAsType(source, ViewIds.v_video, "field 'v_video'", BaseVideoView.class);
    target.v_videoShade = Utils.findRequiredView(source, ViewIds.v_videoShade, "field 'v_videoShade'");
    target.homeViewPager = Utils.findRequiredViewAsType(source, ViewIds.home_viewpager, "field 'homeViewPager'", ViewPager.class);
    target.statusBarView = Utils.findRequiredViewAsType(source, ViewIds.view_statusbar, "field 'statusBarView'", StatusBarView.class);
    target.headContainer = Utils.findRequiredViewAsType(source, ViewIds.container_head, "field 'headContainer'", FrameLayout.class);
    target.mTabView = Utils.findRequiredViewAsType(source, ViewIds.home_tab, "field 'mTabView'", HomeTabView.class);
    target.mNewMessageView = Utils.findRequiredViewAsType(source, ViewIds.home_new_message, "field 'mNewMessageView'", NewMessageView.class);
    target.headBackground = Utils.findRequiredView(source, ViewIds.bg_head, "field 'headBackground'");
    target.stubLoading = Utils.findRequiredViewAsType(source, ViewIds.stub_loading, "field 'stubLoading'", ViewStub.class);
    target.mAuthFailedLayout = Utils.findRequiredViewAsType(source, ViewIds.auth_failed_layout, "field 'mAuthFailedLayout'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading and clearing this.target first makes a second call throw IllegalStateException
    // instead of nulling the fields again. @CallSuper requires any subclass override to call this
    // method.
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field means the activity no longer keeps references to these views after
    // unbind.
    target.mFullVideoView = null;
    target.ivBackground = null;
    target.iv_cover = null;
    target.v_video = null;
    target.v_videoShade = null;
    target.homeViewPager = null;
    target.statusBarView = null;
    target.headContainer = null;
    target.mTabView = null;
    target.mNewMessageView = null;
    target.headBackground = null;
    target.stubLoading = null;
    target.mAuthFailedLayout = null;
  }
}
