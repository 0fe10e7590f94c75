/*
 * Builds a login form inside a fragment whose host activity is cast to BaseActivity, and routes
 * its three buttons through onClick to login, registration or password recovery. Login checks the
 * network, phone number and password locally, shows the host's loading state, then hands the
 * credentials to AccountTask. The task's callback forwards to onLoginSuccess2 or onLoginFailed2,
 * which switch to the UI thread, notify the PayManager listener, hide loading and show a toast.
 * Registration and recovery replace this fragment with a RegisterFragment through the host
 * activity.
 */
package com.obrilor.sdk.internal.ui;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.account.PayManager;
import app.account.ResultCallback;
import app.account.model.AccountResult;
import app.account.model.response.LoginResult;
import app.account.task.AccountTask;

import base.common.util.helper.ChannelUtils;
import base.common.util.helper.CommonUtils;
import base.common.util.helper.NetworkUtils;
import base.common.util.helper.StatUtils;
import base.common.util.helper.SystemUtils;

import com.obrilor.sdk.api.GameAccount;

import app.res.Dimens;
import app.res.Ids;
import app.res.Layouts;
import app.res.Strings;

import java.util.Locale;

public class LoginFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "LoginFragment";

    private EditText usernameInput;
    private EditText passwordInput;
    private Button loginButton, registerButton, forgetPwdButton;

    private String username;

    public LoginFragment() {
    }

    /**
     * Stores a name to prefill; initViews reads it once, when the views are built.
     */
    public LoginFragment(String userName) {
        this.username = userName;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(Layouts.fragment_login, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id; an id other than the three buttons does nothing.
        int id = view.getId();
        if (Ids.login == id) {
            doLogin();
        } else if (Ids.register == id){
            register();
        } else if (Ids.pwd_forget == id) {
            forgetPassword();
        }
    }

    private void initViews(View view) {
        usernameInput = (EditText) view.findViewById(Ids.edittext_username);
        passwordInput = (EditText) view.findViewById(Ids.edittext_password);
        loginButton = (Button) view.findViewById(Ids.login);
        registerButton = (Button) view.findViewById(Ids.register);
        forgetPwdButton = (Button) view.findViewById(Ids.pwd_forget);

        // 初始化标题
        TextView sdkTitle = (TextView) view.findViewById(Ids.setting_subtitle);
        // When the ro.build.brand system property contains any of three listed substrings,
        // compared in lower case, the subtitle is blanked; a null property skips this check
        // entirely.
        String brand = SystemUtils.getSystemProperty("ro.build.brand");
        if (brand != null && (brand.toLowerCase(Locale.getDefault()).contains("cvte")
                || brand.toLowerCase(Locale.getDefault()).contains("cultraview")
                || brand.toLowerCase(Locale.getDefault()).contains("toptech"))) {
            sdkTitle.setText("");
        } else if (CommonUtils.isSubtitleEnabled(getActivity())) {
            String channel = ChannelUtils.getSupplier(getActivity());
            // Otherwise the subtitle is set only for channels containing "obrilor" with the
            // subtitle enabled. In all other cases the layout's own text stays.
            if (channel != null && channel.contains("obrilor")) {
                sdkTitle.setText(Strings.label_login_subtitle_fun);
            }
        }

        Resources resources = getResources();
        // Both hints get the same absolute text size, read in whole pixels from the dimension
        // resource.
        int dimenPixel = resources.getDimensionPixelSize(Dimens.common_32px_text_size);
        // This local name shadows the username field, which is why the prefill below has to use
        // this.username.
        SpannableString username = new SpannableString(resources.getString(Strings.hint_login_input_username));
        // The false flag makes AbsoluteSizeSpan treat the size as pixels rather than
        // density-independent units.
        AbsoluteSizeSpan usernameSpan = new AbsoluteSizeSpan(dimenPixel, false);
        // The span covers the whole hint, from 0 to its length, and EXCLUSIVE_EXCLUSIVE keeps it
        // from growing over text inserted at either edge.
        username.setSpan(usernameSpan, 0, username.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // SpannedString makes an immutable copy of the styled text for the hint.
        usernameInput.setHint(new SpannedString(username));
        SpannableString password = new SpannableString(resources.getString(Strings.hint_input_password));
        AbsoluteSizeSpan pwdSpan = new AbsoluteSizeSpan(dimenPixel, false);
        password.setSpan(pwdSpan, 0, password.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        passwordInput.setHint(new SpannedString(password));

        // A null or empty prefilled name leaves the field as the layout defines it.
        if (!TextUtils.isEmpty(this.username)) {
            usernameInput.setText(this.username);
        }
        usernameInput.requestFocus();

        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        forgetPwdButton.setOnClickListener(this);
    }

    private void doLogin() {
        // The start event is reported before any check, so attempts rejected for network, phone or
        // password are still counted; 3 is the same value later passed to AccountResult and to the
        // success and failure reports.
        StatUtils.reportLoginStart(getActivity(), usernameInput.getText().toString(),
                3);

        // Checks run in order: network, phone, then password; each failure shows a toast, logs the
        // same message and returns before any request is made.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), Strings.toast_invalid_network, Toast.LENGTH_SHORT).show();
            Log.i(TAG, "doLogin(), " + getActivity().getString(Strings.toast_invalid_network));
            return;
        }

        String username = usernameInput.getText().toString();
        String password = passwordInput.getText().toString();

        // The username has to pass isValidPhone, so it is validated as a phone number rather than
        // a free-form name.
        if (!CommonUtils.isValidPhone(username)) {
            Toast.makeText(getActivity(), Strings.toast_invalid_login_phone, Toast.LENGTH_SHORT).show();
            Log.i(TAG, "doLogin(), " + getActivity().getString(Strings.toast_invalid_login_phone));
            return;
        }

        if (!CommonUtils.isValidPassword(password)) {
            Toast.makeText(getActivity(), Strings.toast_invalid_register_pwd, Toast.LENGTH_SHORT).show();
            Log.i(TAG, "doLogin(), " + getActivity().getString(Strings.toast_invalid_register_pwd));
            return;
        }

        ((BaseActivity) getActivity()).showLoading(true);

        // The handlers post their UI work and check getActivity() because the fragment may be
        // detached when the callback arrives; the reports read usernameInput again at that moment
        // instead of the username captured above.
        AccountTask.getInstance().login(new AccountResult(3, username, password, null), new ResultCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                onLoginSuccess2(result);
                if (getActivity() != null) {
                    StatUtils.reportLoginSuccess(getActivity(),
                            usernameInput.getText().toString(), 3);
                }
            }

            @Override
            public void onFailure(int errCode, String msg) {
                onLoginFailed2(errCode, msg);
                if (getActivity() != null) {
                    StatUtils.reportLoginFailure(getActivity(), usernameInput.getText().toString(),
                            3, errCode);
                }
            }
        });
    }

    /**
     * When the fragment is already detached nothing is posted, so in that case the PayManager
     * listener is not told of the result.
     */
    private void onLoginSuccess2(final LoginResult result) {
        Activity activity = getActivity();
        if (activity == null) {
            Log.i(TAG, "onLoginSuccess, getActivity() is null.");
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The listener is notified before the second activity check, so it still hears the
                // result if the fragment detached while the Runnable was queued.
                if (PayManager.INSTANCE.getListener() != null) {
                    // The GameAccount carries the result's account id, user name, access token and
                    // nickname to the listener.
                    PayManager.INSTANCE.getListener().onSuccess(new GameAccount(result.getAccountId(), result.getUserName(), result.getAccessToken(), result.getNickName()));
                }
                Activity activity = getActivity();
                if (activity == null) {
                    Log.i(TAG, "onLoginSuccess, run(), getActivity() is null.");
                    return;
                }
                ((BaseActivity) activity).showLoading(false);
                Toast.makeText(activity, Strings.toast_login_success, Toast.LENGTH_SHORT).show();
                Log.i(TAG, "onLoginSuccess(), login success");
                // Finishing the host activity closes the login screen once the login has
                // succeeded.
                activity.finish();
            }
        });
    }

    /**
     * Mirrors onLoginSuccess2: it returns early when detached, and otherwise posts to the UI
     * thread.
     */
    private void onLoginFailed2(final int errCode, final String msg) {
        Activity activity = getActivity();
        if (activity == null) {
            Log.i(TAG, "onLoginFailed, getActivity() is null.");
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // As on success, the listener gets the raw error code and message before the
                // activity check.
                if (PayManager.INSTANCE.getListener() != null) {
                    PayManager.INSTANCE.getListener().onFailure(errCode, msg);
                }

                Activity activity = getActivity();
                if (activity == null) {
                    Log.i(TAG, "onLoginFailed, run(), getActivity() is null.");
                    return;
                }
                ((BaseActivity) activity).showLoading(false);

                // The error code picks the toast: 1403 shows the unregistered text, 1304 the
                // wrong-password text, and any other code the generic failure; for example errCode
                // 1304 yields toast_login_failed_incorrect_pwd.
                int toastErrId = Strings.toast_login_failed;
                if (errCode == 1403) {
                    toastErrId = Strings.toast_login_failed_unregister;
                } else if (errCode == 1304) {
                    toastErrId = Strings.toast_login_failed_incorrect_pwd;
                }
                Toast.makeText(activity, toastErrId, Toast.LENGTH_SHORT).show();
                // The log keeps both the code and the server message, which the toast does not
                // show.
                Log.i(TAG, "onLoginFailed(), login failed, errCode=" + errCode + ", msg=" + msg);
            }
        });
    }

    /**
     * Replaces this fragment with a RegisterFragment built from 3 and the text currently in the
     * username field.
     */
    private void forgetPassword() {
        ((BaseActivity) getActivity()).replaceFragment(new RegisterFragment(3, usernameInput.getText().toString()));
    }

    /**
     * Registration uses the single-argument RegisterFragment constructor with 1 and passes no
     * username.
     */
    private void register() {
        ((BaseActivity) getActivity()).replaceFragment(new RegisterFragment(1));
    }
}
