/*
 * Implements ButterKnife's Unbinder for MessageViewFlipper: the constructor fills the target's
 * mInAnim, mOutAnim and mTextColor from animation and color resources. unbind has nothing to
 * release, since only resources are bound, and the View-taking constructor just passes on the
 * view's context.
 */
package com.zalnera.atv.common.widget;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.animation.AnimationUtils;

import butterknife.Unbinder;

import com.zalnera.atv.common.AnimResIds;
import com.zalnera.atv.common.ColorResIds;

public class MessageViewFlipper_ViewBinding implements Unbinder {
  @Deprecated
  @UiThread
  public MessageViewFlipper_ViewBinding(MessageViewFlipper target, View source) {
    this(target, source.getContext());
  }

  @UiThread
  public MessageViewFlipper_ViewBinding(MessageViewFlipper target, Context context) {
    target.mInAnim = AnimationUtils.loadAnimation(context, AnimResIds.statusbar_bottom_in);
    target.mOutAnim = AnimationUtils.loadAnimation(context, AnimResIds.statusbar_top_out);
    target.mTextColor = ContextCompat.getColor(context, ColorResIds.common_white);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
