/*
 * Connects a LoginedStatusLayout to its user name text view and user picture view. The constructor
 * looks both up in the source view and stores them on the target, and unbind clears them again.
 */
package com.zalnera.androidxl.view.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.androidxl.R;
import com.zalnera.atv.sports.view.RoundedAsyncImageView;

/** The ButterKnife binding of LoginedStatusLayout's @BindView fields (none was checked in). */
public class LoginedStatusLayout_ViewBinding<T extends LoginedStatusLayout> implements Unbinder {
  protected T target;

  @UiThread
  public LoginedStatusLayout_ViewBinding(T target, View source) {
    this.target = target;

    // A required lookup throws when the id is missing from the source or the view has another
    // type; the quoted field name goes into that error message.
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUserName'", TextView.class);
    target.imgUserPic = Utils.findRequiredViewAsType(source, R.id.img_user_pic, "field 'imgUserPic'", RoundedAsyncImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvUserName = null;
    target.imgUserPic = null;

    this.target = null;
  }
}
