package com.zalnera.atv.common.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.view.CommonDialog;
import com.zalnera.atv.common.view.LoadingDialog;
import com.zalnera.atv.common.utils.NetworkReceiver;

import butterknife.ButterKnife;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Base of the app's screens: holds the requests of the screen (disposed with it) and, unless a
 * screen switches the default behaviour off, tells it when the network comes back.
 */
public class CommonBaseActivity extends BaseActivity implements NetworkReceiver.NetworkStateListener {

    protected final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Log tag of the screen: its class name.
     */
    protected String TAG = getClass().getSimpleName();

    private LoadingDialog loadingDialog;

    private CommonDialog errorDialog;

    private boolean networkListening;

    /**
     * Screens that handle the network themselves return false.
     */
    protected boolean enableDefaultBehavior() {
        return true;
    }

    /**
     * The screens' views are bound (their checked-in ViewBindings) as soon as their layout is set.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NetworkReceiver receiver = BaseApplication.getNetReceiver();
        if (receiver != null && enableDefaultBehavior()) {
            receiver.addListener(this);
            networkListening = true;
        }
    }

    @Override
    protected void onDestroy() {
        if (networkListening) {
            NetworkReceiver receiver = BaseApplication.getNetReceiver();
            if (receiver != null) {
                receiver.removeListener(this);
            }
            networkListening = false;
        }
        disposables.clear();
        hideLoading();
        hideDialog();
        super.onDestroy();
    }

    @Override
    public void onNetworkConnected() {
        LogUtil.d("CommonBaseActivity", getClass().getSimpleName() + " network connected");
    }

    @Override
    public void onNetworkDisconnected() {
        LogUtil.d("CommonBaseActivity", getClass().getSimpleName() + " network disconnected");
    }

    /**
     * Shows the loading dialog of the screen; cancelable lets BACK close it.
     */
    public void showLoading(boolean cancelable) {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.setCancelable(cancelable);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public boolean isLoading() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    /**
     * A string extra of the starting intent, or null.
     */
    public String getIntentString(String key) {
        return getIntent() == null ? null : getIntent().getStringExtra(key);
    }

    public void showErrorDialog(String message, String okText, View.OnClickListener okListener,
                                String cancelText, View.OnClickListener cancelListener) {
        showErrorDialog(true, message, okText, okListener, cancelText, cancelListener);
    }

    /**
     * Message dialog with up to two buttons; a button with empty text is left out. Each button
     * closes the dialog before its listener runs.
     */
    public void showErrorDialog(boolean cancelable, String message, String okText, View.OnClickListener okListener,
                                String cancelText, View.OnClickListener cancelListener) {
        if (isFinishing()) {
            return;
        }
        hideLoading();
        hideDialog();
        CommonDialog dialog = new CommonDialog(this);
        dialog.setDialogTitle(message);
        if (!TextUtils.isEmpty(okText)) {
            dialog.setPositiveButton(okText, v -> {
                hideDialog();
                if (okListener != null) {
                    okListener.onClick(v);
                }
            });
        }
        if (!TextUtils.isEmpty(cancelText)) {
            dialog.setNegativeButton(cancelText, v -> {
                hideDialog();
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
            });
        }
        dialog.setCancelable(cancelable);
        errorDialog = dialog;
        dialog.show();
    }

    public void hideDialog() {
        if (errorDialog != null && errorDialog.isShowing()) {
            errorDialog.dismiss();
        }
        errorDialog = null;
    }

    /**
     * BACK first closes the dialog or the loading of the screen; true when it did.
     */
    protected boolean interceptBackPressed() {
        if (errorDialog != null && errorDialog.isShowing()) {
            hideDialog();
            return true;
        }
        if (isLoading()) {
            hideLoading();
            return true;
        }
        return false;
    }
}
