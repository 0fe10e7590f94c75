/*
 * Runs a phone-number registration form on a D-pad screen, with focus moved between fields by hand
 * in onKey and onEditorAction. When the view is created, a risk-service request decides whether an
 * image code must be shown. Each field is checked when it loses focus: first locally, then by a
 * matching request object, and that request's listener sets the field's error-prompt view. The
 * isCorrect flags of those prompt views gate both sending the SMS code and registering. Sending an
 * SMS code first POSTs for a device key, then asks for the code, then a handler counts down before
 * sending is allowed again. After a successful registration the fragment logs in with the same
 * phone and password, saves the user, and replaces the form with a success layout.
 */
package com.ixraren.launcher.view.usercenter.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.ixraren.common.data.base.mode.ActivityStack;
import com.ixraren.common.data.model.bip.BipManager;
import com.ixraren.common.data.model.bip.entity.BipAct;
import com.ixraren.common.data.model.store.StoreThread;
import com.ixraren.common.data.passport.AnAccountObj;
import com.ixraren.common.data.passport.DeviceIdObj;
import com.ixraren.common.data.passport.LoginAccountObj;
import com.ixraren.common.data.passport.RegCheckPhoneVF;
import com.ixraren.common.data.passport.RegRmSrvVF;
import com.ixraren.common.data.passport.RegSendSmsCodeVF;
import com.ixraren.common.data.passport.RegVldSmsCodeVF;
import com.ixraren.common.data.passport.RegisterVF;
import com.ixraren.common.data.passport.UserInfo;
import com.ixraren.common.data.passport.VldRmImgCodeVF;
import com.ixraren.common.data.sp.UserInfoFactory;
import com.ixraren.common.data.utils.AtvUtils;
import com.ixraren.common.data.utils.CIBNUtils;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.common.data.utils.NetWorkUtil;
import com.zalnera.atv.common.utils.SharedPreferencesUtils;
import com.ixraren.common.data.utils.UriUtils;
import com.ixraren.common.data.volley.VolleyQueue;
import com.ixraren.launcher.R;
import com.ixraren.launcher.UserCenterActivity;
import com.ixraren.launcher.base.BaseErrorView;
import com.ixraren.launcher.cibn.CIBNSynLoggerControll;
import com.ixraren.launcher.model.TvApplication;
import com.ixraren.launcher.utils.CommonUtils;
import com.ixraren.launcher.utils.Constants;
import com.ixraren.launcher.utils.LoginUtils;
import com.ixraren.launcher.utils.ThreadUtils;
import com.ixraren.launcher.utils.ViewUtils;
import com.ixraren.launcher.view.Button440;
import com.ixraren.launcher.view.EditText440;
import com.ixraren.launcher.view.ErrPromptTextView440;
import com.ixraren.launcher.view.TextViewDip;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * One instance serves as click, key, IME-action and focus listener for every field, and each
 * callback switches on the view id to find the field it came from.
 */
