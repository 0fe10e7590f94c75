package com.zalnera.androidxl.view;

import android.app.Dialog;
import android.content.Context;

import com.zalnera.androidxl.R;

/**
 * Dialog of the pickers that pop over a list (the list's TagDialog, the sports SportTagDialog):
 * no title; the picker sets its content view. The byte argument only tells this constructor
 * apart, as the subclasses call it.
 */
public class TvDialog extends Dialog {

	public TvDialog(Context context, byte marker) {
		super(context, R.style.DialogNoTitleTheme);
	}
}
