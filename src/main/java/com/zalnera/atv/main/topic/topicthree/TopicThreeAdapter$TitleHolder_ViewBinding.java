/*
 * Wires a TopicThreeAdapter.TitleHolder to its row. The constructor looks up the single title
 * TextView in source and stores it in the holder, and unbind clears it and drops the holder
 * reference, throwing IllegalStateException if called twice.
 */
package com.zalnera.atv.main.topic.topicthree;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.atv.main.ViewIds;

public class TopicThreeAdapter$TitleHolder_ViewBinding implements Unbinder {
  private TopicThreeAdapter.TitleHolder target;

  @UiThread
  public TopicThreeAdapter$TitleHolder_ViewBinding(TopicThreeAdapter.TitleHolder target,
      View source) {
    this.target = target;

    // Fails with an exception naming tv_title if the row lacks that id or the view there is not a
    // TextView.
    target.tv_title = Utils.findRequiredViewAsType(source, ViewIds.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicThreeAdapter.TitleHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
  }
}
