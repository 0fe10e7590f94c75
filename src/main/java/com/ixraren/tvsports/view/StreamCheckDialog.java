/*
 * Wraps a full-screen dialog that offers a stream check of a given type and, on confirmation,
 * opens StreamCheckActivity with that type. The constructor stores the type before init builds the
 * views, because init reads it for the title and the click handler reads it for the intent extra.
 * The dialog can be cancelled, and show() displays it only when it is not already showing.
 * Pressing the check button disables the button, starts the activity and dismisses the dialog.
 */
package com.ixraren.tvsports.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.activity.StreamCheckActivity;
import com.ixraren.tvsports.common.ViewBorderEffect;
import com.ixraren.tvsports.common.utils.SizeUtil;

public class StreamCheckDialog {

    public static String TAG = "StreamCheckDialog";
    /**
     * Created in init and reused by every call to show.
     */
    Dialog mDialog;
    private TextView mCheckTitle;
    private ViewBorderEffect mViewBorderEffect;
    private FrameLayout mCheckNowLayout;
    private FocusAnimButton mCheckNowButton;
    /**
     * The check type is read when the title is built and again on click, where it is passed as
     * CHECK_TYPE_EXTRA.
     */
    private int type;


    public StreamCheckDialog(Context cxt, int type) {
        this.type = type;
        init(cxt);
    }

    /**
     * Public, but the constructor already runs it; calling it again builds a new dialog and
     * replaces every view field.
     */
    public void init(Context cxt) {
        mDialog = new Dialog(cxt, R.style.dialog);
        FrameLayout layout = (FrameLayout) LayoutInflater.from(cxt).inflate(R.layout.dialog_check_stream, null);
        // Rescales the inflated layout through SizeUtil before it is attached to the dialog.
        SizeUtil.getInstance(cxt).resetViewWithScale(layout);
        mDialog.setCancelable(true);
        // The content size is the 1920 by 1080 design size converted with SizeUtil.resetInt, the
        // same helper that rescaled the layout.
        mDialog.setContentView(layout, new LinearLayout.LayoutParams(SizeUtil.getInstance(cxt).resetInt(1920),
                SizeUtil.getInstance(cxt).resetInt(1080)));
        mCheckTitle = (TextView) layout.findViewById(R.id.check_title);
        // Type equal to StreamCheckActivity.TYPE_4K selects the 4K text; any other value selects the
        // H265 text.
        mCheckTitle.setText(String.format(cxt.getString(R.string.stream_check), type == StreamCheckActivity.TYPE_4K ? cxt.getString(R.string.stream_check_4k) : cxt.getString(R.string.stream_check_h265)));
        mCheckNowLayout = (FrameLayout) layout.findViewById(R.id.tv_dialog_check_layout);
        mCheckNowButton = (FocusAnimButton) layout.findViewById(R.id.tv_dialog_check);
        mViewBorderEffect = new ViewBorderEffect(layout, mCheckNowButton);
        // Gives the button its border effect, the wrapper layout and the focus border view so it
        // can draw its focus animation.
        mCheckNowButton.setViewBorderEffect(mViewBorderEffect, mCheckNowLayout, layout.findViewById(R.id.tv_dialog_check_focus_border));
        mCheckNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled first, so a second press before the dialog closes does not start
                // another activity.
                mCheckNowButton.setClickable(false);
                Intent intent = new Intent(v.getContext(), StreamCheckActivity.class);
                intent.putExtra(StreamCheckActivity.CHECK_TYPE_EXTRA, type);
                v.getContext().startActivity(intent);
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }
        });
    }

    public void show() {
        // Skips show when the dialog is already visible.
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }
}
