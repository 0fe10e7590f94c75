/*
 * A TV screen view where a logged-in user redeems a 16-character card code typed across four
 * EditTexts. After inflation it binds its views, links the fields so focus moves forward as each
 * fills, and sizes panels from the screen's pixel dimensions. initUserInfoView supplies the
 * account name, the login info and the UserInfoFactory that the later steps read. Submitting signs
 * and posts the code. A success code then triggers a validity lookup, saves the updated login info
 * and swaps the input panels for a result panel. Failures only show a message under the fields,
 * and once redemption succeeds, back or confirm finishes the hosting activity.
 */
package com.zalnera.androidxl.view.usercenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.zalnera.androidxl.R;
import com.zalnera.androidxl.market.util.Util;
import com.zalnera.androidxl.model.TvApplication;
import com.zalnera.androidxl.rxjava.RetrofitManger;
import com.zalnera.androidxl.rxjava.RetrofitServiceApi;
import com.zalnera.androidxl.rxjava.RxSchedulers;
import com.zalnera.androidxl.tmvp.module.userCard.UserCardActivity;
import com.zalnera.androidxl.utils.CommonUtils;
import com.zalnera.atv.sports.view.RoundedAsyncImageView;
import com.zalnera.androidxl.view.TextViewDip;
import com.ixraren.common.atv.passport.UserLoginInfo;
import com.ixraren.common.atv.sp.UserInfoFactory;
import com.ixraren.common.atv.utils.DnsUtil;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.common.data.utils.MD5Utils;
import com.ixraren.common.data.utils.UriUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCardMasterLayout extends RelativeLayout {

    private static final String TAG = "TvVipMasterLayout";

    /**
     * Passed for transport failures, null responses and parse errors, so getVipFailed can check
     * connectivity before choosing a message.
     */
    private static final String UNKONW_ERROR = "";
    /**
     * Produced locally when the typed code fails REGEXP; it never comes from the server.
     */
    private static final String INPUT_ERROR = "-1";
    /**
     * Server error codes that getVipFailed maps to dedicated messages; any other non-success code
     * is shown formatted into a generic message.
     */
    private static final String INVALID_NUMBER = "103";
    private static final String USED_CODE = "107";
    private static final String OVER_LIMIT = "111";
    private static final String SUCCESS_CODE = "0";
    private static final String TVVIP_AGENT = "pptvott";
    private static final String TVVIP_KEY = "YOUR_TVVIP_KEY";
    /**
     * Matched against the four fields joined in order: eight ASCII letters then eight digits, e.g.
     * fields abcd, efgh, 1234, 5678 give abcdefgh12345678, which matches.
     */
    private static final String REGEXP = "[a-zA-Z]{8}[0-9]{8}";

    /**
     * One third of the screen height, used both as the QR image's width and height and as its top
     * margin.
     */
    private int qrSideLength;

    private Context mContext;
    private String mUserName;

    @BindView(R.id.grid_detail_title)
    TextViewDip grid_detail_title;

    @BindView(R.id.tvvip_user_icon)
    RoundedAsyncImageView mUserIconView;
    @BindView(R.id.tvvip_user_name)
    TextViewDip mUsernameView;
    @BindView(R.id.account_tvvip_icon)
    ImageView mVipIconView;
    @BindView(R.id.tvvip_user_grade)
    TextViewDip mUserGradeView;


    @BindView(R.id.tvvip_first_input_number)
    EditText mFirstNumber;

    @BindView(R.id.tvvip_second_input_number)
    EditText mSecondNumber;

    @BindView(R.id.tvvip_third_input_number)
    EditText mThirdNumber;

    @BindView(R.id.tvvip_fourth_input_number)
    EditText mFourthNumber;

    @BindView(R.id.tvvip_cardnumber_input_layout)
    RelativeLayout mCardNumberInputLayout;

    @BindView(R.id.tvvip_submit_layout)
    LinearLayout mSubmitLayout;


    @BindView(R.id.tvvip_line_view)
    View mViewLine;

    @BindView(R.id.tvvip_ard_layout)
    RelativeLayout mARDLayout;

    @BindView(R.id.tvvip_login_right_qrd_img)
    ImageView mQRImageView;


    @BindView(R.id.tvvip_number_not_correct)
    TextViewDip mInputInCorrectTextView;

    @BindView(R.id.code_submit_button)
    TextViewDip mSubmitButton;

    @BindView(R.id.code_success_layout)
    RelativeLayout mSuccessLayout;

    @BindView(R.id.code_succes_tv_title)
    TextViewDip mSuccessTitle;
    @BindView(R.id.code_succes_tv_time_message)
    TextViewDip mSuccessTimeMessage;
    @BindView(R.id.code_succes_tv_validity)
    TextViewDip mSuccessTimeValidate;
    @BindView(R.id.code_success_confirm_layout)
    LinearLayout mConfirmLayout;

    /**
     * mValidNumber and mValidUnit are filled by setValidDay and joined into the success message.
     */
    private String mValidNumber = "";
    private String mValidUnit = "";
    /**
     * Stays null until a validity response carries validdate; dispatchKeyEvent treats a non-empty
     * value as proof that redemption succeeded.
     */
    private String mValidateTime;
    /**
     * Taken from the order's grade; the result panel uses VIP strings only for 1 and SVIP strings
     * for every other value.
     */
    private int mGrade = 0;
    public UserLoginInfo mUserInfo;
    private UserInfoFactory mUserInfoFactory;

    public UserCardMasterLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;
    }

    public UserCardMasterLayout(Context context) {
        this(context, null);
        mContext = context;
    }

    public UserCardMasterLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Bound fields are null until this runs, so every view access below must come after it.
        ButterKnife.bind(this);

        grid_detail_title.setText(R.string.tvsvip_code_title);
        mUserIconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A radius of half the width makes the icon circular when its height equals its width.
        mUserIconView.setCornerRadius(mUserIconView.getLayoutParams().width / 2);

        // Forms a chain: filling one field can move focus to the next, and the last field, with no
        // successor, only triggers validation.
        setFocusEditTextChange(mFirstNumber, mSecondNumber);

        setFocusEditTextChange(mSecondNumber, mThirdNumber);

        setFocusEditTextChange(mThirdNumber, mFourthNumber);

        setFocusEditTextChange(mFourthNumber, null);


        /**CardNumberInput布局**/
        int CNIMarginTop = (int) (TvApplication.pixelHeight * 0.196f);
        // Margins are fractions of the screen size, e.g. a 1920x1080 screen gives a left margin of
        // 159 px (0.083 × 1920) and a top margin of 211 px (0.196 × 1080).
        int CNIMarginLeft = (int) (TvApplication.pixelWidth * 0.083f);
        LayoutParams CNILp = (LayoutParams) mCardNumberInputLayout.getLayoutParams();
        CNILp.setMargins(CNIMarginLeft, CNIMarginTop, 0, 0);
        mCardNumberInputLayout.setLayoutParams(CNILp);

        // Submits whatever the four fields currently hold.
        mSubmitLayout.setOnClickListener(v -> {
            submitRequest();
        });
        // Mirrors focus into the button's selected state so the focused submit area is
        // highlighted.
        mSubmitLayout.setOnFocusChangeListener((v, hasFocus) -> {
            mSubmitButton.setSelected(hasFocus);
        });

		// Derived from screen height, e.g. 1080 × 0.146 gives 157 px.
		int VIMarginLeft = (int) (TvApplication.pixelHeight * 0.146f);
		LayoutParams VILp = (LayoutParams) mViewLine.getLayoutParams();
		VILp.setMargins(VIMarginLeft, 0, 0, 0);
		mViewLine.setLayoutParams(VILp);
        /**end**/

        /**CardResultDescription布局**/
        qrSideLength = (int)(TvApplication.pixelHeight * 0.33f);
        // For a 1080-pixel-tall screen the side is 356 px, used for width, height and top margin
        // alike.
        LayoutParams QRLp = (LayoutParams) mQRImageView.getLayoutParams();
        QRLp.setMargins(0, qrSideLength, 0, 0);
        QRLp.width = qrSideLength;
        QRLp.height = qrSideLength;
        mQRImageView.setLayoutParams(QRLp);

        ((LayoutParams)mVipIconView.getLayoutParams()).width = (int)(TvApplication.pixelHeight / 13.5);
        ((LayoutParams)mVipIconView.getLayoutParams()).height = (int)(TvApplication.pixelHeight / 36f);

        /**end**/

        mConfirmLayout.setOnClickListener(v -> {
            // Confirm on the result panel closes the activity.
            backToUserCenterActivityWithResult();
        });
    }


    // once a field holds 4 characters, validate the card number and move focus to the next empty field
    private void setFocusEditTextChange(EditText inPutEditText, EditText requestFocusEditText){
        // Any edit hides a visible error message. The chain logic runs only when a field holds
        // exactly four characters. It moves focus to the next field only if the whole code is not
        // yet valid and that field is empty, because a valid code already sends focus to the
        // submit button inside checkExchangeLegal.
        RxTextView.textChanges(inPutEditText).subscribe(charSequence -> {
            if (mInputInCorrectTextView.getVisibility() == View.VISIBLE) {
                mInputInCorrectTextView.setVisibility(View.INVISIBLE);
            }

            if (!TextUtils.isEmpty(charSequence)) {
                if (charSequence.length() == 4) {

                	if(requestFocusEditText == null){
						checkExchangeLegal();
					} else if (!checkExchangeLegal()
                            && "".equals(requestFocusEditText.getText().toString().trim())){
                    	requestFocusEditText.requestFocus();
                    }
				}
            }
        });
    }

	/**
	 * 初始化已登录用户数据
	 */
	public void initUserInfoView(UserLoginInfo userInfo) {
		// Created even when userInfo is null; handleUserInfo later saves through this factory.
		mUserInfoFactory = new UserInfoFactory(mContext);
		if (userInfo != null) {
			mUserIconView.setImageUrlWithPlaceholder(DnsUtil.checkUrl(userInfo.userInfo.userPic), R.drawable.user_account_logined_df_pic);
			String username;
			// The nickname is displayed when present, but mUserName always keeps the account
			// username, because signing and the validity query use it.
			if (TextUtils.isEmpty(userInfo.userInfo.nickname)) {
				username = userInfo.userInfo.username;
			} else {
				username = userInfo.userInfo.nickname;
			}
			mUserName = userInfo.userInfo.username;
			mUsernameView.setText(username);

			// Only vipgrade 10 shows the VIP icon and a formatted expiry date; every other grade
			// shows the not-SVIP text instead.
			if (userInfo.userInfo.vipgrade == 10) {
				mVipIconView.setVisibility(VISIBLE);
				mUserGradeView.setText(mContext.getString(R.string.tvsvip_level) + userInfo.userInfo.userLevel + "  |  "
						+ getValidDate(userInfo.userInfo.vipValidDate, R.string.tvvip_account_validdate));
			} else {
				mUserGradeView.setText(mContext.getString(R.string.tvsvip_level) + userInfo.userInfo.userLevel + "  |  "
						+ mContext.getString(R.string.tvsvip_validdate_not_svip));
			}

			// Kept so updateUserInfo can rewrite its VIP fields after a redemption.
			mUserInfo = userInfo;
		}
	}


	/**
	 * 处理返回键
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent keyEvent) {
		// Back is consumed only on ACTION_UP after a successful redemption; the matching
		// ACTION_DOWN and all other cases go to the default handling.
		if (KeyEvent.KEYCODE_BACK == keyEvent.getKeyCode()) {
			// check if recharge success
			if (KeyEvent.ACTION_UP == keyEvent.getAction() && !TextUtils.isEmpty(mValidateTime)) {
				LogUtils.v(TAG, "back to user with result---------" + mValidateTime);
				backToUserCenterActivityWithResult();
				return true;
			}
		}
		return super.dispatchKeyEvent(keyEvent);
	}

	// close the hosting user card activity
	private void backToUserCenterActivityWithResult() {
		Log.d(TAG, "backToUserCenterActivity");
		Context context = getContext();
		if (context instanceof Activity) {
            ((UserCardActivity) context).finish();
		}
	}

    /**
     * Returns true only when all four fields hold four characters and their concatenation matches
     * REGEXP. In that case it hides the keyboard, clears the error and makes submit focusable and
     * focused. A full but non-matching code shows the input error and returns false, while
     * incomplete input returns false silently.
     */
    private boolean checkExchangeLegal() {

        String firNumber = mFirstNumber.getText().toString();
        String secNumber = mSecondNumber.getText().toString();
        String thiNumber = mThirdNumber.getText().toString();
        String fouNumber = mFourthNumber.getText().toString();


        if(firNumber.length() == 4 && secNumber.length() == 4 && thiNumber.length() == 4 && fouNumber.length() == 4){
			InputMethodManager imm =
					(InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

			StringBuffer number = new StringBuffer().append(firNumber).append(secNumber).append(thiNumber).append(fouNumber);
			Pattern patten = Pattern.compile(REGEXP);
			Matcher matcher = patten.matcher(number);

			if(matcher.matches()){
				imm.hideSoftInputFromWindow(mSubmitLayout.getWindowToken(), 0);
				mInputInCorrectTextView.setVisibility(View.INVISIBLE);
				mSubmitLayout.setFocusable(true);
				mSubmitLayout.requestFocus();
				return true;
			}else{
				getVipFailed(INPUT_ERROR);
				return false;
			}
		}

		return false;
    }


    /**
     * Mutates the shared mUserInfo in place with the redeemed grade and expiry, and marks VIP as
     * valid.
     */
    private UserLoginInfo updateUserInfo() {
        mUserInfo.userInfo.vipgrade = mGrade;
        mUserInfo.userInfo.vipValidDate = mValidateTime;
        mUserInfo.userInfo.isVipValid = true;
        return mUserInfo;
    }


	/**
	 * The QR content is qrCode immediately followed by the username.
	 */
	public void loadSpecialDetailSuccess(String username, String qrCode) {
		mQRImageView.setImageBitmap(CommonUtils.getRoundedCornerBitmap(CommonUtils
				.createQRCodeImage(getContext(), qrCode + username, 30, 0, 0)));
	}

	private void getUserValidityInfo(){

		// Validity comes from VipPayUrl, while redemption is posted to VipApiUrl.
		RetrofitServiceApi service = RetrofitManger.getInstance(UriUtils.VipPayUrl).create(RetrofitServiceApi.class);

		service.getUserValidityInfo(mUserName)
				.compose(RxSchedulers.io_main_observerable())
				.subscribe(userInfo -> {
							handleUserInfo(userInfo);
						}
						, throwable -> {
							// Redemption has already succeeded here, so the result panel is still
							// shown; the empty from-time hides the validity line.
							LogUtils.d(TAG, "get user validity info failed!");
							hideInputNumberAndShowResult("", mGrade);
						}
				);
	}

	/**
	 * Every outcome ends on the result panel. Login info is saved only when the response has
	 * isvalid, and mValidateTime changes only if validdate is present. A JSON error still shows
	 * the panel, with the from-time left empty so no validity range appears.
	 */
	private void handleUserInfo(String result){
		LogUtils.d(TAG, "user info response: " + result);


		String serverTime = "";
		if (result == null) {
			hideInputNumberAndShowResult(serverTime, mGrade);
		} else {
			try {
				JSONObject userInfoJson = new JSONObject(result);
				if (userInfoJson.has("isvalid")) {
					if (userInfoJson.has("servertime")) {
						serverTime = userInfoJson.getString("servertime");
					}

					if (userInfoJson.has("validdate")) {
						mValidateTime = userInfoJson.getString("validdate");
					}
					mUserInfoFactory.saveLoginedUserInfo(updateUserInfo());
				} else {
					LogUtils.d(TAG, ">>>> GetUserValidityTask request failed ");
				}
				hideInputNumberAndShowResult(serverTime, mGrade);
			} catch (JSONException e) {
				hideInputNumberAndShowResult(serverTime, mGrade);
				LogUtils.e(TAG, "user card code get vip info", e);
			}
		}
	}

	/**
	 * The sign is the MD5 of the UTF-8 URL-encoded string username&code&key. URLEncoder turns each
	 * & into %26, e.g. user alice with code ABCDEFGH12345678 encodes as
	 * alice%26ABCDEFGH12345678%26 followed by the key. UTF-8 is a charset every Java platform must
	 * support, so the catch does not run in practice.
	 */
	private void submitRequest(){
		String firNumber = mFirstNumber.getText().toString();
		String secNumber = mSecondNumber.getText().toString();
		String thiNumber = mThirdNumber.getText().toString();
		String fouNumber = mFourthNumber.getText().toString();
		StringBuffer number = new StringBuffer().append(firNumber).append(secNumber).append(thiNumber).append(fouNumber);
		String md5Sign = "";
		try{
			md5Sign = URLEncoder.encode(mUserName + "&" + number + "&" + TVVIP_KEY ,"UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		String sign = MD5Utils.MD5_32(md5Sign);


		LogUtils.d(TAG, "submit username = " + mUserName + " sign = " + sign);
		submitRequest(mUserName, number.toString(), TVVIP_AGENT, sign);
	}

	/**
	 * Any transport error is reported as UNKONW_ERROR, so getVipFailed falls back to the
	 * connectivity check.
	 */
	private void submitRequest(String username, String cardnumber, String agent, String sign){
		RetrofitServiceApi service = RetrofitManger.getInstance(UriUtils.VipApiUrl).create(RetrofitServiceApi.class);

		service.getSvipSubmitUrl(username, cardnumber, agent, sign)
				.compose(RxSchedulers.io_main_observerable()).subscribe(
				(result) -> {
					LogUtils.d(TAG, "submit result: " + result);
					handleSubmitResult(result);
				},
				throwable -> {
					LogUtils.d(TAG, "submitRequest failed!");
					getVipFailed(UNKONW_ERROR);
				}
		);
	}

	/**
	 * Only SUCCESS_CODE leads on: the nested order string is parsed for optional days and grade,
	 * the duration text is prepared, then the validity lookup starts. A missing errorCode or any
	 * other code goes to getVipFailed, and any exception, including a non-integer grade, becomes
	 * an unknown error.
	 */
	private void handleSubmitResult(String result) {
		if(result == null){
			getVipFailed(UNKONW_ERROR);
		}else{
			try{
				JSONObject json = new JSONObject(result);

				String errorCode = "";
				String day = "";
				if (json.has("errorCode")) {
					errorCode = json.getString("errorCode");
				}

				if (SUCCESS_CODE.equals(errorCode)) {
					if (json.has("order")) {
						String order = json.getString("order");
						// The text comparison skips an order that arrives as a JSON null, which
						// getString returns as the word null.
						if (order != null && !"null".equals(order)) {
							JSONObject orderJson = new JSONObject(order);
							if (orderJson.has("days")) {
								day = orderJson.getString("days");
							}
							if (orderJson.has("grade")) {
								mGrade = orderJson.getInt("grade");
							}
						}
					}
					setValidDay(day);

					getUserValidityInfo();
				} else {
					getVipFailed(errorCode);
				}
			} catch (Exception e) {
				e.printStackTrace();
				getVipFailed(UNKONW_ERROR);
			}
		}
	}

	private void getVipFailed(String errorCode) {
		// Submit stops being focusable after a failure, so focus cannot reach it again until a
		// valid code makes it focusable once more.
		mSubmitLayout.setFocusable(false);

		if (UNKONW_ERROR.equals(errorCode)) {
			if(!Util.isNetworkConnected(mContext)){
				mInputInCorrectTextView.setText(mContext.getString(R.string.code_vip_no_network));
			}else{
				mInputInCorrectTextView.setText(getContext().getString(R.string.tvvip_vip_get_failed_unknow));
			}
		} else if (INPUT_ERROR.equals(errorCode)) {
			mInputInCorrectTextView.setText(getContext().getString(R.string.tvvip_cardnumber_incorrect));
		}else if (USED_CODE.equals(errorCode) || OVER_LIMIT.equals(errorCode)) {
			mInputInCorrectTextView.setText(getContext().getString(R.string.tvvip_vip_has_got));
		} else if (INVALID_NUMBER.equals(errorCode)){
			mInputInCorrectTextView.setText(getContext().getString(R.string.tvvip_vip_get_failed_invalid_code));
		}else {
			// Unmapped codes are inserted into a generic template, e.g. an errorCode of 120
			// appears verbatim in the message.
			mInputInCorrectTextView.setText(String.format(getContext().getString(R.string.tvvip_vip_get_failed_error_code), errorCode));
		}
		mInputInCorrectTextView.setVisibility(VISIBLE);
	}

	/**
	 * Integer division by 30 picks the label: 365 days gives 12 (one year), 180 gives 6 months, 90
	 * gives 3 and 30 to 59 give one month. Any other count, e.g. 7 days, shows the raw day string
	 * with the day unit.
	 */
	private void setValidDay(String day){

		int days = com.ixraren.common.atv.utils.CommonUtils.parseInt(day);
		int count = days / 30;
		switch (count){
			case 12:
				mValidNumber = getContext().getString(R.string.tvvip_one);
				mValidUnit = getContext().getString(R.string.tvvip_year);
				break;
			case 6:
				mValidNumber = getContext().getString(R.string.tvvip_six);
				mValidUnit = getContext().getString(R.string.tvvip_month);
				break;
			case 3:
				mValidNumber = getContext().getString(R.string.tvvip_three);
				mValidUnit = getContext().getString(R.string.tvvip_month);
				break;
			case 1:
				mValidNumber = getContext().getString(R.string.tvvip_one);
				mValidUnit = getContext().getString(R.string.tvvip_month);
				break;
			default:
				mValidNumber = day;
				mValidUnit = getContext().getString(R.string.tvvip_day);
				break;
		}
	}

	/**
	 * Expects a date, a space, then a time. The date part must split on hyphens into exactly three
	 * pieces, which fill the year, month and day slots of the resId template. A value without a
	 * space gives an empty result.
	 */
	private String getValidDate(String vipValidDate, int resId) {
		String[] temp = null;
		String validDate = "";

		if (!"".equals(vipValidDate) && vipValidDate != null && vipValidDate.contains(" ")) {
			temp = vipValidDate.split(" ");
		}

		String[] strs = (temp == null ? "" : temp[0]).split("-");
		if (strs != null && strs.length == 3) {
			validDate = String.format(getContext().getString(resId), strs[0], strs[1], strs[2]);
		}


		return validDate;
	}

	/**
	 * Hides the input, divider and QR panels and moves focus to confirm. The validity range
	 * appears only when both the server time and mValidateTime are known, and the message joins
	 * mValidNumber and mValidUnit, such as the strings for six and month.
	 */
	private void hideInputNumberAndShowResult(String fromTime, int grade) {
		mCardNumberInputLayout.setVisibility(View.GONE);
		mViewLine.setVisibility(View.GONE);
		mARDLayout.setVisibility(View.GONE);

		mConfirmLayout.setFocusable(true);
		mConfirmLayout.requestFocus();
		if (TextUtils.isEmpty(fromTime) || TextUtils.isEmpty(mValidateTime)) {
			mSuccessTimeValidate.setVisibility(View.INVISIBLE);
		} else {
			String fromDate = getValidDate(fromTime, grade == 1 ? R.string.tvvip_success_validdate_from : R.string.tvsvip_success_validdate_from);
			String toDate = getValidDate(mValidateTime, R.string.tvsvip_success_validdate_to);
			mSuccessTimeValidate.setVisibility(View.VISIBLE);
			mSuccessTimeValidate.setText(fromDate + toDate);
		}
		mSuccessTitle.setText(getResources().getString(grade == 1 ? R.string.code_vip_success_title : R.string.code_svip_success_title));
		mSuccessTimeMessage.setText(String.format(getResources().getString(grade == 1 ? R.string.code_vip_success_message : R.string.code_svip_success_message), mValidNumber + mValidUnit));
		mSuccessLayout.setVisibility(VISIBLE);
	}
}
