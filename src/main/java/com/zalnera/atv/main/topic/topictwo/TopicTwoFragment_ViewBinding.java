/*
 * Attaches a TopicTwoFragment to its layout by finding the vertical pager with id vp_content in
 * source and storing it in mViewPager. unbind nulls that field and the stored fragment, and a
 * second unbind throws IllegalStateException since target is already null.
 */
package com.zalnera.atv.main.topic.topictwo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.atv.main.ViewIds;
import com.zalnera.atv.main.widget.VerticalViewPager;

public class TopicTwoFragment_ViewBinding implements Unbinder {
  private TopicTwoFragment target;

  @UiThread
  public TopicTwoFragment_ViewBinding(TopicTwoFragment target, View source) {
    this.target = target;

    // The lookup fails with an exception naming mViewPager if vp_content is missing or is not a
    // VerticalViewPager.
    target.mViewPager = Utils.findRequiredViewAsType(source, ViewIds.vp_content, "field 'mViewPager'", VerticalViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicTwoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
  }
}
