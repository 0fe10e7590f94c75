/*
 * Builds loading spinners and error prompts sized from the screen dimensions in TvApplication,
 * either as Dialogs or as an error layout added into a caller's ViewGroup. Five of the seven
 * dialog builders call cancelDialog first, so the single dialog field normally tracks only the
 * newest dialog. The many showError overloads turn an error kind or title into strings and funnel
 * into a few builders. Those builders inflate list_error_common_layout, fill in the title,
 * subtitle and up to three buttons, and attach a focus zoom animation. When isBackTransparent is
 * false, closing a prompt pops the current activity through ActivityStack or finishes it. The
 * in-layout variant keeps its view in a second field, which dismissErrorLayout and isShowErrorView
 * read.
 */
package com.ixraren.launcher.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixraren.common.data.utils.AtvUtils;
import com.ixraren.common.data.utils.CommonUtils;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.launcher.R;
import com.ixraren.launcher.model.ActivityStack;
import com.ixraren.launcher.model.TvApplication;
import com.ixraren.launcher.view.TextViewDip;

/**
 * A RelativeLayout used as a holder for dialog helpers. The error builders take their context from
 * getContext() and getResources(), so the view must be created with the Activity that should host
 * the dialogs.
 */
public class BaseErrorView extends RelativeLayout {
    private final String TAG = "BaseErrorView";
    /**
     * The one dialog every show method stores its result in. cancelDialog dismisses and nulls it.
     * Several default back-button listeners read this field at click time rather than holding the
     * dialog they were built for.
     */
    private Dialog dialog;
    private TextView mOkBtn;
    /**
     * Set only by showBindSuperLiveTips. When it is non-null, that method adds the full-screen
     * flag to this activity's window, and nothing in this class removes the flag again.
     */
    private Activity mActivity;

    public BaseErrorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BaseErrorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All three constructors end at the three-argument one, which adds nothing beyond
     * RelativeLayout's own setup.
     */
    public BaseErrorView(Context context) {
        this(context, null);
    }

    /**
     * Replaces any tracked dialog with a loading dialog whose window is scaled from a 1920×1080
     * design. With pixelWidth 1280 and pixelHeight 720 it is 1280*460/1920 ≈ 306 by 720*260/1080 ≈
     * 173 pixels. Exceptions are logged and swallowed, so the result is null if the Dialog
     * constructor failed, or an unshown dialog if a later step did.
     */
    public Dialog showProgressDialog(Context context, boolean hasBack, String text) {
        cancelDialog();
        try {
            dialog = new Dialog(context, R.style.dialog_radius);
            View view = LayoutInflater.from(context).inflate(
                    R.layout.progressbar_common, null);
            TextViewDip tv = (TextViewDip) view
                    .findViewById(R.id.progressbar_text);
            // A null text keeps the label defined in progressbar_common.
            if (text != null) {
                tv.setText(text);
            }
            dialog.setContentView(view);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // Assigning the whole flags word discards any flags the window already had, instead of
            // adding to them.
            lp.flags = 40;
            //--设置宽度 高度
            lp.width = (int) (TvApplication.pixelWidth * 460 / 1920);
            lp.height = (int) (TvApplication.pixelHeight * 260 / 1080);
            dialog.getWindow().setAttributes(lp);

            if (hasBack) {
                view.setBackgroundResource(R.drawable.dialog_black_80);
            } else {
                view.setBackgroundColor(Color.TRANSPARENT);
            }

            // The dialog is cancelable but has no cancel listener, so BACK only closes the
            // spinner. It never pops or finishes the activity, unlike the error dialogs with an
            // opaque background.
            dialog.setCancelable(true);
            dialog.setOnCancelListener(null);
            dialog.show();
        } catch (Exception e) {
            LogUtils.d(TAG, "error showProgressDialog:" + e);
        }
        return dialog;
    }

    /**
     * 更新数据获取数据
     */
    public Dialog showUpdateDataProgressDialog(Context context, boolean hasBack, String text) {
        // Same flow as showProgressDialog, but the window is square: a 1280×720 screen gives
        // 1280*177/1920 = 118 by 720*177/1080 = 118 pixels.
        cancelDialog();
        try {
            dialog = new Dialog(context, R.style.dialog_radius);
            View view = LayoutInflater.from(context).inflate(
                    R.layout.progressbar_common, null);
            TextViewDip tv = (TextViewDip) view
                    .findViewById(R.id.progressbar_text);
            if (text != null) {
                tv.setText(text);
            }
            dialog.setContentView(view);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.flags = 40;
            //--设置宽度 高度
            lp.width = (int) (TvApplication.pixelWidth * 177 / 1920);
            lp.height = (int) (TvApplication.pixelHeight * 177 / 1080);
            dialog.getWindow().setAttributes(lp);

            if (hasBack) {
                view.setBackgroundResource(R.drawable.dialog_black_80);
            } else {
                view.setBackgroundColor(Color.TRANSPARENT);
            }
            // Only this spinner marks its root view focusable; showProgressDialog does not.
            view.setFocusable(true);
            dialog.setCancelable(true);
            dialog.setOnCancelListener(null);
            dialog.show();
        } catch (Exception e) {
            LogUtils.d(TAG, "error showUpdateDataProgressDialog:" + e);
        }
        return dialog;
    }

