/*
 * Hosts the SDK's login and pay screens as fragments inside one activity. onCreate draws the
 * background and corner images from ids held by PayManager, then uses the mode string in the
 * launch intent to add LoginFragment or PayFragment, and registers a receiver for the
 * pay-completed broadcast. currentFragment records the last fragment added or replaced; key
 * handling and onDestroy use it to route the back and menu keys and to clean up. A completion
 * broadcast, as sent by FunSdk.showPayResult, finishes the activity, and onDestroy unregisters the
 * receiver, resets PayManager and dismisses any loading dialog.
 */
package com.obrilor.sdk.internal.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.account.PayManager;

import com.obrilor.sdk.api.PayOrderData;
import com.obrilor.sdk.internal.ui.widget.LoadingDialog2;

import app.res.Colors;
import app.res.Drawables;
import app.res.Ids;
import app.res.Layouts;
import app.res.Strings;

public class BaseActivity extends FragmentActivity {
    /**
     * Non-null only while registered, so unregisterPayReceiver can tell whether there is anything
     * to unregister.
     */
    private PayResultReceiver payResultReceiver;
    /**
     * Last fragment passed to addFragment or replaceFragment; it drives key routing and the
     * cleanup on destroy.
     */
    private Fragment currentFragment;
    private String phone;
    private LoadingDialog2 loadingDialog;
    /**
     * Set only by onCreate in pay mode, so addPayFragment passes null if the activity was started
     * for login.
     */
    private PayOrderData payOrder;

    private void registerPayReceiver() {
        // Drops any earlier receiver first so a repeated call never leaves two receivers
        // registered for the same action.
        unregisterPayReceiver();
        payResultReceiver = new PayResultReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.obrilor.sdk.ACTION_PAY_COMPLETED");
        registerReceiver(payResultReceiver, filter);
    }

    private void unregisterPayReceiver() {
        if (payResultReceiver != null) {
            unregisterReceiver(payResultReceiver);
            payResultReceiver = null;
        }
    }

    public void addPayFragment() {
        PayFragment payFragment = new PayFragment(payOrder);
        addFragment(payFragment);
    }

    protected void setCornerImages(int topResId, int leftTopResId, int leftBottomResId, int rightTopResId, int rightBottomResId) {
        final RelativeLayout baseContainer = (RelativeLayout) findViewById(Ids.base_container);
        // A top id of zero or less falls back to the activity background color.
        if (topResId <= 0) {
            topResId = Colors.activity_bg;
        }
        baseContainer.setBackgroundResource(topResId);

        ImageView imageView;
        // The top corners are drawn for any id of zero or more, with zero meaning the default
        // drawable; for example 0 gives Drawables.left here and -1 adds no view.
        if (leftTopResId >= 0) {
            RelativeLayout.LayoutParams cornerParams;
            cornerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            cornerParams.leftMargin = 0;
            cornerParams.topMargin = 0;
            cornerParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            imageView = new ImageView(this);
            if (leftTopResId <= 0) {
                leftTopResId = Drawables.left;
            }
            imageView.setImageResource(leftTopResId);
            baseContainer.addView(imageView, cornerParams);
        }

        // The bottom corners are added only for a positive id, so zero or a negative id leaves
        // that corner empty.
        if (leftBottomResId > 0) {
            RelativeLayout.LayoutParams cornerParams;
            cornerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            cornerParams.leftMargin = 0;
            cornerParams.bottomMargin = 0;
            cornerParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            cornerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            imageView = new ImageView(this);
            if (leftBottomResId <= 0) {
                leftBottomResId = Drawables.left;
            }
            imageView.setImageResource(leftBottomResId);
            baseContainer.addView(imageView, cornerParams);
        }

        if (rightTopResId >= 0) {
            RelativeLayout.LayoutParams cornerParams;
            cornerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            cornerParams.rightMargin = 0;
            cornerParams.topMargin = 0;
            cornerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            imageView = new ImageView(this);
            if (rightTopResId <= 0) {
                rightTopResId = Drawables.right;
            }
            imageView.setImageResource(rightTopResId);
            baseContainer.addView(imageView, cornerParams);
        }

        if (rightBottomResId > 0) {
            RelativeLayout.LayoutParams cornerParams;
            cornerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            cornerParams.rightMargin = 0;
            cornerParams.bottomMargin = 0;
            cornerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            cornerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            imageView = new ImageView(this);
            if (rightBottomResId <= 0) {
                rightBottomResId = Drawables.right;
            }
            imageView.setImageResource(rightBottomResId);
            baseContainer.addView(imageView, cornerParams);
        }
    }

