/*
 * Connects RankFragment to its layout: the constructor looks up the six views under the source
 * view and stores them in the fragment's fields, and unbind clears those fields again.
 */
package com.zalnera.atv.main.livecenter.dataanalysis.rank;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.atv.main.ViewIds;
import com.zalnera.atv.main.livecenter.view.TemRankInfoView;

public class RankFragment_ViewBinding implements Unbinder {
  private RankFragment target;

  @UiThread
  public RankFragment_ViewBinding(RankFragment target, View source) {
    this.target = target;

    // A view that is missing or of another type makes the lookup throw, naming the field in the
    // message.
    target.layout_title = Utils.findRequiredViewAsType(source, ViewIds.layout_title, "field 'layout_title'", TemRankInfoView.class);
    target.layout_host = Utils.findRequiredViewAsType(source, ViewIds.layout_host, "field 'layout_host'", TemRankInfoView.class);
    target.layout_guest = Utils.findRequiredViewAsType(source, ViewIds.layout_guest, "field 'layout_guest'", TemRankInfoView.class);
    target.tv_winPk = Utils.findRequiredViewAsType(source, ViewIds.tv_winPk, "field 'tv_winPk'", TextView.class);
    target.tv_drawPk = Utils.findRequiredViewAsType(source, ViewIds.tv_drawPk, "field 'tv_drawPk'", TextView.class);
    target.tv_losePk = Utils.findRequiredViewAsType(source, ViewIds.tv_losePk, "field 'tv_losePk'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankFragment target = this.target;
    // The target is cleared before the fields, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_title = null;
    target.layout_host = null;
    target.layout_guest = null;
    target.tv_winPk = null;
    target.tv_drawPk = null;
    target.tv_losePk = null;
  }
}
