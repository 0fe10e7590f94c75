/*
 * Shows a full-screen dialog with a login button and a register button, giving the login button
 * focus at start. A click runs the listener matched to the button's id, if one is set, and always
 * dismisses the dialog.
 */
package com.obrilor.sdk.internal.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import app.res.Ids;
import app.res.Layouts;
import app.res.Styles;

public class LoginEntryDialog extends Dialog implements View.OnClickListener {
	private Button loginButton;
	private Button registerButton;
	private View.OnClickListener loginListener;
	private View.OnClickListener registerListener;

	public LoginEntryDialog(Context context) {
		super(context, Styles.Dialog_Fullscreen);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(Layouts.login_entry_dialog);
		setupButtons();
	}

	private void setupButtons() {
		loginButton = (Button) findViewById(Ids.dialog_btn_confirm1);
		loginButton.setOnClickListener(this);
		registerButton = (Button) findViewById(Ids.dialog_btn_confirm2);
		registerButton.setOnClickListener(this);
		// Gives the login button initial focus so key navigation starts there.
		loginButton.requestFocus();
	}

	@Override
	public void onClick(View v) {
        int id = v.getId();
        // Ids other than the two buttons leave the listener null, so the click only dismisses.
        View.OnClickListener listener = null;
        if (id == Ids.dialog_btn_confirm1) {
            listener = loginListener;
        } else if (id == Ids.dialog_btn_confirm2) {
            listener = registerListener;
        }
		if (listener != null) {
			listener.onClick(v);
		}
		LoginEntryDialog.this.dismiss();
	}
}
