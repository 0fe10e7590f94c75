/*
 * Binds BattleFragment's pager and indicator fields to views in the given root by id, and unbind
 * sets them to null again. unbind may run once: a second call throws IllegalStateException.
 */
package com.zalnera.atv.main.livecenter.dataanalysis.battle;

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

    // Each lookup requires the view to be present and of the given type, and uses the quoted text
    // in its error message.
    target.vp_content = Utils.findRequiredViewAsType(source, ViewIds.vp_content, "field 'vp_content'", VerticalViewPager.class);
    target.iv_indicate = Utils.findRequiredViewAsType(source, ViewIds.iv_indicate, "field 'iv_indicate'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BattleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp_content = null;
    target.iv_indicate = null;
  }
}
