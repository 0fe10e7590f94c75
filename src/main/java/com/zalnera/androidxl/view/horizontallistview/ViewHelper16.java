/*
 * A view helper whose postOnAnimation ignores its runnable; everything else comes from
 * ViewHelper14.
 */
package com.zalnera.androidxl.view.horizontallistview;

import android.view.View;

import com.ixraren.launcher.view.horizontallistview.ViewHelper14;

public class ViewHelper16 extends ViewHelper14 {

	public ViewHelper16(View view) {
		super(view);
	}

	/**
	 * Does nothing.
	 */
	@Override
	public void postOnAnimation(Runnable runnable) {
	}
}
