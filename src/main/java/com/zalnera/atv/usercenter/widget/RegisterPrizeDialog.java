/*
 * Dialog fragment that shows a registration prize image. Both setPrizeUrl and bindViews load the
 * current URL into the image view, so the URL can be given before or after the view exists.
 * Releasing OK or Enter on the root view dismisses the dialog, and the image is cleared when the
 * fragment is destroyed.
 */
package com.zalnera.atv.usercenter.widget;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.zalnera.atv.common.glide.GlideImageLoader;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.view.CommonDialogFragment;
import com.zalnera.atv.usercenter.LayoutRes2;
import com.zalnera.atv.usercenter.UserCenterDrawableIds;
import com.zalnera.atv.usercenter.UserCenterIds;

/**
 * 注册有礼
 */
public class RegisterPrizeDialog extends CommonDialogFragment {

    private String prizeUrl;
    private ImageView prizeImg;
    private View rootView;

    /**
     * Returns this for chaining. The stored URL is loaded again in bindViews, so a URL set before
     * the view exists still reaches the image.
     */
    public RegisterPrizeDialog setPrizeUrl(String  prize) {
        this.prizeUrl = prize;
        loadPrizeImage();

        return this;
    }

    private void bindViews() {
        LogUtil.d(RegisterPrizeDialog.class.getSimpleName(),"initViews");

        prizeImg = rootView.findViewById(UserCenterIds.usercenter_register_prize_img);

        loadPrizeImage();
    }

    private void loadPrizeImage(){
        // Uses the common background drawable as the placeholder while the URL loads.
        GlideImageLoader.loadImageWithPlaceholder(prizeImg, prizeUrl, UserCenterDrawableIds.common_background);
    }

    @Override
    public int getLayoutId() {
        return LayoutRes2.usercenter_register_prize_dialog;
    }

    @Override
    public void onDestroy() {
        // Clears the image through the loader before the fragment itself is torn down.
        GlideImageLoader.clearImage(prizeImg);
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must be stored before bindViews, which looks up the image inside it.
        rootView = view;

        bindViews();

        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keycode, KeyEvent event) {

                LogUtil.d("RegisterPrizeDialog", "setOnKeyListener: keycode=" + keycode + " event=" + event);

                // Reacts only to key release, so one press of Enter or D-pad center dismisses
                // once; returning false leaves the event to other handlers.
                if(event != null && event.getAction() == KeyEvent.ACTION_UP &&
                        (keycode == KeyEvent.KEYCODE_ENTER || keycode == KeyEvent.KEYCODE_DPAD_CENTER)) {
                    LogUtil.i("RegisterPrizeDialog", "setOnKeyListener: key OK is detected:" + keycode);

                    RegisterPrizeDialog.this.dismiss();
                }

                return false;
            }
        });

        // Makes the root focusable so that it can receive the key events handled above.
        rootView.setFocusable(true);
    }
}
