/*
 * Drives a phone-number screen that registers an account, binds a phone, or resets a password,
 * depending on the module value passed in. The dial pad buttons built in setupDialPad feed digits
 * into the first field. Its text watcher calls checkPhoneNumberState2 once 11 digits are present,
 * and that check's asynchronous result stores an availability state in a keyed tag on the submit
 * button. onClick reads the button's plain tag to tell the first stage (request a code) from the
 * second stage (submit code plus password). Completions from AccountTask arrive through
 * ResultCallback and are moved onto the UI thread before any view or activity is touched.
 */
package com.obrilor.sdk.internal.ui;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import app.account.ResultCallback;
import app.account.model.AccountParams;
import app.account.model.TextResult;
import app.account.model.response.LoginResult;
import app.account.model.response.PhoneCheckResult;
import app.account.task.AccountTask;

import base.common.util.helper.ChannelUtils;
import base.common.util.helper.CommonUtils;
import base.common.util.helper.FontUtils;
import base.common.util.helper.LoadingDialog;
import base.common.util.helper.NetworkUtils;
import base.common.util.helper.StatUtils;
import base.common.util.helper.SystemUtils;

import sdk.resources.app.generated.R;

import java.util.Locale;

/**
 * The module value selects the title, which code-sending call is used, which availability results
 * count as acceptable, and which account call the second-stage submit makes: 1 uses register, 2
 * uses bindPhone, and any other value uses resetPassword. The hosting activity must be a
 * BaseActivity, because every submit and result handler casts getActivity() to it.
 */
public class RegisterFragment extends Fragment implements View.OnClickListener {
    private EditText phoneEditText;
    private EditText passwordEditText;
    private TextView phoneTips;
    private TextView pwdTips;
    /**
     * The submit button carries two tags. The plain tag is a string resource id that marks the
     * current stage, starting at label_get_verifycode. The keyed tag btn_tag_state holds the
     * phone-check state that the first-stage click reads.
     */
    private Button submitButton;
    private Button secondaryButton;
    /**
     * Holds the dial pad keys built in setupDialPad. It is hidden once a code is requested, so
     * digit and delete clicks only happen in the first stage.
     */
    private RelativeLayout dialContainer;

    /**
     * In the first stage this mirrors the first field's text through the watcher and the delete
     * key. After the watcher is removed it keeps the phone number, while the field itself is
     * reused for the verification code. It can be null when a constructor passes null.
     */
    private String phoneNumber = "";

    /**
     * Created when a code is first sent and replaced on every resend. Success handlers dismiss it
     * only if it exists.
     */
    private LoadingDialog dialog;

    /**
     * Stays 0 with the no-argument constructor. That value matches no title or code-sending
     * branch, but it still falls into the else branches that choose the set-password hint and
     * label.
     */
    private int module;
    /**
     * Set to -1 when the input is shorter than 11 digits, and to the server-reported state after a
     * successful phone check. Nothing in this class reads it.
     */
    private int phoneState;

    /**
     * Kept in a field so the first-stage click can detach it before the field is cleared and
     * reused for the code.
     */
    private TextWatcher phoneWatcher;

    public RegisterFragment() {
    }

    /**
     * Leaves phoneNumber null, so initViews skips prefilling the field.
     */
    public RegisterFragment(int module) {
        this(module, null);
    }

    /**
     * A non-null 11-character phoneNumber is prefilled, and initViews starts an availability check
     * for it right away.
     */
    public RegisterFragment(int module, String phoneNumber) {
        this.module = module;
        this.phoneNumber = phoneNumber;
    }

    /**
     * The tag is set to the same string as the label, and the digit branch of onClick appends that
     * tag to the phone field. The text size is taken in raw pixels, so callers pass values already
     * converted from dimension resources.
     */
    private Button createButton(int id, String tag, int textSize, ColorStateList textColor, int bgResId,
                                View.OnClickListener clickListener) {
        Button button = new Button(getActivity());
        button.setText(tag);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        button.setTextColor(textColor);
        button.setTag(tag);
        button.setId(id);
        button.setOnClickListener(clickListener);
        button.setBackgroundResource(bgResId);
        return button;
    }

