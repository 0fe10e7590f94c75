/*
 * Fills the seven view fields of a PrivilegeView from a source view and clears them again.
 * ButterKnife.bind(this) in PrivilegeView.onFinishInflate leads here, with the view itself as the
 * source. Each lookup goes through Utils.findRequiredViewAsType, which throws when an id is
 * missing or the view has another type and names the field in its message.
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

public class PrivilegeView_ViewBinding<T extends PrivilegeView> implements Unbinder {
  protected T target;

  @UiThread
  public PrivilegeView_ViewBinding(T target, View source) {
    this.target = target;

    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.privilege_title, "field 'titleTextView'", TextView.class);
    target.privilegeContent_layout = Utils.findRequiredViewAsType(source, R.id.privilege_content_layout, "field 'privilegeContent_layout'", LinearLayout.class);
    target.txtPrivilege1 = Utils.findRequiredViewAsType(source, R.id.txt_privilege_1, "field 'txtPrivilege1'", TextView.class);
    target.txtPrivilege2 = Utils.findRequiredViewAsType(source, R.id.txt_privilege_2, "field 'txtPrivilege2'", TextView.class);
    target.txtPrivilege3 = Utils.findRequiredViewAsType(source, R.id.txt_privilege_3, "field 'txtPrivilege3'", TextView.class);
    target.txtPrivilege4 = Utils.findRequiredViewAsType(source, R.id.txt_privilege_4, "field 'txtPrivilege4'", TextView.class);
    target.txtPrivilege5 = Utils.findRequiredViewAsType(source, R.id.txt_privilege_5, "field 'txtPrivilege5'", TextView.class);
  }

  @Override @CallSuper public void unbind() {
    T target = this.target;
    // Unbinding twice is rejected: the first call nulls target, so the second reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTextView = null;
    target.privilegeContent_layout = null;
    target.txtPrivilege1 = null;
    target.txtPrivilege2 = null;
    target.txtPrivilege3 = null;
    target.txtPrivilege4 = null;
    target.txtPrivilege5 = null;

    // Dropping the reference stops this binder from holding the view and marks the binder as
    // spent.
    this.target = null;
  }
}
