/*
 * Assigns the nine child views of a HomeLiveView by id from the inflated source, and nulls each of
 * them again on unbind. Typed lookups cast to the stated view class, while plain View fields only
 * need to exist in the layout.
 */
package com.zalnera.androidxl.view.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.androidxl.R;
import com.zalnera.atv.sports.view.RoundedAsyncImageView;
import com.zalnera.androidxl.view.ScaleAsyncImageView;
import com.zalnera.androidxl.view.TextViewDip;
import com.zalnera.androidxl.view.live.ShowStatusView;

public class HomeLiveView_ViewBinding<T extends HomeLiveView> implements Unbinder {
  protected T target;

  @UiThread
  public HomeLiveView_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id in the layout makes binding fail at once instead of
    // leaving a null field.
    target.mBgView = Utils.findRequiredViewAsType(source, R.id.home_live_view_bg, "field 'mBgView'", RoundedAsyncImageView.class);
    target.mChannelIcon = Utils.findRequiredViewAsType(source, R.id.home_live_view_channel_icon, "field 'mChannelIcon'", ScaleAsyncImageView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextViewDip.class);
    target.mShowStatusImg = Utils.findRequiredViewAsType(source, R.id.show_status_img, "field 'mShowStatusImg'", ShowStatusView.class);
    target.mCurrentProgram = Utils.findRequiredViewAsType(source, R.id.tv_metro_title, "field 'mCurrentProgram'", TextViewDip.class);
    // These four views are bound as plain View with no cast to a subclass.
    target.mLiveInfoLayout = Utils.findRequiredView(source, R.id.home_live_view_channel_info, "field 'mLiveInfoLayout'");
    target.mMoreLayout = Utils.findRequiredView(source, R.id.home_live_view_more, "field 'mMoreLayout'");
    target.mProgramLine = Utils.findRequiredView(source, R.id.home_live_view_current_program_line, "field 'mProgramLine'");
    target.mTimeLine = Utils.findRequiredView(source, R.id.home_live_view_time_line, "field 'mTimeLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws when the binding was already cleared, so each binding can be unbound at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBgView = null;
    target.mChannelIcon = null;
    target.mTime = null;
    target.mShowStatusImg = null;
     target.mCurrentProgram = null;
    target.mLiveInfoLayout = null;
    target.mMoreLayout = null;
    target.mProgramLine = null;
    target.mTimeLine = null;

    // Clearing the target last is what makes the null check above reject any later unbind.
    this.target = null;
  }
}
