/*
 * Lets a logged-in user redeem a card password, either typed into an input or delivered through a
 * QR code scanned on another device. getTitle binds views and wires listeners, and loadData
 * requests the poll intervals, after which loadQrCode shows the QR image and schedules two handler
 * messages: what 1 polls the QR state every ckPollTime and what 2 reloads the QR code after
 * qrCodePollTime. A poll that returns code "0" with data decrypts the delivered key, puts it in
 * the input and redeems it through exchangeCard(true), while a typed password goes through
 * checkCardPassword and exchangeCard(false). A successful exchange swaps the input container for
 * the success view; a failed one writes a tip and reloads the QR code, which restarts polling. The
 * stopped flag, set in onStop and cleared in onStart, keeps handler messages from running while
 * the fragment is stopped, and CardNumberFormatter groups typed characters in fours.
 */
package com.ixraren.tvsports.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ixraren.tvsports.R;
import com.ixraren.tvsports.common.CommonApplication;
import com.ixraren.tvsports.common.FocusManager;
import com.ixraren.tvsports.common.event.UserCenterEvent;
import com.ixraren.tvsports.common.utils.AccountGradeApi;
import com.ixraren.common.data.utils.ucs.RSA;
import com.ixraren.tvsports.common.utils.DeviceUtil;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.common.utils.TVSportsUtils;
import com.ixraren.tvsports.factory.UserInfoFactory;
import com.ixraren.tvsports.model.AccountVipItem;
import com.ixraren.tvsports.model.PmsQrcodeConfigBean;
import com.ixraren.tvsports.model.SecretExchangeQRStateBean;
import com.ixraren.tvsports.model.passport.UserInfo;
import com.ixraren.tvsports.model.vip.SecretExchangeResponseBean;
import com.ixraren.tvsports.sender.ErrorResponseModel;
import com.ixraren.tvsports.sender.RequestSender;
import com.ixraren.tvsports.sender.ResponseCallback;
import com.ixraren.tvsports.sustatistics.ClickSA;
import com.ixraren.tvsports.view.AsyncImageView;
import com.ixraren.tvsports.view.ButtonUC2;
import com.ixraren.tvsports.view.RoundedAsyncImageView;
import com.mivaro.ottstatistics.PageStatistics;
import com.mivaro.ottstatistics.tools.StatisticConstant;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能:密钥兑换
 */

public class SecretExchangeFragment extends Base2Fragment implements View.OnKeyListener, View.OnLayoutChangeListener {

    /**
     * Used only as a prefix in the statistics log lines of onVisibleChanged.
     */
    private final String logTag = getClass().getSimpleName();

    private AsyncImageView secretExchangeImage;
    private View editContainer;
    private EditText cardPasswordInput;
    private View imgBorder;
    private ButtonUC2 commitButton;
    private RoundedAsyncImageView userImage;
    private TextView usernameView;
    private TextView vipValidDateView;
    private TextView vipValidateView;
    private View vipInfoContainer;
    private TextView exchangeVipLengthView;
    private View exchangeContainer;
    private View exchangeSuccessView;
    private ButtonUC2 confirmButton;
    private TextView errorTipView;
    private View loadingLayout;
    private View loadingView;
    private View loadErrorLayout;
    private TextView errorMessageView;
    private View loadingImage;

    /**
     * Holds the password being redeemed, with spaces removed when it comes from checkCardPassword;
     * exchangeCard sends it and also reads its length and prefix to tell coupons from memberships.
     */
    private String cardPassword;
    /**
     * Filled by showUserInfo; its username and token go into the QR URL and into every request
     * this fragment sends.
     */
    private UserInfo userInfo;
    /**
     * True between onStop and onStart; handleMessage and the QR-state callback check it so no
     * polling or reloading runs while the page is stopped.
     */
    private boolean stopped = false;

    /**
     * 二维码接口刷新时间
     */
    private long qrCodePollTime = 10 * 60 * 1000;

    /**
     * 检测二维码接口刷新时间
     */
    private long ckPollTime = 3 * 1000;

    /**
     * Written by onLayoutChange; onKey applies its own D-pad handling for the input only while
     * this is false.
     */
    private boolean fullLayout = true;
    /**
     * Set by checkCursorMove on key down and read on the matching key up in onKey, so the two
     * halves of one key press agree.
     */
    private boolean cursorMoved = false;

    /**
     * Receives the what 1 (poll QR state) and what 2 (reload QR code) messages scheduled by
     * loadQrCode, queryQrCodeState and onStart.
     */
    private Handler handler = new FragmentMessageHandler(this);

