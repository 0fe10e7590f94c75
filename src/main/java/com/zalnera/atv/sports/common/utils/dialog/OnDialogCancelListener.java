package com.zalnera.atv.sports.common.utils.dialog;

/** called when an error/retry dialog is cancelled */
public interface OnDialogCancelListener {
    void onCancel();
}
