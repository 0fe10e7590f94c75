/*
 * Dialog built from one inflated layout whose child views are exposed as public fields, so callers
 * set the title, buttons, text and loading or error state directly. The layout is scaled with
 * SizeUtil and set as the content at a scaled 924 by 580 size, and the dialog can be cancelled.
 */
package com.ixraren.tvsports.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.common.utils.SizeUtil;

public class TvsportsCheckDialog extends Dialog {
    public TextView titleView;
    public View leftButton, rightButton;
    public View firstLayout, secondLayout, dividerView;
    public TextView secondTextView;
    public View loadingView, loadErrorView;

    public TvsportsCheckDialog(Context context) {
        super(context);
        buildLayout();
    }

    private void buildLayout() {
        // Inflated without a parent, so the layout params come from the setContentView call below
        // instead of the XML root.
        LinearLayout root = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.play_check_dialog_layout, null);
        SizeUtil.getInstance(getContext()).scaleView(root);
        titleView = (TextView) root.findViewById(R.id.title_view);
        leftButton = root.findViewById(R.id.left_btn);
        rightButton = root.findViewById(R.id.right_btn);
        loadingView = root.findViewById(R.id.loading_view);
        loadErrorView = root.findViewById(R.id.load_error_view);
        firstLayout = root.findViewById(R.id.layout_1);
        secondLayout = root.findViewById(R.id.layout_2);
        dividerView = root.findViewById(R.id.divider_view);

        secondTextView = (TextView) root.findViewById(R.id.tv_2);

        setCancelable(true);
        // Both dimensions go through scaleSize so the dialog keeps its proportions across screen
        // sizes.
        setContentView(root, new LinearLayout.LayoutParams(SizeUtil.getInstance(getContext()).scaleSize(924), SizeUtil.getInstance(getContext()).scaleSize(580)));
    }

}
