/*
 * Butter Knife binding for TopicActivity. The constructor looks up four views in the source view
 * by id and stores them in the activity's fields, and unbind sets those fields back to null. A
 * missing view, or one of the wrong class, makes the constructor throw with the field named in the
 * message.
 */
package com.zalnera.atv.main.topic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.atv.main.ViewIds;

public class TopicActivity_ViewBinding implements Unbinder {
  private TopicActivity target;

  @UiThread
  public TopicActivity_ViewBinding(TopicActivity target, View source) {
    this.target = target;

    target.fl_content = Utils.findRequiredViewAsType(source, ViewIds.fl_content, "field 'fl_content'", FrameLayout.class);
    target.tv_error = Utils.findRequiredViewAsType(source, ViewIds.tv_error, "field 'tv_error'", TextView.class);
    target.videoLoadingView = Utils.findRequiredView(source, ViewIds.video_loading, "field 'videoLoadingView'");
    target.videoLoadingIV = Utils.findRequiredViewAsType(source, ViewIds.img_loading, "field 'videoLoadingIV'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicActivity target = this.target;
    // target is nulled after the first unbind, so a second call throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_content = null;
    target.tv_error = null;
    target.videoLoadingView = null;
    target.videoLoadingIV = null;
  }
}
