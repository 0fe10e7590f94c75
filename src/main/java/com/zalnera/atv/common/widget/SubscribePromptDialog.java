/*
 * Shows a full-screen, untitled prompt with HTML text, a go button and a cancel button. The
 * fragment lifecycle drives it: onCreateView removes the title and inflates the layout, and
 * onViewCreated binds the buttons and posts an auto-dismiss task. onActivityCreated then makes the
 * window transparent and full-size. The go button, the cancel button and the auto-dismiss task all
 * close the dialog, remove the pending task and set SubscribeQueue.canShow back to true. Only the
 * go button also starts the detail activity.
 */
package com.zalnera.atv.common.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.zalnera.atv.common.LayoutRes2;
import com.zalnera.atv.common.ViewIds;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.subscribe.SubscribeQueue;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.utils.SizeUtil;

@SuppressLint("ValidFragment")
public class SubscribePromptDialog extends DialogFragment implements View.OnClickListener {
    View rootView;
    TextView infoText;
    TextView goButton;
    TextView cancelButton;
    private String contentId;
    private String content;
    /**
     * Delay in milliseconds handed to postDelayed for the auto-dismiss task.
     */
    private int autoDismissDelay;
    /**
     * Kept together with rootView so the pending task can be removed from the same view it was
     * posted on.
     */
    Runnable dismissTask;


    private void initViews(View rootView) {
        hideTitleDivider();
        infoText = (TextView) rootView.findViewById(ViewIds.info);
        goButton = (TextView) rootView.findViewById(ViewIds.go);
        cancelButton = (TextView) rootView.findViewById(ViewIds.cancel);
        goButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        infoText.setText(Html.fromHtml(content));
        // Focus starts on the go button, so pressing the center key without moving opens the
        // detail page.
        goButton.requestFocus();
    }

    private void cancelDialog() {
        LogUtil.log("取消弹框");
        final Dialog dialog = getDialog();
        if(dialog != null){
            dialog.dismiss();
        }
        // Removing the task stops it from calling cancelDialog again after the dialog is already
        // gone.
        removeDismissCallback();
        SubscribeQueue.canShow = true;
    }

    private void removeDismissCallback() {
        // Both fields are set only in scheduleAutoDismiss, so before that runs this is a no-op.
        if (rootView != null && dismissTask != null) {
            rootView.removeCallbacks(dismissTask);
        }
    }

    private void gotoDetail() {
        LogUtil.log("跳转详情页");
        getDialog().dismiss();
        removeDismissCallback();
        SubscribeQueue.canShow = true;
        Intent intent = new Intent();
        // The cid query value is contentId appended as it is, with no encoding.
        intent.setData(Uri.parse("pptv.atv://com.zalnera.androidtv/atv_detail?from_self=1&cid=" + contentId));
        startActivity(intent);
    }

    private void hideTitleDivider() {
        final Resources res = BaseApplication.sContext.getResources();
        // Looks up the platform title divider by its resource name; if no such view is found in
        // the dialog, nothing changes.
        int dividerId = res.getIdentifier("android:id/titleDivider", null, null);
        View divider = getDialog().findViewById(dividerId);
        if (divider != null) {
            divider.setVisibility(View.GONE);
            divider.setBackgroundColor(Color.TRANSPARENT); //set color to transparent
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The dialog's window exists by this point. Here its default background is replaced with a
        // transparent one, and MATCH_PARENT on both axes makes the window fill the screen.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.go) {
            gotoDetail();
        } else if (v.getId() == ViewIds.cancel) {
            cancelDialog();
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requestFeature must be called before the window gets any content, so it comes before the
        // layout is inflated.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        final View view = inflater.inflate(LayoutRes2.common_dialog_subscriber, container, false);
        // Sizes are adapted once, on the freshly inflated view, before the fragment attaches it.
        SizeUtil.with(BaseApplication.sContext).adapt(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        initExtras();
        // Scheduling comes last, so the task is posted only after the buttons and text are bound.
        scheduleAutoDismiss(view);
    }

    private void scheduleAutoDismiss(View rootView) {
        this.rootView = rootView;
        dismissTask = new Runnable() {
            @Override
            public void run() {
                cancelDialog();
            }
        };
        rootView.postDelayed(dismissTask, autoDismissDelay);

    }

    private void initExtras() {
    }

}
