/*
 * Builds a confirm-exit dialog for the TV app, sends click and exposure statistics for its
 * buttons, and fetches an advertisement image to show inside it. The constructor inflates and
 * wires the views, then immediately starts the ad request, so the image can arrive before or after
 * show() and simply replaces the default drawable when it does. Callers chain the setters to set
 * texts and the confirm and back callbacks, then call show(). Confirm runs the confirm callback
 * then dismisses; the cancel button and the Back key run the back callback then cancel, and the
 * cancel listener sends the 'result 0' click for those paths.
 */
package com.ixraren.tvsports.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.bip.BipKeyLogHelper;
import com.ixraren.tvsports.bip.BipDialogKeyLog;
import com.ixraren.tvsports.common.JPAdMonitor;
import com.ixraren.tvsports.common.ViewBorderEffect;
import com.ixraren.tvsports.common.utils.DeviceUtil;
import com.ixraren.tvsports.common.utils.DialogUtil;
import com.ixraren.tvsports.common.utils.NetworkUtil2;
import com.ixraren.tvsports.common.utils.SizeUtil;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.cnsa.SaUtils;
import com.ixraren.tvsports.config.ApiConstants;
import com.zalnera.atv.common.bean.exit.ExitAdvertisement;
import com.ixraren.tvsports.sender.ErrorResponseModel;
import com.ixraren.tvsports.sender.RequestSender;
import com.ixraren.tvsports.sender.ResponseCallback;
import com.ixraren.tvsports.sustatistics.ClickSA;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExitDialog {

    /**
     * Both callbacks are optional; each path checks for null before calling them, so a dialog with
     * none set still closes.
     */
    private DialogUtil.RetryCallback confirmListener;
    private DialogUtil.BackCallback cancelListener;
    private Dialog dialog;
    private TextView messageText;
    private FocusAnimButton sureButton;
    private FocusAnimButton cancelButton;
    /**
     * One border effect is shared by both buttons and starts with the confirm button as its item,
     * so the focus border moves between them rather than each owning one.
     */
    private ViewBorderEffect borderEffect;
    private RelativeLayout progressContent;
    private RelativeLayout imageContent;
    private AsyncImageView adImage;
    private ImageView adsLabel;

    /**
     * Ad loading starts here, not in show(), so an instance that is built but never shown still
     * sends the ad request.
     */
    public ExitDialog(Context context) {
        init(context);
        loadExitAds(context);
    }

    private void init(final Context context) {

        dialog = new Dialog(context, R.style.dialog);

        LinearLayout llDialog = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_exit_tvsports, null);
        // The whole inflated tree is scaled before the views are looked up, so layout sizes are
        // adapted to the current screen first.
        SizeUtil.getInstance(context).scaleView(llDialog);
        messageText = (TextView) llDialog.findViewById(R.id.tv_dialog_text);
        sureButton = (FocusAnimButton) llDialog.findViewById(R.id.tv_dialog_sure);
        cancelButton = (FocusAnimButton) llDialog.findViewById(R.id.tv_dialog_cancel);

        borderEffect = new ViewBorderEffect(llDialog, sureButton);
        sureButton.setViewBorderEffect(borderEffect, llDialog.findViewById(R.id.tv_dialog_sure_focus_border));
        cancelButton.setViewBorderEffect(borderEffect, llDialog.findViewById(R.id.tv_dialog_cancel_focus_border));

        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //退出确定
                BipDialogKeyLog.onExitTip("click_window", true);

                //pgtitle
                Map<String, String> params1 = new HashMap<>();
                params1.put("pgtitle", "任意页面");
                String pageParams = ClickSA.getPageId(params1);

                Map<String, String> params2 = new HashMap<>();
                params2.put("title_id", "002");
                params2.put("title_name", "-1");
                params2.put("method", "3");
                params2.put("result", "1");
                params2.put("page", "-1");
                String params = ClickSA.getVdid(params2, "90000076");
                ClickSA.sendClickEvent(context, pageParams, "", "90000076", params);

                // The callback runs before dismiss(); dismiss() does not fire the cancel listener,
                // so a confirm sends only the 'result 1' click above.
                if (ExitDialog.this.confirmListener != null) {
                    ExitDialog.this.confirmListener.onRetry();
                }
                dialog.dismiss();
            }
        });
        // Going through cancel() rather than dismiss() makes the cancel listener below send the
        // 'result 0' click for this path too.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ExitDialog.this.cancelListener != null) {
                    ExitDialog.this.cancelListener.onBack();
                }
                dialog.cancel();
            }
        });

        // Runs on each cancel of this cancelable dialog, including the cancel button and the Back
        // key handler below, so the cancel statistics are sent once per such close.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                //退出取消
                BipDialogKeyLog.onExitTip("click_window", false);

                //pgtitle
                Map<String, String> params1 = new HashMap<>();
                params1.put("pgtitle", "任意页面");

                String pageParams = ClickSA.getPageId(params1);
                Map<String, String> params2 = new HashMap<>();
                params2.put("title_id", "002");
                params2.put("title_name", "-1");
                params2.put("method", "3");
                params2.put("result", "0");
                params2.put("page", "-1");
                String params = ClickSA.getVdid(params2, "90000076");
                ClickSA.sendClickEvent(context, pageParams, "", "90000076", params);

            }
        });

        // On touch devices both buttons are taken out of focus navigation, so taps act on them
        // without the focus border.
        if (DeviceUtil.isTouchDevice()) {
            sureButton.setFocusable(false);
            cancelButton.setFocusable(false);
        }

        progressContent = (RelativeLayout) llDialog.findViewById(R.id.progress_content);
        imageContent = (RelativeLayout) llDialog.findViewById(R.id.image_content);
        adsLabel = llDialog.findViewById(R.id.image_ads_label);
        adImage = llDialog.findViewById(R.id.image_ad);
        // The default drawable shows until an ad URL arrives; the image area starts visible and
        // the progress area hidden, and neither is toggled again in this class.
        adImage.setImageUrl(null, R.drawable.default_exit_ad);
        setProgressVisible(false);
        setImageVisible(true);

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // Only the key-up of Back is handled; returning true consumes it so the dialog's
                // own Back handling does not cancel a second time. The key-down and every other
                // key return false and go through normal handling.
                if ((keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) && (keyEvent.getAction() == KeyEvent.ACTION_UP)) {
                    if (cancelListener != null) {
                        cancelListener.onBack();
                    }
                    dialog.cancel();
                    return true;
                }
                return false;
            }
        });

        dialog.setCancelable(true);
        // Both branches ask for a 1920-unit wide box; on non-touch devices the height is scaled by
        // the width factor too, so the box keeps its 16:9 shape whatever the screen height.
        if (DeviceUtil.isTouchDevice()) {
            dialog.setContentView(llDialog, new LinearLayout.LayoutParams(SizeUtil.getInstance(context).scaleWidth(1920), SizeUtil.getInstance(context).scaleHeight(1080)));
        } else {
            dialog.setContentView(llDialog, new LinearLayout.LayoutParams(SizeUtil.getInstance(context).scaleWidth(1920), SizeUtil.getInstance(context).scaleWidth(1080)));
        }
    }

    /**
     * Setters return this so calls can be chained before show(); each writes straight to the view,
     * so calling one after show() updates the visible dialog.
     */
    public ExitDialog setMessage(String message) {
        messageText.setText(message);
        return this;
    }

    public ExitDialog setSureText(String str) {
        sureButton.setText(str);
        return this;
    }

    public ExitDialog setCancelText(String str) {
        cancelButton.setText(str);
        return this;
    }

    /**
     * Replaces any earlier callback; only one confirm and one back callback are held.
     */
    public ExitDialog setOnConfirmListener(DialogUtil.RetryCallback callback) {
        confirmListener = callback;
        return this;
    }

    public ExitDialog setOnCancelListener(DialogUtil.BackCallback callback) {
        cancelListener = callback;
        return this;
    }

    /**
     * The popup key log and exposure event are sent after the dialog is shown, on every call, so
     * showing the same instance again logs again.
     */
    public void show() {
        dialog.show();
        BipDialogKeyLog.onExitTip("popup_window", true);
        SaUtils.sendDialogExposure(dialog.getContext(), "首页", "90000076", "002", "-1", "3", "-1");
    }

    //显示、隐藏progress
    private void setProgressVisible(boolean visible) {
        // Does nothing if the layout has no progress area and the lookup returned null.
        if (null != progressContent)
            progressContent.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    //显示、隐藏图片
    private void setImageVisible(boolean visible) {
        if (null != imageContent)
            imageContent.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void loadExitAds(Context context) {
        TLog.i("Loading exit app ads...");
        // Without a network the request is skipped entirely and the default image stays, with the
        // ads label left as the layout set it.
        if (NetworkUtil2.isNetworkAvailable(context)) {
            ResponseCallback callback = new ResponseCallback() {
                @Override
                public void onSuccess(Object object) {
                    // The sender's result is treated as a list of exit ads.
                    handleAds((List<ExitAdvertisement>) object);
                }

                public void handleAds(List<ExitAdvertisement> object) {
                    // Only the first material of the first ad is used; a null or empty list, a
                    // null first ad or a null or empty material list keeps the default image. With
                    // two ads of three materials each, only material 0 of ad 0 is loaded.
                    if (object != null && object.size() > 0 && object.get(0) != null
                            && object.get(0).getMaterial() != null && object.get(0).getMaterial().size() > 0) {
                        String imageUrl = object.get(0).getMaterial().get(0).getSrc();
                        TLog.i("ExitDialog", "Loading exit app ads success, ads imageurl = " + imageUrl);
                        // The default drawable is passed again as the fallback for this URL.
                        adImage.setImageUrl(imageUrl, R.drawable.default_exit_ad);
                        //Monitor
                        JPAdMonitor.sendExitAdMonitorRequest(object.get(0).getMonitor().getStart(), object.get(0).getStat());
                        // The monitor request and the ads label happen only on this branch, so the
                        // label appears only once an ad image URL was found.
                        adsLabel.setVisibility(View.VISIBLE);
                    } else {
                        TLog.i("ExitDialog", "Loading exit app ads success, but ads imageurl = null.");
                    }
                }

                @Override
                public void onFail(ErrorResponseModel responseModel) {
                    // A failure only logs; the image and label stay as they were.
                    TLog.i("ExitDialog", "Loading exit app ads fail: " + responseModel.getMessage());
                }
            };
            // The MAC address has its colons stripped and is upper-cased, e.g. aa:bb:cc:dd:ee:ff
            // becomes AABBCCDDEEFF, and that value fills two argument slots; the device model has
            // its spaces removed.
            RequestSender.getInstance().getExitAdInfo(callback,
                    "501010",
                    ApiConstants.channelId,
                    ApiConstants.macAddress.replaceAll(":", "").toUpperCase(),
                    NetworkUtil2.getMake(),
                    ApiConstants.macAddress.replaceAll(":", "").toUpperCase(),
                    ApiConstants.deviceModel.replaceAll(" ", ""),
                    "example.atv.sports",
                    "262144",
                    android.os.Build.VERSION.RELEASE,
                    ApiConstants.versionName,
                    "5.0.1.248-develop501-xtvsports40-SNAPSHOT",
                    BipKeyLogHelper.INSTANCE.getRomVersion()
            );
        }
    }
}