    /**
     * Convenience overload. Passing null text keeps the layout's default label.
     */
    public Dialog showProgressDialog(Context context, boolean hasBack) {
        return showProgressDialog(context, hasBack, null);
    }

    /**
     * Does nothing to the dialog when the field is null. A dialog that is not showing is only
     * forgotten, not dismissed. The field ends null on both the normal path and the exception
     * path, so the next builder always starts from an empty slot. updateStatusInvisible runs in
     * every case, even when no dialog existed.
     */
    public void cancelDialog() {

        if (dialog != null) {
            try {
                if (dialog.isShowing()) {
                    dialog.setOnCancelListener(null);
                    dialog.dismiss();
                    // cancel() still runs after dismiss(). The showError dialogs register a cancel
                    // listener that pops or finishes the activity when the background is not
                    // transparent, so the listener is cleared before these calls.
                    dialog.cancel();
                }
                dialog = null;
            } catch (Exception e) {
                dialog = null;
                LogUtils.d(TAG, "error cancelDialog:" + e);
            }
        }
        updateStatusInvisible();
    }

    /**
     * The body is empty, so the calls from cancelDialog and showBindSuperLiveTips have no effect.
     */
    private void updateStatusInvisible(){
    }

    /**
     * Network-error dialog with the left button shown. In the six-argument builder, that button
     * opens the network settings activity.
     */
    public void showSettingError(boolean isBackTransparent, ViewGroup mainView, OnClickListener backClickListener) {
        showError(Boolean.TRUE, isBackTransparent, mainView, backClickListener, AtvUtils.sContext.getResources().getString(R.string.error_net_title), AtvUtils.sContext.getResources().getString(R.string.error_net_subtitle));
    }

    /**
     * Same layout without the left button. The subtitle is the resource string with
     * CommonUtils.getContactTel() appended directly, with no separator added here.
     */
    public Dialog showCIBNError(boolean isBackTransparent, ViewGroup mainView, OnClickListener backClickListener) {
        return showError(Boolean.FALSE, isBackTransparent, mainView, backClickListener, AtvUtils.sContext.getResources().getString(R.string.error_CIBN_title), AtvUtils.sContext.getResources().getString(R.string.error_CIBN_subtitle) + CommonUtils.getContactTel());
    }

    /**
     * Goes to the in-layout showError, not a dialog. The empty subtitle hides the subtitle line.
     * The empty confirm text does not matter because the left button is GONE. The back button is
     * relabelled with store_goto. Nothing is returned because that variant adds a view instead of
     * creating a dialog.
     */
    public void showStoreError(boolean isBackTransparent, ViewGroup mainView, OnClickListener backClickListener) {
        showError(Boolean.FALSE, isBackTransparent, mainView, null, backClickListener, AtvUtils.sContext.getResources().getString(R.string.store_goto_recommendation), "", "", AtvUtils.sContext.getResources().getString(R.string.store_goto));
    }

    /**
     * Chooses the load-empty or the network title and subtitle from isLoadError, and always hides
     * the left button by passing FALSE to the six-argument builder.
     */
    public Dialog showError(final boolean isLoadError, boolean isBackTransparent, ViewGroup mainView, OnClickListener backClickListener) {
        String titleString;
        String subTitleString;
        if (isLoadError) {
            titleString = AtvUtils.sContext.getResources().getString(R.string.error_load_null);
            subTitleString = AtvUtils.sContext.getResources().getString(R.string.error_load_null_subtitle);
        } else {
            titleString = AtvUtils.sContext.getResources().getString(R.string.error_net_title);
            subTitleString = AtvUtils.sContext.getResources().getString(R.string.error_net_subtitle);
        }
        return showError(Boolean.FALSE, isBackTransparent, mainView, backClickListener, titleString, subTitleString);

    }

