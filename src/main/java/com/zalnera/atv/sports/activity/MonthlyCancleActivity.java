/*
 * Shows a confirmation screen for cancelling one monthly subscription, identified by the rightsno
 * and monthlyType extras read from the launch intent. onCreate binds the views, reads the extras,
 * then starts two independent requests: one fills the background image, and the other fills an
 * optional banner whose first item becomes activityData. The continue button just leaves the
 * screen. The cancel button fetches the user from the routed user-center service and sends the
 * request, whose CancelMonthlyCallback ends the screen with RESULT_OK or result 101 depending on
 * the server code, or offers a retry that calls cancelMonthly again with the same arguments.
 */
package com.zalnera.atv.sports.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnera.atv.common.arouter.service.IUserCenterService;
import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.TextResourceIds;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.cloudytrace.CustomCloudytraceLogUtils;
import com.zalnera.atv.sports.common.UserInfoManager;
import com.zalnera.atv.sports.common.event.AccountEvent;
import com.zalnera.atv.sports.common.utils.DialogUtils;
import com.zalnera.atv.sports.common.utils.FocusAnimationUtil;
import com.zalnera.atv.sports.common.utils.ImageLoader;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.common.utils.SportsUtils;
import com.zalnera.atv.sports.model.CancleMonthlyResultBean;
import com.zalnera.atv.sports.model.CommonImageResultBean;
import com.zalnera.atv.sports.model.CommonQueryResultBean;
import com.zalnera.atv.sports.common.utils.NetworkUtil2;
import com.zalnera.atv.sports.sender.DefaultCallback;
import com.zalnera.atv.sports.sender.ErrorResponseModel;
import com.zalnera.atv.sports.sender.SenderProvider;
import com.zalnera.atv.sports.tracking.ClickStatReporter;
import com.zalnera.atv.sports.tracking.StatisticsReporter;
import com.zalnera.atv.sports.view.ButtonUC2;
import com.mivaro.ottstatistics.StatisticsTools;
import com.mivaro.ottstatistics.tools.StatisticConstant;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class MonthlyCancleActivity extends BaseActivity {
	
	/**
	 * Log tag, also read by CancelMonthlyCallback through its activity reference.
	 */
	final String tag = MonthlyCancleActivity.class.getSimpleName();

	private AsyncImageView backgroundImage;
	private View activityLayout;
	private View focusBorder;
	private AsyncImageView activityImage;
	private ButtonUC2 cancelButton;
	private ButtonUC2 continueButton;
	
	/**
	 * Both come from the launch intent and may be null if the caller left them out; they are
	 * passed unchanged to the cancel request and to any retry.
	 */
	private String rightsNo;
	private String monthlyType;
	
	/**
	 * Stays null until loadActivity receives a non-empty list; the banner click handler does
	 * nothing while it is null.
	 */
	private CommonQueryResultBean.DataBean activityData;// its h5 page is opened when the activity banner is clicked.

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(View.inflate(this,
						LayoutRes2.activity_monthly_cancle, null));
		// initViews has to run before the two loaders, because their callbacks write to the views
		// it assigns.
		initViews();
		readIntentExtras();
		loadBackground();
		loadActivity();
	}

	private void initViews() {
		backgroundImage = (AsyncImageView) findViewById(ViewIdConstants.bg);
		activityLayout = findViewById(ViewIdConstants.lay_activity);
		focusBorder = findViewById(ViewIdConstants.focus_border);
		activityImage = (AsyncImageView) findViewById(ViewIdConstants.img_activity);
		cancelButton = (ButtonUC2) findViewById(ViewIdConstants.btn_cancle);
		continueButton = (ButtonUC2) findViewById(ViewIdConstants.btn_continue);
		
		cancelButton.setText(TextResourceIds.vip_cancle_monthly);
		continueButton.setText(TextResourceIds.vip_continue_monthly);
		
		ImageLoader.loadImage(backgroundImage, "", 0);
		ImageLoader.loadImage(activityImage, "", 0);
		
		// The banner starts unfocusable so D-pad focus cannot land on an empty area, and focus
		// starts on the continue button; loadActivity makes the banner focusable once an item
		// arrives.
		activityLayout.setFocusable(false);
		continueButton.requestFocus();
		
		activityLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					focusBorder.setVisibility(View.VISIBLE);
					FocusAnimationUtil.animateFocusEnterPlain(activityLayout);
				} else {
					focusBorder.setVisibility(View.INVISIBLE);
					FocusAnimationUtil.animateFocusLeave(activityLayout);
				}
			}
		});
		
		activityLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With data present the click is reported, and the h5 page opens only when its
				// address is non-empty.
				if (activityData != null) {
					HashMap params = new HashMap();
					ClickStatReporter.sendPageClickEvent(MonthlyCancleActivity.this, "", "", "", params);
					
					if(!TextUtils.isEmpty(activityData.h5)) {
						WebViewActivity.start(MonthlyCancleActivity.this, activityData.h5);
					}
				}
			}
		});
		
		continueButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HashMap params = new HashMap();
				ClickStatReporter.sendPageClickEvent(MonthlyCancleActivity.this, "", "", "", params);
				
				// Continuing sends no request and sets no result; it only leaves through
				// onBackPressed.
				onBackPressed();
			}
		});
		
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HashMap params = new HashMap();
				ClickStatReporter.sendPageClickEvent(MonthlyCancleActivity.this, "", "", "", params);
				
				// If the service or its user is missing, the click is dropped, so cancelMonthly
				// never receives a null user.
				IUserCenterService userService = ARouter.getInstance().navigation(IUserCenterService.class);
				UserInfoBean userInfo = (userService != null)?userService.getUserInfo():null;
				if(userInfo == null) return;
				
				cancelMonthly(userInfo, rightsNo, monthlyType);
			}
		});
		
	}
	
	private void loadBackground() {
		// Skips all work once the activity is destroyed; otherwise loads data.url when present,
		// and logs the result code when any part of the response is missing.
		SenderProvider.getSender().getCommonImage(new DefaultCallback<CommonImageResultBean>() {
			
			@Override
			public void onSuccess(CommonImageResultBean result) {
				if (isDestroyed) {
					return;
				}
				
				if (result != null && result.data != null && !TextUtils.isEmpty(result.data.url)) {
					String bgUrl = result.data.url;
					LogUtils2.logDebugTagged(tag, "getGoodsBg-getCommonImage-onSuccess-bgUrl=" + bgUrl);
					if (TextUtils.isEmpty(bgUrl)) {
						ImageLoader.loadImage(backgroundImage, "", 0);
					}
					ImageLoader.loadImage(backgroundImage, bgUrl, 0);
				} else {
					LogUtils2.logErrorTagged(tag, "getGoodsBg-getCommonImage code" + (result != null ? result.code : ""));					
				}
			}

			@Override
			public void onFail(ErrorResponseModel model) {
				super.onFail(model);
				LogUtils2.logErrorTagged(tag, "getGoodsBg-getCommonImage onFail " + model.message);
			}
		}, "1", "4", "MonthlyCancle_Background");
	}

	private Map<String, String> statisticsParams() {
		Map<String, String> statisticsParams = new HashMap<String, String>();
		statisticsParams.put("", "tvsports");
		return statisticsParams;
	}

	@Override
	protected void sendPageAction(boolean onResume) {
		Map<String, String> pageParams = buildPageParams();
		pageParams.put("curl", "");
		LogUtils2.logWarnTagged("ott_statistics setSaPageAction",tag + " onResume: " + onResume + "");
		StatisticsTools.setTypeParams(MonthlyCancleActivity.this, onResume ? StatisticConstant.DataType.ONRESUME : StatisticConstant.DataType.ONPAUSE, pageParams, statisticsParams());
	}

	private void loadActivity() {
		// Only the first item of dataBeans is used, so if three items arrive the last two are
		// ignored. An empty but non-null list changes nothing and logs no error; a missing result
		// or data logs one.
		SenderProvider.getSender().getCommonQuery(new DefaultCallback<CommonQueryResultBean>() {
			@Override
			public void onSuccess(CommonQueryResultBean result) {
				if (isDestroyed) {
					return;
				}

				if (result != null && result.data != null && result.data.dataBeans != null) {
					if (result.data.dataBeans.size()>0) {
						activityData = result.data.dataBeans.get(0);
						String bgUrl = activityData.url;

						LogUtils2.logDebugTagged(tag, "getSportsActivity-getCommonQuery-onSuccess-bgUrl=" + bgUrl);
						if (TextUtils.isEmpty(bgUrl)) {
							ImageLoader.loadImage(activityImage, "", 0);
						} else {
							ImageLoader.loadImage(activityImage, bgUrl, 0);
						}
						// Focus on the banner becomes possible only from here, after activityData
						// has been set.
						activityLayout.setFocusable(true);
					}
				} else {
					LogUtils2.logErrorTagged(tag, "getSportsActivity-getCommonQuery code" + (result != null ? result.code:""));
				}

				// The trace log is sent for every success that reaches here, including empty or
				// incomplete responses; code and msg are sent as empty strings when result is
				// null.
				HashMap<String, Object> datamap = new HashMap<String, Object>();
				datamap.put("Tag", "MonthlyCancleActivity getSportsActivity onSuccess");
				datamap.put("code", result == null? "" : result.code);
				datamap.put("msg", result != null? result.msg : "");
				CustomCloudytraceLogUtils.sendCustomLog(CustomCloudytraceLogUtils.CustomCloudyTraceType.TYPE_VIP_PURCHASE, datamap);

			}

			@Override
			public void onFail(ErrorResponseModel model) {
				super.onFail(model);
				LogUtils2.logErrorTagged(tag, "getSportsActivity-getCommonQuery onFail " + model.message);
			}
		}, "6", "%7b%22campaign%22%3a%226%22%7d");
	}

	private void readIntentExtras() {
		rightsNo = getIntent().getStringExtra("rightsno");
		monthlyType = getIntent().getStringExtra("monthlyType");
	}
	
	/**
	 * A new callback is built for each call, so a retry carries the same user, rights number and
	 * type as the first attempt.
	 */
	final void cancelMonthly(UserInfoBean userInfo, String rightsNo, String monthlyType) {
		SenderProvider.getSender().cancleMonthly(new CancelMonthlyCallback(this, userInfo, rightsNo, monthlyType),
				userInfo.username, userInfo.token, rightsNo, monthlyType, "json");
	}

	/**
	 * The callback keeps its own activity reference, and CancelRetryAction reads these fields to
	 * repeat the request.
	 */
	class CancelMonthlyCallback extends DefaultCallback<CancleMonthlyResultBean> {
		final MonthlyCancleActivity activity;
		final UserInfoBean bean;
		final String rightsNo;
		final String monthlyType;

		CancelMonthlyCallback(MonthlyCancleActivity activity, UserInfoBean bean, String rightsNo, String monthlyType) {
			this.activity = activity;
			this.bean = bean;
			this.rightsNo = rightsNo;
			this.monthlyType = monthlyType;
		}

		@Override
		public void onSuccess(CancleMonthlyResultBean result) {
			LogUtils2.logErrorTagged(activity.tag, "cancleMonthly onSuccess" + (result == null ? "result = null" : result.toString()));
			// A null result gives an empty code, which falls through to the final else branch.
			String code = result == null ? "" : result.getErrorcode();
			// Code 0 closes the screen with RESULT_OK, which makes MonthlyRecordsActivity reload
			// its list.
			if ("0".equals(code)) {
				StatisticsReporter.report(activity, "", "");
				SportsUtils.showToast(activity, "", 1000);
				
				activity.setResult(RESULT_OK);
				activity.onBackPressed();
			}  else if("101".equals(code)) { // account already logged out
				StatisticsReporter.report(activity, "", code);
				SportsUtils.showToast(activity, "", 1000);
				
				// Code 101 clears the local login. It then closes with result 101, so the records
				// screen closes too and passes 101 on, and afterwards posts an AccountEvent to
				// other subscribers.
				UserInfoManager.getInstance().logout2();
				
				activity.setResult(101);
				activity.onBackPressed();
				
				EventBus.getDefault().post(new AccountEvent(3));
			} else if("199".equals(code)) {
				StatisticsReporter.report(activity, "", code);
				SportsUtils.showToast(activity, "", 1000);
			} else {
				StatisticsReporter.report(activity, "", code);
				SportsUtils.showToast(activity, "", 1000);
			}

			// Every response, whatever its code, also goes to the trace log with the full result
			// text.
			HashMap<String, Object> datamap = new HashMap<String, Object>();
			datamap.put("Tag", "MonthlyCancleActivity cancleMonthly onSuccess");
			datamap.put("result", result != null? result.toString() : "result = null");
			CustomCloudytraceLogUtils.sendCustomLog(CustomCloudytraceLogUtils.CustomCloudyTraceType.TYPE_VIP_PURCHASE, datamap);
		}

		@Override
		public void onFail(ErrorResponseModel model) {
			super.onFail(model);
			// The screen stays open. With the network available only a toast appears; with no
			// network, a dialog offers a retry through CancelRetryAction.
			StatisticsReporter.report(activity, "", model.getMessage());
			
			if(NetworkUtil2.isNetworkAvailable(activity)) {
				SportsUtils.showToast(activity, "", 1000);
			} else {
				DialogUtils.showNetworkErrorDialog(activity, new CancelRetryAction(this), null);
			}

			LogUtils2.logErrorTagged(activity.tag, "cancleMonthly onFail " + model.message);
		}
		
		// retries the cancel request from the network error dialog
		class CancelRetryAction implements DialogUtils.ConfirmCallback {
			final CancelMonthlyCallback callback;
			CancelRetryAction(CancelMonthlyCallback callback) {
				this.callback = callback;
			}
			
			@Override
			public void onConfirm() {
				// Starts a fresh request through cancelMonthly, which creates a new
				// CancelMonthlyCallback rather than reusing this one.
				callback.activity.cancelMonthly(callback.bean, callback.rightsNo, callback.monthlyType);
			}
		}
		
	}
	
}
