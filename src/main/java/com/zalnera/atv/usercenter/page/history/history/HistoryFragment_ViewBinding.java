/*
 * Connects HistoryFragment's view fields and handlers to the inflated layout. The constructor
 * looks up each required view by id, casts it into the fragment field, and attaches listeners that
 * forward delete-all clicks plus checked and focus changes on the filter checkbox to the
 * fragment's methods. unbind reverses this by nulling the fields and removing the listeners, which
 * is why the two listened-to views are kept in fields.
 */
package com.zalnera.atv.usercenter.page.history.history;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnera.atv.common.widget.base.BaseRecyclerView;
import com.zalnera.atv.usercenter.UserCenterIds;

public class HistoryFragment_ViewBinding implements Unbinder {
  private HistoryFragment target;

  private View deleteAllView;

  private View filterEndView;

  @UiThread
  public HistoryFragment_ViewBinding(final HistoryFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, UserCenterIds.tv_deleteAll, "field 'tv_deleteAll' and method 'onDeleteAll'");
    target.tv_deleteAll = Utils.castView(view, UserCenterIds.tv_deleteAll, "field 'tv_deleteAll'", TextView.class);
    deleteAllView = view;
    // A debouncing listener, so rapid repeated clicks collapse into one onDeleteAll call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteAll();
      }
    });
    target.tv_deletePrompt = Utils.findRequiredViewAsType(source, UserCenterIds.tv_deletePrompt, "field 'tv_deletePrompt'", TextView.class);
    // The same checkbox view receives both a checked-change and a focus-change forwarder; the
    // description string names the bound members in the error raised when the view is missing.
    view = Utils.findRequiredView(source, UserCenterIds.cb_filterEnd, "field 'cb_filterEnd', method 'onFilterEndChanged', and method 'onCheckBoxFocus'");
    target.cb_filterEnd = Utils.castView(view, UserCenterIds.cb_filterEnd, "field 'cb_filterEnd'", CheckBox.class);
    filterEndView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onFilterEndChanged(p0, p1);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onCheckBoxFocus(p0, p1);
      }
    });
    target.v_empty = Utils.findRequiredView(source, UserCenterIds.v_empty, "field 'v_empty'");
    target.rv_contentHistory = Utils.findRequiredViewAsType(source, UserCenterIds.rv_contentHistory, "field 'rv_contentHistory'", BaseRecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    HistoryFragment target = this.target;
    // Binding is single-use: a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_deleteAll = null;
    target.tv_deletePrompt = null;
    target.cb_filterEnd = null;
    target.v_empty = null;
    target.rv_contentHistory = null;

    deleteAllView.setOnClickListener(null);
    deleteAllView = null;
    ((CompoundButton) filterEndView).setOnCheckedChangeListener(null);
    filterEndView.setOnFocusChangeListener(null);
    filterEndView = null;
  }
}
