/*
 * Binds UserPayActivity's layout field when ButterKnife.bind(this) runs, and clears it again on
 * unbind.
 */
package com.zalnera.androidxl.tmvp.module.userPay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.view.usercenter.account.UserPayLayout;

public class UserPayActivity_ViewBinding<T extends UserPayActivity> implements Unbinder {
	protected T target;

	@UiThread
	public UserPayActivity_ViewBinding(T target, View source) {
		this.target = target;

		// The layout is required: if R.id.userpay_layout is absent from source, the lookup throws
		// rather than leaving the field null.
		target.mUserPayLayout = Utils.findRequiredViewAsType(source, R.id.userpay_layout, "field 'mUserPayLayout'", UserPayLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A second unbind throws, because the first one set target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mUserPayLayout = null;

		this.target = null;
	}
}
