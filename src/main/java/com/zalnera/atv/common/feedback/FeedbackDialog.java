/*
 * Shows a confirmation dialog over the top activity that displays a feedback id, with a close
 * button that dismisses it.
 */
package com.zalnera.atv.common.feedback;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.atv.common.LayoutRes2;
import com.zalnera.atv.common.StyleRes2;
import com.zalnera.atv.common.ViewIds;
import com.zalnera.atv.common.utils.ActivityStack;
import com.zalnera.atv.common.utils.SizeUtil;

public class FeedbackDialog {
    public static void showFeedbackDialog(final String feedbackId) {
        final Activity activity = ActivityStack.getTopActivity();
        // Without a foreground activity nothing is shown and the id is dropped.
        if(activity == null) return;
        final Dialog dialog = new Dialog(activity, StyleRes2.common_feedback_dialog);
        View rootView = LayoutInflater.from(activity).inflate(LayoutRes2.common_dialog_feedback_suc, null);
        // Scales the inflated layout with the same SizeUtil instance that sizes the dialog below.
        SizeUtil.getInstance(activity).adaptView(rootView);
        TextView feedbackIdTv = (TextView) rootView.findViewById(ViewIds.feedback_id_tv);
        feedbackIdTv.setText(feedbackId);
        Button okBtn = (Button) rootView.findViewById(ViewIds.close_btn);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The content size comes from a 1920 by 1080 design size passed through adaptSize.
        dialog.setContentView(rootView, new LinearLayout.LayoutParams(SizeUtil.getInstance(activity).adaptSize(1920), SizeUtil.getInstance(activity).adaptSize(1080)));
        // Besides the close button, the back key can also dismiss the dialog.
        dialog.setCancelable(true);
        dialog.show();
    }
}
