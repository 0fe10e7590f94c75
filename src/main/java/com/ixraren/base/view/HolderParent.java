package com.ixraren.base.view;

import android.view.KeyEvent;

/**
 * A holder that holds other holders: focus requests and keys go to the child holder in charge.
 */
public interface HolderParent {

    boolean requestFocus();

    boolean dispatchKeyEvent(KeyEvent event);
}
