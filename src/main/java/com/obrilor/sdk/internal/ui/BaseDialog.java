/*
 * Wraps a dialog with a title, a content text and two buttons, picking the layout and view ids by
 * a number passed to the constructor. The setters fill in text and store one listener per button;
 * onClick runs the matching listener and then dismisses the dialog.
 */
package com.obrilor.sdk.internal.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import app.res.Ids;
import app.res.Layouts;

class BaseDialog extends Dialog implements View.OnClickListener {
	private TextView titleView;
	private TextView contentView;
	private Button confirmButton;
	private Button cancelButton;
	private View.OnClickListener confirmListener;
	private View.OnClickListener cancelListener;

	public BaseDialog(Context context, int theme, int layout) {
		super(context, theme);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Only 2 and 5 are handled: 5 uses common_dialog2 with dialog_title1 and the confirm1 and
		// confirm2 buttons, 2 uses common_dialog3 with dialog_title and the confirm and cancel
		// buttons. Any other number sets no layout and leaves every view field null, so callers
		// must pass 2 or 5 before using setTitle or setConfirmButton.
		if (layout == 5) 
			setContentView(Layouts.common_dialog2);
		else if (layout == 2)
			setContentView(Layouts.common_dialog3);
		setupButtons(layout);
	}

	private void setupButtons(int layout) {
		if (layout == 5) {
			titleView = (TextView) findViewById(Ids.dialog_title1);
			TextView titleView2 = (TextView) findViewById(Ids.dialog_title2);
			contentView = (TextView) findViewById(Ids.dialog_content);
			confirmButton = (Button) findViewById(Ids.dialog_btn_confirm1);
			confirmButton.setOnClickListener(this);
			cancelButton = (Button) findViewById(Ids.dialog_btn_confirm2);
			cancelButton.setOnClickListener(this);
		} else if (layout == 2) {
			titleView = (TextView) findViewById(Ids.dialog_title);
			contentView = (TextView) findViewById(Ids.dialog_content);
			confirmButton = (Button) findViewById(Ids.dialog_btn_confirm);
			confirmButton.setOnClickListener(this);
			cancelButton = (Button) findViewById(Ids.dialog_btn_cancel);
			cancelButton.setOnClickListener(this);
		} 
	}

	/**
	 * 设置内容
	 * @param resId 		资源ID
	 * @param textSize		字号大小
	 */
	public void setContent(int resId, int textSize) {
		String s = getContext().getResources().getString(resId);
		setContent(s, textSize);
	}
	
	/**
	 * 设置内容
	 */
	public void setContent(String s, int textSize) {
		if (contentView != null)
			contentView.setText(s);
		// A size of 0 keeps the layout's size; any other value is taken as pixels.
		if (textSize == 0)
			return;
		contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
	}
	
	/**
	 * 设置标题
	 */
	public void setTitle(String s, Typeface typeface, int textSize, int color) {
		titleView.setText(s);
		// A null typeface, size 0 or color 0 each keep the layout's own value.
		if (typeface != null)
			titleView.setTypeface(typeface);
		if (textSize != 0)
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		if (color != 0)
			titleView.setTextColor(color);
	}

	/**
	 * 设置确认按钮
	 */
	public void setConfirmButton(int resId, View.OnClickListener listener) {
		String s = getContext().getResources().getString(resId);
		setConfirmButton(s, listener);
	}

	/**
	 * 设置确认按钮
	 */
	public void setConfirmButton(String s, View.OnClickListener listener) {
		confirmButton.setText(s);
		// Kept for onClick; a null listener still lets the click dismiss the dialog.
		confirmListener = listener;
	}

	/**
	 * 设置取消按钮
	 */
	public void setCancelButton(int resId, View.OnClickListener listener) {
		String s = getContext().getResources().getString(resId);
		setCancelButton(s, listener);
	}

	/**
	 * 设置取消按钮
	 */
	public void setCancelButton(String s, View.OnClickListener listener) {
		if (cancelButton != null)
			cancelButton.setText(s);
		cancelListener = listener;
	}

	@Override
	public void onClick(View v) {
        int id = v.getId();
        // Ids that match neither pair fall back to the confirm listener; with layout 5, for
        // example, dialog_btn_confirm2 picks the cancel listener.
        View.OnClickListener listener = confirmListener;
        if (id == Ids.dialog_btn_confirm || id == Ids.dialog_btn_confirm1) {
            listener = confirmListener;
        } else if (id == Ids.dialog_btn_cancel || id == Ids.dialog_btn_confirm2) {
            listener = cancelListener;
        }
		if (listener != null)
			listener.onClick(v);
		// Every click dismisses the dialog, after the listener has run.
		BaseDialog.this.dismiss();
	}
}
