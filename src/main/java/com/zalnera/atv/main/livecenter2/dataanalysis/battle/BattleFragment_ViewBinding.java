/*
 * Butter Knife binding for BattleFragment: the constructor looks up the vertical pager and the
 * indicator image by id in the inflated view and assigns them to the fragment, and unbind sets
 * both back to null.
 */
package com.zalnera.atv.main.livecenter2.dataanalysis.battle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.atv.main.ViewIds;
import com.zalnera.atv.main.widget.VerticalViewPager;

public class BattleFragment_ViewBinding implements Unbinder {
  private BattleFragment target;

  @UiThread
  public BattleFragment_ViewBinding(BattleFragment target, View source) {
    this.target = target;

    target.vp_content = Utils.findRequiredViewAsType(source, ViewIds.vp_content, "field 'vp_content'", VerticalViewPager.class);
    target.iv_indicate = Utils.findRequiredViewAsType(source, ViewIds.iv_indicate, "field 'iv_indicate'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BattleFragment target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp_content = null;
    target.iv_indicate = null;
  }
}
