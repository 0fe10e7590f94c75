/*
 * Builds a centered prompt dialog from one layout in two arrangements: a normal two-button prompt,
 * or an upgrade notice with a larger scrolling text area. It can also close itself when the system
 * asks dialogs to close. createDialog keeps the new dialog and its inflated view in static fields
 * so the static layout helpers can reach them. The helper chosen by type resizes views and picks
 * which text view becomes the prompt, and the title and both buttons are then bound. show
 * registers a broadcast receiver and dismiss unregisters it, but only when setCanHomeDismiss(true)
 * was called before show.
 */
package com.ixraren.launcher.view;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixraren.launcher.R;
import com.ixraren.launcher.model.TvApplication;
import com.ixraren.launcher.utils.LayoutParamUtils;

public class CommonDialog extends Dialog {
    public static final int NORMAL = 0;
    public static final int UPGRADE = 1;
    /**
     * Shared by every call to createDialog. Each call replaces both and destory drops them, so the
     * layout helpers only work inside createDialog after both are set.
     */
    private static CommonDialog sDialog;
    private static View sView;

    private TextView mPromptText;//prompt view
    private TextView mPromptTitle;
    private Button mOkBtn;
    private Button mCancelBtn;
    /**
     * Read at both show and dismiss, so set it before show, since show decides whether the
     * receiver is registered.
     */
    private boolean canHomeDismiss = false;
    /**
     * Guards unregisterReceiver so that a second dismiss, or a dismiss without a registration,
     * does not unregister twice.
     */
    private boolean mHomeReceiverRegistered = false;

    public CommonDialog(Context context, int theme) {
        super(context, theme);
    }

    public CommonDialog(Context context) {
        this(context, 0);
    }

    public static CommonDialog createDialog(Context context, int type) {
        sDialog = new CommonDialog(context, R.style.PromptDialog); //theme
        sView = LayoutInflater.from(context).inflate(R.layout.dialog_prompt_layout, null); //layout
        // A type other than NORMAL or UPGRADE runs neither helper. The prompt view then stays
        // null, and setPromptText does nothing.
        switch (type) {
            case NORMAL:
                setNormalLayout();
                break;
            case UPGRADE:
                setUpgradeLayout();
                break;
        }
        sDialog.setPromptTitleView((TextView) sView.findViewById(R.id.dialog_prompt_title));//title
        sDialog.setOkBtn((Button) sView.findViewById(R.id.dialog_prompt_ok));//ok btn
        sDialog.setCancleBtn((Button) sView.findViewById(R.id.dialog_prompt_cancel));//cancle btn
        sDialog.setContentView(sView);
        // The OK button starts with focus, so the remote's center key confirms first.
        sDialog.getOkBtn().requestFocus();
        // Reads the current window attributes and writes them back after setting center gravity.
        Window dialogWindow = sDialog.getWindow();
        WindowManager.LayoutParams wlp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(wlp);
        return sDialog;
    }

    /**
     * Clears only the static references; a dialog already returned keeps its views in its own
     * fields.
     */
    public static void destory() {
        sDialog = null;
        sView = null;
    }

    private void setPromptView(TextView view) {
        this.mPromptText = view;
    }

    /**
     * Ignored when no prompt view was bound; otherwise it also makes a hidden prompt visible.
     */
    public void setPromptText(String title) {
        if (mPromptText != null) {
            mPromptText.setText(title);
            mPromptText.setVisibility(View.VISIBLE);
        }
    }

    public void setPromptText(int resTitle) {
        if (mPromptText != null) {
            mPromptText.setText(resTitle);
            mPromptText.setVisibility(View.VISIBLE);
        }
    }

    public TextView getPromptText() {
        return mPromptText;
    }

    private void setPromptTitleView(TextView view) {
        this.mPromptTitle = view;
    }

    public void setPromptTitle(String title) {
        if (mPromptTitle != null) {
            mPromptTitle.setText(title);
            mPromptTitle.setVisibility(View.VISIBLE);
        }
    }

