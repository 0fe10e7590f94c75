package com.zalnera.androidxl.view.usercenter.chase;

import android.view.View;

import com.zalnera.androidxl.R;

/**
 * The chase page's edit button: enters edit mode (delete icons on every cell, clear button hidden)
 * or, while editing, leaves it again.
 */
class EditClickListener implements View.OnClickListener {

    private final ChaseMasterLayout mLayout;

    EditClickListener(ChaseMasterLayout layout) {
        mLayout = layout;
    }

    @Override
    public void onClick(View v) {
        if (mLayout.isEditing()) {
            mLayout.cancelEdit();
        } else {
            mLayout.mChaseView.showEditViews();
            mLayout.editBtn.setText(mLayout.getContext().getString(R.string.chase_btn_finish));
            mLayout.clearLinearLayout.setVisibility(View.GONE);
        }
    }
}
