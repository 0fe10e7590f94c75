/*
 * Connects MessageCenterActivity's four view fields to views found under a source view, and routes
 * clicks on the clear-all view to onClearAllClicked. unbind undoes both steps. The constructor has
 * to run before the activity uses those fields, and unbind can run only once.
 */
package com.zalnera.atv.usercenter.page.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnera.atv.leanback.widget.VerticalGridView;
import com.zalnera.atv.usercenter.UserCenterIds;

public class MessageCenterActivity_ViewBinding implements Unbinder {
	private MessageCenterActivity target;

	private View clearAllView;

	@UiThread
	public MessageCenterActivity_ViewBinding(MessageCenterActivity target, View source) {
		this.target = target;

		// Utils.findRequiredView and findRequiredViewAsType throw when the id is not found under
		// source; the quoted text names the field in that error.
		target.mTitle = Utils.findRequiredViewAsType(source, UserCenterIds.usercenter_title, "field 'mTitle'", TextView.class);
		View view;
		view = Utils.findRequiredView(source, UserCenterIds.usercenter_clear_all, "field 'mClearAll' and method 'onClearAllClicked'");
		target.mClearAll = Utils.castView(view, UserCenterIds.usercenter_clear_all, "field 'mClearAll'", FrameLayout.class);
		// The view is kept so unbind can remove its click listener after the activity's fields are
		// nulled.
		clearAllView = view;
		// DebouncingOnClickListener ignores clicks that arrive before the one already handled has
		// finished its frame, so a quick double press does not call onClearAllClicked twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClearAllClicked();
			}
		});
		target.mRecyclerview = Utils.findRequiredViewAsType(source, UserCenterIds.usercenter_recyclerview, "field 'mRecyclerview'", VerticalGridView.class);
		target.v_empty = Utils.findRequiredView(source, UserCenterIds.v_empty, "field 'v_empty'");
	}

	@Override
	@CallSuper
	public void unbind() {
		MessageCenterActivity target = this.target;
		// target is nulled right away, so a second unbind call throws instead of clearing twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mTitle = null;
		target.mClearAll = null;
		target.mRecyclerview = null;
		target.v_empty = null;

		clearAllView.setOnClickListener(null);
		clearAllView = null;
	}
}