    /**
     * Static and holding the fragment through a WeakReference, so a delayed message that can wait
     * up to qrCodePollTime does not keep the fragment reachable.
     */
    private static class FragmentMessageHandler extends Handler {
        private final WeakReference<SecretExchangeFragment> fragmentRef;
        FragmentMessageHandler(SecretExchangeFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            SecretExchangeFragment fragment = fragmentRef.get();
            // Drops the message if the fragment has been collected or is stopped; onStop also
            // clears the queue, so this covers messages posted after that.
            if (fragment == null || fragment.stopped) {
                return;
            }
            // The same two codes are used by every sender: 1 runs queryQrCodeState, 2 runs
            // loadQrCode, anything else is ignored.
            switch (msg.what) {
                case 1:
                    fragment.queryQrCodeState();
                    break;
                case 2:
                    fragment.loadQrCode();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_secret_exchange;
    }

    /**
     * Besides returning the title, binds every view field and installs the key and click
     * listeners; the other methods dereference these fields without null checks, so they rely on
     * this having run first.
     */
    @Override
    protected String getTitle(View view) {
        loadingView = view.findViewById(R.id.loading_view);
        loadingLayout = view.findViewById(R.id.loading_layout);
        loadErrorLayout = view.findViewById(R.id.load_error_layout);
        errorMessageView = (TextView) view.findViewById(R.id.error_message_view);
        secretExchangeImage = (AsyncImageView) view.findViewById(R.id.aiv_secret_exchange);
        editContainer = view.findViewById(R.id.edit_container);
        cardPasswordInput = (EditText) view.findViewById(R.id.et_card_password);
        imgBorder = view.findViewById(R.id.img_border);
        commitButton = (ButtonUC2) view.findViewById(R.id.btn_commit);
        userImage = (RoundedAsyncImageView) view.findViewById(R.id.userinfo_user_image);
        usernameView = (TextView) view.findViewById(R.id.userinfo_username);
        vipInfoContainer = view.findViewById(R.id.vip_info_container);
        vipValidDateView = (TextView) view.findViewById(R.id.userinfo_vip_valid);
        exchangeContainer = view.findViewById(R.id.secret_exchage_container);
        exchangeSuccessView = view.findViewById(R.id.secret_exchage_success);
        errorTipView = (TextView) view.findViewById(R.id.error_tip_view);
        loadingImage = view.findViewById(R.id.loading_img);
        vipValidateView = (TextView) view.findViewById(R.id.vip_validate);
        exchangeVipLengthView = (TextView) view.findViewById(R.id.exchange_vip_length);
        confirmButton = (ButtonUC2) view.findViewById(R.id.btn_confirm);
        // Starts in the input state: exchange container shown, success view hidden until an
        // exchange succeeds.
        confirmButton.setText(R.string.key_enter);
        exchangeContainer.setVisibility(View.VISIBLE);
        exchangeSuccessView.setVisibility(View.GONE);
        // Loads userInfo before anything else uses it; with no logged-in user it leaves the page,
        // but the rest of this setup still runs.
        showUserInfo(getContext());
        cardPasswordInput.setOnKeyListener(this);
        commitButton.setOnKeyListener(this);
        commitButton.setBorderEffect(true, false, true, true);
        // The click statistic is sent before validation, so it is recorded even when the password
        // is rejected.
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> parameters = new HashMap<>();
                parameters.put("pgtitle", "个人中心-卡密兑换页");
                String pageparam = ClickSA.getPageId(parameters);
                Map<String, String> parameters2 = new HashMap<String, String>();
                parameters2.put("button_name", commitButton.getText());
                String epasram = ClickSA.getVdid(parameters2, "90000070");
                ClickSA.sendClickEvent(getContext(), pageparam, "", "90000070", epasram);
                // checkCardPassword stores the space-free password in cardPassword and writes the
                // error tip on failure, so exchangeCard only runs with a 6 or 12 character value.
                if (checkCardPassword()) {
                    exchangeCard(false);
                }
            }
        });

        // On devices where focus is disabled the input container and button cannot take focus and
        // the focus border is hidden for good.
        if (DeviceUtil.isFocusDisabled()){
            editContainer.setFocusable(false);
            commitButton.setFocusable(false);
            cardPasswordInput.setBackgroundResource(R.color.black);
            imgBorder.setVisibility(View.GONE);
        }

