/*
 * Connects the holder's container, video tile, cover, icon, grade text and four item tiles to
 * views in the item layout, and nulls every one of them on unbind.
 */
package com.zalnera.atv.main.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.atv.common.focus.widget.DecorFrameLayout;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.main.ViewIds;
import com.zalnera.atv.main.widget.TemplateOneFourLayout;

public class HomeOneFourHolder_ViewBinding implements Unbinder {
  private HomeOneFourHolder target;

  @UiThread
  public HomeOneFourHolder_ViewBinding(HomeOneFourHolder target, View source) {
    this.target = target;

    // Typed lookups throw, naming the field, if the id is absent or the view has another class, so
    // a mismatched layout fails at construction.
    target.layout_container = Utils.findRequiredViewAsType(source,
        ViewIds.layout_container, "field 'layout_container'", TemplateOneFourLayout.class);
    target.ll_video = Utils.findRequiredViewAsType(source,
        ViewIds.ll_video, "field 'll_video'", DecorFrameLayout.class);
    target.iv_video = Utils.findRequiredViewAsType(source,
        ViewIds.iv_video, "field 'iv_video'", AsyncImageView.class);
    target.iv_icon = Utils.findRequiredViewAsType(source,
        ViewIds.iv_icon, "field 'iv_icon'", ImageView.class);
    target.tv_videoGrade = Utils.findRequiredViewAsType(source,
        ViewIds.tv_videoGrade, "field 'tv_videoGrade'", TextView.class);
    // view1–view4 are only required to exist, not type-checked; bind later casts them to
    // HomeDecorFrameLayout, so a wrong class surfaces there instead.
    target.view1 = Utils.findRequiredView(source, ViewIds.view1, "field 'view1'");
    target.view2 = Utils.findRequiredView(source, ViewIds.view2, "field 'view2'");
    target.view3 = Utils.findRequiredView(source, ViewIds.view3, "field 'view3'");
    target.view4 = Utils.findRequiredView(source, ViewIds.view4, "field 'view4'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeOneFourHolder target = this.target;
    // target is cleared before the fields are nulled, so calling unbind a second time throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_container = null;
    target.ll_video = null;
    target.iv_video = null;
    target.iv_icon = null;
    target.tv_videoGrade = null;
    target.view1 = null;
    target.view2 = null;
    target.view3 = null;
    target.view4 = null;
  }
}