public class RegisterFragment extends Fragment implements View.OnClickListener, View.OnKeyListener,
        TextView.OnEditorActionListener, View.OnFocusChangeListener {

    private static final String TAG = "RegisterFragment";

    /**
     * The phone input, shown with spaces. The code treats the result of its trim() as the phone
     * number when it validates, sends an SMS, registers and logs in.
     */
    private EditText440 mEtAccount;
    /**
     * Error prompt for the phone field. Its isCorrect flag is read by sendMsgCode and register, so
     * the remote phone check must pass before either of them proceeds.
     */
    private ErrPromptTextView440 mEptvAccount;
    private EditText440 mEtImgCode;
    private ErrPromptTextView440 mEptvImgCode;
    private EditText440 mEtSmsCode;
    private ErrPromptTextView440 mEptvSmsCode;
    private EditText440 mEtPwd;
    private ErrPromptTextView440 mEptvPwd;

    private Button440 mBtnSmsCode;
    private Button440 mBtnRegister;
    private FrameLayout mFlImgCode;
    /**
     * Holds the image-code input and its refresh control. Its imageUUID goes with every image-code
     * check, SMS send and register call, so that the server can match the code to the image.
     */
    private RiskServerView mRsv;

    private RelativeLayout mRlRegister;
    private PaySuccessLayout mPsl;
    private BaseErrorView mBev;

    /**
     * Request objects are built once in init with their listeners attached, and are reused for
     * each downloaDatas call made from focus changes and button presses.
     */
    private RegCheckPhoneVF mRegCheckPhoneVF;
    private VldRmImgCodeVF mVldRmImgCodeVF;
    private RegSendSmsCodeVF mRegSendSmsCodeVF;
    private RegVldSmsCodeVF mRegVldSmsCodeVF;
    private RegisterVF mRegisterVF;

    /**
     * Cleared when a send starts. It is set again when a send fails, when the countdown ends, when
     * the image code validates, or when the risk check needs no image code.
     */
    private boolean mCanSendMsgCode = false;
    /**
     * Blocks a second register request while one is in flight. Both the response listener and the
     * error listener of mRegisterVF reset it.
     */
    private boolean mIsRegistering = false;

    private static final int COUNTDOWN_SECOND_MAX = 90;
    /**
     * Seconds left in the resend countdown. The handler decrements it and puts it back to
     * COUNTDOWN_SECOND_MAX when it reaches zero.
     */
    private int CountdownSecond = COUNTDOWN_SECOND_MAX;

    /**
     * Set at the end of init and used only in onEditorAction to hide the soft keyboard.
     */
    private InputMethodManager mImm;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is not attached here (attachToRoot is false). The fragment manager adds it to
        // the container.
        return inflater.inflate(R.layout.fragment_register, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // assignViews must run first, because init registers listeners on the fields it fills and
        // the first request's callback uses mBev and mRlRegister.
        assignViews();
        init();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_register_sms_code:
                sendMsgCode();
                break;
            case R.id.btn_register:
                register();
                break;
            case R.id.btn_pay_success_confirm:
                // This id belongs to the confirm button of the success layout, which
                // registerLoginSuccess wires to this listener. Pressing it leaves the screen.
                getActivity().onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-down events are handled. Returning true consumes the key and stops the default
        // focus search, while false lets the system move focus itself.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (v.getId()) {
                case R.id.et_register_account:
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_UP:
                            // Up is consumed on the top field, so focus cannot leave the form
                            // upward.
                            return true;
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            // Down goes to the image code only when the risk view is visible.
                            // Otherwise it goes straight to the SMS button, skipping the hidden
                            // field.
                            if (mRsv.getVisibility() == View.VISIBLE) {
                                mEtImgCode.requestFocus();
                            } else {
                                mBtnSmsCode.requestFocus();
                            }
                            return true;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            // Right is consumed only when the cursor is at the end of the text, so
                            // focus stays put. Example: with "138" typed and the cursor at 3, the
                            // key is eaten; with the cursor at 1, it returns to the text box and
                            // moves the cursor.
                            if (mEtAccount.length() == mEtAccount.getSelectionStart()) {
                                return true;
                            }
                            break;
                    }
                    break;
                // Image-code input inside the risk view. Up and down skip the image's own control
                // and move between the phone and SMS fields.
                case R.id.et_user_verify_code:
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_UP:
                            mEtAccount.requestFocus();
                            return true;
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            mEtSmsCode.requestFocus();
                            return true;
                    }
                    break;
                // The refresh control of the risk view, which gets this listener through
                // mFlImgCode in initEvent. Left returns to the image-code text.
                case R.id.bt_get_verify:
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            mEtSmsCode.requestFocus();
                            return true;
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            mEtImgCode.requestFocus();
                            return true;
                    }
                    break;
                case R.id.et_register_sms_code:
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_UP:
                            if (mRsv.getVisibility() == View.VISIBLE) {
                                mEtImgCode.requestFocus();
                            } else {
                                mEtAccount.requestFocus();
                            }
                            return true;
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            mEtPwd.requestFocus();
                            return true;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            if (mEtSmsCode.length() == mEtSmsCode.getSelectionStart()) {// 光标在字符串最后时按下右键
                                // Focus jumps to the SMS button only while it is enabled. During
                                // the countdown the key is still consumed, so focus does not
                                // wander to another view.
                                if (mBtnSmsCode.isEnabled()) {
                                    mBtnSmsCode.requestFocus();
                                }
                                return true;
                            }
                            break;
                    }
                    break;
                case R.id.btn_register_sms_code:
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_UP:
                            // Up falls through to the default focus search, while down and left
                            // are sent to fixed fields.
                            break;
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            mEtPwd.requestFocus();
                            return true;
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            mEtSmsCode.requestFocus();
                            return true;
                    }
                    break;
                case R.id.et_register_pwd:
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_UP:
                            mEtSmsCode.requestFocus();
                            return true;
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            mBtnRegister.requestFocus();
                            return true;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            if (mEtPwd.length() == mEtPwd.getSelectionStart()) {
                                return true;
                            }
                            break;
                    }
                    break;
                // On the register button only right is consumed. Up and down are left to the
                // default focus search.
                case R.id.btn_register:
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_UP:
                            break;
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            break;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            return true;
                    }
                    break;
            }
        }
        return false;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            // The IME "next" action copies the D-pad down routes, so on-screen keyboards follow
            // the same order as the remote.
            case EditorInfo.IME_ACTION_NEXT:
                switch (v.getId()) {
                    case R.id.et_register_account:
                        if (mRsv.getVisibility() == View.VISIBLE) {
                            mEtImgCode.requestFocus();
                        } else {
                            mBtnSmsCode.requestFocus();
                            // The keyboard is hidden because focus moves to a button that takes no
                            // text. Any view in the same window supplies a usable window token,
                            // here the password field.
                            mImm.hideSoftInputFromWindow(mEtPwd.getWindowToken(), 0);
                        }
                        return true;
                    case R.id.et_user_verify_code:
                        mEtSmsCode.requestFocus();
                        return true;
                    case R.id.et_register_sms_code:
                        mEtPwd.requestFocus();
                        return true;
                }
                return false;
            case EditorInfo.IME_ACTION_DONE:
                // The IME "done" action on the password field only closes the keyboard and does
                // not submit; registration still needs the register button.
                if (R.id.et_register_pwd == v.getId()) {
                    mImm.hideSoftInputFromWindow(mEtPwd.getWindowToken(), 0);
                    return true;
                }
                return false;
        }
        return false;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus runs validation for the field just left. Gaining focus hides that field's
        // prompt, so old errors vanish while the user edits.
        if (!hasFocus) {
            switch (v.getId()) {
                case R.id.et_register_account:
                    String phone = mEtAccount.trim();
                    if (TextUtils.isEmpty(phone)) {
                        mEptvAccount.error(R.string.account_username_title);
                    } else if (!phone.matches("^1[34578]\\d{9}$")) {
                        mEptvAccount.error(R.string.prompt_wrong_phone_format);
                    } else {
                        // The remote check runs only after the format passes. Its result arrives
                        // in the listener set up in regCheckPhoneVF.
                        mRegCheckPhoneVF.downloaDatas(phone, "208000402000");
                    }
                    break;
                case R.id.et_user_verify_code:
                    // With an empty default, an empty field gives "", which the next check
                    // catches.
                    String imgCode = getImgCode("");
                    if (TextUtils.isEmpty(imgCode)) {
                        mEptvImgCode.error(R.string.account_code_title);
                    } else {
                        // The code is checked against the image identified by imageUUID. A pass
                        // makes the vldRmImgCodeVF listener enable the SMS button.
                        mVldRmImgCodeVF.downloaDatas("208000402000", mRsv.imageUUID, imgCode);
                    }
                    break;
                case R.id.et_register_sms_code:
                    String smsCode = mEtSmsCode.getText().toString();
                    if (TextUtils.isEmpty(smsCode)) {
                        mEptvSmsCode.error(R.string.account_code_title);
                    } else {
                        // The SMS code is checked together with the phone number it was sent to.
                        mRegVldSmsCodeVF.downloaDatas("208000402000", mEtAccount.trim(), smsCode);
                    }
                    break;
                case R.id.et_register_pwd:
                    String pwd = mEtPwd.getText().toString();
                    // 6 to 20 characters taken from letters, digits, underscore, hyphen, brackets
                    // and the listed symbols. The two lookaheads reject a value made only of
                    // digits or only of letters. Example: "abc123" passes, "123456" and "abcdef"
                    // fail.
                    String pwd_reg = "^(?!\\d+$)(?![a-zA-Z]+$)[\\w\\-\\[\\]~@!$^&*(){}?/,.]{6,20}$";
                    if (TextUtils.isEmpty(pwd)) {
                        mEptvPwd.error(R.string.account_password_title);
                    } else if (!pwd.matches(pwd_reg)) {
                        mEptvPwd.error(R.string.prompt_wrong_pwd_format);
                    } else {
                        // The password has no server check, so this local match is what marks it
                        // correct.
                        mEptvPwd.correct();
                    }
                    break;
                default:
                    break;
            }
        } else {
            switch (v.getId()) {
                case R.id.et_register_account:
                    mEptvAccount.hide();
                    break;
                case R.id.et_user_verify_code:
                    mEptvImgCode.hide();
                    // Entering the image-code field disables the SMS button until the edited code
                    // passes the check again on focus loss.
                    setBtnMsgCodeEnable(false);
                    break;
                case R.id.et_register_sms_code:
                    mEptvSmsCode.hide();
                    break;
                case R.id.et_register_pwd:
                    mEptvPwd.hide();
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending countdown messages, so the handler does not keep posting to itself or
        // update the button after the fragment is gone.
        mHandler.removeCallbacksAndMessages(null);
        mEtAccount.addTextChangedListener(null);
    }

    private void assignViews() {
        // Sizes and margins are fixed pixel values. The negative top margins pull each row up
        // under the error prompt placed above it.
        int w_long = 957;
        int w_middle = 636;
        int w_short = 357;
        int h = 218;
        int et_text_size = 36;
        int eptv_text_size = 24;
        int btn_text_size = 36;
        int prompt_text_size = 30;

        int eptv_margin_top = 70;
        int et_margin_top = -92;
        int prompt_margin_top = -46;
        mEtAccount = ViewUtils.inst(this, R.id.et_register_account).setWidthHeight(w_long, h)
                .setTextSize(et_text_size).requestFocus().getView(EditText440.class);
        mEptvAccount = ViewUtils.inst(this, R.id.eptv_register_account).setMargins(0, eptv_margin_top, 40, 0)
                .setTextSize(eptv_text_size).getView(ErrPromptTextView440.class);
        // 输入图片验证码
        mRsv = ViewUtils.inst(this, R.id.rsk_register).setMargins(0, et_margin_top, 0, 58)
                .getView(RiskServerView.class);
        // The risk view adjusts its own sizes, then its inner views are taken out so this fragment
        // can attach its listeners to them.
        mRsv.magnificationCorrection();
        mEtImgCode = mRsv.getEtUserVerifyCode();
        mEtImgCode.setHintTextColor(getResources().getColor(R.color.white_20));
        mFlImgCode = mRsv.getGetVerifyRoot();
        TextViewDip tvdPromptImgCode = mRsv.getPromptMsg();
        ViewUtils.inst(tvdPromptImgCode).addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        mEptvImgCode = ViewUtils.inst(this, R.id.eptv_register_img_code).setMargins(0, eptv_margin_top, 0, 0)
                .setTextSize(eptv_text_size).getView(ErrPromptTextView440.class);
        // 输入短信验证码
        mEtSmsCode = ViewUtils.inst(this, R.id.et_register_sms_code).setWidthHeight(w_middle, h)
                .setMargins(0, et_margin_top, 0, 0).setTextSize(et_text_size).getView(EditText440.class);
        // A negative left margin pulls the SMS button against the narrower SMS input, so the two
        // fill one row of the long width.
        mBtnSmsCode = ViewUtils.inst(this, R.id.btn_register_sms_code).setWidthHeight(w_short, h)
                .setMargins(-36, 0, 0, 0).setTextSize(btn_text_size).getView(Button440.class);
        mEptvSmsCode = ViewUtils.inst(this, R.id.eptv_register_sms_code).setMargins(0, eptv_margin_top, 0, 0)
                .setTextSize(eptv_text_size).getView(ErrPromptTextView440.class);
        // 输入密码（6至20个字符，可使用字母、数字以及其他@$可打印字符）
        mEtPwd = ViewUtils.inst(this, R.id.et_register_pwd).setWidthHeight(w_long, h)
                .setMargins(0, et_margin_top, 0, 0).setTextSize(et_text_size).getView(EditText440.class);
        mEptvPwd = ViewUtils.inst(this, R.id.eptv_register_pwd).setMargins(0, eptv_margin_top, 0, 0)
                .setTextSize(eptv_text_size).getView(ErrPromptTextView440.class);
        ViewUtils.inst(this, R.id.tvd_register_prompt_pwd).setMargins(0, prompt_margin_top, 0, 0)
                .setTextSize(prompt_text_size);

        ViewUtils.inst(this, R.id.tvd_register_title).setMargins(60, 60, 0, 0)
                .setTextSize(42);
        mRlRegister = ViewUtils.inst(this, R.id.rl_register).getView(RelativeLayout.class);
        mBtnRegister = ViewUtils.inst(this, R.id.btn_register).setWidthHeight(w_long, h)
                .setTextSize(btn_text_size).getView(Button440.class);

        mPsl = ViewUtils.inst(this, R.id.psl_register).getView(PaySuccessLayout.class);
        mBev = ViewUtils.inst(this, R.id.bev_register).getView(BaseErrorView.class);

        // The progress dialog covers the form until the risk-service request started in init gets
        // a successful answer and cancels it.
        mBev.showProgressDialog(getContext(), false);
    }

    private void showImgCode() {
        // The image-code row and its prompt are shown only when the risk check asks for them.
        mRsv.setVisibility(View.VISIBLE);
        mEptvImgCode.setVisibility(View.VISIBLE);
    }

    private void init() {
        // The risk check is the only request fired at once. The other request objects are just
        // built with listeners and wait for focus or click events.
        regRmSrvVF();
        regCheckPhoneVF();
        vldRmImgCodeVF();
        regSendSmsCodeVF();
        regVldSmsCodeVF();
        registerVF();

        initEvent();

        mImm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private void initEvent() {
        // Both buttons go to onClick, while key handling also covers the image refresh control so
        // D-pad routes work inside the risk view.
        mBtnSmsCode.setOnClickListener(this);
        mBtnRegister.setOnClickListener(this);

        mFlImgCode.setOnKeyListener(this);
        mBtnSmsCode.setOnKeyListener(this);
        mEtAccount.setOnKeyListener(this);
        mEtImgCode.setOnKeyListener(this);
        mEtSmsCode.setOnKeyListener(this);
        mEtPwd.setOnKeyListener(this);
        mBtnRegister.setOnKeyListener(this);

        mEtAccount.setOnEditorActionListener(this);
        mEtImgCode.setOnEditorActionListener(this);
        mEtSmsCode.setOnEditorActionListener(this);
        mEtPwd.setOnEditorActionListener(this);

        // The formatter is added before the focus listener. Both act on the same phone field, and
        // formatting changes the shown text without touching focus.
        setPhoneEtChangedListener();
        mEtAccount.setOnFocusChangeListener(this);
        mEtImgCode.setOnFocusChangeListener(this);
        mEtSmsCode.setOnFocusChangeListener(this);
        mEtPwd.setOnFocusChangeListener(this);

        // A new image makes any code typed for the old one wrong. The prompt is set to error and
        // the SMS button is disabled until a new code validates.
        mRsv.setImgRefreshListener(new RiskServerView.ImgRefreshListener() {
            @Override
            public void onRefresh() {
                mEptvImgCode.error(R.string.prompt_wrong_code);
                setBtnMsgCodeEnable(false);
            }
        });
    }

    private void setPhoneEtChangedListener() {
        mEtAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            /**
             * 格式化手机号：3、8位后加空格，实现效果：xxx xxxx xxxx
             */
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The space-free text is what gets measured, so a number typed or pasted in any
                // format gets formatted once it reaches 11 digits.
                String text_no_blank = mEtAccount.trim();
                if (11 == text_no_blank.length()) {// 满11位时重设手机号格式
                    // Example: "13812345678" becomes "138 1234 5678".
                    String phone_format = text_no_blank.substring(0, 3) + ' ' + text_no_blank.substring(3, 7)
                            + ' ' + text_no_blank.substring(7);
                    // setTextEnd fires this watcher again. The comparison stops the loop once the
                    // shown text already matches the formatted value.
                    if (!phone_format.equals(s.toString())) {
                        mEtAccount.setTextEnd(phone_format);
                    }
                    return;
                }
                // Matches only one character added at the end. A third character gives "138 ", and
                // an eighth character in "138 1234" gives "138 1234 ". Deletions and edits in the
                // middle are left alone.
                if (1 == count && before == 0 && 1 == s.length() - start) {// 增加
                    switch (s.length()) {
                        case 3:
                        case 8:
                            mEtAccount.setTextEnd(s + " ");
                            break;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 网络和加载时的错误处理
     */
    private void doWithErr(String vfName, String msg, boolean isLoadError) {
        // Every request failure ends up here. The label says whether a response came back with an
        // error code ("load") or the request itself failed ("net").
        LogUtils.e(TAG, vfName + " " + (isLoadError ? "load" : "net") + "Err-->" + msg);
        // The connectivity state decides which error the error view shows. Its click handler pops
        // the current activity, so an error closes the screen instead of retrying.
        boolean isLoad = NetWorkUtil.isConnected();
        mBev.showError(isLoad, false, mBev, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityStack.popCurrent();
            }
        });
    }

    private String getImgCode(String defaultValue) {
        // Returns defaultValue for an empty field. The focus check passes "" and the SMS send
        // passes a fixed code.
        String imgCode = mEtImgCode.getText().toString();
        return !TextUtils.isEmpty(imgCode) ? imgCode : defaultValue;
    }

    private void setBtnMsgCodeEnable(boolean enable) {
        // Does nothing while detached, because getResources needs an attached activity. Disabled
        // means 102 of 255 alpha (about 40 percent), a dimmer text color, and no focus, so D-pad
        // routes skip the button.
        if (getActivity() != null) {
            mCanSendMsgCode = enable;
            mBtnSmsCode.setEnabled(enable);
            mBtnSmsCode.getBackground().setAlpha(enable ? 255 : 102);// 255:不透明；0:透明（255-x）
            mBtnSmsCode.setTextColor(getResources().getColor(enable ? R.color.gray_430_60 : R.color.gray_430_10));
            mBtnSmsCode.setFocusable(enable);
        }
    }

    /**
     * Startup risk check. With error code "0", status 0 needs no image code; any other status
     * loads an image and shows the image-code row. Only this success path reveals the form and
     * removes the progress dialog.
     */
    private void regRmSrvVF() {
        RegRmSrvVF regRmSrvVF = new RegRmSrvVF();
        regRmSrvVF.setHttpEventLisenner(new Response.Listener<AnAccountObj>() {
            @Override
            public void onResponse(AnAccountObj anAccountObj) {
                String errCode = anAccountObj.getErrorCode();
                if ("0".equals(errCode)) {
                    if (anAccountObj.getStatus() == 0) {
                        // With no image code needed, the image prompt is marked correct directly,
                        // because register requires all four prompt flags.
                        mEptvImgCode.isCorrect = true;
                        mCanSendMsgCode = true;
                    } else {
                        // Fetches the first image before the row is shown. The SMS button stays
                        // disabled until a code for this image validates.
                        mRsv.requestImage(false);
                        showImgCode();
                        setBtnMsgCodeEnable(false);
                    }

                    mBev.cancelDialog();
                    mRlRegister.setVisibility(View.VISIBLE);
                } else {
                    doWithErr("注册风控服务接口", anAccountObj.getMessage(), true);
                }
            }
        });
        regRmSrvVF.setHttpErrorLisenner(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                doWithErr("注册风控服务接口", volleyError.getMessage(), false);
            }
        });
        // Fires at once, so the form stays hidden under the progress dialog until the response
        // arrives.
        regRmSrvVF.downloaDatas("208000402000");
    }

    private void regCheckPhoneVF() {
        mRegCheckPhoneVF = new RegCheckPhoneVF();
        mRegCheckPhoneVF.setHttpEventLisenner(new Response.Listener<AnAccountObj>() {
            @Override
            public void onResponse(AnAccountObj anAccountObj) {
                // Status 1 marks the phone correct and status 2 shows the server's message. Other
                // statuses with code "0" leave the prompt as it was, so isCorrect keeps its
                // earlier value.
                String errCode = anAccountObj.getErrorCode();
                if ("0".equals(errCode)) {
                    switch (anAccountObj.getStatus()) {
                        case 1:
                            mEptvAccount.correct();
                            break;
                        case 2:
                            mEptvAccount.error(anAccountObj.getMessage());
                            break;
                    }
                } else {
                    // A non-"0" error code also shows the server's message as the phone error
                    // instead of opening the error view.
                    mEptvAccount.error(anAccountObj.getMessage());
                }
            }
        });
        mRegCheckPhoneVF.setHttpErrorLisenner(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                doWithErr("注册用户时校验用户手机号", volleyError.getMessage(), false);
            }
        });
    }

    private void vldRmImgCodeVF() {
        mVldRmImgCodeVF = new VldRmImgCodeVF();
        mVldRmImgCodeVF.setHttpEventLisenner(new Response.Listener<AnAccountObj>() {
            @Override
            public void onResponse(AnAccountObj anAccountObj) {
                String errCode = anAccountObj.getErrorCode();
                // Success is the only way, besides the no-image risk result, that the SMS button
                // gets enabled.
                if ("0".equals(errCode)) {
                    mEptvImgCode.correct();
                    setBtnMsgCodeEnable(true);
                } else {
                    mEptvImgCode.error(anAccountObj.getMessage());
                }
            }
        });
        mVldRmImgCodeVF.setHttpErrorLisenner(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                doWithErr("校验风控验证码接口", volleyError.getMessage(), false);
            }
        });
    }

    private void regSendSmsCodeVF() {
        mRegSendSmsCodeVF = new RegSendSmsCodeVF();
        mRegSendSmsCodeVF.setHttpEventLisenner(new Response.Listener<AnAccountObj>() {
            @Override
            public void onResponse(AnAccountObj anAccountObj) {
                // On success, message 1 starts the countdown. Focus moves to the SMS input, since
                // the button is disabled during the countdown and cannot keep focus.
                String errCode = anAccountObj.getErrorCode();
                if ("0".equals(errCode)) {
                    mHandler.sendEmptyMessage(1);
                    mEtSmsCode.requestFocus();// 倒计时期间不能点击，所以选中输入短信验证码
                    CommonUtils.showToast(getContext(), getString(R.string.send_msg_success));
                } else {
                    mEptvSmsCode.error(anAccountObj.getMessage());
                    // Resending is allowed again after a rejected send, but the button label and
                    // countdown are not touched.
                    mCanSendMsgCode = true;
                }
            }
        });
        mRegSendSmsCodeVF.setHttpErrorLisenner(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The flag is restored before the error view opens, so the send can be tried again
                // if the view is dismissed.
                mCanSendMsgCode = true;
                doWithErr("发送短信接口", volleyError.getMessage(), false);
            }
        });
    }

    private void regVldSmsCodeVF() {
        mRegVldSmsCodeVF = new RegVldSmsCodeVF();
        mRegVldSmsCodeVF.setHttpEventLisenner(new Response.Listener<AnAccountObj>() {
            @Override
            public void onResponse(AnAccountObj anAccountObj) {
                String errCode = anAccountObj.getErrorCode();
                // Marks the SMS prompt correct, which is one of the four flags register requires.
                if ("0".equals(errCode)) {
                    mEptvSmsCode.correct();
                } else {
                    mEptvSmsCode.error(anAccountObj.getMessage());
                }
            }
        });
        mRegVldSmsCodeVF.setHttpErrorLisenner(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                doWithErr("校验短信验证码接口", volleyError.getMessage(), false);
            }
        });
    }

    private void registerVF() {
        mRegisterVF = new RegisterVF();
        mRegisterVF.setHttpEventLisenner(new Response.Listener<AnAccountObj>() {
            @Override
            public void onResponse(AnAccountObj anAccountObj) {
                // On code "0" the fragment logs in right away and sends an analytics event off the
                // main thread. The progress dialog stays up until registerLoginSuccess or
                // doWithErr replaces it.
                String errCode = anAccountObj.getErrorCode();
                String msg = anAccountObj.getMessage();
                if ("0".equals(errCode)) {
                    autoLogin();
                    ThreadUtils.runOnSub(new Runnable() {
                        @Override
                        public void run() {
                                // Reads the page and app fields of the hosting activity, so this
                                // fragment must be hosted by UserCenterActivity.
                                UserCenterActivity uca = (UserCenterActivity) getActivity();
                                BipAct bipAct = new BipAct();
                                bipAct.fromPage = uca.mFromPage;
                                bipAct.eventPage = uca.mCurPage;
                                bipAct.channelName = uca.mFromApp;
                                bipAct.event = getString(R.string.register_success_bip_event);
                                BipManager.getInstance().onCommonEvent(bipAct);
                            }
                    });
                } else {
                    mBev.cancelDialog();
                    // Known error codes point the message at one field: 1, 2 and 12 at the phone,
                    // 3 and 4 at the password, 13 and 20 at the SMS code, 17 at the image code.
                    // Any other code opens the error view.
                    if ("1".equals(errCode) || "2".equals(errCode) || "12".equals(errCode)) {
                        mEptvAccount.error(msg);
                    } else if ("3".equals(errCode) || "4".equals(errCode)) {
                        mEptvPwd.error(msg);
                    } else if ("13".equals(errCode) || "20".equals(errCode)) {
                        mEptvSmsCode.error(msg);
                    } else if ("17".equals(errCode)) {
                        mEptvImgCode.error(msg);
                    } else {
                        doWithErr("手机号统一注册接口", anAccountObj.getMessage(), true);
                    }
                }
                // Cleared after both branches, so the user can submit again after fixing a field.
                mIsRegistering = false;
            }
        });
        mRegisterVF.setHttpErrorLisenner(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                String msg = volleyError.getMessage();
                // Cleared before the error view opens.
                mIsRegistering = false;
                doWithErr("手机号统一注册接口", msg, false);
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 1 shows the current count, decrements it after use, and posts itself again
            // one second later. From 90 it shows 90, 89, ..., 1; the next message resets the
            // count, sets the "send again" label and allows another send.
            switch (msg.what) {
                case 1:
                    if (CountdownSecond > 0) {
                        mBtnSmsCode.setText(String.format(getString(R.string.format_second), CountdownSecond--));
                        mHandler.sendEmptyMessageDelayed(1, 1000);
                    } else {
                        CountdownSecond = COUNTDOWN_SECOND_MAX;
                        mBtnSmsCode.setText(R.string.send_again);
                        mCanSendMsgCode = true;
                    }
                    break;
            }
        }
    };

    private void sendMsgCode() {
        // The phone must have passed the remote check. The flag is cleared before any request, so
        // repeated clicks during the device-id and SMS requests are ignored.
        if (mCanSendMsgCode && mEptvAccount.isCorrect) {
            mCanSendMsgCode = false;
            getDeviceId();
        }
    }

    private void register() {
        // All four prompt flags must be set and no request may be in flight. Otherwise the click
        // does nothing and shows no message.
        if (mEptvAccount.isCorrect && mEptvImgCode.isCorrect && mEptvSmsCode.isCorrect
                && mEptvPwd.isCorrect && !mIsRegistering) {
            mIsRegistering = true;
            mBev.showProgressDialog(getContext(), false);
            String phone = mEtAccount.trim();
            String pwd = mEtPwd.trim();
            String smsCode = mEtSmsCode.getText().toString();
            // The SMS code is sent as typed. The image UUID goes along even when no image was
            // shown.
            mRegisterVF.downloaDatas(phone, pwd, smsCode, "208000402000",
                    mRsv.imageUUID, "atv", "PPTVATVSafe",
                    Constants.APPVER);
        }
    }

    private void autoLogin() {
        // The same trimmed phone and password that were just registered are used to log in, so no
        // second entry is needed.
        final String phone = mEtAccount.trim();
        final String pwd = mEtPwd.trim();

        LogUtils.i(TAG, "autoLogin-->phone:" + phone);
        LoginUtils.loginPWD(true, phone, pwd,
                new Response.Listener<LoginAccountObj>() {
                    @Override
                    public void onResponse(final LoginAccountObj loginAccountObj) {
                        // This response type reports its error code as a number, unlike the string
                        // codes of the registration calls.
                        if (loginAccountObj.getErrorCode() == 0) {
                            final UserInfo userInfo = LoginUtils.getUserInfo(loginAccountObj);

                            Context context = getContext();
                            UserInfoFactory uif = new UserInfoFactory(context);
                            // These fields are filled in before the save, so the stored record
                            // holds the login type, display flag and the account as typed.
                            userInfo.loginType = "0";
                            userInfo.isShow = true;
                            userInfo.userInputAccount = phone;
                            uif.saveLoginedUserInfo(getContext(), userInfo);
                            // Stores the password and a show-user-info flag in two named
                            // preference files, next to the saved user record.
                            SharedPreferencesUtils.getInstance(getContext(),
                                    "pptv_atv_shared").put("user_password", pwd);
                            SharedPreferencesUtils.getInstance(getContext(),
                                    "showuserinfo").put("isshow", true);
                            // Starts a StoreThread for the user, and when it reports back, starts
                            // a second one with true. The second runs whatever the first's success
                            // value was.
                            new StoreThread(TvApplication.getInstance().mContext, userInfo.username,
                                    false, new StoreThread.OnResultListener() {
                                @Override
                                public void onResult(boolean success) {
                                    new StoreThread(AtvUtils.sContext, userInfo.username, true, null).start();
                                }
                            }).start();

                            // The login sync runs only when both checks in CIBNUtils pass. The
                            // username is URL-encoded before it is passed on.
                            if (CIBNUtils.isCibnFlag() && CIBNUtils.isCibnInitSuccess()) {
                                CIBNSynLoggerControll cibnlogger = new CIBNSynLoggerControll(getContext());
                                cibnlogger.synLogin(userInfo.userid, URLEncoder.encode(userInfo.username));
                            }
                            // 查询是否有电视会员并赠送
                            LoginUtils.buyTVgiveVIPcheck(userInfo, null, null);
                            // 注册登录成功
                            registerLoginSuccess();
                        } else {
                            // A failed auto-login opens the error view, even though the account
                            // has already been created.
                            doWithErr("自动登录", loginAccountObj.getMessage(), true);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        doWithErr("自动登录", volleyError.getMessage(), false);
                    }
                });
    }

    private void registerLoginSuccess() {
        // Swaps the form for the success layout and makes this fragment its confirm listener, so
        // onClick can handle the confirm button by going back.
        mRlRegister.setVisibility(View.GONE);
        mPsl.setTitle(getString(R.string.register_success));
        mPsl.setContent(false, 1, getString(R.string.register_success_info));
        mPsl.setConfirmOnClickListener(this);
        mPsl.setConfirmFocus();
        mPsl.setVisibility(View.VISIBLE);
        // RESULT_OK lets the activity that started this screen know that registration and login
        // both succeeded.
        getActivity().setResult(Activity.RESULT_OK);

        mBev.cancelDialog();
    }

    /**
     * 获取设备指纹
     */
    private void getDeviceId() {
        // The device key from this call is required by the SMS send request, so every send goes
        // through this request first.
        String url = UriUtils.SsetSuNingHost + "sslserver/device/binding.do";
        LogUtils.i(TAG, "getDeviceId url-->" + url);

        StringRequest strR = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtils.i(TAG, "getDeviceId response-->" + response);
                // Gson parses the body into DeviceIdObj. On success the SMS request carries the
                // phone, the image UUID, the image code (or "1111" when the field is empty) and
                // the returned key.
                DeviceIdObj obj = new Gson().fromJson(response, DeviceIdObj.class);
                if (obj.isSuccess()) {
                    String imgCode = getImgCode("1111");
                    mRegSendSmsCodeVF.downloaDatas(mEtAccount.trim(), "208000402000", mRsv.imageUUID, imgCode, obj.getKey());
                } else {
                    doWithErr("设备指纹", obj.getMsg(), true);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtils.e(TAG, "getDeviceId Err-->" + volleyError.getMessage());
                // The send flag is restored only on a network error here. A parsed failure goes to
                // the error view without restoring it.
                mCanSendMsgCode = true;
                doWithErr("设备指纹", volleyError.getMessage(), true);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley sends these as form parameters of the POST. "odin" gets a new random UUID
                // on each call, so no value is reused between requests.
                Map<String, String> map = new HashMap<>();
                map.put("type", "Android");
                map.put("odin", UUID.randomUUID().toString());
                LogUtils.i(TAG, "getDeviceId params-->" + map.toString());
                return map;
            }
        };
        // Caching is turned off so that each tap makes a fresh request and gets a fresh key.
        strR.setShouldCache(false);
        VolleyQueue.getInstance(getContext()).add(strR);
    }
}
