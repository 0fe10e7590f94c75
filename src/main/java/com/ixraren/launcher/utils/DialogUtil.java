/*
 * Shows a full-screen dialog on the activity currently on top of the activity stack, displaying a
 * feedback ID and a close button that animates on focus changes. It also declares three
 * single-method callback interfaces.
 */
package com.ixraren.launcher.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixraren.launcher.R;
import com.ixraren.launcher.model.ActivityStack;

public class DialogUtil {
	public static void showLogUploadSucDialog(String feedbackId) {
		Activity activity = ActivityStack.getTopStack();
		// With no top activity there is no window to attach the dialog to, so the call silently
		// does nothing.
		if (activity == null) {
			return;
		}
		final Dialog dialog = new Dialog(activity, R.style.dialog);
		View view = LayoutInflater.from(activity).inflate(
				R.layout.dialog_feedback_suc, null);
		SizeUtil.getInstance(activity).resetViewWithScale(view);
		final TextView feedbackIDTV = (TextView) view
				.findViewById(R.id.feedback_id_tv);
		feedbackIDTV.setText(feedbackId);
		// closeBT is final so the anonymous listeners below can capture it, and the dialog is
		// final so the click handler can dismiss it.
		final Button closeBT = (Button) view.findViewById(R.id.close_btn);
		closeBT.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		closeBT.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					AnimatorUtils.Focus430(closeBT);
				} else {
					AnimatorUtils.Blur430(closeBT);
				}
			}
		});
		// Content size comes from SizeUtil.resetInt applied to a 1920 by 1080 base, and the
		// inflated view was scaled by the same SizeUtil instance.
		dialog.setContentView(view, new LinearLayout.LayoutParams(SizeUtil.getInstance(
				activity).resetInt(1920), SizeUtil.getInstance(activity)
				.resetInt(1080)));
		dialog.setCancelable(true);
		dialog.show();
	}
	
	
	public interface OnDismissListener {
		void onDismiss();
	}
	
	public interface OnSureListener {
		void onSure();
	}

	public interface OnCancelListener {
		void onCancel();
	}

}
