/*
 * Looks up each view of HomeMovieSummaryHolder by id in the source view and assigns it to the
 * matching field, checking its type. findRequiredViewAsType fails when a view is missing or has
 * another type, and names the field in its message. unbind nulls all those fields, and it may run
 * only once.
 */
package com.zalnera.atv.main.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.atv.common.focus.widget.DecorConstraintLayout;
import com.zalnera.atv.main.ViewIds;
import com.zalnera.atv.main.widget.MovieArrowImageView;
import com.zalnera.atv.main.widget.MovieBriefView;
import com.zalnera.atv.main.widget.TemplateFourVideoLayout;

/**
 * Keeps the target only so unbind can clear its view fields later.
 */
public class HomeMovieSummaryHolder_ViewBinding implements Unbinder {
  private HomeMovieSummaryHolder target;

  @UiThread
  public HomeMovieSummaryHolder_ViewBinding(HomeMovieSummaryHolder target, View source) {
    this.target = target;

    target.ll_brief = Utils.findRequiredViewAsType(source, ViewIds.ll_brief, "field 'll_brief'", MovieBriefView.class);
    target.layout_container = Utils.findRequiredViewAsType(source, ViewIds.layout_container, "field 'layout_container'", TemplateFourVideoLayout.class);
    target.view1 = Utils.findRequiredViewAsType(source, ViewIds.view1, "field 'view1'", DecorConstraintLayout.class);
    target.view2 = Utils.findRequiredViewAsType(source, ViewIds.view2, "field 'view2'", DecorConstraintLayout.class);
    target.view3 = Utils.findRequiredViewAsType(source, ViewIds.view3, "field 'view3'", DecorConstraintLayout.class);
    target.view4 = Utils.findRequiredViewAsType(source, ViewIds.view4, "field 'view4'", DecorConstraintLayout.class);
    target.arrowImageView = Utils.findRequiredViewAsType(source, ViewIds.img_arrow, "field 'arrowImageView'", MovieArrowImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeMovieSummaryHolder target = this.target;
    if (target == null) {
      // A second unbind finds target already null and throws instead of clearing again.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.ll_brief = null;
    target.layout_container = null;
    target.view1 = null;
    target.view2 = null;
    target.view3 = null;
    target.view4 = null;
    target.arrowImageView = null;
  }
}
