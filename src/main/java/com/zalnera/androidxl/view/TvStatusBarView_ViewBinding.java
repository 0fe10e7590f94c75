/*
 * ButterKnife binding that fills TvStatusBarView's annotated fields from the inflated hierarchy
 * and clears them on unbind. The constructor looks up each id under source and fails if a view is
 * missing or has the wrong type, naming the field in the message. unbind works only once: it drops
 * the target, so a second call throws IllegalStateException.
 */
package com.zalnera.androidxl.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.view.usercenter.LoginedStatusLayout;

public class TvStatusBarView_ViewBinding<T extends TvStatusBarView> implements Unbinder {
  protected T target;

  @UiThread
  public TvStatusBarView_ViewBinding(T target, View source) {
    this.target = target;

    target.mTimeTickView = Utils.findRequiredViewAsType(source, R.id.tv_status_TimeTick, "field 'mTimeTickView'", TimeTickView.class);
    target.searchImg = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'searchImg'", ImageView.class);
    target.userImg = Utils.findRequiredViewAsType(source, R.id.img_user, "field 'userImg'", ImageView.class);
    target.appsImg = Utils.findRequiredViewAsType(source, R.id.img_apps, "field 'appsImg'", ImageView.class);
    target.aboutImg = Utils.findRequiredViewAsType(source, R.id.img_about, "field 'aboutImg'", ImageView.class);
    target.loginedStatusLayout = Utils.findRequiredViewAsType(source, R.id.logined_status_layout, "field 'loginedStatusLayout'", LoginedStatusLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so clearing again is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTimeTickView = null;
    target.searchImg = null;
    target.userImg = null;
    target.appsImg = null;
    target.aboutImg = null;
    target.loginedStatusLayout = null;

    this.target = null;
  }
}
