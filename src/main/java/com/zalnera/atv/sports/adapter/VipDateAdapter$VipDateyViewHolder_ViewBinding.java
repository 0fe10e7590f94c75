/*
 * Connects the two views a VipDateyViewHolder needs to its fields. The constructor looks up
 * tv_title as a TextView and line as a View in the source view and fails if either is missing.
 * unbind clears both fields and may run only once, since a second call throws
 * IllegalStateException.
 */
package com.zalnera.atv.sports.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.atv.sports.ViewIdConstants;

public class VipDateAdapter$VipDateyViewHolder_ViewBinding implements Unbinder {
  private VipDateAdapter.VipDateyViewHolder holder;

  @UiThread
  public VipDateAdapter$VipDateyViewHolder_ViewBinding(VipDateAdapter.VipDateyViewHolder holder,
      View source) {
    this.holder = holder;

    holder.tvTitle = Utils.findRequiredViewAsType(source, ViewIdConstants.tv_title, "field 'tvTitle'", TextView.class);
    holder.line = Utils.findRequiredView(source, ViewIdConstants.line, "field 'line'");
  }

  @CallSuper
  @Override
  public void unbind() {
    VipDateAdapter.VipDateyViewHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.tvTitle = null;
    holder.line = null;
  }
}
