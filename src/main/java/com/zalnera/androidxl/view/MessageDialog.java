package com.zalnera.androidxl.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** A question with OK and Cancel (the chase page's "clear all" confirmation). */
public class MessageDialog extends AlertDialog {

    public MessageDialog(Context context, String message) {
        super(context);
        setMessage(message);
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (DialogInterface.OnClickListener) null);
    }

    /** What OK does. */
    public void setConfirmListener(DialogInterface.OnClickListener listener) {
        setButton(BUTTON_POSITIVE, getContext().getString(android.R.string.ok), listener);
    }
}
