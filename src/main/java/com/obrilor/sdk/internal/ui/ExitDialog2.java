/*
 * Builds an exit confirmation on BaseDialog's layout 2: a title styled with the icon font at a
 * fixed size and color, a fixed content string, and exit and cancel buttons whose listeners stay
 * null until setButtonListeners replaces them.
 */
package com.obrilor.sdk.internal.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import base.common.util.helper.FontUtils;

import app.res.Colors;
import app.res.Dimens;
import app.res.Strings;
import app.res.Styles;

class ExitDialog2 extends BaseDialog {

	public ExitDialog2(Context context) {
		super(context, Styles.Dialog_Fullscreen, 2);
		setupViews();
	}
	
	private void setupViews() {
        Typeface iconFont = FontUtils.getIconTypeface(getContext());
		setTitle("", iconFont, getContext().getResources().getDimensionPixelSize(Dimens.dimen_90px), 
            getContext().getResources().getColor(Colors.dialog_title_icon_color));
		setContent(Strings.content_pay_comfirm_exitdlg, getContext().getResources().getDimensionPixelSize(Dimens.dimen_44px));
		setConfirmButton(Strings.exit, null);
		setCancelButton(Strings.cancel, null);
	}

	/**
	 * Sets the same labels again while binding the listeners; either may be null, and a click
	 * still dismisses.
	 */
	public void setButtonListeners(View.OnClickListener exitListener, View.OnClickListener backListener) {
		setConfirmButton(Strings.exit, exitListener);
		setCancelButton(Strings.cancel, backListener);
	}
}
