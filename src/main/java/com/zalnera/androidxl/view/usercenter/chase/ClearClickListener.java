package com.zalnera.androidxl.view.usercenter.chase;

import android.view.View;

/**
 * The chase page's clear button: asks through the page's clear dialog, and on OK removes every
 * chase record and shows the empty note.
 */
class ClearClickListener implements View.OnClickListener {

    private final ChaseMasterLayout mLayout;

    ClearClickListener(ChaseMasterLayout layout) {
        mLayout = layout;
    }

    @Override
    public void onClick(View v) {
        mLayout.clearDialog.setConfirmListener((dialog, which) -> {
            mLayout.mChaseView.clearChaseRecords();
            mLayout.showEmptyView();
        });
        mLayout.clearDialog.show();
    }
}
