/*
 * Connects a MovieBriefView's seven TextView fields to views found by id under a source view, and
 * clears them again later. The constructor stores the target and fills each field, and unbind
 * nulls every field along with the stored target.
 */
package com.zalnera.atv.main.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.atv.main.ViewIds;

public class MovieBriefView_ViewBinding implements Unbinder {
  private MovieBriefView target;

  @UiThread
  public MovieBriefView_ViewBinding(MovieBriefView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when an id is absent or its view is not a
    // TextView, so a layout missing any of these ids cannot be bound.
    target.tv_title = Utils.findRequiredViewAsType(source, ViewIds.tv_title, "field 'tv_title'", TextView.class);
    target.tv_introduce = Utils.findRequiredViewAsType(source, ViewIds.tv_introduce, "field 'tv_introduce'", TextView.class);
    target.tv_scope = Utils.findRequiredViewAsType(source, ViewIds.tv_scope, "field 'tv_scope'", TextView.class);
    target.tv_douban_score = Utils.findRequiredViewAsType(source, ViewIds.tv_douban_score, "field 'tv_douban_score'", TextView.class);
    target.tv_category = Utils.findRequiredViewAsType(source, ViewIds.tv_category, "field 'tv_category'", TextView.class);
    target.tv_directors = Utils.findRequiredViewAsType(source, ViewIds.tv_directors, "field 'tv_directors'", TextView.class);
    target.tv_actors = Utils.findRequiredViewAsType(source, ViewIds.tv_actors, "field 'tv_actors'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MovieBriefView target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_introduce = null;
    target.tv_scope = null;
    target.tv_douban_score = null;
    target.tv_category = null;
    target.tv_directors = null;
    target.tv_actors = null;
  }
}
