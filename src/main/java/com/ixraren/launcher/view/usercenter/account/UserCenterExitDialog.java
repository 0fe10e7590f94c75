/*
 * Builds and shows a two-button exit confirmation dialog in one static call. createDialog inflates
 * the layout, sizes the title, subtitle and both buttons, and wires click and focus listeners. It
 * gives the cancel button initial focus, then shows the dialog and returns it. Confirm dismisses
 * the dialog and then runs the caller's callback; cancel only dismisses. Both buttons share
 * focusAnim, which scales and recolors whichever button is focused.
 */
package com.ixraren.launcher.view.usercenter.account;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixraren.launcher.R;
import com.ixraren.launcher.utils.DisplayUtil;
import com.ixraren.launcher.view.TextViewDip;

/**
 * 退出确认的自定义dialog
 */
public class UserCenterExitDialog extends Dialog {

    public UserCenterExitDialog(Context context) {
        // A theme of 0 makes Dialog fall back to the context's default dialog theme.
        this(context, 0);
    }

    public UserCenterExitDialog(Context context, int theme) {
        super(context, theme);
    }

    public static UserCenterExitDialog createDialog(Context context, final MyOnClickListener confirmClickListener) {
        final UserCenterExitDialog dialog = new UserCenterExitDialog(context, R.style.TipsDialog);
        // Inflated without a parent. The children's params come from their parent in the layout
        // file, which must be a RelativeLayout for the casts below, and they are edited in place
        // before setContentView.
        View view = LayoutInflater.from(context).inflate(R.layout.usercenter_exit_dialog, null);

        //控件
        TextViewDip titleText = (TextViewDip) view.findViewById(R.id.title);
        RelativeLayout.LayoutParams titleTextParams = (RelativeLayout.LayoutParams) titleText.getLayoutParams();
        titleTextParams.topMargin = DisplayUtil.heightOf(348);

        TextViewDip sub_titleText = (TextViewDip) view.findViewById(R.id.sub_title);
        RelativeLayout.LayoutParams sub_titleParams = (RelativeLayout.LayoutParams) sub_titleText.getLayoutParams();
        sub_titleParams.topMargin = DisplayUtil.heightOf(42);

        TextViewDip confirmButton = (TextViewDip) view.findViewById(R.id.confirm_button);
        RelativeLayout.LayoutParams confirmButtonParams = (RelativeLayout.LayoutParams) confirmButton.getLayoutParams();
        // Both buttons are 520 wide with top margin 100; the confirm button gets a left margin and
        // the cancel button a right margin of 432.
        confirmButtonParams.width = DisplayUtil.widthOf(520);
        confirmButtonParams.topMargin = DisplayUtil.heightOf(100);
        confirmButtonParams.leftMargin = DisplayUtil.widthOf(432);

        TextViewDip cancelButton = (TextViewDip) view.findViewById(R.id.cancel_button);
        RelativeLayout.LayoutParams cancelButtonParams = (RelativeLayout.LayoutParams) cancelButton.getLayoutParams();
        cancelButtonParams.width = DisplayUtil.widthOf(520);
        cancelButtonParams.topMargin = DisplayUtil.heightOf(100);
        cancelButtonParams.rightMargin = DisplayUtil.widthOf(432);

        //设置点击监听和焦点变化监听
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then runs the callback if one was given; with a null listener
                // the button only closes the dialog.
                dialog.dismiss();
                if (confirmClickListener != null) confirmClickListener.onClick();
            }
        });

        confirmButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                focusAnim(v, hasFocus);
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        cancelButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                focusAnim(v, hasFocus);
            }
        });

        // Requested before the dialog is shown, so the cancel button, not confirm, holds focus
        // when the dialog opens.
        cancelButton.requestFocus();

        dialog.setContentView(view);
        dialog.show();


        return dialog;
    }

    private static void focusAnim(View v, boolean hasFocus) {
        // A focused button grows to 1.2 times its size over 200 ms and turns white. An unfocused
        // one returns to 1.0 and takes #99f0f1f2, whose alpha 0x99 is 153 of 255, about 60%
        // opacity. The cast holds because only the two TextViewDip buttons use this method.
        if (hasFocus) {
            ViewCompat.animate(v)
                    .scaleX(1.2f)
                    .scaleY(1.2f)
                    .setDuration(200)
                    .start();
            v.setBackgroundResource(R.drawable.btn_sel_2);
            ((TextViewDip) v).setTextColor(Color.WHITE);
        } else {
            ViewCompat.animate(v)
                    .scaleX(1.0f)
                    .scaleY(1.0f)
                    .setDuration(200)
                    .start();
            v.setBackgroundResource(R.drawable.btn_nor_2);
            ((TextViewDip) v).setTextColor(Color.parseColor("#99f0f1f2"));
        }
        // Brought to the front so that an enlarged button draws over its neighbor.
        v.bringToFront();
    }

    public interface MyOnClickListener {
        void onClick();
    }
}
