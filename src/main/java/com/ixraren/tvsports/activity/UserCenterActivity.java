/*
 * Hosts one fragment, chosen by the launching intent, inside a titled frame, and provides static
 * launchers that put the fragment class and its arguments into that intent. onCreate picks a
 * soft-input mode by device model and binds the title and frame. It then sets up a keyboard
 * watcher, and only then reads the intent to create and show the fragment. The hosted fragment
 * calls the public methods to set the title, switch between loading, error and content states, and
 * hear when the visible window height changes; these all touch views bound in onCreate.
 */
package com.ixraren.tvsports.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.common.utils.DialogUtil;
import com.ixraren.tvsports.common.utils.TLog;
import com.zalnera.atv.common.utils.DeviceUtils;
import com.ixraren.tvsports.fragment.AboutFragment;
import com.ixraren.tvsports.fragment.ForgotPwdFragment;
import com.ixraren.tvsports.fragment.ProtocolHelpFragment;
import com.ixraren.tvsports.fragment.RegisterFragment;
import com.ixraren.tvsports.fragment.SecretExchangeFragment;
import com.ixraren.tvsports.fragment.Setting2Fragment;
import com.ixraren.tvsports.fragment.SoftwareInfoFragment;
import com.ixraren.tvsports.fragment.WatchingStampsFragment;

import java.io.Serializable;

public class UserCenterActivity extends BaseActivity {

    private final String tag = getClass().getSimpleName();
    private TextView titleView;
    private FrameLayout contentView;

    // keyboard
    private KeyboardShowListener keyboardShowListener;
    /**
     * False until the first global layout, which stores the baseline visible height in
     * initialWindowHeight; lastWindowHeight is the height last reported, so the listener fires
     * only when it changes.
     */
    private boolean keyboardLayoutReady;
    private int initialWindowHeight;
    private int lastWindowHeight;
    /**
     * Public and null until initSystemServices runs during onCreate.
     */
    public InputMethodManager imm;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String model = TextUtils.isEmpty(DeviceUtils.getSystemPropty("persist.sys.Model"))? DeviceUtils.getSystemPropty("ro.product.model"):DeviceUtils.getSystemPropty("persist.sys.Model");

        // One device model keeps the unspecified soft-input state; every other device starts with
        // the keyboard hidden.
        if("MagicBox_M13".equalsIgnoreCase(model)){
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
        } else {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }

