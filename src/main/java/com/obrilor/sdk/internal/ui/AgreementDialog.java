/*
 * Shows a given text in a full-screen dialog: the constructor stores the text, and onCreate
 * inflates the agreement layout and puts that text into a TextView that scrolls.
 */
package com.obrilor.sdk.internal.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import app.res.Ids;
import app.res.Layouts;
import app.res.Styles;

class AgreementDialog extends Dialog {

	private String agreement = "";
	private TextView agreementText = null;

	public AgreementDialog(Context context, String showText) {
		super(context, Styles.MenuDialog_Fullscreen);
		agreement = showText;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Layouts.pay_agreement);

		agreementText = (TextView) findViewById(Ids.agreement_text);
		agreementText.setText(agreement);
		// ScrollingMovementMethod lets the TextView scroll long text by itself, without a
		// surrounding ScrollView.
		agreementText.setMovementMethod(ScrollingMovementMethod.getInstance());
	}

}
