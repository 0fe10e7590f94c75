/*
 * Shows a dialog over the top activity that displays the given ID and closes from its button or
 * the back key. It does nothing when no activity is on the stack. The view is scaled by SizeUtil
 * before the ID is filled in.
 */
package com.zalnera.atv.usercenter.function;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.atv.common.utils.ActivityStack;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.usercenter.R;

public class LogUpSuccessDialog {

    public static void show(String id) {

        Activity activity = ActivityStack.getTopActivity();
        if (activity == null) {
            return;
        }
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.usercenter_dialog_feedback_suc, null);
        SizeUtil.getInstance(activity).resetViewWithScale(view);

        TextView idTv = view.findViewById(R.id.feedback_id_tv);
        idTv.setText(id);
        Button closebtn = view.findViewById(R.id.close_btn);
        closebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // The 1920 by 1080 design size goes through SizeUtil.resetInt, so the window size matches
        // the scaling already applied to the inflated view.
        dialog.setContentView(view, new LinearLayout.LayoutParams(
                SizeUtil.getInstance(activity).resetInt(1920),
                SizeUtil.getInstance(activity).resetInt(1080)));
        dialog.setCancelable(true);
        dialog.show();
    }
}