    /**
     * Must run before any click, because it assigns every view field, builds the dial pad into
     * dialContainer, and installs the watcher. setupDialPad depends on dialContainer already being
     * set.
     */
    private void initViews(View view) {
        TextView title = (TextView) view.findViewById(R.id.setting_title);
        // An unknown module value leaves the layout's own title text in place.
        if (module == 1) {
            title.setText(R.string.label_account_register);
        } else if (module == 2) {
            title.setText(R.string.label_account_bound);
        } else if (module == 3) {
            title.setText(R.string.label_find_pwd);
        }

        TextView subTitle = (TextView) view.findViewById(R.id.setting_subtitle);

        // If the build brand property contains any of three listed substrings (compared in lower
        // case), the subtitle is emptied. Otherwise the subtitle is set only when subtitles are
        // enabled and the supplier string contains the checked substring; in every other case the
        // layout's text stays.
        String cultraview = SystemUtils.getSystemProperty("ro.build.brand");
        if (cultraview != null && (cultraview.toLowerCase(Locale.getDefault()).contains("cvte")
                || cultraview.toLowerCase(Locale.getDefault()).contains("cultraview")
                || cultraview.toLowerCase(Locale.getDefault()).contains("toptech"))) {
            subTitle.setText("");
        } else if (CommonUtils.isSubtitleEnabled(getActivity())) {
            String supplier = ChannelUtils.getSupplier(getActivity());
            if (supplier != null && supplier.contains("obrilor")) {
                subTitle.setText(R.string.label_login_subtitle_fun);
            }
        }

        phoneEditText = (EditText) view.findViewById(R.id.edittext_1);
        passwordEditText = (EditText) view.findViewById(R.id.edittext_2);
        phoneTips = (TextView) view.findViewById(R.id.edittext_1_tips);
        pwdTips = (TextView) view.findViewById(R.id.pwd_tips);
        dialContainer = (RelativeLayout) view.findViewById(R.id.dial_container);
        submitButton = (Button) view.findViewById(R.id.button_1);
        secondaryButton = (Button) view.findViewById(R.id.button_2);

        Resources resources = getResources();
        int textSize = resources.getDimensionPixelSize(R.dimen.common_32px_text_size);
        // Hints get an AbsoluteSizeSpan covering the whole string, so they show at the 32px
        // dimension whatever the field's own text size is.
        SpannableString spannableString = new SpannableString(resources.getString(R.string.hint_register_input_username));
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(textSize, false);
        spannableString.setSpan(absoluteSizeSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        phoneEditText.setHint(new SpannedString(spannableString));

        SpannableString spannableString2 = new SpannableString(resources.getString(R.string.hint_input_password));
        AbsoluteSizeSpan absoluteSizeSpan2 = new AbsoluteSizeSpan(textSize, false);
        spannableString2.setSpan(absoluteSizeSpan2, 0, spannableString2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        passwordEditText.setHint(new SpannedString(spannableString2));

        // The phone field is not focusable in the first stage, so digits can only arrive through
        // the dial pad, and focus goes to the first dial key.
        phoneEditText.setFocusable(false);
        passwordEditText.setVisibility(View.GONE);
        pwdTips.setVisibility(View.GONE);
        // Sets the stage marker. The following keyed tag value of 2 means "no complete number
        // yet", so an early click only shows the invalid-phone toast.
        submitButton.setTag(R.string.label_get_verifycode);
        submitButton.setOnClickListener(this);
        submitButton.setTag(R.integer.btn_tag_state, 2);
        secondaryButton.setOnClickListener(this);

        setupDialPad();

        // The prefill runs before the watcher is attached, so a prefilled 11-digit number triggers
        // its check directly on the next lines rather than through afterTextChanged.
        if (phoneNumber != null) {
            phoneEditText.setText(phoneNumber);
            if (phoneNumber.length() == 11) {
                checkPhoneNumberState2();
            }
        }

        phoneWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the field value in sync for sendCode and for the AccountParams built in
                // the second stage.
                phoneNumber = s.toString();
                int length = s.length();
                // Any length under 11 resets the button to state 2, which blocks code requests.
                // For example, deleting one digit from 11 takes the length to 10 and blocks the
                // request again until a new check succeeds.
                if (length < 11) {
                    submitButton.setTag(R.integer.btn_tag_state, 2);
                    phoneState = -1;
                } else if (length == 11) {
                    checkPhoneNumberState2();
                }
                Log.i("RegisterFragment", "1,mPhoneNumber = " + s);
            }
        };
        phoneEditText.addTextChangedListener(phoneWatcher);
    }

