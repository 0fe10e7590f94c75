/*
 * Connects a TopicThreeFragment to the views of its layout. The constructor looks up five views
 * under source by id and stores them in the fragment's fields, and unbind sets those fields back
 * to null. Every lookup is required, so a missing id or a view of another type fails when the
 * binding is constructed.
 */
package com.zalnera.atv.main.topic.topicthree;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.main.ViewIds;
import com.zalnera.atv.main.widget.HomeRecyclerView;
import com.zalnera.atv.player.view.playview.BaseVideoView;

public class TopicThreeFragment_ViewBinding implements Unbinder {
  private TopicThreeFragment target;

  @UiThread
  public TopicThreeFragment_ViewBinding(TopicThreeFragment target, View source) {
    this.target = target;

    target.rv_content = Utils.findRequiredViewAsType(source, ViewIds.rv_content, "field 'rv_content'", HomeRecyclerView.class);
    target.iv_background = Utils.findRequiredViewAsType(source, ViewIds.iv_background, "field 'iv_background'", ImageView.class);
    target.iv_cover = Utils.findRequiredViewAsType(source, ViewIds.iv_cover, "field 'iv_cover'", AsyncImageView.class);
    target.v_video = Utils.findRequiredViewAsType(source, ViewIds.v_video, "field 'v_video'", BaseVideoView.class);
    target.v_videoShade = Utils.findRequiredView(source, ViewIds.v_videoShade, "field 'v_videoShade'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicThreeFragment target = this.target;
    // The target is read and cleared before the fields, so a second unbind call finds null and
    // throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_content = null;
    target.iv_background = null;
    target.iv_cover = null;
    target.v_video = null;
    target.v_videoShade = null;
  }
}
