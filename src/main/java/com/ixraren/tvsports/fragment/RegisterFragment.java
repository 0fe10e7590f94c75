/*
 * Drives the phone-number registration form: it finds and styles the views, checks each field when
 * it loses focus, and talks to the server through RequestSender callbacks. loadData asks the
 * risk-control service whether an image code is needed, and the answer either reveals the
 * image-code row or marks that row valid in advance. Two flags, sendCodeEnabled and canSendCode,
 * gate the SMS send button; the image-code check, the phone check, the send request and the
 * 90-second countdown handler switch them on and off. submitForm sends the form only when all four
 * prompt views report valid, and a successful registration logs the user in with the same phone
 * and password before showing a success dialog. The key and focus listeners move D-pad focus along
 * the visible rows in a fixed order.
 */
package com.ixraren.tvsports.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixraren.tvsports.R;
import com.ixraren.tvsports.activity.UserCenterActivity;
import com.ixraren.tvsports.bip.BipUserCenterLog;
import com.ixraren.tvsports.common.CommonApplication;
import com.ixraren.tvsports.common.UserInfoManager;
import com.ixraren.tvsports.common.utils.AccountGradeApi;
import com.ixraren.tvsports.common.utils.DeviceUtil;
import com.ixraren.tvsports.common.utils.DialogUtil;
import com.ixraren.tvsports.common.utils.SizeUtil;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.common.utils.TVSportsUtils;
import com.ixraren.tvsports.config.ApiConstants;
import com.ixraren.tvsports.factory.UserInfoFactory;
import com.ixraren.tvsports.model.LoginAccountObj;
import com.ixraren.tvsports.model.passport.AnAccountBean;
import com.ixraren.tvsports.model.passport.DeviceIdObj;
import com.ixraren.tvsports.model.passport.UserInfo;
import com.ixraren.tvsports.sender.ErrorResponseModel;
import com.ixraren.tvsports.sender.RequestSender;
import com.ixraren.tvsports.sender.ResponseCallback;
import com.ixraren.tvsports.sustatistics.CustomSA;
import com.ixraren.tvsports.sustatistics.ClickSA;
import com.ixraren.tvsports.view.ButtonUC2;
import com.ixraren.tvsports.view.CommonDialog;
import com.ixraren.tvsports.view.EditTextUC3;
import com.ixraren.tvsports.view.ErrPromptView;
import com.ixraren.tvsports.view.ImgCodeView;
import com.mivaro.ottstatistics.StatisticsTools;
import com.mivaro.ottstatistics.tools.StatisticConstant;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 账号管理 注册页
 */
