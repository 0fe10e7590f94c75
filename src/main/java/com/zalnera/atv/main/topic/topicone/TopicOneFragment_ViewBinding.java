/*
 * Attaches a TopicOneFragment to its layout. The constructor finds the vertical pager and the
 * empty-state view in source and stores them in the fragment's fields, and unbind nulls them
 * again. unbind can run only once; a second call throws IllegalStateException because target is
 * already null.
 */
package com.zalnera.atv.main.topic.topicone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.atv.main.ViewIds;
import com.zalnera.atv.main.widget.VerticalViewPager;

public class TopicOneFragment_ViewBinding implements Unbinder {
  private TopicOneFragment target;

  @UiThread
  public TopicOneFragment_ViewBinding(TopicOneFragment target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, ViewIds.vp_content, "field 'mViewPager'", VerticalViewPager.class);
    // findRequiredView returns a plain View, so v_empty gets no type check, only a check that it
    // exists.
    target.v_empty = Utils.findRequiredView(source, ViewIds.v_empty, "field 'v_empty'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicOneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.v_empty = null;
  }
}