    /**
     * Routes every click in the fragment. Dial keys and the delete key edit the phone field.
     * button_1 acts according to its stage tag, and button_2 resends the code.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.digital_0 == id || R.id.digital_1 == id || R.id.digital_2 == id
                || R.id.digital_3 == id || R.id.digital_4 == id || R.id.digital_5 == id
                || R.id.digital_6 == id || R.id.digital_7 == id || R.id.digital_8 == id
                || R.id.digital_9 == id) {
            // This local shadows the field, and the log line below prints the field instead. A
            // digit is appended only while the text is shorter than 11 characters, so tapping "5"
            // on a 10-digit entry gives 11 digits and fires the watcher's check.
            String phoneNumber = phoneEditText.getEditableText().toString();
            if (phoneNumber == null || phoneNumber.length() < 11) {
                phoneEditText.append((String) v.getTag());
            }
            Log.i("RegisterFragment", "2,mPhoneNumber = " + this.phoneNumber);
        } else if (R.id.dial_delete == id) {
            Editable editable = phoneEditText.getEditableText();
            if (!TextUtils.isEmpty(editable)) {
                // Removes the last character. setText then runs the watcher again, and the lines
                // below also set phoneNumber, hide the tip, and force state 2 directly.
                editable.delete(editable.length() - 1, editable.length());
                phoneEditText.setText(editable);
                this.phoneNumber = editable.toString();
                phoneTips.setVisibility(View.GONE);
                submitButton.setTag(R.integer.btn_tag_state, 2);

            }
        } else if (R.id.button_1 == id) {
            // Every button_1 path first needs the network. Without it the user gets a toast and
            // nothing changes, including the stage.
            if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                Toast.makeText(getActivity(), R.string.toast_invalid_network, Toast.LENGTH_SHORT).show();
                Log.i("RegisterFragment", "onClick(), " + getActivity().getString(R.string.toast_invalid_network));
                return;
            }
            // The plain tag is unboxed to an int resource id and compared against the four stage
            // labels this class sets.
            int tag = (int) v.getTag();
            if (tag == R.string.label_get_verifycode) {
                int buttonState = (int) v.getTag(R.integer.btn_tag_state);
                // States 1 and 0 fall through to the code request. State 3 blocks only modules 1
                // and 2, and state 4 blocks only module 3. For example, module 3 with state 3
                // proceeds, because state 3 only blocks modules 1 and 2.
                if (buttonState == 2) {
                    Toast.makeText(getActivity(), R.string.tips_phone_invalid, Toast.LENGTH_LONG).show();
                    return;
                } else if ((module == 1 || module == 2) && buttonState == 3) {
                    // The first character of the tip string is dropped before it is shown in the
                    // toast.
                    Toast.makeText(getActivity(), getActivity().getString(R.string.tips_phone_registered).substring(1),
                            Toast.LENGTH_LONG).show();
                    return;
                } else if (module == 3 && buttonState == 4) {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.tips_phone_unregistered).substring(1),
                            Toast.LENGTH_LONG).show();
                    return;
                } else {
                    // Switches to the second stage: the pad is hidden, and the phone field becomes
                    // focusable so the code can be typed with the system input.
                    dialContainer.setVisibility(View.GONE);
                    // The watcher is detached before the field is cleared. Otherwise clearing
                    // would set phoneNumber to "" and state back to 2, and the code would be sent
                    // for an empty number.
                    phoneEditText.removeTextChangedListener(phoneWatcher);
                    phoneEditText.setFocusable(true);
                    phoneEditText.setFocusableInTouchMode(true);
                    Log.i("RegisterFragment", "mEditText1.setFocusable(true)");
                    phoneEditText.setText("");
                    // Uses the phoneNumber field, which still holds the 11 digits because the
                    // watcher was removed first.
                    sendCode(phoneNumber);
                    phoneEditText.requestFocus();

                    Resources resources = getResources();
                    int textSize = resources.getDimensionPixelSize(R.dimen.common_32px_text_size);
                    // The new hint is formatted with the phone number so the user sees which
                    // number the code was sent to.
                    SpannableString spannableString = new SpannableString(resources.getString(R.string.hint_input_funcode,
                            phoneNumber));
                    AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(textSize, false);
                    spannableString.setSpan(absoluteSizeSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    phoneEditText.setHint(new SpannedString(spannableString));
                    passwordEditText.setVisibility(View.VISIBLE);
                    passwordEditText.setText("");
                    // Module 2 gets the plain password hint. Every other module, including 0, gets
                    // the set-password hint.
                    if (module == 2) {
                        SpannableString spannableString2 = new SpannableString(resources.getString(R.string.hint_input_password));
                        AbsoluteSizeSpan absoluteSizeSpan2 = new AbsoluteSizeSpan(textSize, false);
                        spannableString2.setSpan(absoluteSizeSpan2, 0, spannableString2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        passwordEditText.setHint(new SpannedString(spannableString2));
                    } else {
                        SpannableString spannableString2 = new SpannableString(resources.getString(R.string.hint_set_password));
                        AbsoluteSizeSpan absoluteSizeSpan2 = new AbsoluteSizeSpan(textSize, false);
                        spannableString2.setSpan(absoluteSizeSpan2, 0, spannableString2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        passwordEditText.setHint(new SpannedString(spannableString2));
                    }

                    // Changing the plain tag moves the next button_1 click into one of the submit
                    // branches below, and the label now matches that action.
                    if (module == 1) {
                        submitButton.setText(R.string.label_register);
                        submitButton.setTag(R.string.label_register);
                    } else if (module == 2) {
                        submitButton.setText(R.string.label_bound);
                        submitButton.setTag(R.string.label_bound);
                    } else {
                        submitButton.setText(R.string.label_set_password);
                        submitButton.setTag(R.string.label_set_password);
                    }
                    // The secondary button becomes the resend control, and the loading dialog is
                    // built around it.
                    secondaryButton.setVisibility(View.VISIBLE);

                    dialog = new LoadingDialog(getActivity(), secondaryButton);
                    dialog.show();
                }
            } else if (tag == R.string.label_register) {
                // This repeats the network check already done at the top of the button_1 branch.
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    Toast.makeText(getActivity(), R.string.toast_invalid_network, Toast.LENGTH_SHORT).show();
                    Log.i("RegisterFragment", "onClick(), " + getActivity().getString(R.string.toast_invalid_network));
                    return;
                }
                // In this stage the first field holds the verification code, not the phone number.
                // An empty code or a password rejected by CommonUtils.isValidPassword stops the
                // request with a toast.
                String phone = phoneEditText.getText().toString();
                String password = passwordEditText.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(getActivity(), R.string.toast_invalid_register_code, Toast.LENGTH_SHORT).show();
                    Log.i("RegisterFragment", "onClick(), " + getActivity().getString(R.string.toast_invalid_register_code));
                    return;
                } else if (!CommonUtils.isValidPassword(password)) {
                    Toast.makeText(getActivity(), R.string.toast_invalid_register_pwd, Toast.LENGTH_SHORT).show();
                    Log.i("RegisterFragment", "onClick(), " + getActivity().getString(R.string.toast_invalid_register_pwd));
                    return;
                }
                // The parameters are the stored phone number, the typed password, and the typed
                // code, in that order.
                AccountParams params = new AccountParams(phoneNumber, password, phone);
                // The callback may run off the UI thread, which is why the handlers it calls post
                // their view work with runOnUiThread. Statistics are reported after each handler
                // returns.
                AccountTask.getInstance().register(params, new ResultCallback<LoginResult>() {

                    @Override
                    public void onFailure(int errCode, String errMsg) {
                        onRegisterFailed2(errCode, errMsg);
                        StatUtils.reportRegisterFailed(getActivity(), phoneNumber, errCode);
                    }

                    @Override
                    public void onSuccess(LoginResult result) {
                        onRegisterSuccess2();
                        StatUtils.reportRegisterSuccess(getActivity(), phoneNumber);
                    }
                });
                // The activity loading indicator is turned on after the request is issued, and
                // each result handler turns it off.
                BaseActivity activity = (BaseActivity) getActivity();
                activity.showLoading(true);
            } else if (tag == R.string.label_bound) {
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    Toast.makeText(getActivity(), R.string.toast_invalid_network, Toast.LENGTH_SHORT).show();
                    Log.i("RegisterFragment", "onClick(), " + getActivity().getString(R.string.toast_invalid_network));
                    return;
                }
                // The bind path uses the same checks as the register path, written as two separate
                // if statements, and it sends the same three values.
                String phone = phoneEditText.getText().toString();
                String password = passwordEditText.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(getActivity(), R.string.toast_invalid_register_code, Toast.LENGTH_SHORT).show();
                    Log.i("RegisterFragment", "onClick(), " + getActivity().getString(R.string.toast_invalid_register_code));
                    return;
                }
                if (!CommonUtils.isValidPassword(password)) {
                    Toast.makeText(getActivity(), R.string.toast_invalid_register_pwd, Toast.LENGTH_SHORT).show();
                    Log.i("RegisterFragment", "onClick(), " + getActivity().getString(R.string.toast_invalid_register_pwd));
                    return;
                }
                AccountParams params = new AccountParams(phoneNumber, password, phone);
                // Unlike the other two paths, no statistics are reported for bind results.
                AccountTask.getInstance().bindPhone(params, new ResultCallback<LoginResult>() {

                    @Override
                    public void onFailure(int errCode, String errMsg) {
                        onBoundFailed2(errCode, errMsg);
                    }

                    @Override
                    public void onSuccess(LoginResult result) {
                        onBoundSuccess2();
                    }
                });
                BaseActivity activity = (BaseActivity) getActivity();
                activity.showLoading(true);
            } else if (tag == R.string.label_set_password) {
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    Toast.makeText(getActivity(), R.string.toast_invalid_network, Toast.LENGTH_SHORT).show();
                    Log.i("RegisterFragment", "onClick(), " + getActivity().getString(R.string.toast_invalid_network));
                    return;
                }
                String phone = phoneEditText.getText().toString();
                String password = passwordEditText.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(getActivity(), R.string.toast_invalid_register_code, Toast.LENGTH_SHORT).show();
                    Log.i("RegisterFragment", "onClick(), " + getActivity().getString(R.string.toast_invalid_register_code));
                    return;
                } else if (!CommonUtils.isValidPassword(password)) {
                    Toast.makeText(getActivity(), R.string.toast_invalid_register_pwd, Toast.LENGTH_SHORT).show();
                    Log.i("RegisterFragment", "onClick(), " + getActivity().getString(R.string.toast_invalid_register_pwd));
                    return;
                }

                AccountParams params = new AccountParams(phoneNumber, password, phone);
                // Success leads back to the login screen with the number prefilled, and failure
                // maps the error code to a message.
                AccountTask.getInstance().resetPassword(params, new ResultCallback<LoginResult>() {

                    @Override
                    public void onFailure(int errCode, String errMsg) {
                        onFindPwdFailed2(errCode, errMsg);
                        StatUtils.reportResetPasswordFailed(getActivity(), phoneNumber, errCode);
                    }

                    @Override
                    public void onSuccess(LoginResult result) {
                        onFindPwdSuccess2();
                        StatUtils.reportResetPasswordSuccess(getActivity(), phoneNumber);
                    }
                });
                BaseActivity activity = (BaseActivity) getActivity();
                activity.showLoading(true);
            }
        } else if (R.id.button_2 == id) {
            // Resending uses the stored phone number. The existing dialog is dismissed and a new
            // one is built. This branch assumes dialog was already created, which happens when the
            // code is first requested.
            if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                Toast.makeText(getActivity(), R.string.toast_invalid_network, Toast.LENGTH_SHORT).show();
                Log.i("RegisterFragment", "onClick(), " + getActivity().getString(R.string.toast_invalid_network));
                return;
            }
            sendCode(phoneNumber);
            dialog.dismiss();
            dialog = new LoadingDialog(getActivity(), secondaryButton);
            dialog.show();
        }

    }

    /**
     * Passes a null callback, so the send result is not reported to this fragment. Modules 1 and 2
     * use the verify-code call, module 3 uses the reset-code call, and any other module sends
     * nothing.
     */
    private void sendCode(String phone) {
        if (module == 1 || module == 2) {
            TextResult textResult = new TextResult(phone);
            AccountTask.getInstance().sendVerifyCode(textResult, null);
        } else if (module == 3) {
            TextResult textResult = new TextResult(phone);
            AccountTask.getInstance().sendResetPasswordCode(textResult, null);
        }
    }

