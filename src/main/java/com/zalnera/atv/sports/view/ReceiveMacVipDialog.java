/*
 * Dialog that offers a member gift package in two states: pending, with sign-in and later buttons,
 * and received, with a single acknowledge button. The layout is inflated and bound when the dialog
 * is constructed, so showPendingGift or showReceivedSuccess can set texts and button visibility
 * before the dialog appears. onCreate then scales and installs that same view tree, and show picks
 * the first focused button from the containers that are visible. The sign-in button notifies the
 * registered listener, and each of the three buttons dismisses the dialog.
 */
package com.zalnera.atv.sports.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.StyleResourceIds;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.common.FocusNavigator;
import com.zalnera.atv.sports.common.utils.ImageLoader;
import com.zalnera.atv.sports.common.utils.SizeUtil;

public class ReceiveMacVipDialog extends Dialog {
    private OnSignInListener signInListener;
    private ConstraintLayout mainLayout;
    private TextView titleView;
    private TextView giftContentsView;
    private TextView noticeView;
    private FocusAnimButton signInButton;
    private FrameLayout signInContainer;
    private FocusAnimButton receiveLaterButton;
    private FrameLayout receiveLaterContainer;
    private FocusAnimButton iSeeButton;
    private FrameLayout iSeeContainer;
    /**
     * Inflated without a parent as a field initializer, which runs after the Dialog super
     * constructor, so getContext already returns the dialog's context here.
     */
    private FrameLayout rootView = (FrameLayout) LayoutInflater.from(getContext()).inflate(LayoutRes2.dialog_receive_mac_vip, null);

    public ReceiveMacVipDialog(@NonNull Context context) {
        super(context, StyleResourceIds.dialog);
        bindViews(rootView);
    }

    /**
     * Switches to the received state: only the acknowledge container stays visible, so a later
     * show focuses that button.
     */
    public void showReceivedSuccess(String giftContents) {
        signInContainer.setVisibility(View.GONE);
        receiveLaterContainer.setVisibility(View.GONE);
        iSeeContainer.setVisibility(View.VISIBLE);
        titleView.setText("会员礼包领取成功！");
        noticeView.setText("恭喜您领取成功，可在【用户中心-详细信息】查看。");
        giftContentsView.setText(giftContents);
        ImageLoader.showPlaceholder(mainLayout, "", 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scaling runs when the dialog is first created, on the tree built in the constructor.
        SizeUtil.getInstance(getContext()).scaleViewTree(rootView);
        setContentView(rootView);
    }

    /**
     * Focus is requested after super.show so the buttons are attached to the window. The later
     * button wins over acknowledge, and the sign-in button is never focused first; if neither
     * container is visible, no focus is requested.
     */
    @Override
    public void show() {
        super.show();
        if (receiveLaterContainer.getVisibility() == View.VISIBLE) {
            receiveLaterButton.requestFocus();
        } else if (iSeeContainer.getVisibility() == View.VISIBLE) {
            iSeeButton.requestFocus();
        }
    }

    private void bindViews(ViewGroup container) {
        mainLayout = (ConstraintLayout) container.findViewById(ViewIdConstants.cl_dialog_main_layout);
        titleView = (TextView) container.findViewById(ViewIdConstants.tv_title);
        giftContentsView = (TextView) container.findViewById(ViewIdConstants.tv_gift_contents);
        noticeView = (TextView) container.findViewById(ViewIdConstants.tv_notice);
        receiveLaterButton = (FocusAnimButton) container.findViewById(ViewIdConstants.btn_receive_later);
        receiveLaterContainer = (FrameLayout) container.findViewById(ViewIdConstants.fl_receive_later);
        signInButton = (FocusAnimButton) container.findViewById(ViewIdConstants.btn_sign_in_and_receive);
        signInContainer = (FrameLayout) container.findViewById(ViewIdConstants.fl_sign_in_and_receive);
        iSeeButton = (FocusAnimButton) container.findViewById(ViewIdConstants.btn_i_see);
        iSeeContainer = (FrameLayout) container.findViewById(ViewIdConstants.fl_i_see);
        ImageLoader.showPlaceholder(mainLayout, "", 0);
        // One navigator is shared by all three buttons, with the later button passed as its second
        // argument. Each button is paired with its own border view.
        FocusNavigator focusManager = new FocusNavigator(null, receiveLaterButton);
        receiveLaterButton.bindBorder(focusManager, container.findViewById(ViewIdConstants.v_border_btn_receive_later));
        signInButton.bindBorder(focusManager, container.findViewById(ViewIdConstants.v_border_btn_sign_in_and_receive));
        iSeeButton.bindBorder(focusManager, container.findViewById(ViewIdConstants.v_border_btn_i_see));
        receiveLaterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReceiveMacVipDialog.this.dismiss();
            }
        });
        // The listener runs before dismiss; with no listener set, the click only dismisses.
        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ReceiveMacVipDialog.this.signInListener != null) {
                    ReceiveMacVipDialog.this.signInListener.onSignIn();
                }
                ReceiveMacVipDialog.this.dismiss();
            }
        });
        iSeeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReceiveMacVipDialog.this.dismiss();
            }
        });
    }

    /**
     * Switches to the pending state with both action buttons visible and acknowledge hidden. Call
     * it before show so the later button gets focus.
     */
    public void showPendingGift(String giftContents) {
        signInContainer.setVisibility(View.VISIBLE);
        receiveLaterContainer.setVisibility(View.VISIBLE);
        iSeeContainer.setVisibility(View.GONE);
        titleView.setText("您有免费会员礼包待领取！");
        noticeView.setText("登录后权益自动发放，立即登录领取吧！");
        giftContentsView.setText(giftContents);
        ImageLoader.showPlaceholder(mainLayout, "", 0);
    }

    /**
     * Only one listener is kept: a new call replaces it, and null turns the callback off.
     */
    public void setOnSignInListener(OnSignInListener signInListener) {
        this.signInListener = signInListener;
    }

    public interface OnSignInListener {
        void onSignIn();
    }
}
