package com.ixraren.launcher.view.horizontallistview;

import android.view.View;

/**
 * Helper around the wrapped list view for animation posts (ViewHelper16 extends it and overrides
 * postOnAnimation).
 */
public class ViewHelper14 {

	protected View view;

	public ViewHelper14(View view) {
		this.view = view;
	}

	public void postOnAnimation(Runnable r) {
		view.post(r);
	}
}
