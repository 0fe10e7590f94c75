/*
 * Wires four child views of a PlaySettingMasterLayout, each found by id under the given root view,
 * into the target's fields, and clears them again on unbind. The constructor runs on the UI
 * thread, before the target reads any of these fields.
 */
package com.zalnera.androidxl.view.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.androidxl.R;

public class PlaySettingMasterLayout_ViewBinding<T extends PlaySettingMasterLayout> implements Unbinder {
  protected T target;

  @UiThread
  public PlaySettingMasterLayout_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the given class.
    target.mNetView = Utils.findRequiredViewAsType(source, R.id.net_view, "field 'mNetView'", LinearLayout.class);
    target.bitrateItemView = Utils.findRequiredViewAsType(source, R.id.play_setting_bitrate, "field 'bitrateItemView'", SettingSelectItem.class);
    target.frameRateItemView = Utils.findRequiredViewAsType(source, R.id.play_setting_framerate, "field 'frameRateItemView'", SettingSelectItem.class);
    target.autoJumpItemView = Utils.findRequiredViewAsType(source, R.id.play_setting_autojump, "field 'autoJumpItemView'", SettingSelectItem.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws here, since the first one nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mNetView = null;
    target.bitrateItemView = null;
    target.frameRateItemView = null;
    target.autoJumpItemView = null;

    this.target = null;
  }
}
