/*
 * Notice dialog that shows a failure message with one acknowledge control. The views are bound at
 * construction, so setNotice and setOnConfirmListener work before the dialog is shown. onCreate
 * scales and installs the same tree.
 */
package com.zalnera.atv.sports.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.StyleResourceIds;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.common.utils.SizeUtil;

public class ReceiveMacVipFailDialog extends Dialog {
    private TextView noticeView;
    private TextView iSeeButton;
    private FrameLayout rootView = (FrameLayout) LayoutInflater.from(getContext()).inflate(LayoutRes2.dialog_receive_mac_vip_fail, null);

    public ReceiveMacVipFailDialog(@NonNull Context context) {
        super(context, StyleResourceIds.dialog);
        bindViews(rootView);
    }

    private void bindViews(ViewGroup container) {
        noticeView = (TextView) container.findViewById(ViewIdConstants.tv_notice);
        iSeeButton = (TextView) container.findViewById(ViewIdConstants.tv_i_see);
        // Focus is requested here, while the tree is not yet attached to any window.
        iSeeButton.requestFocus();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SizeUtil.getInstance(getContext()).scaleViewTree(rootView);
        setContentView(rootView);
    }

    public void setNotice(String notice) {
        noticeView.setText(notice);
    }

    /**
     * A null listener is ignored and leaves any earlier handler in place. The click only forwards
     * to onConfirm and does not dismiss, so the listener must close the dialog if that is wanted.
     */
    public void setOnConfirmListener(final OnConfirmListener confirmListener) {
        if (confirmListener != null) {
            iSeeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmListener.onConfirm();
                }
            });
        }
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
