/*
 * Fills and clears the six view fields of an InjuryPlayerAdapter.InjuryPlayerViewHolder. The
 * constructor looks up each view in the given row by its ViewIdConstants id and casts it to the
 * field's type, and unbind drops those references again. ButterKnife.bind in the holder's
 * constructor finds this class by the holder's binary class name followed by _ViewBinding, so the
 * class name has to match exactly.
 */
package com.zalnera.atv.sports.suspenddata.lineup.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.atv.sports.ViewIdConstants;

public class InjuryPlayerAdapter$InjuryPlayerViewHolder_ViewBinding implements Unbinder {
  private InjuryPlayerAdapter.InjuryPlayerViewHolder target;

  @UiThread
  public InjuryPlayerAdapter$InjuryPlayerViewHolder_ViewBinding(
      InjuryPlayerAdapter.InjuryPlayerViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing or has another type, and the quoted field
    // description goes into that message.
    target.player_icon = Utils.findRequiredViewAsType(source, ViewIdConstants.player_icon, "field 'player_icon'", ImageView.class);
    target.player_num = Utils.findRequiredViewAsType(source, ViewIdConstants.player_num, "field 'player_num'", TextView.class);
    target.player_name = Utils.findRequiredViewAsType(source, ViewIdConstants.player_name, "field 'player_name'", TextView.class);
    target.player_position = Utils.findRequiredViewAsType(source, ViewIdConstants.player_position, "field 'player_position'", TextView.class);
    target.injury_reason = Utils.findRequiredViewAsType(source, ViewIdConstants.injury_reason, "field 'injury_reason'", TextView.class);
    target.rl_root = Utils.findRequiredViewAsType(source, ViewIdConstants.rl_root, "field 'rl_root'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InjuryPlayerAdapter.InjuryPlayerViewHolder target = this.target;
    // A second unbind throws instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.player_icon = null;
    target.player_num = null;
    target.player_name = null;
    target.player_position = null;
    target.injury_reason = null;
    target.rl_root = null;
  }
}