        setContentView(R.layout.activity_user_center);
        initViews();
        initSystemServices();
        handleIntent();
    }

    @Override
    protected boolean shouldCheckUpdate() {
        return false;
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        contentView = (FrameLayout) findViewById(R.id.fl_show);
    }

    private void initSystemServices() {
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        setupKeyboardListener();
    }

    /**
     * Reads the extras written by startForResult. account_type defaults to true and is always
     * written into the fragment arguments, replacing any account_type already in fragment_extra.
     * Nothing is shown without fragment_class. The retry button in showErrView calls this again,
     * which builds a new fragment instance.
     */
    private void handleIntent() {
        Intent intent = getIntent();
        Serializable fragmentCls = intent.getSerializableExtra("fragment_class");
        boolean mAccount_Type = intent.getBooleanExtra("account_type", true);
        if (fragmentCls != null) {
            Bundle extras = intent.getBundleExtra("fragment_extra");
            if (extras == null) {
                extras = new Bundle();
            }
            extras.putBoolean("account_type", mAccount_Type);
            this.showFragment((Class<? extends Fragment>) fragmentCls, extras);
        }
    }

    /**
     * Creates the fragment through its public no-arg constructor and replaces whatever sits in
     * fl_show, so the frame holds one fragment; the commit is skipped once the fragment manager is
     * destroyed.
     */
    private void showFragment(Class<? extends Fragment> fragmentCls, Bundle bundle) {
        Fragment fragment = null;

        try {
            fragment = fragmentCls.newInstance();
        } catch (Exception e) {
            TLog.e(e.getMessage());
            e.printStackTrace();
        }

        if (bundle != null) {
            fragment.setArguments(bundle);
        }

        if (!getSupportFragmentManager().isDestroyed()) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_show, fragment).commit();
        }

    }

    public void showContent(boolean isContent) {
        int visible = isContent ? View.VISIBLE : View.INVISIBLE;

        titleView.setVisibility(visible);
        contentView.setVisibility(visible);
    }

    /**
     * Content and progress dialog are exclusive: showing the loader hides title and content, and
     * dismissing it reveals them again.
     */
    public void showLoadingView(boolean isShow) {

        showContent(!isShow);

        if (isShow) {
            showProgressDialog(getString(R.string.dialog_loading));
        } else {
            dismissProgressDialog();
        }
    }

    public void showErrView(boolean isNoContent) {
        showContent(false);
        showLoadingView(false);

        // No-content offers only back, which closes the activity; the network dialog also offers
        // retry, which reruns handleIntent.
        if (isNoContent) {
            showNoContentDialog(new DialogUtil.BackCallback() {

                @Override
                public void onBack() {
                    finish();
                }
            });
        } else {
            showNetDialog(new DialogUtil.RetryCallback() {

                @Override
                public void onRetry() {
                    handleIntent();
                }
            }, new DialogUtil.BackCallback() {

                @Override
                public void onBack() {
                    finish();
                }
            });
        }
    }

    /**
     * The result reaches the caller only when context is an Activity; otherwise startForResult
     * falls back to startActivity.
     */
    public static void startRegisterForResult(Context context, int requestCode) {
        startForResult(context, RegisterFragment.class, requestCode);
    }

    public static void startForgotPwd(Context context) {
        start(context, ForgotPwdFragment.class);
    }

    public static void startAbout(Context context) {
        start(context, AboutFragment.class);
    }

    public static void startProtocolHelp(Context context) {
        start(context, ProtocolHelpFragment.class);
    }

    public static void startSetting(Context context) {
        start(context, Setting2Fragment.class);
    }

    public static void startSecretExchange(Context context) {
        start(context, SecretExchangeFragment.class);
    }

    public static void startWatchingStamps(Context context) {
        start(context, WatchingStampsFragment.class);
    }

    public static void startSoftwareInfo(Context context) {
        start(context, SoftwareInfoFragment.class);
    }

    /**
     * All start and startForResult overloads end in the five-argument startForResult; a request
     * code of -1 means no result is requested.
     */
    public static void start(Context context, Class<? extends Fragment> cls) {
        start(context, cls, null);
    }

    public static void start(Context context, Class<? extends Fragment> cls, Bundle bundle) {
        startForResult(context, cls, bundle, -1);
    }

    public static void startForResult(Context context, Class<? extends Fragment> cls, int requestCode) {
        startForResult(context, cls, null, requestCode);
    }

    public static void startForResult(Context context, Class<? extends Fragment> cls, Bundle bundle, int requestCode) {
        startForResult(context, cls, bundle, requestCode, false);
    }

    /**
     * Example: startForResult(activity, RegisterFragment.class, null, 5, false) sends an intent
     * carrying only fragment_class to activity.startActivityForResult(intent, 5). The same call
     * with an application Context uses startActivity and drops the code. addClearFlag sets
     * FLAG_ACTIVITY_CLEAR_TOP.
     */
    public static void startForResult(Context context, Class<? extends Fragment> cls, Bundle bundle, int requestCode, boolean addClearFlag) {
        Intent intent = new Intent(context, UserCenterActivity.class);
        intent.putExtra("fragment_class", cls);
        if (bundle != null) {
            intent.putExtra("fragment_extra", bundle);
        }
        if (addClearFlag) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        if (-1 == requestCode || !(context instanceof Activity)) {
            context.startActivity(intent);
        } else {
            ((Activity) context).startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Writes into the layout's tv_title view rather than the window title.
     */
    @Override
    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setOnKeyboardShowListener(KeyboardShowListener l) {
        keyboardShowListener = l;
    }

    public void removeOnKeyboardShowListener() {
        keyboardShowListener = null;
    }

    /**
     * Infers keyboard state from the height of the visible display frame, re-measured on every
     * global layout of the content view.
     */
    private void setupKeyboardListener() {

        final View rootView = findViewById(android.R.id.content);

        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {

                Rect rect = new Rect();

                rootView.getWindowVisibleDisplayFrame(rect);

                // The first layout is taken as the keyboard-free baseline and sends no event.
                if (!keyboardLayoutReady) {
                    keyboardLayoutReady = true;
                    initialWindowHeight = rect.height();
                    lastWindowHeight = initialWindowHeight;
                } else {

                    // lastWindowHeight updates only while a listener is set, so a listener added
                    // later can get an event for an earlier height change.
                    if (keyboardShowListener != null) {

                        int currentWindowHeight = rect.height();

                        if (lastWindowHeight != currentWindowHeight) {
                            // Keyboard state has changed
                            lastWindowHeight = currentWindowHeight;

                            // Example: baseline 1080, frame drops to 620, so shown is true; back
                            // to 1080 gives shown false.
                            boolean showed = currentWindowHeight < initialWindowHeight;
                            keyboardShowListener.onKeyboardToggled(
                                    showed,
                                    initialWindowHeight,
                                    currentWindowHeight,
                                    rootView);

                        }
                    }
                }
            }
        });
    }

    /**
     * Gets both heights so the keyboard height can be worked out, e.g. 1080 - 620 = 460.
     */
    public interface KeyboardShowListener {

        void onKeyboardToggled(boolean shown, int initalWindowHeight, int currentWindowHeight, View rootView);
    }
}
