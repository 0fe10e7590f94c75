/*
 * Connects eight fields of SelectNumberMasterView to child views found by id: a horizontal scroll
 * container, a SelectTabView, four arrow images, a LinearLayout and a SelectNumberMetroView.
 * Binding happens once in the constructor, and unbind reverses it and may run only once.
 */
package com.zalnera.androidxl.view.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.androidxl.R;

public class SelectNumberMasterView_ViewBinding<T extends SelectNumberMasterView> implements Unbinder {
  protected T target;

  @UiThread
  public SelectNumberMasterView_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: findRequiredViewAsType throws if the id is absent or the view is
    // not of the requested class, and names the field in the message.
    target.mHrlScrolltab = Utils.findRequiredViewAsType(source, R.id.detail_select_hrlscroll, "field 'mHrlScrolltab'", HorizontalScrollView.class);
    target.tabView = Utils.findRequiredViewAsType(source, R.id.tv_tab_scroll_linear, "field 'tabView'", SelectTabView.class);
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.ivTabLeft = Utils.findRequiredViewAsType(source, R.id.iv_tab_left, "field 'ivTabLeft'", ImageView.class);
    target.ivTabRight = Utils.findRequiredViewAsType(source, R.id.iv_tab_right, "field 'ivTabRight'", ImageView.class);
    target.mSelectionLL = Utils.findRequiredViewAsType(source, R.id.detail_select_ll, "field 'mSelectionLL'", LinearLayout.class);
    target.mSelectNumberMetroView = Utils.findRequiredViewAsType(source, R.id.select_master_metroview, "field 'mSelectNumberMetroView'", SelectNumberMetroView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls each field bound in the constructor, then clears target so that a repeated unbind
    // throws the exception above.
    target.mHrlScrolltab = null;
    target.tabView = null;
    target.ivLeft = null;
    target.ivRight = null;
    target.ivTabLeft = null;
    target.ivTabRight = null;
    target.mSelectionLL = null;
    target.mSelectNumberMetroView = null;

    this.target = null;
  }
}
