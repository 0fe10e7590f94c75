/*
 * Binds HomeVipScheduleHolder's seven view fields to views found by id inside the source view, and
 * sets them back to null on unbind.
 */
package com.zalnera.atv.sports.activity.home.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.atv.sports.ViewIdConstants;

public class HomeVipScheduleHolder_ViewBinding implements Unbinder {
  private HomeVipScheduleHolder target;

  @UiThread
  public HomeVipScheduleHolder_ViewBinding(HomeVipScheduleHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has the wrong type. The
    // quoted text names the field in that error.
    target.layMain = Utils.findRequiredViewAsType(source, ViewIdConstants.lay_main, "field 'layMain'", RelativeLayout.class);
    target.rvDate = Utils.findRequiredViewAsType(source, ViewIdConstants.rv_date, "field 'rvDate'", RecyclerView.class);
    target.rvList = Utils.findRequiredViewAsType(source, ViewIdConstants.rv_list, "field 'rvList'", RecyclerView.class);
    target.layContent = Utils.findRequiredViewAsType(source, ViewIdConstants.lay_content, "field 'layContent'", LinearLayout.class);
    target.dialogView = Utils.findRequiredViewAsType(source, ViewIdConstants.dialog_view, "field 'dialogView'", LinearLayout.class);
    target.layEmpty = Utils.findRequiredViewAsType(source, ViewIdConstants.lay_empty, "field 'layEmpty'", FrameLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, ViewIdConstants.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeVipScheduleHolder target = this.target;
    // unbind works only once; a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are, so any later unbind fails the check above.
    this.target = null;

    // Once unbound, the holder's view fields are null, so holder code that runs after unbind sees
    // null views.
    target.layMain = null;
    target.rvDate = null;
    target.rvList = null;
    target.layContent = null;
    target.dialogView = null;
    target.layEmpty = null;
    target.tvEmpty = null;
  }
}