public class RegisterFragment extends Base2Fragment implements View.OnClickListener, View.OnFocusChangeListener, View
        .OnKeyListener,
        View.OnLayoutChangeListener, EditTextUC3.EditorActionListener {
    /**
     * Form container; the risk-control reply gives it a top margin and makes it visible, and it is
     * hidden when registration succeeds.
     */
    private RelativeLayout rootLayout;
    private EditTextUC3 accountInput;
    private ErrPromptView accountErrPrompt;
    private EditTextUC3 imgCodeInput;
    /**
     * Supplies the uuid sent with the image-code check, the SMS request and the registration; its
     * refresh result drives updateImgCodeTip.
     */
    private ImgCodeView imgCodeView;
    private ErrPromptView imgCodeErrPrompt;
    private TextView imgCodePromptText;
    private EditTextUC3 smsCodeInput;
    private ButtonUC2 sendCodeButton;
    private ErrPromptView smsCodeErrPrompt;
    private EditTextUC3 pwdInput;
    private ErrPromptView pwdErrPrompt;
    private ButtonUC2 registerButton;
    /**
     * Made visible by showImgCodeViews only when the risk-control reply has error code 0 and a
     * non-zero status.
     */
    private RelativeLayout riskLayout;
    /**
     * Read from the fragment arguments in onResume and used only to pick the page title in the
     * click statistics.
     */
    private boolean accountTypeFlag;
    private final String logTag = getClass().getSimpleName();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register_tvsports;
    }

    /**
     * Besides returning the page title, this looks up and styles every form view; the view fields
     * stay null until it runs, and bindListeners and loadData dereference them.
     */
    @Override
    public String getTitle(View rootView) {
        accountInput = (EditTextUC3) rootView.findViewById(R.id.et_register_account);
        accountInput.setBorderEffect(true, true, true, false);
        accountErrPrompt = (ErrPromptView) rootView.findViewById(R.id.epv_register_account);

        imgCodeInput = (EditTextUC3) rootView.findViewById(R.id.et_register_img_code);
        imgCodeInput.setBorderEffect(true, false, false, false);
        imgCodeView = (ImgCodeView) rootView.findViewById(R.id.icv_register);
        riskLayout = (RelativeLayout) rootView.findViewById(R.id.lay_fengkong);
        imgCodeErrPrompt = (ErrPromptView) rootView.findViewById(R.id.epv_register_img_code);
        imgCodePromptText = (TextView) rootView.findViewById(R.id.tv_register_prompt_img_code);

        smsCodeInput = (EditTextUC3) rootView.findViewById(R.id.et_register_sms_code);
        smsCodeInput.setBorderEffect(true, false, false, false);
        sendCodeButton = (ButtonUC2) rootView.findViewById(R.id.btn_register_sms_code);
        // The send button starts enabled and focusable; the risk-control reply may disable it
        // again.
        sendCodeButton.setText(R.string.get_code);
        sendCodeButton.setBorderEffect(false, false, true, false);
        sendCodeButton.setFocusable(true);
        sendCodeButton.setEnabled(true);
        smsCodeErrPrompt = (ErrPromptView) rootView.findViewById(R.id.epv_register_sms_code);

        pwdInput = (EditTextUC3) rootView.findViewById(R.id.et_register_pwd);
        pwdErrPrompt = (ErrPromptView) rootView.findViewById(R.id.eptv_register_pwd);
        pwdInput.setBorderEffect(true, false, true, false);

        rootLayout = (RelativeLayout) rootView.findViewById(R.id.rl_register);
        registerButton = (ButtonUC2) rootView.findViewById(R.id.btn_register);
        registerButton.setText(R.string.login_register_button);
        registerButton.setBorderEffect(true, false, true, true);
        // On touch devices these two views are taken out of focus traversal.
        if (DeviceUtil.isTouchDevice()) {
            registerButton.setFocusable(false);
            imgCodeView.setFocusable(false);
        }
        return getString(R.string.register_account);
    }

    @Override
    public void bindListeners() {
        // The fragment itself is the key, IME-action and focus listener for every field; onKey and
        // onFocusChange dispatch on the view id.
        accountInput.setOnKeyListener(this);
        accountInput.setOnEditorActionListener(this);
        accountInput.setOnFocusChangeListener(this);
        accountInput.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Formats the phone number in 3-4-4 groups. When the trimmed text has 11 characters it
            // is rebuilt in one step, e.g. 13812345678 becomes 138 1234 5678, and written back
            // only if it differs from the current text, so the rewrite does not repeat once the
            // text is formatted. Otherwise a space is appended when one character is typed at the
            // end and the text reaches length 3 or 8: typing 138 gives "138 ", and 138 1234 gives
            // "138 1234 ".
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String temp = accountInput.getTrimText();
                if (11 == temp.length()) {
                    temp = temp.substring(0, 3) + " " + temp.substring(3, 7) + " " + temp.substring(7);
                    if (!temp.equals(s.toString())) {
                        accountInput.setTextEnd(temp);
                    }
                } else if (1 == count && before == 0 && 1 == s.length() - start) {
                    switch (s.length()) {
                        case 3:
                        case 8:
                            accountInput.getEditable().append(" ");
                            break;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        imgCodeInput.setOnKeyListener(this);
        imgCodeInput.setOnEditorActionListener(this);
        imgCodeInput.setOnFocusChangeListener(this);
        imgCodeView.setOnKeyListener(this);
        imgCodeView.setClickListener(this);
        // A failed image refresh switches the hint under the image to its failure wording; a
        // successful one restores the normal wording.
        imgCodeView.setRefreshEventListener(new ImgCodeView.RefreshEventListener() {
            @Override
            public void onRefreshResult(boolean isSuccess) {
                updateImgCodeTip(!isSuccess);
            }
        });
        imgCodeView.setOnFocusChangeListener(this);

        smsCodeInput.setOnKeyListener(this);
        smsCodeInput.setOnEditorActionListener(this);
        smsCodeInput.setOnFocusChangeListener(this);
        sendCodeButton.setOnKeyListener(this);
        sendCodeButton.setOnClickListener(this);
        sendCodeButton.setOnFocusChangeListener(this);

        pwdInput.setOnKeyListener(this);
        pwdInput.setOnEditorActionListener(this);
        pwdInput.setOnFocusChangeListener(this);

        registerButton.setOnKeyListener(this);
        registerButton.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        accountInput.setIv(R.drawable.i_head_portrait);
        accountInput.setHint(R.string.please_input_phone);
        // 13 leaves room for the 11 digits plus the two spaces inserted by the text watcher.
        accountInput.setMaxLength(13);
        accountInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);

        imgCodeInput.setIv(R.drawable.i_verification_code);
        imgCodeInput.setHint(R.string.please_input_code);
        imgCodeInput.setInputType(InputType.TYPE_CLASS_TEXT);
        // Both codes are capped at 4 characters; the SMS code field below accepts digits only.
        imgCodeInput.setMaxLength(4);
        imgCodeInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        updateImgCodeTip(false);    // 默认情况下可以正常显示图形验证码

        smsCodeInput.setIv(R.drawable.i_verification_code);
        smsCodeInput.setHint(R.string.please_input_phone_code);
        smsCodeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        smsCodeInput.setMaxLength(4);
        smsCodeInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);

        pwdInput.setIv(R.drawable.i_password);
        pwdInput.setHint(R.string.please_input_password);
        pwdInput.setInputType(InputType.TYPE_CLASS_TEXT);
        // 20 matches the upper bound of the password pattern checked in onFocusChange.
        pwdInput.setMaxLength(20);
        pwdInput.setImeOptions(EditorInfo.IME_ACTION_DONE);

        // The loading view is hidden and rootLayout made visible only in the success branch of
        // this request's reply.
        checkRegRiskControl();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Added here and removed in onPause, so onLayoutChange runs only while the fragment is
        // resumed.
        getActivity().getWindow().getDecorView().addOnLayoutChangeListener(this);
        // Focus moves to the account field half a second after each resume.
        accountInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                accountInput.requestFocus();
            }
        }, 500);
        // Read on every resume; false selects the first of the two labels used for the page title
        // in onClick's statistics.
        accountTypeFlag = getArguments().getBoolean("account_type");
    }

    /**
     * Counts down after a successful SMS send. Each message with what 1 shows the current value,
     * decrements it and reposts itself one second later; starting from 90 the button reads 90, 89,
     * down to 1, and on the next tick the value is 0, so it is reset to 90, the button reads send
     * again and setSendCodeEnabled(true) reopens sending. Other message codes are ignored.
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (countdownSeconds > 0) {
                        sendCodeButton.setText(getString(R.string.format_second, countdownSeconds--));
                        countdownHandler.sendEmptyMessageDelayed(1, 1000);
                    } else {
                        countdownSeconds = 90;
                        sendCodeButton.setText(R.string.send_again);
                        setSendCodeEnabled(true);
                    }
                    break;
            }
        }
    };
    /**
     * Gates requestSmsCode; the risk-control and send callbacks set it directly, without changing
     * how the button looks.
     */
    private boolean sendCodeEnabled = false;
    /**
     * Set when a register request goes out and cleared only when that request returns or fails, so
     * repeated clicks cannot submit twice.
     */
    private boolean submitting = false;

    /**
     * Seconds shown by the countdown; reset to 90 when it reaches 0, so every countdown starts
     * from the same value.
     */
    private int countdownSeconds = 90;
    /**
     * Follows whether the send button may take focus; onKey skips the button while it is false.
     */
    private boolean canSendCode = true;

    @Override
    public void onPause() {
        super.onPause();
        getActivity().getWindow().getDecorView().removeOnLayoutChangeListener(this);
    }

    /**
     * Clearing the handler queue stops a pending countdown tick from touching the button once the
     * fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        countdownHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Dispatches clicks to the image-code view, the send button and the register button, then
     * sends click statistics for the two buttons only.
     */
    @Override
    public void onClick(View v) {
        // With text already typed, clicking the image-code view flags the typed code as wrong and
        // disables sending until the code is checked again on focus loss.
        if (v.getId() == R.id.icv_register) {
            // 点击图形验证码
            if (!TextUtils.isEmpty(imgCodeInput.getTrimText())) {
                imgCodeErrPrompt.showPrompt(R.string.prompt_wrong_code);
            }
            setSendCodeEnabled(false);
        } else if (v.getId() == R.id.btn_register_sms_code) {
            // 点击获取短信验证码
            requestSmsCode();
        } else if (v.getId() == R.id.btn_register) {
            submitForm();
        }
        // Only the two button ids reach the statistics code, which is why the view can be cast to
        // ButtonUC2 to read its label.
        Map<String, String> map = null;
        Map<String, String> map_element;
        switch (v.getId()) {
            case R.id.btn_register:
            case R.id.btn_register_sms_code:
                map = new HashMap<>();
                // The page title appends one of two account labels chosen by accountTypeFlag.
                map.put("pgtitle","个人中心-注册页-" + (!accountTypeFlag ? "示例商城账号" : "示例视频账号"));
                String curl = ClickSA.getPageId(map);
                map_element = new HashMap<>();
                map_element.put("button_name",((ButtonUC2)v).getText());
                String element_params = ClickSA.getVdid(map_element,"90000050");
                ClickSA.sendClickEvent(getContext(),curl,"","90000050",element_params);
                break;
        }
    }

    /**
     * Builds the D-pad focus graph by hand. Only key-down events are handled; returning true
     * consumes the key, so UP and RIGHT on the account field and RIGHT on the password field and
     * register button do nothing, while returning false lets the default focus search run.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        // The image-code view exposes an inner focusable button, so it is matched by reference
        // before the id switch.
        if (v == imgCodeView.getFocusableButton()) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    smsCodeInput.requestFocus();
                    return true;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    imgCodeInput.requestFocus();
                    return true;
            }
        }
        switch (v.getId()) {
            case R.id.et_register_account:
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                        return true;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        return true;
                    // DOWN from the account field goes to the first reachable row: the image code
                    // if shown, else the send button if it can take focus, else the SMS field.
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        if (imgCodeInput.getVisibility() == View.VISIBLE) {
                            imgCodeInput.requestFocus();
                        } else if (canSendCode) {
                            sendCodeButton.requestFocus();
                        } else {
                            smsCodeInput.requestFocus();
                        }
                        return true;
                }
                break;
            case R.id.et_register_img_code:
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        imgCodeView.requestButtonFocus();
                        return true;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        smsCodeInput.requestFocus();
                        return true;
                    case KeyEvent.KEYCODE_DPAD_UP:
                        accountInput.requestFocus();
                        return true;
                }
                break;
            case R.id.et_register_sms_code:
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                        if (imgCodeInput.getVisibility() == View.VISIBLE) {
                            imgCodeInput.requestFocus();
                        } else {
                            accountInput.requestFocus();
                        }
                        return true;
                    // RIGHT is consumed even when the send button cannot take focus, so focus
                    // stays on the SMS field.
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        if (canSendCode) {
                            sendCodeButton.requestFocus();
                        }
                        return true;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        pwdInput.requestFocus();
                        return true;
                }
                break;
            case R.id.btn_register_sms_code:
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        smsCodeInput.requestFocus();
                        return true;
                    // UP checks the SMS field and returns false, so the default upward focus
                    // search still runs.
                    case KeyEvent.KEYCODE_DPAD_UP:
                        checkSmsInput();
                        return false;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        pwdInput.requestFocus();
                        checkSmsInput();
                        return true;
                }
                break;
            case R.id.et_register_pwd:
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        return true;
                    case KeyEvent.KEYCODE_DPAD_UP:
                        smsCodeInput.requestFocus();
                        return true;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        registerButton.requestFocus();
                        return true;
                }
                break;
            case R.id.btn_register:
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        return true;
                }
                break;
        }
        return false;
    }

    /**
     * An empty SMS field gets a local prompt; a non-empty code is sent with the current phone
     * text, and the reply clears or sets smsCodeErrPrompt.
     */
    private void checkSmsInput() {
        String text = smsCodeInput.getTrimText();
        if (TextUtils.isEmpty(text)) {
            smsCodeErrPrompt.showPrompt(R.string.please_input_phone_code);
        } else {
            // 服务接口可以检验验证码
            checkSmsCode(accountInput.getTrimText(), text);
        }
    }

    /**
     * Reveals the whole image-code row, including its container and hint text; called when risk
     * control requires an image code.
     */
    private void showImgCodeViews() {
        riskLayout.setVisibility(View.VISIBLE);
        imgCodeInput.setVisibility(View.VISIBLE);
        imgCodeView.setVisibility(View.VISIBLE);
        imgCodeErrPrompt.setVisibility(View.VISIBLE);
        imgCodePromptText.setVisibility(View.VISIBLE);
    }

    /**
     * Handles the soft keyboard action key. NEXT moves focus down the form, and from the account
     * field with the image row hidden it jumps to the send button and hides the keyboard. DONE on
     * the password field only hides the keyboard. Other cases return false and keep the default
     * handling.
     */
    @Override
    public boolean onEditorAction(EditTextUC3 et, int i) {
        switch (i) {
            case EditorInfo.IME_ACTION_NEXT:
                int id = et.getId();
                if (id == R.id.et_register_account) {
                    if (imgCodeInput.getVisibility() == View.VISIBLE) {
                        imgCodeInput.requestFocus();
                    } else {
                        sendCodeButton.requestFocus();
                        activity.imm.hideSoftInputFromWindow(pwdInput.getWindowToken(), 0);
                    }
                    return true;
                } else if (id == R.id.et_register_img_code) {
                    smsCodeInput.requestFocus();
                    return true;
                } else if (id == R.id.et_register_sms_code) {
                    pwdInput.requestFocus();
                    return true;
                }
                break;
            case EditorInfo.IME_ACTION_DONE:
                if (R.id.et_register_pwd == et.getId()) {
                    activity.imm.hideSoftInputFromWindow(pwdInput.getWindowToken(), 0);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * On devices without touch, the first focus loss of the account field skips validation once;
     * every later loss validates.
     */
    private boolean firstFocusPending = true;

    /**
     * 页面中的编辑框和按钮 获取焦点和失去焦点的逻辑处理
     *
     * @param v       控件view
     * @param hasFocus 获取焦点为true,失去焦点为false
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus validates the field that was left; gaining focus mainly sets up the
        // password field's keyboard listener and may disable sending.
        if (!hasFocus) { // 失去焦点
            switch (v.getId()) {
                case R.id.et_register_account:
                    if (!DeviceUtil.isTouchDevice() && firstFocusPending) {     // 使用该变量忽略第一次的触发
                        firstFocusPending = false;
                        break;
                    }
                    hideErrPrompt(accountErrPrompt, -87);
                    // The phone must be 1, then one of 3, 4, 5, 7 or 8, then nine more digits, 11
                    // characters in all; e.g. 13812345678 passes and 12812345678 fails. Only a
                    // well-formed number reaches the server check.
                    String phoneStr = accountInput.getTrimText();
                    if (TextUtils.isEmpty(phoneStr)) {
                        accountErrPrompt.showPrompt(R.string.please_input_phone);
                        // Only touch devices switch the send button from this check; on other
                        // devices its state follows the risk-control and image-code paths.
                        if (DeviceUtil.isTouchDevice()) {
                            setSendCodeEnabled(false);
                        }
                    } else if (!phoneStr.matches("^1[34578]\\d{9}$")) {
                        accountErrPrompt.showPrompt(R.string.prompt_wrong_phone_format);
                        if (DeviceUtil.isTouchDevice()) {
                            setSendCodeEnabled(false);
                        }
                    } else {
                        // 校验手机号注册状态
                        checkPhoneRegistered(phoneStr);
                    }
                    break;
                case R.id.et_register_img_code:
                    // The empty default makes an empty field show the input prompt instead of
                    // going to the server.
                    String imgCode = getImgCode("");
                    if (TextUtils.isEmpty(imgCode)) {
                        imgCodeErrPrompt.showPrompt(R.string.please_input_code);
                    } else {
                        // The button first follows the current validity of the image code, and the
                        // remote check below sets it again from the server's answer.
                        setSendCodeEnabled(imgCodeErrPrompt.valid);
                        // 校验图形验证码
                        checkImgCodeRemote(imgCodeView.uuid, imgCode);
                    }
                    break;
                case R.id.et_register_sms_code:
                    checkSmsInput();
                    break;
                case R.id.btn_register_sms_code:
                    hideErrPrompt(smsCodeErrPrompt, -69);
                    break;
                case R.id.et_register_pwd:
                    hideErrPrompt(pwdErrPrompt, -87);
                    // The password must be 6 to 20 characters from letters, digits, underscore and
                    // the listed symbols, and the lookahead rejects strings made only of digits,
                    // only of letters, or only of other characters; e.g. abc123 passes, while
                    // 123456 and abcdef fail.
                    String pwdStr = pwdInput.getTrimText();
                    if (TextUtils.isEmpty(pwdStr)) {
                        pwdErrPrompt.showPrompt(R.string.please_input_password);
                    } else if (!pwdStr.matches
                            ("^(?!(?:\\d+|[a-zA-Z]+|[^\\da-zA-Z]+)$)[\\w~!@$%^&*()\\+\\-\\={}\\[\\]?/,.]{6,20}$")) {
                        pwdErrPrompt.showPrompt(R.string.prompt_wrong_pwd_format);
                    } else {
                        pwdErrPrompt.clearPrompt();
                    }
                    // 复原
                    activity.removeOnKeyboardShowListener();
                    break;
                default:
                    break;
            }
        } else {
            switch (v.getId()) {
                case R.id.et_register_account:
                    hideErrPrompt(accountErrPrompt, 87);
                    break;
                case R.id.et_register_img_code:
                    // Gaining focus while the image code is not yet valid disables sending until
                    // the check on focus loss passes.
                    if (!imgCodeErrPrompt.valid) {
                        setSendCodeEnabled(false);
                    }
                    break;
                case R.id.et_register_sms_code:
                    break;
                case R.id.btn_register_sms_code:
                    hideErrPrompt(smsCodeErrPrompt, 69);
                    break;
                case R.id.et_register_pwd:
                    hideErrPrompt(pwdErrPrompt, 87);
                    // While the password field has focus, the content layout height becomes
                    // keyboardHeight minus 150 when the keyboard shows and keyboardHeight when it
                    // hides; e.g. 900 gives 750 while showing.
                    activity.setOnKeyboardShowListener(new UserCenterActivity.KeyboardShowListener() {
                        @Override
                        public void onKeyboardToggled(boolean isShowing, int keyboardHeight, int phoneHeight, View appContentLayout) {
                            if (isShowing) {
                                appContentLayout.getLayoutParams().height = keyboardHeight - 150;
                            } else {
                                appContentLayout.getLayoutParams().height = keyboardHeight;
                            }
                            appContentLayout.requestLayout();
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }

    private void hideErrPrompt(View view, int offset) {

    }

    /**
     * Scales each non-zero margin through SizeUtil and applies it; a zero argument leaves that
     * margin unchanged rather than clearing it, so setMargins(v, 0, 242, 0, 0) changes only the
     * top margin.
     */
    private void setMargins(View view, int left, int top, int right, int bottom) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (left != 0) {
            params.leftMargin = SizeUtil.getInstance(getContext()).resize(left);
        }
        if (top != 0) {
            params.topMargin = SizeUtil.getInstance(getContext()).resize(top);
        }
        if (right != 0) {
            params.rightMargin = SizeUtil.getInstance(getContext()).resize(right);
        }
        if (bottom != 0) {
            params.bottomMargin = SizeUtil.getInstance(getContext()).resize(bottom);
        }
        view.requestLayout();
    }

    /**
     * 返回图形验证码内容
     *
     * @param defaultCode 当输入框为空时返回{@code defaultCode}
     */
    private String getImgCode(String defaultCode) {
        String text = imgCodeInput.getTrimText();
        return !TextUtils.isEmpty(text) ? text : defaultCode;
    }

    /**
     * 根据刷新图形验证码情况，不同程度提示用户
     *
     * @param isFail 是否刷新图形验证码出错
     */
    private void updateImgCodeTip(boolean isFail) {
        // start and end are character offsets into the chosen prompt string, and setSpan throws
        // IndexOutOfBoundsException if they pass its end, so changing either string resource means
        // checking these offsets. The span range is coloured green and made bold.
        int start = isFail ? 21 : 17;
        int end = isFail ? 24 : 20;
        String prompt = isFail ? getString(R.string.img_load_failed_prompt) : getString(R.string
                .img_can_not_see_prompt);
        Spannable spannable = new SpannableString(prompt);
        spannable.setSpan(new ForegroundColorSpan(getResources().
                getColor(R.color.green_0f9939)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.BOLD),
                start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // On touch devices the touch wording replaces the text, and the styling is dropped because
        // a fresh SpannableString is built.
        if (DeviceUtil.isTouchDevice()) {
            if (isFail) {
                prompt = getString(R.string.touch_img_load_failed_prompt);
            } else {
                prompt = getString(R.string.touch_img_can_not_see_prompt);
            }
            spannable = new SpannableString(prompt);
        }
        imgCodePromptText.setText(spannable);
    }

    /**
     * Keeps the flags and the button in step: sendCodeEnabled, canSendCode, enabled state and
     * focusability all follow the argument, and the background alpha drops from 255 to 102, about
     * 40 percent, when disabled. Nothing happens once the fragment has no activity, so a late
     * callback does not reach getResources.
     */
    private void setSendCodeEnabled(boolean enabled) {
        if (getActivity() != null) {
            sendCodeEnabled = enabled;
            sendCodeButton.setEnabled(enabled);
            sendCodeButton.getContentBackground().setAlpha(enabled ? 255 : 102);
            sendCodeButton.setTextColor(getResources().getColor(enabled ? R.color.gray_430_60 : R.color
                    .gray_430_10));
            // Touch devices override the enabled text colour with white.
            if (DeviceUtil.isTouchDevice()) {
                sendCodeButton.setTextColor(getResources().getColor(enabled ? R.color
                        .white : R.color.gray_430_10));
            }
            sendCodeButton.setFocusable(enabled);
            canSendCode = enabled;
        }
    }

    /**
     * Asks the server whether registration is under risk control. With error code 0 and status 0
     * no image code is needed, so imgCodeErrPrompt is marked valid for submitForm and sending is
     * allowed; any other status reveals the image row and disables sending until the code is
     * checked. A non-zero error code shows an error, and rootLayout is not made visible on that
     * path.
     */
    private void checkRegRiskControl() {
        RequestSender.getInstance().getRegRmSrv(new ResponseCallback<AnAccountBean>() {
                                           @Override
                                           public void onFail(ErrorResponseModel error) {
                                               showError("注册风控服务接口", error.getMessage(), false);
                                           }

                                           @Override
                                           public void onSuccess(AnAccountBean result) {
                                               handleResult(result);
                                           }

                                           public void handleResult(AnAccountBean result) {
                                               String errorCode = result.getErrorCode();
                                               if ("0".equals(errorCode)) {
                                                   if (result.getStatus() == 0) {
                                                       // 没有风控
                                                       imgCodeErrPrompt.valid = true;
                                                       // Set directly rather than through
                                                       // setSendCodeEnabled, so the button keeps the
                                                       // enabled look it got in getTitle.
                                                       sendCodeEnabled = true;
                                                                // The top margin depends on whether the image row is
                                                                // shown: 242 without it, 208 with it, both scaled by
                                                                // setMargins.
                                                                setMargins(rootLayout, 0, 242, 0, 0);
                                                   } else {
                                                       // 有风控
                                                       showImgCodeViews();
                                                       setSendCodeEnabled(false);
                                                       setMargins(rootLayout, 0, 208, 0, 0);
                                                   }
                                                   activity.showLoadingView(false);
                                                   rootLayout.setVisibility(View.VISIBLE);
                                               } else {
                                                   showError("注册风控服务接口", result.getMessage(), true);
                                               }
                                           }

                                       }
                    , " "
            );
    }

    /**
     * 校验手机号注册状态
     *
     * @param phoneStr 手机号码
     */
    private void checkPhoneRegistered(String phoneStr) {
        // With error code 0, status 1 clears the account prompt and status 2 shows the server
        // message; other statuses change nothing. A non-zero error code also shows the server
        // message. Only touch devices switch the send button with the outcome.
        RequestSender.getInstance().sendRegCheckPhone(new ResponseCallback<AnAccountBean>() {
                                                @Override
                                                public void onFail(ErrorResponseModel error) {
                                                    showError("注册用户时校验用户手机号", error.getMessage(), false);
                                                }

                                                @Override
                                                public void onSuccess(AnAccountBean result) {
                                                    handleResult(result);
                                                }

                                                public void handleResult(AnAccountBean result) {
                                                    String errorCode = result.getErrorCode();
                                                    // status 为 1 时清除提示，为 2 时提示接口返回的信息
                                                    if ("0".equals(errorCode)) {
                                                        switch (result.getStatus()) {
                                                            case 1:
                                                                accountErrPrompt.clearPrompt();
                                                                if (DeviceUtil.isTouchDevice()) {
                                                                    setSendCodeEnabled(true);
                                                                }
                                                                break;
                                                            case 2:
                                                                accountErrPrompt.showPromptText(result.getMessage());
                                                                if (DeviceUtil.isTouchDevice()) {
                                                                    setSendCodeEnabled(false);
                                                                }
                                                                break;
                                                            default:
                                                                break;
                                                        }
                                                    } else {  // 提示后接口返回的信息
                                                        accountErrPrompt.showPromptText(result.getMessage());
                                                        if (DeviceUtil.isTouchDevice()) {
                                                            setSendCodeEnabled(false);
                                                        }
                                                    }
                                                }

                                            }
                , phoneStr
        );
    }

    /**
     * Sends the image view's uuid with the typed code; error code 0 clears the prompt and enables
     * sending, and any other code shows the server message and disables it.
     */
    private void checkImgCodeRemote(String uuid, String imgCode) {
        RequestSender.getInstance().sendCheckRmImgCode(new ResponseCallback<AnAccountBean>() {
                                                 @Override
                                                 public void onFail(ErrorResponseModel error) {
                                                     showError("校验风控验证码接口", error.getMessage(), false);
                                                 }

                                                 @Override
                                                 public void onSuccess(AnAccountBean result) {
                                                     handleResult(result);
                                                 }

                                                 public void handleResult(AnAccountBean result) {
                                                     String errorCode = result.getErrorCode();
                                                     if ("0".equals(errorCode)) {
                                                         imgCodeErrPrompt.clearPrompt();
                                                         setSendCodeEnabled(true);
                                                     } else {
                                                         imgCodeErrPrompt.showPromptText(result.getMessage());
                                                         setSendCodeEnabled(false);
                                                     }
                                                 }

                                             }
                    , uuid
                    , imgCode
            );
    }

    /**
     * With error code 0 the countdown starts, focus moves to the SMS field and a toast confirms
     * the send. A failed request or a non-zero code restores both send flags so the next click can
     * retry; the button's look is left as it is.
     */
    private void sendSmsCode(String phoneStr, String uuid, String imgCode, String riskDeviceId) {
        TLog.d("sendRegSmsCode===================");
        RequestSender.getInstance().sendRegSmsCode(new ResponseCallback<AnAccountBean>() {
                                             @Override
                                             public void onFail(ErrorResponseModel error) {
                                                 showError("发送短信接口", error.getMessage(), false);
                                                 sendCodeEnabled = true;
                                                 canSendCode = true;
                                             }

                                             @Override
                                             public void onSuccess(AnAccountBean result) {
                                                 handleResult(result);
                                             }

                                             public void handleResult(AnAccountBean result) {
                                                 String errorCode = result.getErrorCode();
                                                 if ("0".equals(errorCode)) {
                                                     // what 1 is the only message code the countdown
                                                     // handler acts on.
                                                     countdownHandler.sendEmptyMessage(1);
                                                     smsCodeInput.requestFocus();
                                                     TVSportsUtils.showIndToast(getContext(), getString(R.string.send_msg_success), 1000);
                                                 } else {
                                                     smsCodeErrPrompt.showPromptText(result.getMessage());
                                                     sendCodeEnabled = true;
                                                     canSendCode = true;
                                                 }
                                             }

                                         }
                    , phoneStr
                    , uuid
                    , imgCode
                    , riskDeviceId
            );
    }

    /**
     * A wrong code shows the fixed wrong-code string rather than the server's message.
     */
    private void checkSmsCode(String phoneStr, String smsCode) {
        RequestSender.getInstance().sendRegCheckSmsCode(new ResponseCallback<AnAccountBean>() {
                                                  @Override
                                                  public void onFail(ErrorResponseModel error) {
                                                      showError("校验短信验证码接口", error.getMessage(), false);
                                                  }

                                                  @Override
                                                  public void onSuccess(AnAccountBean result) {
                                                      handleResult(result);
                                                  }

                                                  public void handleResult(AnAccountBean result) {
                                                      String errorCode = result.getErrorCode();
                                                      if ("0".equals(errorCode)) {
                                                          smsCodeErrPrompt.clearPrompt();
                                                      } else {
                                                          smsCodeErrPrompt.showPrompt(R.string.sms_wrong_code);
                                                      }
                                                  }

                                              }
                    , phoneStr
                    , smsCode
            );
    }

    /**
     * 手机号注册
     *
     * @param phoneStr 手机号码
     * @param pwdStr   登录密码（URL 编码）
     * @param smsCode  短信验证码
     * @param uuid     验证码uuid
     */
    private void submitRegister(String phoneStr, String pwdStr, String smsCode, String uuid) {
        // Sends the registration with the channel, an app id and the app version, then routes the
        // reply to the form fields.
        RequestSender.getInstance().sendRegister(new ResponseCallback<AnAccountBean>() {
                                           @Override
                                           public void onFail(ErrorResponseModel error) {
                                               showError("手机号统一注册接口", error.getMessage(), false);
                                               // Releasing the guard on failure lets the user
                                               // submit again after a network error.
                                               submitting = false;
                                           }

                                           @Override
                                           public void onSuccess(AnAccountBean result) {
                                               handleResult(result);
                                           }

                                           public void handleResult(AnAccountBean result) {
                                               TLog.i("注册结果-->" + new Gson().toJson(result));
                                               String errorCode = result.getErrorCode();
                                               String message = result.getMessage();
                                               if ("0".equals(errorCode)) {
                                                   // Success logs in with the same phone and password;
                                                   // the submit guard below is released before that
                                                   // login answers.
                                                   autoLogin();
                                               } else {
                                                   // 清空验证码，请用户重新输入
                                                   if (imgCodeInput.getVisibility() == View.VISIBLE) {
                                                       imgCodeInput.setTextEnd("");
                                                       imgCodeErrPrompt.showPrompt(R.string.please_input_code);
                                                   }
                                                   // Every rejected registration empties the SMS field
                                                   // and, when shown, the image-code field, so fresh
                                                   // codes must be entered.
                                                   smsCodeInput.setTextEnd("");
                                                   smsCodeErrPrompt.showPrompt(R.string.please_input_phone_code);
                                                   activity.showLoadingView(false);
                                                   // The error code picks the row that shows the
                                                   // message: 1, 2 and 12 go to the account row, 3 and
                                                   // 4 to the password row, 13 and 20 show the
                                                   // wrong-SMS-code text, 17 goes to the image-code
                                                   // row, and any other code shows a general error.
                                                   if ("1".equals(errorCode) || "2".equals(errorCode) || "12".equals(errorCode)) {
                                                       accountErrPrompt.showPromptText(message);
                                                       if (DeviceUtil.isTouchDevice()) {
                                                           setSendCodeEnabled(false);
                                                       }
                                                   } else if ("3".equals(errorCode) || "4".equals(errorCode)) {
                                                       pwdErrPrompt.showPromptText(message);
                                                   } else if ("13".equals(errorCode) || "20".equals(errorCode)) {
                                                       smsCodeErrPrompt.showPrompt(R.string.sms_wrong_code);
                                                   } else if ("17".equals(errorCode)) {
                                                       imgCodeErrPrompt.showPromptText(message);
                                                   } else {
                                                       showError("手机号统一注册接口", result.getMessage(), true);
                                                   }
                                               }
                                               // The double-submit guard is released here and in
                                               // onFail.
                                               submitting = false;
                                           }

                                       }
                    , phoneStr
                    , pwdStr
                    , smsCode
                    , uuid
                    , ApiConstants.CHANNEL
                    , "YOUR_APP_ID"
                    , ApiConstants.APP_VERSION
            );
    }

    /**
     * 请求发送短信验证码
     */
    private void requestSmsCode() {
        // Does nothing unless sending is allowed and the account prompt is valid.
        if (sendCodeEnabled && accountErrPrompt.valid) {
            // Both flags are cleared before any request, so a second click while the send is in
            // flight does nothing. They are set again when the send or the device id fetch fails,
            // or at the end of the countdown.
            sendCodeEnabled = false;
            canSendCode = false;
            // An empty image-code field is replaced by a fixed default, so a request can still go
            // out when the image row is hidden.
            String imgCode = getImgCode("1111");
            // The risk device id is fetched once and cached in CommonApplication; later sends
            // reuse it.
            if(TextUtils.isEmpty(CommonApplication.mRiskDeviceId)){
                fetchRiskDeviceId(imgCode);
            }else{
                sendSmsCode(accountInput.getTrimText(),imgCodeView.uuid,imgCode,CommonApplication.mRiskDeviceId);
            }
        }
    }

    /**
     * Requests a device key with a platform label and a fresh random UUID. A successful reply
     * caches the key and continues with sendSmsCode; a null or unsuccessful reply, or a failed
     * request, empties the cache and restores the send flags, so the next click fetches again.
     */
    private void fetchRiskDeviceId(final String imgCode){
        RequestSender.getInstance().getBindDeviceId(new ResponseCallback<DeviceIdObj>() {
            @Override
            public void onSuccess(DeviceIdObj data) {
                handleResult(data);
            }

            @Override
            public void onFail(ErrorResponseModel error) {
                CommonApplication.mRiskDeviceId = "";
                sendCodeEnabled = true;
                canSendCode = true;
            }

            public void handleResult(DeviceIdObj data){
                if(data != null && data.isSuccess()){
                    CommonApplication.mRiskDeviceId = data.getKey();
                    sendSmsCode(accountInput.getTrimText(),imgCodeView.uuid,imgCode,CommonApplication.mRiskDeviceId);
                }else{
                    CommonApplication.mRiskDeviceId = "";
                    sendCodeEnabled = true;
                    canSendCode = true;
                }
            }

        },"Android", UUID.randomUUID().toString());
    }

    /**
     * Submits only when all four prompt views are valid and no request is in flight; otherwise a
     * generic input-error toast appears. The loading view is shown after the request is queued and
     * hidden in the reply's error branch or by the success dialog.
     */
    private void submitForm() {
        if (accountErrPrompt.valid && imgCodeErrPrompt.valid && smsCodeErrPrompt.valid && pwdErrPrompt.valid && !submitting) {
            submitting = true;
            String phoneStr = accountInput.getTrimText();
            String pwdStr = "";   // 密码 URL 编码
            // The password is URL-encoded as UTF-8; if encoding throws, an empty password is sent.
            try {
                pwdStr = URLEncoder.encode(pwdInput.getTrimText(), "utf-8");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            String smsCode = smsCodeInput.getTrimText();
            TLog.i("注册参数-->phone:" + phoneStr + "\r\nsmsCode-->" + smsCode);
            submitRegister(phoneStr, pwdStr, smsCode, imgCodeView.uuid);
            activity.showLoadingView(true);
        } else {
            TVSportsUtils.showIndToast(getContext(),getString(R.string.input_error),1000);
        }
    }

    /**
     * 自动登录
     */
    private void autoLogin() {
        // Logs in with the raw password, not the URL-encoded one sent at registration. On error
        // code 0 the result becomes a UserInfo with points and level set to "0", which is saved
        // locally and set on UserInfoManager before the success dialog and login-type statistics.
        String phoneStr = accountInput.getTrimText();
        String pwdStr = pwdInput.getTrimText();
        TLog.i("自动登录参数-->phone:" + phoneStr);
        AccountGradeApi.loginPPTV(phoneStr, pwdStr, new AccountGradeApi.LoginCallback() {
            @Override
            public void onFail(ErrorResponseModel error) {
                showError("自动登录", error.getMessage(), false);
            }

            @Override
            public void onSuccess(LoginAccountObj result) {
                TLog.i("autoLogin onLoginSuccess-->obj:" + new Gson().toJson(result));
                if (result.getErrorCode() == 0) {
                    // 存储用户登录信息
                    UserInfoFactory userInfoFactory = new UserInfoFactory(getContext());
                    UserInfo userInfo = UserInfoFactory.getUserInfo(result);
                    userInfo.userTotalPoint = "0";
                    userInfo.userLevel = "0";
                    userInfoFactory.saveLoginedUserInfo(userInfo);
                    UserInfoManager.getInstance().setUserInfo(userInfo, userInfo.vips);
                    showRegisterSuccess();
                    // The timestamp uses the device's default time zone and locale.
                    BipUserCenterLog.sendLoginTypeEvent("get_login_success", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), "pptv");
                    TLog.i("ott_statistics sendLoginType",logTag);
                    CustomSA.sendLoginType(getContext().getApplicationContext(), "pptv");
                } else {
                    showError("自动登录", result.getMessage(), true);
                }

            }
        });

    }

    /**
     * Hides the form and shows a confirmation dialog; both its cancel action and the back key call
     * the activity's onBackPressed.
     */
    private void showRegisterSuccess() {
        rootLayout.setVisibility(View.GONE);
        CommonDialog commonDialog = new CommonDialog(getContext(), CommonDialog.Type.NO_CONTENT);
        commonDialog.setImage(R.drawable.buy_suc_img);
        commonDialog.setContent(getString(R.string.register_success));
        commonDialog.setTitle(getString(R.string.register_success_info));
        commonDialog.setCancelText(getString(R.string.device_confirm));
        commonDialog.setOnCancelListener(new DialogUtil.BackCallback() {
            @Override
            public void onBack() {
                getActivity().onBackPressed();
            }
        });
        commonDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == keyCode) {
                    getActivity().onBackPressed();
                    return true;
                }
                return false;
            }
        });
        commonDialog.show();
        // RESULT_OK tells the calling activity that registration succeeded.
        getActivity().setResult(Activity.RESULT_OK);
        activity.showLoadingView(false);
    }

    /**
     * Compares the decor view's new bottom with the bottom of the visible display frame. If the
     * frame reaches the bottom, e.g. both at 1080, every input gets setInputShow(false); if the
     * frame ends higher, e.g. at 600 with a bottom of 1080, they get setInputShow(true). When
     * oldBottom is 0, as on the first layout, nothing changes.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        Rect r = new Rect();
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        if (bottom != 0 && oldBottom != 0 && bottom - r.bottom <= 0) {
            accountInput.setInputShow(false);
            imgCodeInput.setInputShow(false);
            smsCodeInput.setInputShow(false);
            pwdInput.setInputShow(false);
        } else if (oldBottom != 0) {
            accountInput.setInputShow(true);
            imgCodeInput.setInputShow(true);
            smsCodeInput.setInputShow(true);
            pwdInput.setInputShow(true);
        }
    }

    /**
     * Reports page visibility to the statistics library: true maps to ONRESUME and false to
     * ONPAUSE, with a fixed page title under the curl key.
     */
    @Override
    protected void onVisibleChanged(boolean isVisibleToUser) {
        Map<String, String> statParam = getStatParams();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("pgtitle=个人中心-注册页-账号体系");
        statParam.put("curl",stringBuilder.toString());
        TLog.w("ott_statistics setSaPageAction", logTag + " onResume: " + isVisibleToUser);
        TLog.w("ott_statistics setSaPageAction", logTag + " stringBuilder: " + stringBuilder.toString());
        StatisticsTools.setTypeParams(this, (isVisibleToUser) ? StatisticConstant.DataType.ONRESUME : StatisticConstant
                .DataType.ONPAUSE,statParam);
    }
}
