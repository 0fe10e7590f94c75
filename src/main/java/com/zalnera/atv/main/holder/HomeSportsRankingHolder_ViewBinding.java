/*
 * Assigns the three ranking cells from source into the holder by id; findRequiredViewAsType throws
 * when an id is missing or the view is not a HomeDecorFrameLayout. unbind clears these fields and
 * throws if it is run a second time.
 */
package com.zalnera.atv.main.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.atv.main.ViewIds;
import com.zalnera.atv.main.widget.HomeDecorFrameLayout;

public class HomeSportsRankingHolder_ViewBinding implements Unbinder {
  private HomeSportsRankingHolder target;

  @UiThread
  public HomeSportsRankingHolder_ViewBinding(HomeSportsRankingHolder target, View source) {
    this.target = target;

    target.view1 = Utils.findRequiredViewAsType(source, ViewIds.ranking_view1, "field 'view1'", HomeDecorFrameLayout.class);
    target.view2 = Utils.findRequiredViewAsType(source, ViewIds.ranking_view2, "field 'view2'", HomeDecorFrameLayout.class);
    target.view3 = Utils.findRequiredViewAsType(source, ViewIds.ranking_view3, "field 'view3'", HomeDecorFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeSportsRankingHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view1 = null;
    target.view2 = null;
    target.view3 = null;
  }
}
