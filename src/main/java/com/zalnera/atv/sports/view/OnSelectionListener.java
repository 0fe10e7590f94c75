package com.zalnera.atv.sports.view;

public interface OnSelectionListener {

    /**
     * Called by ErrorMessages with the error's title, its "error code / detail" text and the
     * error type.
     */
    void showErrorMessage(String title, String message, int type);

}