    /**
     * Called from the account callback. Both the outer and the posted null checks are needed,
     * because the fragment can detach between scheduling and running.
     */
    private void onRegisterSuccess2() {
        Activity activity = getActivity();
        if (activity == null) {
            Log.i("RegisterFragment", "onRegisterSuccess(), getActivity() is null.");
            return;
        }

        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Dismissing the dialog happens before the activity check, so it still closes when
                // the fragment has detached.
                if (dialog != null) {
                    dialog.dismiss();
                }

                FragmentActivity activity = getActivity();
                if (activity == null) {
                    Log.i("RegisterFragment", "onRegisterSuccess(), run(), getActivity() is null.");
                    return;
                }
                BaseActivity baseActivity = (BaseActivity) activity;
                baseActivity.showLoading(false);
                // Opens the login screen with the registered number prefilled.
                baseActivity.replaceFragment(new LoginFragment(phoneNumber));
            }
        });
    }

    /**
     * The parameters are copied into final locals so the anonymous Runnable can capture them.
     */
    private void onRegisterFailed2(int errorType, String errorMessage) {
        Activity activityObject = getActivity();
        if (activityObject == null) {
            Log.i("RegisterFragment", "onRegisterFailed(), getActivity() is null.");
            return;
        }
        final int errType = errorType;
        final int msgType = R.string.toast_register_failed;
        final String errMessage = errorMessage;

        activityObject.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    Log.i("RegisterFragment", "onRegisterFailed(), run(), getActivity() is null.");
                    return;
                }
                BaseActivity baseActivity = (BaseActivity) activity;
                baseActivity.showLoading(false);
                int resId = msgType;
                // Starts from the generic failure message. Code 439 selects
                // toast_register_failed_registered, code 428 selects
                // toast_register_failed_code_err, and any other code keeps the generic text.
                switch (errType) {
                    case 439:
                        resId = R.string.toast_register_failed_registered;
                        break;
                    case 428:
                        resId = R.string.toast_register_failed_code_err;
                        break;
                    default:
                        break;
                }

                // The log line prints the chosen resource id under the errCode label, not the
                // server code.
                Toast.makeText(activity, resId, Toast.LENGTH_SHORT).show();
                Log.i("RegisterFragment", "onRegisterFailed(), errCode=" + resId + ", msg=" + errMessage);
            }
        });
    }

    /**
     * Unlike the register and reset handlers, this one maps no codes to messages; it shows the raw
     * error code in a fixed English toast.
     */
    private void onBoundFailed2(int errorType, String errorMessage) {
        Activity activityObject = getActivity();
        if (activityObject == null) {
            Log.i("RegisterFragment", "onBoundFailed(), getActivity() is null.");
            return;
        }
        final int errType = errorType;
        final String errMessage = errorMessage;

        activityObject.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    Log.i("RegisterFragment", "onBoundFailed(), run(), getActivity() is null.");
                    return;
                }
                BaseActivity baseActivity = (BaseActivity) activity;
                baseActivity.showLoading(false);

                // The server error code is joined into the toast text as a number.
                Toast.makeText(activity, "reguster failed, errCode=" + errType, Toast.LENGTH_SHORT).show();
                Log.i("RegisterFragment", "onBoundFailed(), errCode=" + errType + ", msg=" + errMessage);
            }
        });
    }

    /**
     * Unlike the register success handler, this one does not dismiss the loading dialog.
     */
    private void onFindPwdSuccess2() {
        Activity activity = getActivity();
        if (activity == null) {
            Log.i("RegisterFragment", "onFindPwdSuccess(), getActivity() is null.");
            return;
        }

        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    Log.i("RegisterFragment", "onFindPwdSuccess(), run(), getActivity() is null.");
                    return;
                }
                BaseActivity baseActivity = (BaseActivity) activity;
                baseActivity.showLoading(false);
                // The reset success handler returns to login with the number prefilled and then
                // shows the success toast over the new screen.
                baseActivity.replaceFragment(new LoginFragment(phoneNumber));
                Toast.makeText(activity, R.string.toast_reset_password_success, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * A successful bind hands control to the activity's pay fragment instead of the login screen.
     */
    private void onBoundSuccess2() {
        Activity activity = getActivity();
        if (activity == null) {
            Log.i("RegisterFragment", "onBoundSuccess(), getActivity() is null.");
            return;
        }

        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (dialog != null) {
                    dialog.dismiss();
                }

                FragmentActivity activity = getActivity();
                if (activity == null) {
                    Log.i("RegisterFragment", "onBoundSuccess(), run(), getActivity() is null.");
                    return;
                }
                BaseActivity baseActivity = (BaseActivity) activity;
                baseActivity.showLoading(false);
                baseActivity.addPayFragment();
            }
        });
    }

    /**
     * Code 427 selects the unregistered message, code 400 selects the code-error message, and any
     * other code keeps toast_reset_password_failed.
     */
    private void onFindPwdFailed2(int errorType, String errorMessage) {
        Activity activityObject = getActivity();
        if (activityObject == null) {
            Log.i("RegisterFragment", "onFindPwdFailed(), getActivity() is null.");
            return;
        }
        final int errType = errorType;
        final int msgType = R.string.toast_reset_password_failed;
        final String errMessage = errorMessage;

        activityObject.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    Log.i("RegisterFragment", "onFindPwdFailed(), run(), getActivity() is null.");
                    return;
                }
                BaseActivity baseActivity = (BaseActivity) activity;
                baseActivity.showLoading(false);
                int resId = msgType;
                switch (errType) {
                    case 427:
                        resId = R.string.toast_reset_password_failed_unregister;
                        break;
                    case 400:
                        resId = R.string.toast_reset_password_failed_code_err;
                        break;
                    default:
                        break;
                }

                Toast.makeText(activity, resId, Toast.LENGTH_SHORT).show();
                // This log uses the register handler's label and prints the resource id, matching
                // the register failure log.
                Log.i("RegisterFragment", "onRegisterFailed(), errCode=" + resId + ", msg=" + errMessage);
            }
        });

    }

    /**
     * Sends the stored number to the server. The outcome only changes the tip text and the
     * button's keyed state, so the next first-stage click decides whether a code may be requested.
     */
    private void checkPhoneNumberState2() {
        Log.i("RegisterFragment", "mPhoneNumber = " + phoneNumber);
        TextResult textResult = new TextResult(phoneNumber);
        AccountTask.getInstance().checkPhoneState(textResult, new ResultCallback<PhoneCheckResult>() {

            // On failure, the tip and the keyed state stay as they were, usually 2 from the
            // watcher, so a later code request shows the invalid-phone toast.
            @Override
            public void onFailure(int errCode, String errMsg) {
            }

            @Override
            public void onSuccess(final PhoneCheckResult result) {
                // The activity is checked before posting, so a result that arrives after detach is
                // dropped with a log line.
                Activity activity = getActivity();
                if (activity == null) {
                    Log.i("RegisterFragment", "checkPhoneNumberState(), getActivity() is null.");
                    return;
                }

                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        Log.i("RegisterFragment", "mModule = " + module + ", state = " + result.getState());
                        // The server state is stored unchanged. The branches below translate it
                        // into a button state, and that translation depends on the module.
                        phoneState = result.getState();
                        // button state tag: 1 usable, 3 already registered, 4 not registered
                        if (module == 1) {
                            // For registration, server states 3 and 2 both mark the number as
                            // taken (button 3). Any other value makes it usable (button 1).
                            if (result.getState() == 3 || result.getState() == 2) {
                                phoneTips.setText(R.string.tips_phone_registered);
                                phoneTips.setVisibility(View.VISIBLE);
                                submitButton.setTag(R.integer.btn_tag_state, 3);
                            } else {
                                phoneTips.setVisibility(View.GONE);
                                submitButton.setTag(R.integer.btn_tag_state, 1);
                            }
                        } else if (module == 2) {
                            // For binding, only server state 3 blocks the number. State 2 is
                            // treated as usable here, unlike in the register branch.
                            if (result.getState() == 3) {
                                phoneTips.setText(R.string.tips_phone_registered);
                                phoneTips.setVisibility(View.VISIBLE);
                                submitButton.setTag(R.integer.btn_tag_state, 3);
                            } else {
                                phoneTips.setVisibility(View.GONE);
                                submitButton.setTag(R.integer.btn_tag_state, 1);
                            }
                        } else if (module == 3) {
                            // For password reset the logic is reversed: states 3 and 2 allow the
                            // request (button 1), and any other value marks the number as not
                            // registered (button 4).
                            if (result.getState() == 3 || result.getState() == 2) {
                                phoneTips.setVisibility(View.GONE);
                                submitButton.setTag(R.integer.btn_tag_state, 1);
                            } else {
                                phoneTips.setText(R.string.tips_phone_unregistered);
                                phoneTips.setVisibility(View.VISIBLE);
                                submitButton.setTag(R.integer.btn_tag_state, 4);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Lays out two rows inside dialContainer: keys 1 to 6, then 7, 8, 9, 0 and the wider delete
     * key. Each key after the first is placed by a RIGHT_OF rule relative to the previous key's
     * id, so the ids set in createButton must be unique within the container.
     */
    private void setupDialPad() {
        Resources resources = getResources();
        // Width and height both come from editbox_height, so the digit keys are square.
        int maxHeight = resources.getDimensionPixelSize(R.dimen.editbox_height);
        int maxWidth = resources.getDimensionPixelSize(R.dimen.editbox_height);
        int padding = resources.getDimensionPixelSize(R.dimen.dimen_012px);
        int textSize = resources.getDimensionPixelSize(R.dimen.common_48px_text_size);
        ColorStateList textColor = resources.getColorStateList(R.drawable.selector_btn_color);

        // Key 1 has no position rules, so it sits at the container's top-left, and it takes
        // initial focus while the phone field is not focusable.
        Button button1 = createButton(R.id.digital_1, "1", textSize, textColor, R.drawable.selector_number_bg, this);
        LayoutParams layoutParams = new LayoutParams(maxWidth, maxHeight);
        layoutParams.alignWithParent = true;
        dialContainer.addView(button1, layoutParams);
        button1.requestFocus();

        Button button2 = createButton(R.id.digital_2, "2", textSize, textColor, R.drawable.selector_number_bg, this);
        layoutParams = new LayoutParams(maxWidth, maxHeight);
        layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.digital_1);
        layoutParams.leftMargin = padding;
        dialContainer.addView(button2, layoutParams);

        Button button3 = createButton(R.id.digital_3, "3", textSize, textColor, R.drawable.selector_number_bg, this);
        layoutParams = new LayoutParams(maxWidth, maxHeight);
        layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.digital_2);
        layoutParams.leftMargin = padding;
        dialContainer.addView(button3, layoutParams);

        Button button4 = createButton(R.id.digital_4, "4", textSize, textColor, R.drawable.selector_number_bg, this);
        layoutParams = new LayoutParams(maxWidth, maxHeight);
        layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.digital_3);
        layoutParams.leftMargin = padding;
        dialContainer.addView(button4, layoutParams);

        Button button5 = createButton(R.id.digital_5, "5", textSize, textColor, R.drawable.selector_number_bg, this);
        layoutParams = new LayoutParams(maxWidth, maxHeight);
        layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.digital_4);
        layoutParams.leftMargin = padding;
        dialContainer.addView(button5, layoutParams);

        Button button6 = createButton(R.id.digital_6, "6", textSize, textColor, R.drawable.selector_number_bg, this);
        layoutParams = new LayoutParams(maxWidth, maxHeight);
        layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.digital_5);
        layoutParams.leftMargin = padding;
        dialContainer.addView(button6, layoutParams);

        Button button7 = createButton(R.id.digital_7, "7", textSize, textColor, R.drawable.selector_number_bg, this);
        layoutParams = new LayoutParams(maxWidth, maxHeight);
        // Key 7 starts the second row: it is placed below key 1 and left-aligned with it, offset
        // by the top margin.
        layoutParams.addRule(RelativeLayout.BELOW, R.id.digital_1);
        layoutParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.digital_1);
        layoutParams.topMargin = padding;
        dialContainer.addView(button7, layoutParams);

        Button button8 = createButton(R.id.digital_8, "8", textSize, textColor, R.drawable.selector_number_bg, this);
        layoutParams = new LayoutParams(maxWidth, maxHeight);
        layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.digital_7);
        // From key 8 onward, ALIGN_TOP keeps each key on the same row as the key it follows.
        layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.digital_7);
        layoutParams.leftMargin = padding;
        dialContainer.addView(button8, layoutParams);

        Button button9 = createButton(R.id.digital_9, "9", textSize, textColor, R.drawable.selector_number_bg, this);
        layoutParams = new LayoutParams(maxWidth, maxHeight);
        layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.digital_8);
        layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.digital_8);
        layoutParams.leftMargin = padding;
        dialContainer.addView(button9, layoutParams);

        // Zero comes after 9 in the second row. Its id is digital_0, which onClick treats as a
        // digit key.
        Button button10 = createButton(R.id.digital_0, "0", textSize, textColor, R.drawable.selector_number_bg, this);
        layoutParams = new LayoutParams(maxWidth, maxHeight);
        layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.digital_9);
        layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.digital_9);
        layoutParams.leftMargin = padding;
        dialContainer.addView(button10, layoutParams);

        // delete key, drawn with an icon-font glyph
        textSize = resources.getDimensionPixelSize(R.dimen.common_64px_text_size);
        // Only the width changes for the delete key. maxHeight keeps the digit height, so the
        // second row stays level.
        maxWidth = resources.getDimensionPixelSize(R.dimen.del_btn_width);

        // The label is an icon-font code point, and it is only drawn as intended with the typeface
        // set on the next line. The tag is the same string, but the delete branch of onClick never
        // reads it.
        Button button11 = createButton(R.id.dial_delete, "\ue7f4", textSize, textColor, R.drawable.selector_number_bg, this);
        button11.setTypeface(FontUtils.getIconTypeface(getActivity()));
        layoutParams = new LayoutParams(maxWidth, maxHeight);
        layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.digital_0);
        layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.digital_0);
        layoutParams.leftMargin = padding;
        dialContainer.addView(button11, layoutParams);
    }

    /**
     * Builds the view and initialises everything in one pass. Statistics report the page as shown
     * for module 1 and module 3 only.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register_sdk, container, false);
        initViews(view);
        if (module == 1) {
            StatUtils.reportRegisterPageShown(getActivity());
        } else if (module == 3) {
            StatUtils.reportFindPasswordPageShown(getActivity());
        }
        return view;
    }
}
