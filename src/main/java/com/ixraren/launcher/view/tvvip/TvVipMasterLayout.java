/*
 * Shows a VIP card redemption screen: a user header, a QR code, four four-character input boxes
 * and a result panel. initUserInfoView fills the header and starts GetQRCodeTask, which reveals
 * the layout once the QR image is drawn. The input watchers move focus from box to box and check
 * the full code. Submitting runs SubmitTask, and on success GetUserValidityTask, which saves the
 * updated user and swaps the input panel for the result panel. Confirming, or pressing back after
 * success, returns the updated UserInfo to the calling activity and pops it from ActivityStack.
 */
package com.ixraren.launcher.view.tvvip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixraren.common.data.model.bip.BipManager;
import com.ixraren.common.data.passport.UserInfo;
import com.ixraren.common.data.sp.UserInfoFactory;
import com.ixraren.common.data.utils.CommonUtils;
import com.ixraren.common.data.utils.HttpUtils;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.common.data.utils.MD5Utils;
import com.ixraren.common.data.utils.NetWorkUtil;
import com.ixraren.common.data.utils.UriUtils;
import com.ixraren.launcher.R;
import com.ixraren.launcher.base.BaseErrorView;
import com.ixraren.launcher.model.ActivityStack;
import com.ixraren.launcher.model.TvApplication;
import com.ixraren.launcher.utils.PayUtils;
import com.ixraren.launcher.utils.SizeUtil;
import com.ixraren.launcher.view.AsyncRoundedImageView;
import com.ixraren.launcher.view.TextViewDip;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TvVipMasterLayout extends RelativeLayout {
	private static final String TAG = "TvVipMasterLayout";

	/**
	 * Server error codes compared against the "errorCode" string of the exchange response in
	 * getVipFailed; USED_CODE and OVER_LIMIT show the same message.
	 */
	private static final String USED_CODE = "107";
	private static final String OVER_LIMIT = "111";
	private static final String INVALID_NUMBER = "103";
	/**
	 * GET_ONCE and INPUT_ERROR are also passed in by this class itself: GET_ONCE when a success
	 * response has no "order", INPUT_ERROR when the typed code fails REGEXP.
	 */
	private static final String GET_ONCE = "-2";
	private static final String SUCCESS_CODE = "0";
	private static final String INPUT_ERROR = "-1";
	/**
	 * Default errorCode when the response has none or parsing throws; it selects the message that
	 * carries the contact phone number.
	 */
	private static final String UNKONW_ERROR = "";
	/**
	 * Eight letters then eight digits, so the first two boxes must hold letters and the last two
	 * digits; for example "abcd"+"efgh"+"1234"+"5678" matches.
	 */
	private static final String REGEXP = "[a-zA-Z]{8}[0-9]{8}";
	private static final String TVVIP_HOST = UriUtils.VipApiUrl + "ppcard/exchange";
	private static final String TVVIP_AGENT = "pptvott";
	private static final String TVVIP_KEY = "YOUR_TVVIP_KEY";
	private static final String TVVIP_USERINFO_HOST = UriUtils.VipPayUrl + "getvipinfor/";

	private ImageView mQRImageView;
	private AsyncRoundedImageView mUserIconView;
	private TextView mUsernameView;
	private TextView mUserValidityView;
	private EditText mFirstNumber;
	private EditText mSecondNumber;
	private EditText mThirdNumber;
	private EditText mFourthNumber;
	private View mSubmitLayout;
	private TextView mSubmitButton;
	private TextView mInputInCorrectTextView;
	private RelativeLayout mSuccessLayout;
	private TextViewDip mSuccessTimeMessage;
	private TextViewDip mSuccessTimeValidate;
	private TextViewDip mSuccessTitle;
	private View mConfirmLayout;
	private View tvvipLayout;
	private TextView mCodeView;
	/**
	 * mValidNumber and mValidUnit are set by setValidDay and joined into the success message, for
	 * example "three" + "month".
	 */
	private String mValidNumber = "";
	private String mValidUnit = "";
	/**
	 * Grade from the exchange order; 1 selects the VIP texts and any other value the SVIP texts,
	 * and it picks the matching entry from the "validates" array.
	 */
	private int mGrade = 0;
	private String mUserName;
	public UserInfo mUserInfo;
	/**
	 * Expiry of the redeemed grade, set only after a successful redemption; a non-empty value is
	 * what makes the back key return a result.
	 */
	private String mValidateTime;
	private BaseErrorView mBev;
	private int qrSideLength;

	public TvVipMasterLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public TvVipMasterLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TvVipMasterLayout(Context context) {
		this(context, null);
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		if (hasWindowFocus) {
			mRootHeight = this.getRootView().getHeight();
			int[] a = new int[2];
			tvvip_input_cardnumber_layout.getLocationOnScreen(a);
			int y = a[1];
			int height = tvvip_input_cardnumber_layout.getHeight();
			// For example root 1080, row top 700 and height 100 give mDis 280 pixels of free space
			// under the row.
			mDis = mRootHeight - y - height;
			LogUtils.e(TAG, "rootHeight" + mRootHeight + " height=" + height
					+ " y=" + y + " dis=" + mDis);
		}
	}

	/**
	 * Until the first window focus these stay 0, so keyboardHeight below is negative and the
	 * layout is only reset to scroll 0.
	 */
	LinearLayout tvvip_input_cardnumber_layout;
	private int mRootHeight = 0;
	private int mDis = 0;

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mUserIconView = (AsyncRoundedImageView) findViewById(R.id.tvvip_user_icon);
		mUsernameView = (TextView) findViewById(R.id.tvvip_user_name);
		mUserValidityView = (TextView) findViewById(R.id.tvvip_user_validity);
		mFirstNumber = (EditText) findViewById(R.id.tvvip_first_input_number);
		mSecondNumber = (EditText) findViewById(R.id.tvvip_second_input_number);
		mThirdNumber = (EditText) findViewById(R.id.tvvip_third_input_number);
		mFourthNumber = (EditText) findViewById(R.id.tvvip_fourth_input_number);
		mInputInCorrectTextView = (TextView) findViewById(R.id.tvvip_number_not_correct);
		mCodeView = (TextView) findViewById(R.id.input_text1);
		mFirstNumber.addTextChangedListener(firEditChangeListener);
		mSecondNumber.addTextChangedListener(secEditChangeListener);
		mThirdNumber.addTextChangedListener(thiEditChangeListener);
		mFourthNumber.addTextChangedListener(fouEditChangeListener);
		mSubmitLayout = findViewById(R.id.tvvip_submit_layout);
		mSubmitButton = (TextView) findViewById(R.id.code_submit_button);
		mSubmitLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// SubmitTask reads the four boxes in its constructor, so creating it here on the
				// UI thread is what snapshots the typed code.
				new SubmitTask().execute();

				BipManager.getInstance().onCommonEvent(null, "page_exchange",
						null, "kami_submit",
						BipManager.EventType.tk.name(), "clk", null, null,
						null, null, null, null, null, -1);
			}
		});
		mSubmitLayout.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				// Mirrors focus onto the inner button so its selected state drawable follows
				// remote-control focus.
				mSubmitButton.setSelected(hasFocus);
			}
		});

		qrSideLength = (int) (TvApplication.pixelHeight * 0.337F);
		mQRImageView = (ImageView) findViewById(R.id.tvvip_login_right_qrd_img);

		tvvipLayout = findViewById(R.id.rl_tvvip_layout);
		SizeUtil sizeUtil = SizeUtil.getInstance(getContext());
		sizeUtil.resetViewWithScale(tvvipLayout);

		mSuccessLayout = (RelativeLayout) findViewById(R.id.code_success_layout);

		mSuccessTimeMessage = (TextViewDip) findViewById(R.id.code_succes_tv_time_message);
		mSuccessTitle = (TextViewDip) findViewById(R.id.code_succes_tv_title);
		mSuccessTimeValidate = (TextViewDip) findViewById(R.id.code_succes_tv_validity);
		mConfirmLayout = (LinearLayout) findViewById(R.id.code_success_confirm_layout);
		tvvip_input_cardnumber_layout = (LinearLayout) findViewById(R.id.tvvip_input_cardnumber_layout);

		mConfirmLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				backToUserCenterActivityWithResult();
			}
		});
		mBev = (BaseErrorView) findViewById(R.id.bev_tvsvip);
		// The progress view stays up until GetQRCodeTask cancels it or an error view replaces it.
		mBev.showProgressDialog(getContext(), false);
		// Scroll the layout up when the soft keyboard would cover the card number input
		this.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						Rect r = new Rect();
						TvVipMasterLayout.this.getWindowVisibleDisplayFrame(r);
						// The visible frame bottom shrinks when the soft keyboard opens, so the
						// difference to the root height is the keyboard height.
						int keyboardHeight = mRootHeight - r.bottom;
						LogUtils.e(
								TAG,
								"keyboardHeight: " + keyboardHeight + " mDis="
										+ mDis + " r.bottom=" + r.bottom
										+ " screenHeight=" + mRootHeight);
						if (keyboardHeight > 0) {
							// Scrolls only by the part of the keyboard that overlaps the row: with
							// mDis 280 and a 400 pixel keyboard, diff is 120 and the view scrolls
							// up 120 pixels.
							int diff = keyboardHeight - mDis;
							if (diff > 0) {
								scrollTo(0, diff);
							}
						} else {
							scrollTo(0, 0);
						}
					}
				});
	}

	/**
	 * Entry point for the host; a null user does nothing, so the QR task never starts and the
	 * progress view remains.
	 */
	public void initUserInfoView(UserInfo userInfo) {
		if (userInfo != null) {
			mUserIconView.setImageUrl(userInfo.userPic,
					R.drawable.user_account_logined_df_pic);
			String name;
			// Falls back to the username when the nickname is null or empty, but mUserName always
			// keeps the username because it is used for signing, lookup and the QR payload.
			if (userInfo.nickname != null && userInfo.nickname.length() != 0) {
				name = userInfo.nickname;
			} else {
				name = userInfo.username;
			}
			mUserName = userInfo.username;
			mUsernameView.setText(name);
			mUserValidityView
					.setText(userInfo.isVipValid ? userInfo.vipValidDate : "");
			mUserInfo = userInfo;
			new GetQRCodeTask().execute(mUserName);
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean flag = true;
		if (KeyEvent.KEYCODE_BACK == event.getKeyCode()
				&& KeyEvent.ACTION_UP == event.getAction() && !TextUtils.isEmpty(mValidateTime)) {
			LogUtils.v(TAG, "back to user with result---------" + mValidateTime);
			backToUserCenterActivityWithResult();
		} else {
			flag = super.dispatchKeyEvent(event);
		}
		return flag;
	}

	/**
	 * Shows the message for an error code and removes focusability from the submit layout, so
	 * focus cannot return to submit until the fourth watcher sees a valid code again.
	 */
	private void getVipFailed(String errorCode) {
		mSubmitLayout.setFocusable(false);
		if (UNKONW_ERROR.equals(errorCode)) {
			mInputInCorrectTextView.setText(String.format(getContext().getString(R.string.tvvip_vip_get_failed),
							CommonUtils.getContactTel()));
		} else if (INPUT_ERROR.equals(errorCode)) {
			mInputInCorrectTextView.setText(getContext().getString(R.string.tvvip_cardnumber_incorrect));
		} else {
			if (USED_CODE.equals(errorCode) || OVER_LIMIT.equals(errorCode)) {
				mInputInCorrectTextView.setText(getContext().getString(R.string.tvvip_vip_has_got));
			} else if (INVALID_NUMBER.equals(errorCode)) {
				mInputInCorrectTextView.setText(getContext().getString(R.string.tvvip_vip_get_failed_invalid_code));
			} else if (GET_ONCE.equals(errorCode)) {
				mInputInCorrectTextView.setText(getContext().getString(R.string.tvvip_vip_has_got_once));
			} else {
				mInputInCorrectTextView.setText(String.format(getContext()
						.getString(R.string.tvvip_vip_get_failed_error_code), errorCode, CommonUtils.getContactTel()));
			}
		}
		mInputInCorrectTextView.setVisibility(View.VISIBLE);
	}

	/**
	 * Each of the first three watchers moves focus to the next box as soon as its box holds four
	 * characters, giving one continuous entry across the boxes.
	 */
	private TextWatcher firEditChangeListener = new TextWatcher() {
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if (!TextUtils.isEmpty(s) && s.length() == 4) {
				mSecondNumber.requestFocus();
			}
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void afterTextChanged(Editable s) {
		}
	};

	private TextWatcher secEditChangeListener = new TextWatcher() {
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if (!TextUtils.isEmpty(s) && s.length() == 4) {
				mThirdNumber.requestFocus();
			}
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void afterTextChanged(Editable s) {
		}
	};

	private TextWatcher thiEditChangeListener = new TextWatcher() {
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if (!TextUtils.isEmpty(s) && s.length() == 4) {
				mFourthNumber.requestFocus();
			}
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void afterTextChanged(Editable s) {
		}
	};

	private TextWatcher fouEditChangeListener = new TextWatcher() {
		// The fourth box triggers the full check: the four boxes are joined and matched against
		// REGEXP, enabling submit on a match and showing the input error otherwise.
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if (!TextUtils.isEmpty(s) && s.length() == 4) {
				String firNumber = mFirstNumber.getText().toString();
				String secNumber = mSecondNumber.getText().toString();
				String thiNumber = mThirdNumber.getText().toString();
				String fouNumber = mFourthNumber.getText().toString();
				StringBuffer number = new StringBuffer().append(firNumber)
						.append(secNumber).append(thiNumber).append(fouNumber);

				Pattern patten = Pattern.compile(REGEXP);

				Matcher matcher = patten.matcher(number);
				if (matcher.matches()) {
					mInputInCorrectTextView.setVisibility(View.INVISIBLE);
					mSubmitLayout.setFocusable(true);
					mSubmitLayout.requestFocus();
				} else {
					getVipFailed(INPUT_ERROR);
				}

				// The keyboard is hidden whether or not the code matched, using the submit
				// layout's window token.
				InputMethodManager imm = (InputMethodManager) getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);

				imm.hideSoftInputFromWindow(
						mSubmitLayout.getWindowToken(), 0);
			}
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void afterTextChanged(Editable s) {
		}
	};

	/**
	 * Turns a day count into a number and unit by whole 30-day blocks: "90" gives 3, three months;
	 * "365" gives 12, one year; "45" gives 1, one month; "15" gives 0 and falls to the default,
	 * fifteen days as typed.
	 */
	private void setValidDay(String day) {
		int days = CommonUtils.parseInt(day);
		int count = (days / 30);
		switch (count) {
		case 1:
			mValidNumber = getContext().getString(R.string.tvvip_one);
			mValidUnit = getContext().getString(R.string.tvvip_month);
			break;
		case 3:
			mValidNumber = getContext().getString(R.string.tvvip_three);
			mValidUnit = getContext().getString(R.string.tvvip_month);
			break;
		case 6:
			mValidNumber = getContext().getString(R.string.tvvip_six);
			mValidUnit = getContext().getString(R.string.tvvip_month);
			break;
		case 12:
			mValidNumber = getContext().getString(R.string.tvvip_one);
			mValidUnit = getContext().getString(R.string.tvvip_year);
			break;
		default:
			mValidNumber = day;
			mValidUnit = getContext().getString(R.string.tvvip_day);
			break;
		}
	}

	/**
	 * Keeps only the part before the first space, splits it on "-" and formats the three parts
	 * into the given string resource; a value that does not split into exactly three parts yields
	 * an empty string.
	 */
	private String getValidDate(String vipValidDate, int resId) {
		String[] temp = null;
		String validDate = "";
		if (!"".equals(vipValidDate) && vipValidDate != null
				&& vipValidDate.contains(" ")) {
			temp = vipValidDate.split(" ");
		}
		vipValidDate = temp != null ? temp[0] : (vipValidDate == null ? "" : vipValidDate);
		String[] strs = vipValidDate.split("-");
		if (strs != null && strs.length == 3) {
			validDate = String.format(
					getContext().getString(resId),
					strs[0], strs[1], strs[2]);
		}
		return validDate;
	}

	/**
	 * Hides the input panel, moves focus to confirm and fills the success panel; the date line
	 * shows only when both the server time and mValidateTime are known.
	 */
	private void hideInputNumberAndShowResult(String fromTime, int grade) {
		tvvipLayout.setVisibility(View.GONE);
		mConfirmLayout.setFocusable(true);
		mConfirmLayout.requestFocus();

		if (!TextUtils.isEmpty(fromTime) && !TextUtils.isEmpty(mValidateTime)) {
			// The start text resource follows the grade, while the end text uses the SVIP resource
			// for both grades.
			String fromDate = getValidDate(fromTime, grade == 1 ? R.string.tvvip_success_validdate_from : R.string.tvsvip_success_validdate_from);
			String toDate = getValidDate(mValidateTime, R.string.tvsvip_success_validdate_to);
			mSuccessTimeValidate.setVisibility(View.VISIBLE);
			mSuccessTimeValidate.setText(new StringBuilder(fromDate).append(toDate));
		} else {
			mSuccessTimeValidate.setVisibility(View.INVISIBLE);
		}

		mSuccessTitle.setText(getResources().getString(
				grade == 1 ? R.string.code_vip_success_title
						: R.string.code_svip_success_title));
		mSuccessTimeMessage.setText(String
				.format(getResources()
						.getString(
								grade == 1 ? R.string.code_vip_success_message
										: R.string.code_svip_success_message),
						new StringBuilder(mValidNumber).append(mValidUnit)));
		mSuccessLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Puts mUserInfo, updated in place by updateUserInfo after success, into a Bundle under
	 * "bundle" and sets it as RESULT_OK before popping the current activity; the context must be
	 * an Activity.
	 */
	private void backToUserCenterActivityWithResult() {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("strResult", mUserInfo);
		intent.putExtra("bundle", bundle);
		((Activity) getContext()).setResult(Activity.RESULT_OK, intent);
		ActivityStack.popCurrent();
	}

	/**
	 * Fetches the user's VIP info after a redemption; every path of onPostExecute ends in
	 * hideInputNumberAndShowResult, so the result panel appears even when this lookup fails.
	 */
	private class GetUserValidityTask extends AsyncTask<String, Object, String> {
		@Override
		protected String doInBackground(String... params) {
			String userInfo = "";
			try {
				userInfo = HttpUtils.httpGet(TVVIP_USERINFO_HOST, "username="
						+ URLEncoder.encode(mUserName, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				LogUtils.e(TAG, "user card code get vip info", e);
			}
			LogUtils.d(TAG, "user info result-------------" + mUserName);
			return userInfo;
		}

		@Override
		protected void onPostExecute(String result) {
			String serverTime = "";
			// A null response shows the result with an empty server time, which hides the validity
			// line.
			if (result == null) {
				hideInputNumberAndShowResult(serverTime, mGrade);
			} else {
				try {
					JSONObject userInfoJson = new JSONObject(result);
					// Without "isvalid" the user is neither updated nor saved, but the result is
					// still shown.
					if (userInfoJson.has("isvalid")) {
						if (userInfoJson.has("servertime")) {
							serverTime = userInfoJson.getString("servertime");
						}
						JSONArray vipValidDateArr = userInfoJson
								.getJSONArray("validates");
						if (vipValidDateArr != null
								&& vipValidDateArr.length() > 0) {
							// Takes the expiry of the first "validates" entry whose grade equals
							// the redeemed grade; a missing array throws JSONException, which the
							// catch below still turns into a result view.
							for (int i = 0; i < vipValidDateArr.length(); i++) {
								if (mGrade == vipValidDateArr.getJSONObject(i)
										.getInt("grade")) {
									mValidateTime = vipValidDateArr
											.getJSONObject(i).getString(
													"validate");
									break;
								}
							}
						}

						new UserInfoFactory(getContext())
								.saveLoginedUserInfo(getContext(),
										updateUserInfo());
					}

					hideInputNumberAndShowResult(serverTime, mGrade);
					
				} catch (JSONException e) {
					hideInputNumberAndShowResult(serverTime, mGrade);
					LogUtils.e(TAG, "user card code get vip info", e);
				}
			}
		}
	}

	/**
	 * Mutates the shared mUserInfo rather than a copy, so the saved user and the returned result
	 * are the same object.
	 */
	private UserInfo updateUserInfo() {
		mUserInfo.vipgrade = mGrade;
		mUserInfo.vipValidDate = mValidateTime;
		mUserInfo.isVipValid = true;
		return mUserInfo;
	}

	private class SubmitTask extends AsyncTask<String, Object, String> {
		private StringBuffer mNumber;
		private Bundle mBundle;
		/**
		 * Joins the four boxes and lowercases them, so the server always receives letters in lower
		 * case whatever case was typed.
		 */
		public SubmitTask() {
			String firNumber = mFirstNumber.getText().toString();
			String secNumber = mSecondNumber.getText().toString();
			String thiNumber = mThirdNumber.getText().toString();
			String fouNumber = mFourthNumber.getText().toString();
			mNumber = new StringBuffer().append(firNumber).append(secNumber)
					.append(thiNumber).append(fouNumber);

			mNumber = new StringBuffer(mNumber.toString().toLowerCase());
			LogUtils.v(TAG, "user input cardNumber length ---------  " + mNumber.length());
		}

		@Override
		protected String doInBackground(String... params) {
			String md5Sign = "";
			// sign = MD5(urlencode(username & cardnumber & key))
			try {
				StringBuffer sb = new StringBuffer();
				sb.append(mUserName).append("&").append(mNumber).append("&")
						.append(TVVIP_KEY);
				md5Sign = URLEncoder.encode(sb.toString(), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// The MD5 covers the URL-encoded joined string, while the posted fields carry the raw
			// username and card number.
			String sign = MD5Utils.MD5_32(md5Sign);
			mBundle = new Bundle();
			mBundle.putString("username", mUserName);
			mBundle.putString("cardnumber", mNumber.toString());
			mBundle.putString("agent", TVVIP_AGENT);
			mBundle.putString("sign", sign);
			
			return HttpUtils.httpPost(TVVIP_HOST, mBundle);
		}

		@Override
		protected void onPostExecute(String result) {

			// An empty response shows the error view; its flag is true when the network is
			// connected and false when it is not.
			if (TextUtils.isEmpty(result)) {
				if (NetWorkUtil.isConnected()) {
					showErrView(true);
				} else {
					showErrView(false);
				}
				// Each outcome is reported through PayUtils.logUpload; the boolean is true on
				// failure paths and false on the success path.
				PayUtils.logUpload(TVVIP_HOST, mBundle.toString(), "0", true, getResources().getString(R.string.net_null_err));
			} else {
				try {
					JSONObject json = new JSONObject(result);
					String errorCode = UNKONW_ERROR;
					String message = UNKONW_ERROR;
					String day = "";
					if (json.has("errorCode")) {
						errorCode = json.getString("errorCode");
					}
					if (json.has("message")) {
						message = json.getString("message");
					}

					// Only errorCode "0" counts as success; the redemption then proceeds only when
					// "order" is present and not the literal text "null".
					if (SUCCESS_CODE.equals(errorCode)) {
						if (json.has("order")) {
							String order = json.getString("order");
							if (order != null && !"null".equals(order)) {
								JSONObject orderJson = new JSONObject(order);
								if (orderJson.has("days")) {
									day = orderJson.getString("days");
								}
								if (orderJson.has("grade")) {
									mGrade = orderJson.getInt("grade");
								}

								setValidDay(day);
								// setValidDay must run before the lookup task because
								// hideInputNumberAndShowResult reads mValidNumber and mValidUnit.
								new GetUserValidityTask().execute();
							}
						} else {
							getVipFailed(GET_ONCE);
						}
						PayUtils.logUpload(TVVIP_HOST, mBundle.toString(), errorCode, false, message);
					} else {
						getVipFailed(errorCode);	
						PayUtils.logUpload(TVVIP_HOST, mBundle.toString(), errorCode, true, message);
					}
				} catch (Exception e) {
					e.printStackTrace();
					getVipFailed(UNKONW_ERROR);
					PayUtils.logUpload(TVVIP_HOST, mBundle.toString(), "Exception", true, e.getMessage());
				} 
			}
		}
	}

	/**
	 * Loads the QR base URL, appends the username and draws it as a rounded QR image sized by
	 * qrSideLength; success also dismisses the progress view and makes this layout visible.
	 */
	private class GetQRCodeTask extends AsyncTask<String, Object, String> {
		private String userName = "";

		@Override
		protected String doInBackground(String... params) {
			LogUtils.i(TAG, "doInBackground-->" + params);
			String qrCodeUrl = HttpUtils.httpGet(UriUtils.CmsHost + "qrcode", "version=3.0");
			// The username is captured from the execute argument so onPostExecute can append it to
			// the URL.
			userName = params[0];
			return qrCodeUrl;
		}

		@Override
		protected void onPostExecute(String result) {
			LogUtils.i(TAG, "onPostExecute-->" + result);
			if (TextUtils.isEmpty(result)) {
				if (NetWorkUtil.isConnected()) {
					showErrView(true);
				} else {
					showErrView(false);
				}
			} else {
				try {
					String qrCode = "";
					JSONObject json = new JSONObject(result);
					if (json.has("data")) {
						JSONArray jsonArray = json.getJSONArray("data");
						if (jsonArray != null) {
							// Only the first element of "data" is used; a missing "data" leaves
							// qrCode empty, so the image encodes the username alone.
							JSONObject urlJson = jsonArray.getJSONObject(0);
							if (urlJson != null && urlJson.has("url")) {
								qrCode = urlJson.getString("url");
							}
						}
					}
					mQRImageView
							.setImageBitmap(com.ixraren.launcher.utils.CommonUtils
									.getRoundedCornerBitmap(com.ixraren.launcher.utils.CommonUtils
									.createQRCodeImage(getContext(), qrCode+userName, qrSideLength, 30, 0, 0)));
					mBev.cancelDialog();
					setVisibility(VISIBLE);
				} catch (JSONException e) {
					LogUtils.e(TAG, "onPostExecute-->" + e.getMessage());
					e.printStackTrace();
					// A malformed response shows the load-error view rather than leaving the
					// progress view up.
					showErrView(true);
				}
			}
		}
	}

	/**
	 * Shows the error view whose action closes the current activity through the common
	 * ActivityStack.
	 */
	public void showErrView(boolean isLoadError) {
		mBev.showError(isLoadError, false, mBev, new OnClickListener() {
			@Override
			public void onClick(View v) {
				com.ixraren.common.data.base.mode.ActivityStack.popCurrent();
			}

		});
	}
}
