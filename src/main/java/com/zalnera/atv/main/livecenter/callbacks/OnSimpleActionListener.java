/*
 * Callback with no arguments, for an action that carries no data.
 */
package com.zalnera.atv.main.livecenter.callbacks;

public interface OnSimpleActionListener {

    void onAction();

}
