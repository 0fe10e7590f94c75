/*
 * Binds ErrorView's fields: the constructor looks up the required message view in source and
 * assigns it, and unbind clears the field again.
 */
package com.zalnera.atv.sports.suspenddata;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.atv.sports.ViewIdConstants;

public class ErrorView_ViewBinding implements Unbinder {
  private ErrorView target;

  @UiThread
  public ErrorView_ViewBinding(ErrorView target, View source) {
    this.target = target;

    // Fails with an error naming the field if the id is missing or the view is not a TextView,
    // instead of leaving the field null.
    target.tv_errorMsg = Utils.findRequiredViewAsType(source, ViewIdConstants.tv_errorMsg, "field 'tv_errorMsg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ErrorView target = this.target;
    // Because target is cleared below, a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_errorMsg = null;
  }
}
