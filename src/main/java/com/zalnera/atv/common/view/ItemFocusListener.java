/*
 * Keeps the wrapped view's selected state in step with the item's focus, and records that view as
 * the dialog's focusedView on every change, gained or lost.
 */
package com.zalnera.atv.common.view;

import android.view.View;

class ItemFocusListener implements View.OnFocusChangeListener {

    final MenuDialog dialog;
    final View view;

    ItemFocusListener(MenuDialog dialog, View view) {
        this.dialog = dialog;
        this.view = view;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            view.setSelected(true);
        } else {
            view.setSelected(false);
        }

        dialog.focusedView = view;
    }
}