    /***
     * 显示数据加载失败
     */
    public Dialog showLoadError(boolean isBackTransparent, String title, ViewGroup mainView, OnClickListener backClickListener) {

        // Both null and empty titles fall back to error_load_null. The subtitle is always the
        // load-empty subtitle, whatever title is passed.
        if (TextUtils.isEmpty(title)) {
            title = AtvUtils.sContext.getResources().getString(R.string.error_load_null);
        }
        String subTitleString = AtvUtils.sContext.getResources().getString(R.string.error_load_null_subtitle);
        return showError(Boolean.FALSE, isBackTransparent, mainView, backClickListener, title, subTitleString);

    }

    /**
     * Routes to the eight-argument builder and derives the left button from the error kind. A
     * network error (isLoadError false) shows it as a retry button wired to retryOnclickListener;
     * a load error hides it.
     */
    public Dialog showError(boolean isLoadError, boolean isBackTransparent, ViewGroup mainView, String backText, OnClickListener retryOnclickListener, OnClickListener backClickListener) {
        String titleString;
        String subTitleString;
        if (isLoadError) {
            titleString = AtvUtils.sContext.getResources().getString(R.string.error_load_null);
            subTitleString = AtvUtils.sContext.getResources().getString(R.string.error_load_null_subtitle);
        } else {
            titleString = AtvUtils.sContext.getResources().getString(R.string.error_net_title);
            subTitleString = AtvUtils.sContext.getResources().getString(R.string.error_net_subtitle);
        }
        return showError(!isLoadError, retryOnclickListener, isBackTransparent, mainView, backClickListener, backText, titleString, subTitleString);
    }