    public void setPromptTitle(int resTitle) {
        if (mPromptTitle != null) {
            mPromptTitle.setText(resTitle);
            mPromptTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both buttons only dismiss by default; a listener set later through getOkBtn or getCancelBtn
     * replaces this one.
     */
    private void setOkBtn(Button btn) {
        this.mOkBtn = btn;
        mOkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public Button getOkBtn() {
        return this.mOkBtn;
    }

    private void setCancleBtn(Button btn) {
        this.mCancelBtn = btn;
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public Button getCancelBtn() {
        return this.mCancelBtn;
    }

    /**
     * Needs the cancel button that createDialog binds.
     */
    public void hideCancelBtn() {
        mCancelBtn.setVisibility(View.GONE);
    }

    public void setCanHomeDismiss(boolean canhomedismiss) {
        this.canHomeDismiss = canhomedismiss;
    }

    @Override
    public void show() {
        super.show();
        if (canHomeDismiss)
            registerReceiver();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The receiver is unregistered only when canHomeDismiss is true; the registration flag
        // makes repeated dismiss calls harmless.
        if (canHomeDismiss)
            unregisterReceiver();
    }

    private void registerReceiver() {
        IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        getContext().registerReceiver(mHomeReceiver, homeFilter);
        mHomeReceiverRegistered = true;
    }

    private void unregisterReceiver() {
        if (!mHomeReceiverRegistered)
            return;
        mHomeReceiverRegistered = false;
        getContext().unregisterReceiver(mHomeReceiver);
    }

    /**
     * Listens for ACTION_CLOSE_SYSTEM_DIALOGS, which the system sends when the user presses Home
     * or opens recents. Dismissing here also unregisters this receiver, and the isShowing check
     * skips a dialog that is already closed.
     */
    private final BroadcastReceiver mHomeReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                if (isShowing())
                    dismiss();
            }
        }
    };
    /**
     * Gives focus back to the OK button when it is shown, and makes the down key from the prompt
     * text move to it.
     */
    public void resetFocusView(){
        if(null != mOkBtn && mOkBtn.getVisibility() == View.VISIBLE)
            mOkBtn.requestFocus();
        if(null != mPromptText && null != mOkBtn) {
            mPromptText.setNextFocusDownId(mOkBtn.getId());
        }
    }

    /**
     * Upgrade arrangement: shows the top-left title, and pushes the title down 150. It turns the
     * upgrade text view into a 1180 by 488 prompt that is aligned top-left and scrolls, and widens
     * both buttons to 1180 by 210 with the upgrade labels.
     */
    private static void setUpgradeLayout(){
        sView.findViewById(R.id.view_title_top_left).setVisibility(View.VISIBLE);
        ((TextViewDip)sView.findViewById(R.id.grid_detail_title)).setText(R.string.upgrade_title_top_left);

        LayoutParamUtils.setMargins(((TextViewDip)sView.findViewById(R.id.dialog_prompt_title)),0,150,0,0);

        TextViewDip tvdDescriptionTitle = (TextViewDip) sView.findViewById(R.id.dialog_description_title);
        LayoutParamUtils.setMargins(tvdDescriptionTitle,0,50,0,0);

        TextViewDip tvdPromptText = (TextViewDip)sView.findViewById(R.id.dialog_prompt_text_upgrade);
        LayoutParamUtils.setWidthHeight(tvdPromptText,1180,488);
        LayoutParamUtils.setMargins(tvdPromptText,0,20,0,0);
        LayoutParamUtils.setPaddings(tvdPromptText,100,50,100,60);
        tvdPromptText.setGravity(Gravity.TOP|Gravity.LEFT);
        tvdPromptText.setMovementMethod(ScrollingMovementMethod.getInstance());
        tvdPromptText.setVisibility(View.VISIBLE);
        sDialog.setPromptView(tvdPromptText);



        Button430 btn_ok = (Button430) sView.findViewById(R.id.dialog_prompt_ok);
        btn_ok.setText(R.string.upgrade_ok_text);
        // Button text is 91% of the shared master text size; a master size of 40 gives 36.4.
        btn_ok.setTextSize(TvApplication.sTvMasterTextSize*0.91f);
        LayoutParamUtils.setWidthHeight(btn_ok,1180,210);
        LayoutParamUtils.setMargins(btn_ok,50,0,0,130);

        Button430 btn_cancel = (Button430) sView.findViewById(R.id.dialog_prompt_cancel);
        btn_cancel.setText(R.string.upgrade_cancel_text);
        btn_cancel.setTextSize(TvApplication.sTvMasterTextSize*0.91f);
        LayoutParamUtils.setWidthHeight(btn_cancel,1180,210);
        LayoutParamUtils.setMargins(btn_cancel,0,0,50,10);

    }
    /**
     * Normal arrangement: the normal text view becomes the prompt and the description title is
     * hidden. The two 548 by 218 buttons sit side by side below the content block, cancel to the
     * right of OK with a 28 gap.
     */
    private static void setNormalLayout(){
        RelativeLayout button_layout = (RelativeLayout)sView.findViewById(R.id.rl_button);
        TextView tvNormal = (TextView)sView.findViewById(R.id.dialog_prompt_text_normal);

        LayoutParamUtils.setMargins(button_layout,0,0,0,314);
        sDialog.setPromptView(tvNormal);
        LayoutParamUtils.setMargins(tvNormal,0,1,0,0);

        ((TextViewDip)sView.findViewById(R.id.grid_detail_title)).setText(R.string.upgrade_title_top_left);

        LayoutParamUtils.setMargins(((TextViewDip)sView.findViewById(R.id.dialog_prompt_title)),0,350,0,44);

        ((TextViewDip)sView.findViewById(R.id.dialog_description_title)).setVisibility(View.GONE);

        Button430 btn_ok = (Button430) sView.findViewById(R.id.dialog_prompt_ok);
        btn_ok.setTextSize(TvApplication.sTvMasterTextSize*0.91f);
        LayoutParamUtils.setWidthHeight(btn_ok,548,218);
        LayoutParamUtils.setMargins(btn_ok,50,0,0,0);
        LayoutParamUtils.addRule(btn_ok,RelativeLayout.BELOW,R.id.ll_content);
        LayoutParamUtils.addRule(btn_ok,RelativeLayout.CENTER_HORIZONTAL,0);

        Button430 btn_cancel = (Button430) sView.findViewById(R.id.dialog_prompt_cancel);
        btn_cancel.setTextSize(TvApplication.sTvMasterTextSize*0.91f);
        LayoutParamUtils.setWidthHeight(btn_cancel,548,218);
        LayoutParamUtils.addRule(btn_cancel,RelativeLayout.BELOW,R.id.ll_content);
        LayoutParamUtils.addRule(btn_cancel,RelativeLayout.RIGHT_OF,R.id.dialog_prompt_ok);
        LayoutParamUtils.addRule(btn_cancel,RelativeLayout.CENTER_HORIZONTAL,0);

        LayoutParamUtils.setMargins(btn_cancel,28,0,50,0);
    }
}