        confirmButton.setOnKeyListener(this);
        confirmButton.setBorderEffect(true, true, true, true);
        // Posts UserCenterEvent(1) on the EventBus before leaving, so listeners can refresh user
        // data after a redeem.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new UserCenterEvent(1));
                activity.onBackPressed();
            }
        });
        return getString(R.string.secret_exchange);
    }

    /**
     * isOTTCK is true when the password came from a QR poll and false when typed; it decides
     * whether pending handler messages are cleared and whether failures also show a toast.
     */
    private void exchangeCard(boolean isOTTCK) {
        String username = userInfo.username;
        // Under fast login the stored username is URL-encoded, so it is decoded here before
        // sending; if decoding fails the raw value is sent.
        if (CommonApplication.isFastLogin) {
            try {
                username = URLDecoder.decode(userInfo.username, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        TLog.d("secretExchange", "username = " + username);
        loadingImage.setVisibility(View.VISIBLE);
        // A typed submission cancels all pending polls and QR reloads; the QR path leaves whatever
        // is still queued.
        if (!isOTTCK) {
            handler.removeCallbacksAndMessages(null);
        }
        RequestSender.getInstance().secretExchange(new ResponseCallback<SecretExchangeResponseBean>() {
            @Override
            public void onSuccess(SecretExchangeResponseBean result) {
                super.onSuccess(result);
                loadingImage.setVisibility(View.GONE);
                TLog.d("onSuccess result = " + result);
                if (result != null) {
                    boolean responseIsOK = result.isOK();
                    SecretExchangeResponseBean.DataBean dataBean = result.getData();
                    if (responseIsOK && dataBean != null) {
                        // isOK on the response means the call worked, while dataBean.isOk means
                        // the password was accepted; a rejection carries a message that is shown
                        // as the tip.
                        if (dataBean.isOk()) {
                            String vipLength = dataBean.getExpireDate();
                            String lengthText;
                            // 12位、以20开头且有效期带"-"的为观赛券
                            boolean isCoupons = cardPassword.length() == 12
                                    && cardPassword.startsWith("20")
                                    && vipLength.contains("-");
                            // For memberships the expire field is a day count: "7" gives "7天" plus
                            // the product name, and "93" gives 93/31 = 3 with integer division, so
                            // "3个月" plus the product name.
                            if (!isCoupons) {
                                String packageId = dataBean.getPackageId();
                                String productLine = dataBean.getPackageName();
                                if(!TextUtils.equals(packageId, "5")){
                                    // 补全“会员”后缀，套餐5除外
                                    if(!productLine.endsWith("会员")) {
                                        productLine += "会员";
                                    }
                                }
                                int length = Integer.valueOf(vipLength);
                                if (length < 31) {
                                    lengthText = length + "天" + productLine;
                                } else {
                                    lengthText = length / 31 + "个月" + productLine;
                                }
                                // The success view for memberships appears only from the
                                // loadVipInfo callback, which first fetches the new expiry date;
                                // the coupon branch switches views at once.
                                loadVipInfo(packageId, productLine);
                            } else {
                                lengthText = "1张观赛券";
                                String oldExpireDate = vipLength;
                                if (oldExpireDate != null) {
                                    // The coupon's expire value is split on "-" and its first
                                    // three parts fill the three date arguments of the success
                                    // string.
                                    String[] dates = oldExpireDate.split("-");
                                    vipValidateView.setText(getResources().getString(R.string.secret_exchange_success_vaildate, "观赛券", dates[0], dates[1], dates[2]));
                                }
                                exchangeContainer.setVisibility(View.GONE);
                                exchangeSuccessView.setVisibility(View.VISIBLE);
                                confirmButton.requestFocus();
                            }
                            // The length line is set in both branches, so it is ready when the
                            // success view becomes visible.
                            exchangeVipLengthView.setText(getResources().getString(R.string.secret_exchange_length, lengthText));
                        } else {
                            // Every failure path writes the tip and calls loadQrCode, which clears
                            // pending messages and schedules a fresh poll cycle; only QR-triggered
                            // attempts also show a toast.
                            errorTipView.setText(dataBean.getMessage());
                            loadQrCode();
                            if (isOTTCK) {
                                TVSportsUtils.showErrorToast(getContext(), dataBean.getMessage(), Toast.LENGTH_LONG);
                            }
                        }
                    } else {
                        errorTipView.setText("激活失败，请稍后重试");
                        loadQrCode();
                        if (isOTTCK) {
                            TVSportsUtils.showErrorToast(getContext(), "激活失败，请稍后重试", Toast.LENGTH_LONG);
                        }
                    }
                } else {
                    errorTipView.setText("激活失败，请稍后重试");
                    loadQrCode();
                    if (isOTTCK) {
                        TVSportsUtils.showErrorToast(getContext(), "激活失败，请稍后重试", Toast.LENGTH_LONG);
                    }
                }
            }

            @Override
            public void onFail(ErrorResponseModel errorModel) {
                super.onFail(errorModel);
                loadingImage.setVisibility(View.GONE);
                TLog.d("onFail : code = " + errorModel.getCode() + "; message = " + errorModel.getMessage());
                errorTipView.setText("激活失败，请稍后重试");
                loadQrCode();
                if (isOTTCK) {
                    TVSportsUtils.showErrorToast(getContext(), "激活失败，请稍后重试", Toast.LENGTH_LONG);
                }
            }
        }, cardPassword, username, userInfo.token);
    }

    /**
     * The inverse of exchangeCard's handling: the username is URL-encoded only when not under fast
     * login, using the single-argument URLEncoder.encode, which relies on the platform default
     * charset.
     */
    private void loadVipInfo(String packageId, final String productLine) {
        String username = userInfo.username;
        if (!CommonApplication.isFastLogin) {
            username = URLEncoder.encode(userInfo.username);
        }

        AccountGradeApi.getVipInfo(userInfo.token, username, packageId,
                new AccountGradeApi.GradeCallback<AccountVipItem>() {
                    @Override
                    public void onSuccess(AccountVipItem job) {
                        // Every outcome ends on the success view with focus on the confirm button;
                        // the only difference is whether the expiry line is visible.
                        if (job != null && job.getContent() != null) {
                            String vipValidate = job.getContent().getValidDate();
                            // The valid date is read as a date and a time separated by a space;
                            // the date part, for example "YYYY-MM-DD", is split on "-" into year,
                            // month and day for the string.
                            if (!TextUtils.isEmpty(vipValidate) && vipValidate.contains(" ")) {
                                String[] dateAndTime = vipValidate.split(" ");
                                String date = "2018-01-01";
                                if (dateAndTime != null) {
                                    date = dateAndTime[0];
                                }
                                String[] dates = date.split("-");
                                vipValidateView.setVisibility(View.VISIBLE);
                                vipValidateView.setText(getResources().getString(R.string.secret_exchange_success_vaildate,
                                        productLine, dates[0], dates[1], dates[2]));
                            } else {
                                vipValidateView.setVisibility(View.GONE);
                            }
                            TLog.d("getVipInfo onSuccess has result vipValid -- " + vipValidate);
                            exchangeContainer.setVisibility(View.GONE);
                            exchangeSuccessView.setVisibility(View.VISIBLE);
                            confirmButton.requestFocus();
                        } else {
                            TLog.d("getVipInfo onSuccess has not vip -- ");
                            vipValidateView.setVisibility(View.GONE);
                            exchangeContainer.setVisibility(View.GONE);
                            exchangeSuccessView.setVisibility(View.VISIBLE);
                            confirmButton.requestFocus();
                        }
                    }

                    @Override
                    public void onError(ErrorResponseModel error) {
                        TLog.d("getVipInfo onError  -- " + error.getMessage());
                        vipValidateView.setVisibility(View.GONE);
                        exchangeContainer.setVisibility(View.GONE);
                        exchangeSuccessView.setVisibility(View.VISIBLE);
                        confirmButton.requestFocus();
                    }
                });
    }

    /**
     * Reads the logged-in user through UserInfoFactory and fills the avatar, name and membership
     * line; with no user the page is closed through the activity.
     */
    private void showUserInfo(Context context) {
        UserInfoFactory userInfoFactory = new UserInfoFactory(context);
        userInfo = userInfoFactory.getLoginedUserInfo();
        if (userInfo == null) {
            activity.onBackPressed();
        } else {
            userImage.setImageUrl(userInfo.userPic, R.drawable.i_head_portrait2);
            // A fixed prefix is stripped from the nickname, and a null nickname shows as empty
            // text.
            String name = userInfo.nickname != null
                    ? userInfo.nickname.replace("PP用户_", "")
                    : "";
            usernameView.setText(name);
            String vipValidate = userInfo.vipValidDate;
            // vipValidDate is split on a space into a label and a dotted date: "A B.C.D" shows
            // "会员A：B年C月D日"; with fewer than two parts the views keep their current text and
            // visibility.
            if (userInfo.isSuperSportVIP && !TextUtils.isEmpty(vipValidate)) {
                String[] times = vipValidate.split(" ");
                if (null != times && times.length > 1) {
                    String date = times[1];
                    String aboutTime = "会员" + times[0].concat("：");
                    String validTime = date.replaceFirst("\\.", "年")
                            .replaceFirst("\\.", "月").concat("日");
                    vipValidDateView.setText(aboutTime + validTime);
                    vipInfoContainer.setVisibility(View.VISIBLE);
                }
            } else {
                vipValidDateView.setText("");
                vipInfoContainer.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Starts the config request, which leads on to loadQrCode, hides the activity loading view,
     * and installs the focus listeners, the formatter and the character filter on the input.
     */
    @Override
    protected void loadData() {
        loadPmsConfig();
        activity.showLoadingView(false);
        commitButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focusing the commit button re-validates the input; a valid value clears the tip,
                // and an invalid one leaves the message checkCardPassword just wrote.
                if (hasFocus) {
                    if (checkCardPassword()) {
                        errorTipView.setText("");
                    }
                }
            }
        });
        cardPasswordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Moves the cursor to the end on focus, so the D-pad cursor checks in onKey
                    // start from the tail.
                    cardPasswordInput.setSelection(cardPasswordInput.getText().length());
                    if (!DeviceUtil.isFocusDisabled()){
                        imgBorder.setVisibility(View.VISIBLE);
                        FocusManager.getInstance().focusIn(editContainer, imgBorder, null, null, null);
                    }
                } else {
                    imgBorder.setVisibility(View.GONE);
                    FocusManager.getInstance().focusOut(editContainer, imgBorder, null, null, null);
                }
            }
        });
        // CardNumberFormatter rewrites the text with spaces; the filter allows letters, digits and
        // space, and the space must stay in that set because the formatter's replace and the
        // setText from the QR path pass through the same filter.
        cardPasswordInput.addTextChangedListener(new CardNumberFormatter(cardPasswordInput));
        cardPasswordInput.setFilters(new InputFilter[]{
                DigitsKeyListener.getInstance("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789 ")
        });
    }

    /**
     * Requests the "ck.qrcode.config" settings and copies the "qrCodePollTime" and "ckPollTime"
     * values in milliseconds over the defaults; any missing part keeps the defaults.
     */
    private void loadPmsConfig() {
        RequestSender.getInstance().getPmsConfig(new ResponseCallback<PmsQrcodeConfigBean>() {
            @Override
            public void onSuccess(PmsQrcodeConfigBean result) {
                super.onSuccess(result);
                TLog.d("result = " + result);
                // Results that arrive after detaching are ignored; otherwise both success and
                // failure go on to loadQrCode, so the QR code is loaded with or without the
                // config.
                if (!isDetached()) {
                    if (result != null) {
                        if (result.getCode() == 0) {
                            if (result.getData() != null) {
                                if (result.getData().getContentParams() != null) {
                                    for (PmsQrcodeConfigBean.Data.Params param : result.getData().getContentParams()) {
                                        if (param.getKey().equals("qrCodePollTime")) {
                                            qrCodePollTime = param.getValue();
                                        } else if (param.getKey().equals("ckPollTime")) {
                                            ckPollTime = param.getValue();
                                        }
                                    }
                                }
                            }
                        }
                    }
                    TLog.d("qrCodePollTime = " + qrCodePollTime + "ms; ckPollTime = " + ckPollTime + "ms");
                    loadQrCode();
                }
            }

            @Override
            public void onFail(ErrorResponseModel error) {
                TLog.d("onFail error = " + error.getMessage() + " code = " + error.getCode());
                super.onFail(error);
                if (!isDetached()) {
                    loadQrCode();
                }
            }
        }, "ck.qrcode.config");
    }

    /**
     * Clears every pending handler message first, so a reload replaces the current poll cycle
     * instead of stacking another one on top of it.
     */
    private void loadQrCode() {
        handler.removeCallbacksAndMessages(null);
        String activationUrl;
        // The host pair is chosen by CommonApplication.isInternal; the QR image is generated from
        // the username, the token and the activation page it should lead to.
        if (CommonApplication.isInternal()) {
            activationUrl = "http://test-ucs.example/qrcode/img?username=" + userInfo.username
                    + "&token=" + userInfo.token
                    + "&baseUrl=http://test-ucs.example/activationPassword/activateCard.html";
        } else {
            activationUrl = "http://ucs-api.example/qrcode/img?username=" + userInfo.username
                    + "&token=" + userInfo.token
                    + "&baseUrl=http://ucs-static.example/activationPassword/activateCard.html";
        }
        // 日志中不输出 token
        TLog.d("qrcodeUrl = " + activationUrl.split("&token=")[0]);
        // Shows the spinner and blanks the old image until Glide delivers the new one.
        showLoading(true);
        // Without a context nothing is requested, the spinner stays and no polling is scheduled.
        if (getContext() != null) {
            // Both caches are skipped so every load fetches a freshly generated code instead of a
            // stored image.
            RequestOptions options = new RequestOptions()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);

            Glide.with(this)
                    .load(activationUrl)
                    .apply(options)
                    .into(new CustomViewTarget(secretExchangeImage) {
                        @Override
                        public void onResourceReady(Object o, Transition anim) {
                            TLog.d("get qrcode bitmap suc____");
                            if (isDetached()) {
                                return;
                            }
                            // Only a delivered image starts the timers; a null resource leaves the
                            // spinner and schedules nothing.
                            if (o != null) {
                                hideLoadError();
                                secretExchangeImage.setImageDrawable((Drawable) o);
                                showLoading(false);
                                Message qrCodeMessage = Message.obtain();
                                Message ckMessage = Message.obtain();
                                qrCodeMessage.what = 2;
                                ckMessage.what = 1;
                                // Both timers start from the moment the image is shown; with the
                                // defaults the first poll runs after 3000 ms and the reload after
                                // 600000 ms, and each poll without a key schedules the next one
                                // itself.
                                handler.sendMessageDelayed(qrCodeMessage, qrCodePollTime);
                                handler.sendMessageDelayed(ckMessage, ckPollTime);
                            }
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            TLog.d("get qrcode bitmap onLoadFailed---e=");
                            if (!isDetached()) {
                                showLoadError(TVSportsUtils.getResultErrorString("0111","图片加载失败"));
                            }

                        }

                        @Override
                        protected void onResourceCleared(Drawable placeholder) {

                        }

                    });
        }
    }

    /**
     * Strips all spaces from the input and accepts exactly 12 or 6 characters: "ABCD EFGH IJKL"
     * passes as 12, "ABCD E" fails as 5; cardPassword is overwritten even when the check fails.
     */
    private boolean checkCardPassword() {
        boolean result = false;
        cardPassword = cardPasswordInput.getText().toString();
        if (null == cardPassword) {
            errorTipView.setText("充值卡密码不能位空");
            return false;
        }
        cardPassword = cardPassword.replaceAll(" ", "");
        if (cardPassword.length() == 12 || cardPassword.length() == 6) {
            result = true;
        } else {
            errorTipView.setText("请输入12位或6位充值卡密码");
            result = false;
        }
        return result;
    }

    /**
     * Hands the key and the direction code chosen in onKey to FocusManager along with the input
     * container and its border.
     */
    private void handleKeyNavigation(KeyEvent event, int keyCode) {
        FocusManager focusManager = FocusManager.getInstance();
        focusManager.handleKey(event, keyCode, editContainer, imgBorder);
    }

    /**
     * Registers this fragment for layout changes of the decor view so fullLayout follows changes
     * in the visible window area.
     */
    @Override
    public void onResume() {
        super.onResume();
        getActivity().getWindow().getDecorView().addOnLayoutChangeListener(this);
    }

    /**
     * Compares the decor view's new bottom with the visible display frame: bottom 1080 and frame
     * bottom 1080 give 0, so fullLayout becomes false; frame bottom 600 gives 480, so it becomes
     * true.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        Rect rect = new Rect();
        if (getActivity() != null) {
            getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        }
        // Zero bottoms are skipped so the first layout pass, which reports no old bounds, does not
        // change the flag.
        if (bottom != 0 && oldBottom != 0 && (bottom - rect.bottom) <= 0) {
            fullLayout = false;
        } else if (oldBottom != 0) {
            fullLayout = true;
        }
    }

    /**
     * Returning false lets the focused view handle the key itself; returning true stops it there.
     */
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        boolean consume = false;
        if (view == cardPasswordInput) {
            // With fullLayout true the input gets no special handling and keys pass straight to
            // the EditText.
            if (!fullLayout) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // D-pad down jumps straight to the commit button on key down.
                    if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        commitButton.requestFocus();
                        return true;
                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT
                            || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        // Left or right are left to the EditText while its cursor can still move
                        // that way, so the key moves the cursor instead of the focus.
                        if (checkCursorMove(event)) { // 光标可移动时交给输入框处理
                            return consume;
                        }
                    }
                } else if (event.getAction() == KeyEvent.ACTION_UP) {
                    // The key is released in FocusManager on every key up, before any early
                    // return.
                    FocusManager.getInstance().releaseKey();
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT
                            || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        // If the key down let the cursor move, the key up is also left to the
                        // EditText while the tail check still holds, and cursorMoved is reset for
                        // the next press.
                        if (cursorMoved) {
                            boolean moved = checkCursorMoveWithTail(event);
                            if (moved) { // 已经通过判断，没有必要再进行下面的判断
                                cursorMoved = false;
                                return consume;
                            }
                        }
                    }
                }
                // Otherwise left, up and right go to FocusManager with their direction codes; only
                // right is consumed here, left and up still reach the EditText.
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    handleKeyNavigation(event, 4);
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    handleKeyNavigation(event, 3);
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    handleKeyNavigation(event, 2);
                    return true;
                }
            }
        } else if (view == commitButton) {
            // Up and left are swallowed on the commit button on both key down and key up; up on
            // key up sends focus back to the input.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                    consume = true;
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                    consume = true;
                }
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                    cardPasswordInput.requestFocus();
                    consume = true;
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                    consume = true;
                }
            }
        } else if (view == confirmButton) {
        }
        return consume;
    }

    /**
     * 判断光标是否可以在输入框内移动
     */
    private boolean checkCursorMove(KeyEvent event) {
        if (TextUtils.isEmpty(cardPasswordInput.getText().toString())) {
            cursorMoved = false;
            return cursorMoved;
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
            if (cardPasswordInput.getSelectionStart() < 0
                    || cardPasswordInput.getSelectionStart() >= cardPasswordInput.getText().toString().length()) {
                cursorMoved = false;
            } else {
                cursorMoved = true;
            }
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
            if (cardPasswordInput.getSelectionStart() == 0) {
                cursorMoved = false;
            } else {
                cursorMoved = true;
            }
        }
        return cursorMoved;
    }

    /**
     * 按键抬起时判断光标是否仍在输入框内
     */
    private boolean checkCursorMoveWithTail(KeyEvent event) {
        if (TextUtils.isEmpty(cardPasswordInput.getText().toString())) {
            return false;
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
            if (cardPasswordInput.getSelectionStart() < 0
                    || cardPasswordInput.getSelectionStart() >= (cardPasswordInput.getText().toString().length() + 1)) {
                return false;
            }
            return true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
            return true;
        }
        return false;
    }

    /**
     * Asks the server whether a key was delivered for the QR code shown, using the same username
     * decoding as exchangeCard.
     */
    private void queryQrCodeState() {
        String username = userInfo.username;
        if (CommonApplication.isFastLogin) {
            try {
                username = URLDecoder.decode(userInfo.username, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        RequestSender.getInstance().getSecretExchangeQRState(new ResponseCallback<SecretExchangeQRStateBean>() {
            @Override
            public void onSuccess(SecretExchangeQRStateBean result) {
                super.onSuccess(result);
                TLog.d("getQRIdState() result = " + result);
                if (!isDetached()) {
                    // A response that arrives after onStop is dropped, so a stopped page neither
                    // redeems nor schedules another poll.
                    if (stopped) {
                        return;
                    }
                    if (result == null) {
                        return;
                    }
                    String code = result.getCode();
                    SecretExchangeQRStateBean.Data data = result.getData();
                    // On a delivered key no further poll is scheduled here; exchangeCard(true)
                    // takes over, and its failure paths reload the QR code, which starts a new
                    // poll cycle.
                    if ("0".equals(code) && data != null) {
                        String cdKeyStr = data.getCdKey();
                        byte[] cdKeyBytes = RSA.base64Decode(cdKeyStr);
                        String rsaKey;
                        // The public key is chosen by the same CommonApplication.isInternal switch
                        // that picks the QR host.
                        if (CommonApplication.isInternal()) {
                            rsaKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCWO25gI0s4+Dw/ePVBnPd+IBVCzgcZgGwp7t6mFWLgAcRtMZtZ6H4fXp7aGoBUkfJCcrcmM1mvchDlDI3Sn8UfjKHieaOTati13Su3BzZaIZmWhiBT98oBmLe3Q9Jk8WGdaahDatOoCYeNFiClIKBjBskuHYk8aqOo5te4MM3K9wIDAQAB";
                        } else {
                            //外网RSA
                            rsaKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCVlh2ifYu3eF1ETLUcFxATAbk0K84Q4Chzcva67qUP/MoxOaQBW0XUW2kh3O4+kzmLqTWM56BZMN8fhrLjkHRb8lIve7ku6EesO13srbGmSKIGGlCB3JMSq/XL+jsuEwG3GmerhC6kBkMqgYlHQDhwLyEbHyGrYdWGjxTHcDh87wIDAQAB";
                        }
                        // The base64-decoded key is decrypted with that public key, and the bytes
                        // are turned into text with the platform default charset.
                        cardPassword = new String(RSA.decryptByPublicKey(cdKeyBytes, rsaKey));
                        // The decrypted password is shown in the input, where it passes through
                        // the formatter, and sent directly without checkCardPassword.
                        cardPasswordInput.setText(cardPassword);
                        commitButton.requestFocus();
                        exchangeCard(true);
                    } else {
                        // Any other code, or no data, tries again after ckPollTime.
                        Message message = Message.obtain();
                        message.what = 1;
                        handler.sendMessageDelayed(message, ckPollTime);
                    }
                }
            }


            @Override
            public void onFail(ErrorResponseModel errorModel) {
                super.onFail(errorModel);
                // A failed poll also retries after ckPollTime, unless the fragment has been
                // detached.
                if (!isDetached()) {
                    Message message = Message.obtain();
                    message.what = 1;
                    handler.sendMessageDelayed(message, ckPollTime);
                }
            }

        }, username, userInfo.token);

    }

    /**
     * Showing starts an endless one-second rotation around the spinner's centre and blanks the QR
     * image; hiding removes the animation.
     */
    private void showLoading(boolean shouldShow) {
        if (shouldShow) {
            loadingLayout.setVisibility(View.VISIBLE);
            RotateAnimation rotateAnimation = new RotateAnimation(0f,
                    360f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f);
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            rotateAnimation.setDuration(1000);
            loadingView.setAnimation(rotateAnimation);
            secretExchangeImage.setImageBitmap(null);
        } else {
            loadingLayout.setVisibility(View.GONE);
            loadingView.setAnimation(null);
        }
    }

    /**
     * Stops the spinner, blanks the image and shows the error layout with the given message.
     */
    private void showLoadError(String error) {
        TLog.i("qrcode", "showLoadError: " + error);
        showLoading(false);
        secretExchangeImage.setImageBitmap(null);
        loadErrorLayout.setVisibility(View.VISIBLE);
        errorMessageView.setText(error);
    }

    private void hideLoadError() {
        loadErrorLayout.setVisibility(View.GONE);
    }

    /**
     * Runs only after a stop: both message types are dropped and sent again at once, so one poll
     * runs and the QR code reloads, and loadQrCode then reschedules the timers.
     */
    @Override
    public void onStart() {
        super.onStart();
        TLog.i("onStart: stoped: " + stopped);
        if (stopped) {
            stopped = false;
            handler.removeMessages(1);
            handler.removeMessages(2);
            Message qrcodeMessage = Message.obtain();
            qrcodeMessage.what = 1;
            Message message = Message.obtain();
            message.what = 2;
            handler.sendMessage(qrcodeMessage);
            handler.sendMessage(message);
        }
    }

    @Override
    public void onStop() {
        // The flag is set before the queue is cleared, so messages posted afterwards by callbacks
        // still in flight are ignored by handleMessage.
        stopped = true;
        handler.removeCallbacksAndMessages(null);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears any messages still queued when the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Reports this page to PageStatistics as resumed when it becomes visible and as paused when
     * hidden, with the page title in the "curl" parameter.
     */
    @Override
    protected void onVisibleChanged(boolean isVisibleToUser) {
        Map<String, String> statsparams = getStatParams();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("pgtitle=个人中心-卡密兑换页");
        statsparams.put("curl", stringBuilder.toString());
        TLog.w("ott_statistics setSaPageAction", logTag + " onResume: " + isVisibleToUser);
        TLog.w("ott_statistics setSaPageAction", logTag + " stringBuilder: " + stringBuilder.toString());
        PageStatistics.setPageAction(this, isVisibleToUser ? StatisticConstant.DataType.ONRESUME : StatisticConstant.DataType.ONPAUSE, statsparams
        );
    }

    /**
     * Keeps the input grouped as four characters and a space: each change is stripped of spaces,
     * spaces are inserted again every four characters, and the cursor is moved by the number of
     * spaces added or removed.
     */
    private static class CardNumberFormatter implements TextWatcher {
        private TextView targetView;
        private boolean needsReformat;
        private StringBuilder digitBuffer = new StringBuilder();
        private int previousLength;
        private int currentLength;
        /**
         * Number of spaces inside the text just inserted; those spaces are stripped, so the cursor
         * is pulled back by this count.
         */
        public int inputSpaceCount;
        private CharSequence changedText;
        /**
         * Spaces present before the change, compared with the spaces inserted after it to shift
         * the cursor.
         */
        private int spaceCount;

        public CardNumberFormatter(TextView targetView) {
            this.targetView = targetView;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Records the old length and old space count and empties the buffer, so each change is
            // rebuilt from scratch.
            previousLength = s.length();
            if (digitBuffer.length() > 0) {
                digitBuffer.delete(0, digitBuffer.length());
            }
            spaceCount = 0;
            int length = s.length();
            for (int i = 0; i < length; i++) {
                if (s.charAt(i) == ' ') {
                    spaceCount++;
                }
            }
            TLog.d("beforeTextChanged : s = " + s + "; start = " + start
                    + "; count = " + count + "; after = " + after + "; spaceNumber = " + spaceCount);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            TLog.d("onTextChanged : s = " + s + "; start = " + start + "; before = " + before + "; count = " + count);
            currentLength = s.length();
            inputSpaceCount = 0;
            // A reformat is needed whenever the length changed; an equal length, or a flag left
            // over from before, clears it instead.
            if (previousLength == currentLength || needsReformat) {
                needsReformat = false;
            } else if (previousLength > currentLength) {
                needsReformat = true;
            } else if (previousLength < currentLength) {
                needsReformat = true;
            }

            // The inserted text is the count characters starting at start; only its spaces are
            // counted.
            changedText = s.subSequence(start, start + count);
            TLog.d("onTextChanged : subStr = " + changedText);
            int length = changedText.length();
            for (int i = 0; i < length; i++) {
                if (changedText.charAt(i) == ' ') {
                    inputSpaceCount++;
                }
            }

            // The buffer holds the whole new text with every space removed, for example "ABCDE"
            // after typing E into "ABCD".
            digitBuffer.append(s.toString().replaceAll(" ", ""));
        }

        @Override
        public void afterTextChanged(Editable s) {
            TLog.d("afterTextChanged : s = " + s + "; inputSapceNumber = " + inputSpaceCount);
            if (targetView != null) {
                // The watcher removes itself while replacing the text so its own edit does not
                // start another round of callbacks.
                targetView.removeTextChangedListener(this);
                if (needsReformat) {
                    int digitBufferLength = digitBuffer.length();
                    int modDigitCount = digitBufferLength % 4;
                    // Spaces needed for n characters: n/4, one less when n is a multiple of four;
                    // 12 gives 2 ("ABCD EFGH IJKL"), 6 gives 1, 4 gives 0.
                    int localSpaceNumber = (modDigitCount == 0 ? digitBufferLength / 4 - 1 : digitBufferLength / 4);
                    int cursorPosition;
                    int currentCursorPosition = targetView.getSelectionEnd();
                    if (localSpaceNumber > 0) {
                        // 每4个字符插入一个空格
                        int k = 0;
                        for (int i = 1; i <= localSpaceNumber; i++) {
                            // Each insert index counts the spaces already added, so spaces land at
                            // 4, 9, 14 and every fifth position is a space.
                            digitBuffer.insert(i * 4 + k, " ");
                            k++;
                        }
                        // 新增的空格数，光标随之后移
                        int adjustSpaceNumber = k - spaceCount;
                        // Typing E into "ABCD": one space now and none before, so a cursor at 5
                        // moves to 6, just after the E in "ABCD E".
                        if (adjustSpaceNumber > 0) {
                            cursorPosition = currentCursorPosition + adjustSpaceNumber;
                        } else {
                            cursorPosition = currentCursorPosition;
                        }
                        TLog.d("location = " + cursorPosition + "; countSpace = " + k
                                + "; sapceNumber = " + spaceCount + " s length = " + s.length());
                        // 光标不在末尾时，按空格位置修正光标
                        if (cursorPosition < s.length()) {
                            // When the cursor lies inside the old text, a position on a multiple
                            // of five moves forward one if no space was added; otherwise, with
                            // spaces added, it moves back one in the first group or when the
                            // insertion started on a multiple of five.
                            if (cursorPosition % 5 == 0) {
                                if (adjustSpaceNumber == 0) {
                                    cursorPosition++;
                                }
                            } else {
                                if (adjustSpaceNumber > 0) {
                                    if (cursorPosition / 5 <= 0
                                            || (currentCursorPosition - changedText.length()) % 5 == 0) {
                                        --cursorPosition;
                                    }
                                }
                            }
                        }
                    } else {
                        cursorPosition = currentCursorPosition;
                    }
                    // 扣除本次输入中的空格
                    if (inputSpaceCount > 0) {
                        cursorPosition -= inputSpaceCount;
                    }
                    String reformatted = digitBuffer.toString();
                    // The cursor is clamped to the rebuilt text, from 0 up to its length, before
                    // it is set.
                    if (cursorPosition > reformatted.length()) {
                        cursorPosition = reformatted.length();
                    } else {
                        if (cursorPosition < 0) {
                            cursorPosition = 0;
                        }
                    }
                    TLog.d("afterTextChanged : result = " + reformatted + "; location = " + cursorPosition);
                    // The whole text is replaced in one edit and the cursor set on the same
                    // Editable, then the flag is cleared and the watcher added back.
                    s.replace(0, s.length(), reformatted);
                    Selection.setSelection(s, cursorPosition);
                    needsReformat = false;
                }
                targetView.addTextChangedListener(this);
            }
        }
    }
}