    /**
     * Full-screen error dialog. With an opaque background there are two exits: the default back
     * click dismisses and then calls ActivityStack.popCurrent, and a cancel (the BACK key or
     * cancel()) runs the listener set below. dismiss() does not fire the cancel listener, so one
     * back click never triggers both paths.
     */
    public Dialog showError(Boolean isShowLeftButton, boolean isBackTransparent, ViewGroup mainView, final OnClickListener backClickListener, String titleString, String subTitleString) {
        // The dialog shown earlier is cancelled first, then the field is repointed.
        cancelDialog();
        dialog = new Dialog(getContext(), R.style.dialog_error_transparent);
        LogUtils.d(TAG, "isBackTransparent:" + isBackTransparent);
        LogUtils.d(TAG, "getContext() :" + getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.list_error_common_layout, null);
        TextViewDip error_title = (TextViewDip) view.findViewById(R.id.error_title);
        TextViewDip error_subtitle = (TextViewDip) view.findViewById(R.id.error_subtitle);
        TextViewDip error_back = (TextViewDip) view.findViewById(R.id.error_back);
        TextViewDip error_setting_net = (TextViewDip) view.findViewById(R.id.error_setting_net);

        //设置网络部分，是否显示
        if (isShowLeftButton) {
            error_setting_net.setVisibility(View.VISIBLE);
            // Starts the network settings activity of another package by explicit component,
            // through startActivitySafely with the application context. The dialog itself stays
            // open behind it.
            OnClickListener leftListener = new OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName("com.ixraren.setting",
                            "com.ixraren.setting.network.NetworkActivity"));
                    com.ixraren.launcher.utils.CommonUtils.startActivitySafely(AtvUtils.sContext, intent);
                }
            };
            error_setting_net.setOnClickListener(leftListener);
        } else {
            error_setting_net.setVisibility(View.GONE);
        }

        // Null or empty strings leave the layout's default text in place rather than clearing it.
        if (!TextUtils.isEmpty(subTitleString)) {
            error_subtitle.setText(subTitleString);
        }
        if (!TextUtils.isEmpty(titleString)) {
            error_title.setText(titleString);
        }
        // isBackTransparent true selects the black_95 colour and false selects the bg_home_main
        // drawable. The same flag also decides whether closing leaves the activity.
        if (isBackTransparent) {
            view.setBackgroundColor(AtvUtils.sContext.getResources().getColor(R.color.black_95));
        } else {
            view.setBackgroundResource(R.drawable.bg_home_main);
        }

        // 设置返回按钮
        if (backClickListener == null) {
            TextViewDip.OnClickListener onClickListener;
            if (isBackTransparent) {
                onClickListener = new TextViewDip.OnClickListener() {
                    public void onClick(View v) {
                        // Reads the dialog field when clicked, so it closes whatever dialog the
                        // field holds at that moment.
                        dialog.dismiss();
                    }
                };

            } else {
                onClickListener = new TextViewDip.OnClickListener() {
                    public void onClick(View v) {//一级finish当前activity
                        dialog.dismiss();
                        ActivityStack.popCurrent();
                    }
                };
            }
            error_back.setOnClickListener(onClickListener);
        } else {
            error_back.setOnClickListener(backClickListener);
        }
        // Scales the focused button to 1.2× over 200 ms and back to 1× when focus leaves. One
        // instance serves both buttons because it only animates the view it is given.
        OnFocusChangeListener l = new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    ViewCompat.animate(v).scaleX(1.2f).scaleY(1.2f).setDuration(200).start();
                }else{
                    ViewCompat.animate(v).scaleX(1f).scaleY(1f).setDuration(200).start();
                }
            }
        };
        error_back.setOnFocusChangeListener(l);
        error_setting_net.setOnFocusChangeListener(l);

        view.setVisibility(View.VISIBLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();

        //--设置宽度 高度
        lp.width = (int) TvApplication.pixelWidth;
        lp.height = (int) TvApplication.pixelHeight;
        dialog.getWindow().setAttributes(lp);

        dialog.setCancelable(true);
        // Cancelling with an opaque background leaves the screen. A BaseActivity is removed
        // through ActivityStack.popCurrent; any other context is cast to Activity and finished.
        // getContext() must therefore be an Activity here, or the cast throws ClassCastException.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (!isBackTransparent) {
                    if (getContext() instanceof BaseActivity) {
                        ActivityStack.popCurrent();
                    } else {
                        ((Activity) getContext()).finish();
                    }
                }
            }
        });
        // Only show() is guarded. A failure is logged, and the unshown dialog is still returned
        // and kept in the field.
        try {
            dialog.show();
        } catch (Exception e) {
            LogUtils.e(TAG, e.getMessage(), e);
            e.printStackTrace();
        }
        return dialog;
    }


    public Dialog showError(Boolean isShowLeftButton, final OnClickListener retryClickListener, boolean isBackTransparent, ViewGroup mainView, final OnClickListener backClickListener, String backText, String titleString, String subTitleString) {
        // Built like the six-argument builder, with two differences. This builder does not call
        // cancelDialog, so a dialog already in the field is overwritten without being dismissed.
        // The left button also acts as retry.
        dialog = new Dialog(getContext(), R.style.dialog_error_transparent);
        LogUtils.d(TAG, "isBackTransparent:" + isBackTransparent);
        LogUtils.d(TAG, "getContext() :" + getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.list_error_common_layout, null);
        TextViewDip error_title = (TextViewDip) view.findViewById(R.id.error_title);
        TextViewDip error_subtitle = (TextViewDip) view.findViewById(R.id.error_subtitle);
        TextViewDip error_back = (TextViewDip) view.findViewById(R.id.error_back);
        TextViewDip error_setting_net = (TextViewDip) view.findViewById(R.id.error_setting_net);

        //设置网络部分，是否显示
        if (isShowLeftButton) {
            error_setting_net.setVisibility(View.VISIBLE);
            OnClickListener leftListener = new OnClickListener() {
                public void onClick(View v) {
                    // Dismissing first means the retry callback runs with this dialog already
                    // gone. A null listener makes the button a plain close.
                    dialog.dismiss();
                    if (retryClickListener != null) {
                        retryClickListener.onClick(v);
                    }
                }
            };
            error_setting_net.setOnClickListener(leftListener);
        } else {
            error_setting_net.setVisibility(View.GONE);
        }

        // backText is applied with no empty check, unlike the title and subtitle below.
        error_back.setText(backText);
        if (!TextUtils.isEmpty(subTitleString)) {
            error_subtitle.setText(subTitleString);
        }
        if (!TextUtils.isEmpty(titleString)) {
            error_title.setText(titleString);
        }
        if (isBackTransparent) {
            view.setBackgroundColor(AtvUtils.sContext.getResources().getColor(R.color.black_95));
        } else {
            view.setBackgroundResource(R.drawable.bg_home_main);
        }

        // 设置返回按钮
        if (backClickListener == null) {
            TextViewDip.OnClickListener onClickListener;
            if (isBackTransparent) {
                onClickListener = new TextViewDip.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                };

            } else {
                onClickListener = new TextViewDip.OnClickListener() {
                    public void onClick(View v) {//一级finish当前activity
                        dialog.dismiss();
                        ActivityStack.popCurrent();
                    }
                };
            }
            error_back.setOnClickListener(onClickListener);
        } else {
            error_back.setOnClickListener(backClickListener);
        }
        OnFocusChangeListener l = new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    ViewCompat.animate(v).scaleX(1.2f).scaleY(1.2f).setDuration(200).start();
                }else{
                    ViewCompat.animate(v).scaleX(1f).scaleY(1f).setDuration(200).start();
                }
            }
        };
        error_back.setOnFocusChangeListener(l);
        error_setting_net.setOnFocusChangeListener(l);

        view.setVisibility(View.VISIBLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();

        //--设置宽度 高度
        lp.width = (int) TvApplication.pixelWidth;
        lp.height = (int) TvApplication.pixelHeight;
        dialog.getWindow().setAttributes(lp);
        dialog.setCancelable(true);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Same exit rule as the six-argument builder: an opaque background pops the
                // BaseActivity or finishes any other Activity context.
                if (!isBackTransparent) {
                    if (getContext() instanceof BaseActivity) {
                        ActivityStack.popCurrent();
                    } else {
                        ((Activity) getContext()).finish();
                    }
                }
            }
        });
        try {
            dialog.show();
        } catch (Exception e) {
            LogUtils.e(TAG, e.getMessage(), e);
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * 错误弹框
     *
     * @param leftClickListener 设置点击
     */
    public Dialog showBindSuperLiveTips(Activity activity, Boolean isShowLeftButton, boolean isBackTransparent, Boolean isShowRightButton, final ViewGroup mainView, final OnClickListener leftClickListener, final OnClickListener backClickListener, final OnClickListener rightClickListener, String titleString, String subTitleString) {
        // Three-button variant. The left and right buttons get the caller's listeners directly,
        // without dismissing the dialog first, while the default back button closes it. Like the
        // eight-argument builder, it does not call cancelDialog. The activity is kept so that its
        // window can be switched to full screen below.
        mActivity = activity;
        dialog = new Dialog(getContext(), R.style.dialog_error_transparent);
        LogUtils.d(TAG, "isBackTransparent:" + isBackTransparent);
        LogUtils.d(TAG, "getContext() :" + getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.list_error_common_layout, null);
        TextViewDip error_title = (TextViewDip) view.findViewById(R.id.error_title);
        TextViewDip error_subtitle = (TextViewDip) view.findViewById(R.id.error_subtitle);
        TextViewDip error_back = (TextViewDip) view.findViewById(R.id.error_back);
        // Both button labels are replaced here, so the caller's strings only reach the title and
        // subtitle.
        error_back.setText(AtvUtils.sContext.getString(R.string.dialog_set));
        TextViewDip error_setting_net = (TextViewDip) view.findViewById(R.id.error_setting_net);
        error_setting_net.setText(AtvUtils.sContext.getString(R.string.txt_top_set_setting));
        TextViewDip error_nobox = (TextViewDip) view.findViewById(R.id.error_nobox);

        //设置网络部分，是否显示
        if (isShowLeftButton) {
            error_setting_net.setVisibility(View.VISIBLE);
            error_setting_net.setOnClickListener(leftClickListener);
        } else {
            error_setting_net.setVisibility(View.GONE);
        }

        // Title and subtitle are set without the empty checks used in the other builders, so the
        // layout defaults are always overwritten.
        error_subtitle.setText(subTitleString);
        error_title.setText(titleString);
        if (isBackTransparent) {
            view.setBackgroundColor(AtvUtils.sContext.getResources().getColor(R.color.black_95));
        } else {
            // An opaque request here uses the list_bg colour, not the bg_home_main drawable that
            // the showError builders use.
            view.setBackgroundColor(getResources().getColor(R.color.list_bg));
        }
        if (isShowRightButton) {
            error_nobox.setVisibility(View.VISIBLE);
            error_nobox.setOnClickListener(rightClickListener);
        } else {
            error_nobox.setVisibility(View.GONE);
        }

        // 设置返回按钮
        if (backClickListener == null) {
            if (isBackTransparent) {
                error_back.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        // This default listener checks the field for null, because cancelDialog
                        // may have cleared it before the click.
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        updateStatusInvisible();
                    }
                });

            } else {
                error_back.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        ActivityStack.popCurrent();
                    }
                });
            }
        } else {
            error_back.setOnClickListener(backClickListener);
        }
        OnFocusChangeListener l = new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    ViewCompat.animate(v).scaleX(1.2f).scaleY(1.2f).setDuration(200).start();
                }else{
                    ViewCompat.animate(v).scaleX(1f).scaleY(1f).setDuration(200).start();
                }
            }
        };
        error_back.setOnFocusChangeListener(l);
        error_setting_net.setOnFocusChangeListener(l);
        // The right button shares the same zoom animation as the other two.
        error_nobox.setOnFocusChangeListener(l);

        view.setVisibility(View.VISIBLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();

        //--设置宽度 高度
        lp.width = (int) TvApplication.pixelWidth;
        lp.height = (int) TvApplication.pixelHeight;

        dialog.getWindow().setAttributes(lp);

        // 所在 Activity 设为全屏
        if (mActivity != null) {
            WindowManager.LayoutParams lpActivity = mActivity.getWindow().getAttributes();
            lpActivity.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            mActivity.getWindow().setAttributes(lpActivity);
        }
        dialog.setCancelable(true);
        // Same exit rule as the showError builders, followed by updateStatusInvisible.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (!isBackTransparent) {
                    if (getContext() instanceof BaseActivity) {
                        ActivityStack.popCurrent();
                    } else {
                        ((Activity) getContext()).finish();
                    }
                }
                updateStatusInvisible();
            }
        });
        try {
            dialog.show();
        } catch (Exception e) {
            LogUtils.e(TAG, e.getMessage(), e);
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * 错误弹框
     */
    public Dialog showErrorDialog(Context context, Boolean isShowLeftButton, boolean isBackTransparent, boolean cancelable, final MyOnClickListener confirmClickListener, View.OnClickListener backClickListener,
                                  String titleString, String subTitleString, String confirmText, String backText) {
        // Centred dialog with the dialog_error style. Unlike the error builders, it sets no window
        // size, and its default back click only dismisses without leaving the activity. No cancel
        // listener is set, so cancelling never pops or finishes anything. Everything runs inside
        // the try, so a failure is logged and the field is returned, null if the Dialog
        // constructor threw.
        cancelDialog();
        try {
            dialog = new Dialog(context, R.style.dialog_error);
            View view = LayoutInflater.from(context).inflate(R.layout.list_error_common_layout,
                    null);
            TextViewDip error_title = (TextViewDip) view.findViewById(R.id.error_title);
            TextViewDip error_subtitle = (TextViewDip) view
                    .findViewById(R.id.error_subtitle);
            TextViewDip error_back = (TextViewDip) view.findViewById(R.id.error_back);
            TextViewDip error_setting_net = (TextViewDip) view
                    .findViewById(R.id.error_setting_net);

            //设置网络部分，是否显示
            if (isShowLeftButton) {
                error_setting_net.setVisibility(View.VISIBLE);
                error_setting_net.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        // Closes first, then calls the no-argument callback; the clicked view is
                        // not passed on.
                        dialog.dismiss();
                        if (confirmClickListener != null) {
                            confirmClickListener.onClick();
                        }
                    }
                });
            } else {
                error_setting_net.setVisibility(View.GONE);
            }

            // An empty subtitle hides its line entirely instead of keeping the default text.
            if (!TextUtils.isEmpty(subTitleString)) {
                error_subtitle.setText(subTitleString);
                error_subtitle.setVisibility(View.VISIBLE);
            } else {
                error_subtitle.setVisibility(View.GONE);
            }
            error_title.setText(titleString);
            // A null text keeps the button's layout label, while an empty string blanks it.
            if (backText != null)
                error_back.setText(backText);
            if (confirmText != null)
                error_setting_net.setText(confirmText);
            if (isBackTransparent) {
                view.setBackgroundColor(AtvUtils.sContext.getResources()
                        .getColor(R.color.black_95));
            } else {
                view.setBackgroundColor(getResources().getColor(R.color.list_bg));
            }

            // 设置返回按钮
            if (backClickListener == null) {
                OnClickListener onClickListener = new OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                };
                error_back.setOnClickListener(onClickListener);
            } else {
                error_back.setOnClickListener(backClickListener);
            }
            OnFocusChangeListener l = new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus){
                        ViewCompat.animate(v).scaleX(1.2f).scaleY(1.2f).setDuration(200).start();
                    }else{
                        ViewCompat.animate(v).scaleX(1f).scaleY(1f).setDuration(200).start();
                    }
                }
            };
            error_back.setOnFocusChangeListener(l);
            error_setting_net.setOnFocusChangeListener(l);
            view.setVisibility(View.VISIBLE);
            dialog.setContentView(view);
            // Initial focus goes to the confirm button when it is shown. When the button is GONE
            // it cannot take focus, and the request has no effect.
            error_setting_net.requestFocus();
            // The attributes are read and written back unchanged; only setGravity alters where the
            // window sits.
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams wlp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.CENTER);// 居中
            dialogWindow.setAttributes(wlp);
            // With cancelable false, BACK no longer closes the dialog, and only the buttons can.
            dialog.setCancelable(cancelable);
            dialog.show();
        } catch (Exception e) {
            LogUtils.d(TAG, "error showProgressDialog:" + e);
        }
        return dialog;
    }

    // 默认cancelable=true
    public Dialog showErrorDialog(Context context, Boolean isShowLeftButton, boolean isBackTransparent, final MyOnClickListener confirmClickListener, View.OnClickListener backClickListener,
                                  String titleString, String subTitleString, String confirmText, String backText) {
        // Same as the ten-argument form with cancelable fixed at true, so BACK closes the dialog
        // with no effect on the activity.
        cancelDialog();
        try {
            dialog = new Dialog(context, R.style.dialog_error);
            View view = LayoutInflater.from(context).inflate(R.layout.list_error_common_layout,
                    null);
            TextViewDip error_title = (TextViewDip) view.findViewById(R.id.error_title);
            TextViewDip error_subtitle = (TextViewDip) view
                    .findViewById(R.id.error_subtitle);
            TextViewDip error_back = (TextViewDip) view.findViewById(R.id.error_back);
            TextViewDip error_setting_net = (TextViewDip) view
                    .findViewById(R.id.error_setting_net);

            //设置网络部分，是否显示
            if (isShowLeftButton) {
                error_setting_net.setVisibility(View.VISIBLE);
                error_setting_net.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (confirmClickListener != null) {
                            confirmClickListener.onClick();
                        }
                    }
                });
            } else {
                error_setting_net.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(subTitleString)) {
                error_subtitle.setText(subTitleString);
                error_subtitle.setVisibility(View.VISIBLE);
            } else
                error_subtitle.setVisibility(View.GONE);
            error_title.setText(titleString);
            if (backText != null)
                error_back.setText(backText);
            if (confirmText != null)
                error_setting_net.setText(confirmText);
            if (isBackTransparent) {
                view.setBackgroundColor(AtvUtils.sContext.getResources()
                        .getColor(R.color.black_95));
            } else {
                view.setBackgroundColor(getResources().getColor(R.color.list_bg));
            }

            // 设置返回按钮
            if (backClickListener == null) {
                OnClickListener onClickListener = new OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                };
                error_back.setOnClickListener(onClickListener);
            } else {
                error_back.setOnClickListener(backClickListener);
            }
            OnFocusChangeListener l = new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus){
                        ViewCompat.animate(v).scaleX(1.2f).scaleY(1.2f).setDuration(200).start();
                    }else{
                        ViewCompat.animate(v).scaleX(1f).scaleY(1f).setDuration(200).start();
                    }
                }
            };
            error_back.setOnFocusChangeListener(l);
            error_setting_net.setOnFocusChangeListener(l);
            view.setVisibility(View.VISIBLE);
            dialog.setContentView(view);
            error_setting_net.requestFocus();
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams wlp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.CENTER);// 居中
            dialogWindow.setAttributes(wlp);
            dialog.setCancelable(true);
            dialog.show();
        } catch (Exception e) {
            LogUtils.d(TAG, "error showProgressDialog:" + e);
        }
        return dialog;
    }


    public void showError(Boolean isShowLeftButton, boolean isBackTransparent, final ViewGroup mainView, final View.OnClickListener confirmClickListener, final OnClickListener backClickListener, String titleString, String subTitleString, String confirmText, String backText) {
        // Shows the error inside mainView instead of in a window; a null mainView makes the call
        // do nothing. An existing error_layout under mainView is reused and refilled rather than
        // adding a second copy. Otherwise a fresh inflation is added after setup. The view ends up
        // in the shared field, where dismissErrorLayout and isShowErrorView find it.
        if (mainView != null) {
            boolean isOld = false;
            LogUtils.d(TAG, "isBackTransparent:" + isBackTransparent);
            View oldView = mainView.findViewById(R.id.error_layout);
            if (oldView != null) {
                view = oldView;
                isOld = true;
            } else
                view = LayoutInflater.from(AtvUtils.sContext).inflate(R.layout.list_error_common_layout, null);
            TextViewDip error_title = (TextViewDip) view.findViewById(R.id.error_title);
            TextViewDip error_subtitle = (TextViewDip) view.findViewById(R.id.error_subtitle);
            final TextViewDip error_back = (TextViewDip) view.findViewById(R.id.error_back);
            final TextViewDip error_setting_net = (TextViewDip) view.findViewById(R.id.error_setting_net);

            //设置网络部分，是否显示
            if (isShowLeftButton) {
                error_setting_net.setVisibility(View.VISIBLE);
                error_setting_net.setOnClickListener(confirmClickListener);
                // D-pad handling on the confirm button, checked on both key down and key up. Up,
                // down and left are swallowed so focus cannot leave the prompt, and right jumps to
                // the back button. Returning true on both actions keeps the default focus search
                // from moving focus. Other keys return false and get normal handling, which
                // includes the click.
                error_setting_net.setOnKeyListener(new OnKeyListener() {

                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        LogUtils.d(TAG, "确定键 event.getAction() ===" + event.getAction());
                        LogUtils.d(TAG, "确定键 keyCode ===" + keyCode);
                        if (event.getAction() == KeyEvent.ACTION_UP || event.getAction() == KeyEvent.ACTION_DOWN) {
                            switch (keyCode) {
                                case KeyEvent.KEYCODE_DPAD_UP:
                                case KeyEvent.KEYCODE_DPAD_DOWN:
                                case KeyEvent.KEYCODE_DPAD_LEFT:
                                    return true;
                                case KeyEvent.KEYCODE_DPAD_RIGHT:
                                    error_back.requestFocus();
                                    return true;
                                default:
                                    break;
                            }
                        }
                        return false;
                    }
                });
            } else {
                error_setting_net.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(subTitleString)) {
                error_subtitle.setText(subTitleString);
                error_subtitle.setVisibility(View.VISIBLE);
            } else
                error_subtitle.setVisibility(View.GONE);
            error_title.setText(titleString);
            if (backText != null)
                error_back.setText(backText);

            // Mirror of the confirm-button handler. Left reaches the confirm button only while it
            // is VISIBLE, so when it is hidden every arrow key keeps focus on back. This listener
            // is installed even when the caller supplies its own back click listener.
            error_back.setOnKeyListener(new OnKeyListener() {

                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    LogUtils.d(TAG, "返回键 event.getAction() ===" + event.getAction());
                    LogUtils.d(TAG, "返回键 keyCode ===" + keyCode);
                    if (event.getAction() == KeyEvent.ACTION_UP || event.getAction() == KeyEvent.ACTION_DOWN) {
                        switch (keyCode) {
                            case KeyEvent.KEYCODE_DPAD_UP:
                            case KeyEvent.KEYCODE_DPAD_DOWN:
                            case KeyEvent.KEYCODE_DPAD_RIGHT:

                                return true;
                            case KeyEvent.KEYCODE_DPAD_LEFT:

                                if (error_setting_net.getVisibility() == View.VISIBLE) {
                                    error_setting_net.requestFocus();
                                }
                                return true;
                            default:
                                break;
                        }
                    }
                    return false;
                }
            });
            if (confirmText != null)
                error_setting_net.setText(confirmText);
            if (isBackTransparent) {
                view.setBackgroundColor(AtvUtils.sContext.getResources().getColor(R.color.black_95));
            } else {
                view.setBackgroundColor(getResources().getColor(R.color.list_bg));
            }

            // 设置返回按钮
            if (backClickListener == null) {
                TextViewDip.OnClickListener onClickListener;
                if (isBackTransparent) {
                    // The transparent case hides the overlay, forgets it and gives focus back to
                    // mainView. The view stays attached to mainView after being hidden.
                    onClickListener = new TextViewDip.OnClickListener() {
                        public void onClick(View v) {
                            view.setVisibility(View.GONE);
                            view = null;
                            mainView.requestFocus();
                        }
                    };

                } else {
                    // The opaque case forgets the view without hiding it, then pops the current
                    // activity.
                    onClickListener = new TextViewDip.OnClickListener() {
                        public void onClick(View v) {//一级finish当前activity
                            view = null;
                            ActivityStack.popCurrent();
                        }
                    };
                }
                error_back.setOnClickListener(onClickListener);
            } else {
                error_back.setOnClickListener(backClickListener);
            }
            view.setVisibility(View.VISIBLE);
            // Only a fresh inflation is added; a reused view is already a child of mainView.
            if (!isOld)
                mainView.addView(view);

            view.requestFocus();
            // Inflating with a null root leaves the view without layout params until addView
            // supplies them. This sizing must therefore stay after the add step.
            view.getLayoutParams().height = (int) TvApplication.pixelHeight;
            view.getLayoutParams().width = (int) TvApplication.pixelWidth;

            OnFocusChangeListener l = new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus){
                        ViewCompat.animate(v).scaleX(1.2f).scaleY(1.2f).setDuration(200).start();
                    }else{
                        ViewCompat.animate(v).scaleX(1f).scaleY(1f).setDuration(200).start();
                    }
                }
            };
            error_back.setOnFocusChangeListener(l);
            error_setting_net.setOnFocusChangeListener(l);
        }
    }

    /**
     * Hides the in-layout error view if it is visible and reports whether it did, so a caller can
     * tell that something was hidden. The field keeps the view, so a later show call can make it
     * visible again.
     */
    public boolean dismissErrorLayout() {
        boolean isShow = (view != null && view.getVisibility() == View.VISIBLE);
        if (isShow) {
            view.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    public boolean isShowErrorView() {
        // Same test as dismissErrorLayout, without changing anything. It ignores the dialog field
        // and returns false once a default back click has nulled the view field.
        return (view != null && view.getVisibility() == View.VISIBLE);
    }

    /**
     * Holds only the layout added by the in-layout showError. The dialog builders use local views
     * and never touch this field.
     */
    private View view;

    /**
     * Argument-less callback for the confirm button of showErrorDialog, invoked after that dialog
     * is dismissed.
     */
    public interface MyOnClickListener {
        void onClick();
    }

}
