/*
 * Focus listener installed once an item's image has loaded: it mirrors focus as the wrapped view's
 * selected state and stores that view in the dialog's focusedView on gain and loss alike.
 */
package com.zalnera.atv.common.view;

import android.view.View;

class LoadedItemFocusListener implements View.OnFocusChangeListener {

    final MenuDialog dialog;
    final View view;

    LoadedItemFocusListener(MenuDialog dialog, View view) {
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
