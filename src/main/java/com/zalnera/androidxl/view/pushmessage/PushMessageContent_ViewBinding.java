/*
 * Fills PushMessageContent's title, message and image fields with views found by id under source,
 * and sets them back to null on unbind.
 */
package com.zalnera.androidxl.view.pushmessage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixraren.launcher.view.AsyncImageView;
import com.zalnera.androidxl.R;
import com.zalnera.androidxl.view.TextViewDip;

/**
 * Binds the push card's @BindView fields (none was checked in: ButterKnife.bind left them null);
 * unbind clears them again.
 */
public class PushMessageContent_ViewBinding<T extends PushMessageContent> implements Unbinder {
  protected T target;

  @UiThread
  public PushMessageContent_ViewBinding(T target) {
    // Searches the target's own view tree.
    this(target, target);
  }

  @UiThread
  public PushMessageContent_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view is not
    // of the given type; the string names the field in that message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.btn_title, "field 'tvTitle'", TextViewDip.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", AsyncImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvMessage = null;
    target.iv = null;

    this.target = null;
  }
}
