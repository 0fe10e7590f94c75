/*
 * Wires five child views of a BuySvipMetroView to its package-visible fields and later releases
 * them. The constructor looks up each id in the source view through Utils.findRequiredViewAsType,
 * which throws when a view is absent or of another type, so the layout must contain all five ids.
 * unbind then nulls the same fields and drops the target.
 */
package com.zalnera.androidxl.view.tvsvip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.androidxl.R;

public class BuySvipMetroView_ViewBinding<T extends BuySvipMetroView> implements Unbinder {
  protected T target;

  @UiThread
  public BuySvipMetroView_ViewBinding(T target, View source) {
    this.target = target;

    target.monthLayout = Utils.findRequiredViewAsType(source, R.id.month_layout, "field 'monthLayout'", LinearLayout.class);
    target.mCountMonth = Utils.findRequiredViewAsType(source, R.id.tvsvip_tv_item_count_month, "field 'mCountMonth'", TextView.class);
    target.mMessageMonth = Utils.findRequiredViewAsType(source, R.id.tvsvip_tv_item_message_month, "field 'mMessageMonth'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.tvsvip_tv_item_price, "field 'mPrice'", TextView.class);
    target.mOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tvsvip_tv_item_originalprice, "field 'mOriginalPrice'", TextView.class);
  }

  @Override @CallSuper public void unbind() {
    T target = this.target;
    // A binding can be unbound only once: the first call nulls target, so a second call lands here
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.monthLayout = null;
    target.mCountMonth = null;
    target.mMessageMonth = null;
    target.mPrice = null;
    target.mOriginalPrice = null;

    this.target = null;
  }
}