    protected void addFragment(Fragment fragment) {
        // commit schedules the transaction, so currentFragment changes before the fragment is
        // attached; add places the new fragment over any already in the container.
        getSupportFragmentManager().beginTransaction().add(Ids.base_fragment_container, fragment).commit();
        currentFragment = fragment;
    }

    protected void replaceFragment(Fragment fragment) {
        // replace removes the fragments already in the container before adding this one.
        getSupportFragmentManager().beginTransaction().replace(Ids.base_fragment_container, fragment).commit();
        currentFragment = fragment;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // While PayFragment is current the menu key is consumed for every action, but
        // handleMenuKey runs only on key down.
        if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
            if (currentFragment instanceof PayFragment) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    ((PayFragment) currentFragment).handleMenuKey();
                }
                return true;
            }
        }

        // Back is acted on only at key down; key up and every unmatched case fall through to the
        // default dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (currentFragment instanceof PayFragment) {
                ((PayFragment) currentFragment).handleBackKey();
                return true;
            } else if (currentFragment instanceof RegisterFragment) {
                // The register screen goes back to login, reusing the phone read from the launch
                // intent.
                replaceFragment(new LoginFragment(phone));
                return true;
            } else if (currentFragment instanceof LoginFragment) {
                // On the login screen the PayManager listener, if set, is told of a cancel with 0,
                // and the event still goes on to the default handling.
                if (PayManager.INSTANCE.getListener() != null) {
                    PayManager.INSTANCE.getListener().onCancel(0);
                }
            }
        }

        return super.dispatchKeyEvent(event);
    }

    protected void showLoading(boolean showLoading) {
        // Any open dialog is dismissed first, so at most one exists, and showLoading(false) only
        // dismisses.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (showLoading) {
            loadingDialog = new LoadingDialog2(this);
            loadingDialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.activity_base_fragment);

        // The five corner ids come from these PayManager getters in this order: top background,
        // left top, left bottom, right top, right bottom.
        final int imageTop = PayManager.INSTANCE.getResultCode();
        final int leftTopImage = PayManager.INSTANCE.getSubCode();
        final int leftBottomImage = PayManager.INSTANCE.getRetryCount();
        final int rightTopImage = PayManager.INSTANCE.getTimeout();
        final int rightBottomImage = PayManager.INSTANCE.getState();
        setCornerImages(imageTop, leftTopImage, leftBottomImage, rightTopImage, rightBottomImage);

        Intent intent = getIntent();
        // The mode string chooses the fragment; matching ignores case, and any other value or none
        // adds no fragment.
        String type = intent.getStringExtra("");
        phone = intent.getStringExtra("phone");
        if ("login".equalsIgnoreCase(type)) {
            // 登录
            LoginFragment loginFragment = new LoginFragment(phone);
            addFragment(loginFragment);
        } else if ("pay".equalsIgnoreCase(type)) {
            // 支付
            payOrder = (PayOrderData) intent.getSerializableExtra("data");
            PayFragment payFragment = new PayFragment(payOrder);
            addFragment(payFragment);
        }
        // Registered in every mode, so a completion broadcast also closes the login screen.
        registerPayReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // PayFragment cleanup runs only if it is still the current fragment, while PayManager is
        // reset on every destroy whichever screen was shown.
        unregisterPayReceiver();
        if (currentFragment instanceof PayFragment) {
            ((PayFragment) currentFragment).cleanup();
        }
        PayManager.INSTANCE.reset();
        showLoading(false);
    }

    private class PayResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent is logged and ignored.
            if (intent == null) {
                Log.i("BaseActivity", "mReceiver.onReceive(), ntent == null");
                return;
            }
            String action = intent.getAction();
            if ("com.obrilor.sdk.ACTION_PAY_COMPLETED".equals(action)) {
                // The result only picks the logged message; success and failure both finish the
                // activity.
                boolean payResult = intent.getBooleanExtra("result", false);
                Log.i("BaseActivity", "action=" + intent.getAction() + context.getString
                        (payResult ? Strings.toast_pay_success :
                                Strings.toast_pay_failed));
                BaseActivity.this.finish();
            }
        }
    }
}
