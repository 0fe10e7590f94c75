package com.zalnera.atv.sports.view;

import android.app.Activity;
import android.app.AlertDialog;

import com.zalnera.atv.sports.common.ActivityStack;

/**
 * Shows an error from ErrorMessages (title, "error code / detail" message) in a dialog over the
 * screen on top; nothing is shown when no screen is open.
 */
public class ErrorDialog implements OnSelectionListener {

    @Override
    public void showErrorMessage(String title, String message, int type) {
        Activity top = ActivityStack.top();
        if (top == null || top.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(top)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
