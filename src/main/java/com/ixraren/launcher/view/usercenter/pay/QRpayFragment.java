/*
 * Runs the QR-code payment screen inside UserPayActivity, either for a single title or for a
 * viewing package. init picks the mode by whether a set_meal_detail argument was passed. refreshQR
 * fetches a payment QR and hands its id to QueryQRstatusHandler, which polls the pay status on its
 * own HandlerThread every five seconds. Polling ends when the status reports paid, when the QR
 * expires (which fetches a new one), or when the server answers with another error. On payment, a
 * single purchase shows PaySuccessLayout at once, while a package first loads the ticket count and
 * then the VIP info. The success buttons, back press and results from started activities close
 * UserPayActivity with RESULT_OK or RESULT_CODE_NO_USE_TICKET. onDestroy nulls
 * mQueryQRstatusHandler, and several late callbacks test it to tell whether the fragment is gone.
 */
package com.ixraren.launcher.view.usercenter.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.ixraren.common.data.base.mode.ActivityStack;
import com.ixraren.common.data.model.bip.BipManager;
import com.ixraren.common.data.model.bip.entity.BipAct;
import com.ixraren.common.data.passport.ListPackageObj;
import com.ixraren.common.data.passport.PriceInfoObj;
import com.ixraren.common.data.passport.QrObj;
import com.ixraren.common.data.passport.QrStatusSvipObj;
import com.ixraren.common.data.passport.QrStatusVolleyFactory;
import com.ixraren.common.data.passport.TicketExchangeObj;
import com.ixraren.common.data.passport.TicketExchangeVolleyFactory;
import com.ixraren.common.data.passport.TicketTotalObj;
import com.ixraren.common.data.passport.TicketTotalVolleyFactory;
import com.ixraren.common.data.passport.UserInfo;
import com.ixraren.common.data.passport.VipInfoObj;
import com.ixraren.common.data.passport.VipInfoVolleyFactory;
import com.ixraren.common.data.sp.UserInfoFactory;
import com.ixraren.common.data.utils.DateUtils;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.launcher.R;
import com.ixraren.launcher.UserPayActivity;
import com.ixraren.launcher.model.TvApplication;
import com.ixraren.launcher.utils.CommonUtils;
import com.ixraren.launcher.utils.LayoutParamUtils;
import com.ixraren.launcher.utils.PayUtils;
import com.ixraren.launcher.utils.ThreadUtils;
import com.ixraren.launcher.utils.TvUtils;
import com.ixraren.launcher.utils.ViewUtils;
import com.ixraren.launcher.view.Button430;
import com.ixraren.launcher.view.QRcode430;
import com.ixraren.launcher.view.TextViewDip;
import com.ixraren.launcher.view.usercenter.account.PaySuccessLayout;
import com.ixraren.launcher.view.usercenter.account.PrivilegeView;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;

public class QRpayFragment extends Fragment implements View.OnClickListener{

	private static final String TAG = "QRpayFragment";
	/**
	 * Debounce flag for refreshQR: true from the QR request until its success or error callback,
	 * so repeated clicks on the QR send only one request.
	 */
	private boolean mIsGettingQR;
	private QRcode430 mQr;
	/**
	 * Polls pay status on mHandlerThread's looper; set to null in onDestroy, and the QR,
	 * pay-success and response callbacks test it to see whether the fragment is still alive.
	 */
	private QueryQRstatusHandler mQueryQRstatusHandler;
	private HandlerThread mHandlerThread;
	private RelativeLayout mRl;
    private PaySuccessLayout mPsl;//支付成功布局
	private Button430  mBtnBuySvip;
	public boolean mSVIPfree;//节目是否SVIP免费
	public int mTicketStatus = 1;//首页礼卷兑换状态(0 未兑换)
	/**
	 * Channel id from the arguments, forwarded to the QR request and to TvUtils.startBuySetMeal.
	 */
	public int mFromChannel;
	private PriceInfoObj.DataBean mVodPriceInfo;
	private GridLayout mGlPrivileges;
	private TextViewDip mTvdPrivilegeTitle1;
	private TextViewDip mTvdPrivilegeTitle2;
	private LinearLayout mLlPrivilegeContent;

	/**
	 * SVIP price already trimmed by getPriceStr; kept for the title that refreshToSvipView shows.
	 */
	private String mStrPriceSVIP;
	/**
	 * Set by onSingleBuy or onSetMealBuy during init, then applied to mTvdContentTitle right
	 * after.
	 */
	private String mContentTitle = null;
	/**
	 * Analytics click event chosen by the purchase mode and sent once from init on a background
	 * thread.
	 */
	private String mClickEvent = null;
	private TextViewDip mTvdContentTitle;
	private TextViewDip mTvdContentPriceTitle;
	private TextViewDip mTvdContentPriceUnitTitle;
    private TextViewDip mTvdChannelValidTime;
	private String mGoodsNo;
	private String mGoodsName;
	/**
	 * Package description from the set-meal detail, inserted into the package success message.
	 */
	private String mStrSetMealCounts;
	/**
	 * Sent back when the user declines to use the home-page ticket; an incoming activity result
	 * with this code pops the current activity.
	 */
	public static final int RESULT_CODE_NO_USE_TICKET = 15;
	/**
	 * Non-null only for a package purchase; most branches between the single and package flows
	 * test this field.
	 */
	private ListPackageObj.DataBean.GoodsMultiPriceDTOSBean mSetMealDetail;
	/**
	 * Stays null if the price info has no property numbered PROPB.
	 */
	private String mVodBuyTime;
	private LinearLayout mLlContent;
	private ImageView mIvSuning;
	private TextViewDip mTvdSuning;
	private TextViewDip mTvdSuning1;
	/**
	 * Sent as a string in the ticket exchange request; nothing in this class changes it from 0.
	 */
	private int mChannelID = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_qr_pay, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // assignViews must run before init, because init and the methods it calls write text,
        // focus and visibility into these views.
        assignViews();
        init();
	    setOnBackPressed();
	    // Both callbacks are registered on the host; the casts assume the host is always a
	    // UserPayActivity.
	    setOnActivityResult();
    }

	@Override
	public void onResume() {
		super.onResume();
		// Polling resumes only if a QR id was already received and the success layout is still
		// hidden, so a finished payment is not queried again.
		if (!TextUtils.isEmpty(mQueryQRstatusHandler.mQrId) && (View.GONE == mPsl.getVisibility()))
			mQueryQRstatusHandler.resumeQuery();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Drops pending poll messages so no status request is sent while paused; onResume restarts
		// with an immediate poll.
		mQueryQRstatusHandler.stopQuery();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Nulling the handler first marks the fragment as gone for callbacks still in flight;
		// quitting the thread then ends its looper.
		mQueryQRstatusHandler = null;
		mHandlerThread.quit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_pay_buy_svip:
				// Opens the package purchase with the current price info, the SVIP-free flag and
				// the source channel.
				TvUtils.startBuySetMeal(getContext(), mVodPriceInfo, mSVIPfree, 20, mFromChannel);
				break;
			case R.id.qr_pay:// 刷新二维码
				refreshQR();
				break;
			case R.id.btn_pay_success_confirm:// 是否用户首页兑换礼券兑换观影套餐
				// An exchange is requested only for a package with price info, no SVIP-free title
				// and an unexchanged ticket; in every other case the activity closes with
				// RESULT_OK at once.
				if (mSetMealDetail != null && mVodPriceInfo != null && !mSVIPfree && mTicketStatus == 0) {//观影套餐购买且兑换使用首页礼卷
					ticketExchange();
				} else {
					finishWithResult(Activity.RESULT_OK);
				}
				break;
			case R.id.btn_pay_success_cancel:
				// This button only has a listener when onSetMealBuy turned the success layout into
				// a ticket prompt.
				finishWithResult(RESULT_CODE_NO_USE_TICKET);
				break;
		}
	}
	private void assignViews() {
		// ViewUtils applies the sizes and margins given here; the 274 top margin of the content is
		// later lowered to 216 by onSetMealBuy.
		mRl = ViewUtils.inst(this, R.id.rl_pay).getView(RelativeLayout.class);
        mLlContent = ViewUtils.inst(this, R.id.ll_pay_content).setMargins(0,  274, 0, 0).getView(LinearLayout.class);
		mTvdContentTitle = ViewUtils.inst(this, R.id.tvd_pay_content_title).setTextSize(42).getView(TextViewDip.class);
		mTvdContentPriceTitle = ViewUtils.inst(this, R.id.tvd_pay_content_price_title).setTextSize(55).getView(TextViewDip.class);
		mTvdContentPriceUnitTitle = ViewUtils.inst(this, R.id.tvd_pay_content_price_unit_title).setTextSize(42).getView(TextViewDip.class);
		mTvdChannelValidTime = ViewUtils.inst(this, R.id.tvd_pay_channel_valid_time).setMargins(0,  -5, 0, 0).setTextSize(30).getView(TextViewDip.class);
		ViewUtils.inst(this, R.id.ll_pay_qr_content).setMargins(-7,  0, 0, 0);
		mQr	= ViewUtils.inst(this, R.id.qr_pay).setSquareLength(440).setMargins(0,  44, 0, 0).getView(QRcode430.class);
		ViewUtils.inst(this, R.id.ll_pay_qr_introduce).setMargins(0,  -16, 0, 0);
		// Shared text and icon size for the payment-method hints; texSize is then reused at 42 for
		// the privilege titles.
		int texSize = 30;
		int picSize = 30;
		ViewUtils.inst(this, R.id.tvd_pay_qr_introduce0).setTextSize(texSize);
		mTvdSuning	= ViewUtils.inst(this, R.id.tvd_pay_qr_introduce_suning).setTextSize(texSize).getView(TextViewDip.class);
		mTvdSuning1	= ViewUtils.inst(this, R.id.tvd_pay_qr_introduce_suning_1).setTextSize(texSize).getView(TextViewDip.class);
		ViewUtils.inst(this, R.id.tvd_pay_qr_introduce_weixin).setTextSize(texSize);
		ViewUtils.inst(this, R.id.tvd_pay_qr_introduce_zhifubao).setTextSize(texSize);
		ViewUtils.inst(this, R.id.tvd_pay_qr_introduce1).setTextSize(texSize);
		ViewUtils.inst(this, R.id.tvd_pay_qr_introduce2).setTextSize(texSize).setMargins(0,  4, 0, 0);
		mIvSuning	= ViewUtils.inst(this, R.id.iv_pay_qr_introduce_suning).setSquareLength(picSize).getView(ImageView.class);
		ViewUtils.inst(this, R.id.iv_pay_qr_introduce_weixin).setSquareLength(picSize);
		ViewUtils.inst(this, R.id.iv_pay_qr_introduce_zhifubao).setSquareLength(picSize);
		mLlPrivilegeContent = ViewUtils.inst(this, R.id.ll_pay_privilege_content).setMargins(137,  0, 0, 0).getView(LinearLayout.class);
		texSize = 42;
		mTvdPrivilegeTitle1	= ViewUtils.inst(this, R.id.tvd_pay_privilege_title1).setTextSize(texSize).getView(TextViewDip.class);
		mTvdPrivilegeTitle2	= ViewUtils.inst(this, R.id.tvd_pay_privilege_title2).setTextSize(texSize).getView(TextViewDip.class);
		mGlPrivileges = ViewUtils.inst(this, R.id.gl_pay_privileges).getView(GridLayout.class);
		mBtnBuySvip = ViewUtils.inst(this, R.id.btn_pay_buy_svip).setWidthHeight(423, 221).setMargins(0,  -20, 0, 0).getView(Button430.class);
		mPsl = ViewUtils.inst(this, R.id.psl_pay).getView(PaySuccessLayout.class);
	}

    /**
     * 从支付购买页获取数据，初始化购买页界面
     */
	private void init() {
		// getArguments() must be non-null, so the fragment has to be created with an arguments
		// bundle.
		mVodPriceInfo = getArguments().getParcelable("vod_price_info");
		// Goods number, name, viewing time and ticket status come from the price info only when it
		// has properties; otherwise mTicketStatus keeps its default of 1, so no ticket exchange is
		// offered.
		if (mVodPriceInfo!=null &&  mVodPriceInfo.getPropertyList() != null && mVodPriceInfo.getPropertyList().size() > 0){
			mGoodsNo = mVodPriceInfo.getGoodsNo();
			mGoodsName = mVodPriceInfo.getGoodsName();
			for (int i = 0; i < mVodPriceInfo.getPropertyList().size(); i++) {
				PriceInfoObj.DataBean.PropertyListBean propertyListBean = mVodPriceInfo.getPropertyList().get(i);
				if ("PROPB".equals(propertyListBean.getPropertyNo())) {// 观看时长
					mVodBuyTime = propertyListBean.getPropertyValue();
					break;
				}
			}
			mTicketStatus = mVodPriceInfo.getIsTicket();
		}
		// Missing svip_free or from_channel keys read as false and 0.
		mSVIPfree = getArguments().getBoolean("svip_free");
		mFromChannel = getArguments().getInt("from_channel");
		mSetMealDetail = getArguments().getParcelable("set_meal_detail");
		LogUtils.i(TAG, "mVodPriceInfo-->" + new Gson().toJson(mVodPriceInfo)
				+ "\r\n" + "mSVIPfree-->" + mSVIPfree
				+ "\r\n" + "mFromChannel-->" + mFromChannel
				+ "\r\n" + "setMealDetail-->" + new Gson().toJson(mSetMealDetail));
		// onSetMealBuy also overrides mGoodsNo with the package's own goods number.
		if (mSetMealDetail == null) {
			onSingleBuy();
		} else {
			onSetMealBuy(mSetMealDetail);
		}
		mTvdContentTitle.setText(mContentTitle);
		// The handler must exist before refreshQR, whose response starts polling through it.
		mHandlerThread = new HandlerThread("QueryQRstatusHandler");
        mHandlerThread.start();
        mQueryQRstatusHandler = new QueryQRstatusHandler(mHandlerThread.getLooper(), this);
		refreshQR();
		initEvent();
		mRl.setVisibility(View.VISIBLE);
		// Copied into a final local so the background Runnable sends the value chosen during init.
		final String finalClickEvent = mClickEvent;
		ThreadUtils.runOnSub(new Runnable() {
			@Override
			public void run() {
				BipAct bipAct = new BipAct();
				bipAct.eventPage = "page_buy";
				bipAct.clickEvent = finalClickEvent;
				bipAct.event = getString(R.string.pay_enter_bip_event);
				BipManager.getInstance().onCommonEvent(bipAct);
			}
		});
	}

    /**
     *     单点购买界面刷新
     */
	private void onSingleBuy() {
		// Missing price arguments read as 0, which counts as no SVIP price below.
		float priceNoVIP = getArguments().getFloat("price_no_vip");
		String strPriceNoVIP = getPriceStr(priceNoVIP);
		float priceSVIP = getArguments().getFloat("price_svip");
		mStrPriceSVIP = getPriceStr(priceSVIP);
		boolean isSVIP = TvApplication.sUserInfo.isVipValid;
		LogUtils.d(TAG, "priceNoVIP-->" + priceNoVIP
				+ "\r\n" + "priceSVIP-->" + priceSVIP
				+ "\r\n" + "isSVIP-->" + isSVIP);
		// Example: a valid VIP user with price_svip 9.9 sees 9.9; with price_svip 0, or for a
		// non-VIP user, the regular price is shown.
		String strPrice = isSVIP && priceSVIP > 0 ? mStrPriceSVIP : strPriceNoVIP;
		mContentTitle = String.format(getString(R.string.pay_movie_title), strPrice, mGoodsName);
		mTvdChannelValidTime.setText(String.format(getString(R.string.pay_movie_valid_time), mVodBuyTime));
        // Only one branch applies: SVIP-free first, then an unexchanged ticket for non-VIP users,
        // then a positive SVIP price; for an SVIP user in that last case the activity title
        // changes instead.
        if (mSVIPfree) {
            mTvdPrivilegeTitle1.setText(getString(R.string.pay_privilege_title_buy_free_price));
        } else if (mTicketStatus == 0 && !isSVIP) {
            mTvdPrivilegeTitle1.setText(getString(R.string.pay_privilege_title_buy_vip_ticket1));
            mTvdPrivilegeTitle2.setText(getString(R.string.pay_privilege_title_buy_vip_ticket2));
            mTvdPrivilegeTitle2.setVisibility(View.VISIBLE);
        } else if (priceSVIP > 0) {
            if (isSVIP) {
                ((UserPayActivity) getActivity()).setTitle(R.string.pay_buy_describe_title_svip_preferential);
            } else {
                mTvdPrivilegeTitle1.setText(getString(R.string.pay_privilege_title_buy_vip_price1));
                mTvdPrivilegeTitle2.setText(String.format(getString(R.string.pay_privilege_title_buy_vip_price2), mStrPriceSVIP));
                mTvdPrivilegeTitle2.setVisibility(View.VISIBLE);
            }
        }
		// The privilege grid and buy-SVIP button appear only for non-SVIP users when the title is
		// SVIP-free or has an SVIP price; otherwise the QR code takes focus.
		if (!isSVIP && (mSVIPfree || 0 < priceSVIP)) {
			int privilegeMargin3 = 44;
			int privilegeMargin4 = 27;
			// The first three privilege views get top margin 27, the last three 51.
			int privilegeMargin5 = 51;
			//添加特权布局表格
			PrivilegeView pv1 = new PrivilegeView(getContext(), R.drawable.privilege_svip_icon1, R.string.tvsvip_privilege_first);
			mGlPrivileges.addView(pv1);
			ViewUtils.inst(pv1).setMargins(privilegeMargin3, privilegeMargin4, privilegeMargin3, 0);
			PrivilegeView pv2 = new PrivilegeView(getContext(), R.drawable.privilege_svip_icon2, R.string.tvsvip_privilege_svip);
			mGlPrivileges.addView(pv2);
			ViewUtils.inst(pv2).setMargins(privilegeMargin3, privilegeMargin4, privilegeMargin3, 0);
			PrivilegeView pv3 = new PrivilegeView(getContext(), R.drawable.privilege_svip_icon3, R.string.tvsvip_privilege_bd);
			mGlPrivileges.addView(pv3);
			ViewUtils.inst(pv3).setMargins(privilegeMargin3, privilegeMargin4, privilegeMargin3, 0);
			PrivilegeView pv4 = new PrivilegeView(getContext(), R.drawable.privilege_svip_icon4, R.string.tvsvip_privilege_no_ad);
			mGlPrivileges.addView(pv4);
			ViewUtils.inst(pv4).setMargins(privilegeMargin3, privilegeMargin5, privilegeMargin3, 0);
			PrivilegeView pv5 = new PrivilegeView(getContext(), R.drawable.privilege_svip_icon5, R.string.tvsvip_privilege_multi);
			mGlPrivileges.addView(pv5);
			ViewUtils.inst(pv5).setMargins(privilegeMargin3, privilegeMargin5, privilegeMargin3, 0);
			PrivilegeView pv6 = new PrivilegeView(getContext(), R.drawable.privilege_svip_icon6, R.string.tvsvip_privilege_buffer);
			mGlPrivileges.addView(pv6);
			ViewUtils.inst(pv6).setMargins(privilegeMargin3, privilegeMargin5, privilegeMargin3, 0);
			mLlPrivilegeContent.setVisibility(View.VISIBLE);
			mBtnBuySvip.requestFocus();
		} else {
		mQr.setFocusVisible(false);
			mQr.requestFocus();
		}
		// Success texts are filled before any payment, so paySuccess only has to show the layout;
		// the end date comes from mVodBuyTime through DateUtils.
		mPsl.setContent(false, 1, getString(R.string.pay_success_message, mGoodsName));
		String todayY_m_d = getTodayYmdFormat2();
		String validUntil = DateUtils.dateToString(DateUtils.dateFromSecond(DateUtils.getSecond(mVodBuyTime)), "yyyy\u5e74M\u6708d\u65e5");
		mPsl.setContent(true, 1, getString(R.string.pay_success_message_valid_time, todayY_m_d, validUntil));
		mClickEvent = getString(R.string.pay_success_bip_channel_clickEvent);
	}

	/**
	 * 观影套餐(会员时长)购买
	 */
	private void onSetMealBuy(ListPackageObj.DataBean.GoodsMultiPriceDTOSBean setMealDetail) {
		mGoodsNo = setMealDetail.getGoodsNo();
		LayoutParamUtils.setMargins(mLlContent, 0,  216, 0, 0);//整体布局上移记下空出的布局添加套餐时长
		mStrSetMealCounts = setMealDetail.getDescription();
		mContentTitle = String.format(getString(R.string.pay_set_meal_months), CommonUtils.transTimeString(setMealDetail.getDescription()));
		// The package price is shown with String.valueOf, without the trimming getPriceStr
		// applies.
		mTvdContentPriceTitle.setText(String.valueOf(setMealDetail.getPrice()));
		mTvdContentPriceTitle.setVisibility(View.VISIBLE);
		mTvdContentPriceUnitTitle.setVisibility(View.VISIBLE);
		mQr.setFocusVisible(false);
		mQr.requestFocus();
		// Within this method mSetMealDetail is non-null, so this matches the confirm-click
		// exchange test; it turns the success layout into an exchange prompt with a cancel button.
		if (mVodPriceInfo != null && !mSVIPfree && mTicketStatus == 0) {//观影套餐购买且兑换使用首页礼卷
			mPsl.setContent(false, 2, getString(R.string.pay_ticket_exchange_content, mGoodsName));
			mPsl.setContent(true, 2, getString(R.string.pay_ticket_exchange_validity, TvUtils.getTimeStringFromSecond(DateUtils.getSecond(mVodBuyTime))));
			mPsl.setConfirmTxt(getString(R.string.pay_ticket_exchange_confirm));
			mPsl.setCancelOnClickListener(this);
		}
		// For packages the analytics click event is the package title.
		mClickEvent = mContentTitle;
	}

	private void setOnBackPressed() {
		((UserPayActivity)getActivity()).setOnBackPressed(new UserPayActivity.OnBackPressed() {
			@Override
			public void doWith() {
				// A result is set only while the success layout is shown; before payment this
				// callback sets nothing.
				if (View.VISIBLE == mPsl.getVisibility()) {
					// Any package purchase with ticket status 0 reports RESULT_CODE_NO_USE_TICKET
					// here; every other case reports RESULT_OK.
					if (mSetMealDetail != null && mTicketStatus == 0) {//观影套餐购买且兑换使用首页礼卷
						getActivity().setResult(RESULT_CODE_NO_USE_TICKET);
					} else {
						getActivity().setResult(Activity.RESULT_OK);
					}
				}
			}
		});
	}

	private void setOnActivityResult() {
	    ((UserPayActivity)getActivity()).setOnActivityResult(new UserPayActivity.OnActivityResult() {
            @Override
            public void doWith(int requestCode, int resultCode, Intent data) {
                switch (resultCode) {
					case Activity.RESULT_OK:
						// When the title is SVIP-free or the ticket is unexchanged, RESULT_OK
						// closes this activity too; otherwise the user stays and gets the SVIP
						// price with a new QR.
						if (mSVIPfree || mTicketStatus == 0) {
							finishWithResult(resultCode);
						} else {
							refreshToSvipView();
						}
						break;
					case RESULT_CODE_NO_USE_TICKET:
						ActivityStack.popCurrent();
						break;
				}
			}
		});
	}

	/**
	 * 去掉末尾无意义的0和小数点，String格式返回
	 */
	private String getPriceStr(float price) {
		// Example: 12.0f gives "12.0", the first regex strips trailing zeros to "12." and the
		// second drops the dot, giving "12"; 10.0f becomes "10" and 9.9f stays "9.9".
		return ("" + price).replaceAll("0+?$", "").replaceAll("[.]$", "");
	}

    /**
     * 获取刷新二维码
     * 防抖
     */
	private void refreshQR() {
		// Overwritten inside the call below with whether a package is being bought.
		boolean isSetMeal = true;
		if (!mIsGettingQR) {
			mIsGettingQR = true;
			mQr.loading();
			// Stops polling the previous QR so an old id is not queried while the new code loads.
			if (mQueryQRstatusHandler != null) mQueryQRstatusHandler.stopQuery();
			// No request is sent without a logged-in user name.
			if (TvApplication.sUserInfo != null && !TextUtils.isEmpty(TvApplication.sUserInfo.username))
				PayUtils.getSvipPayQR(TvApplication.sUserInfo.username, TvApplication.sUserInfo.token, mGoodsNo, mFromChannel, isSetMeal = mSetMealDetail != null,
						new Response.Listener<QrObj>() {
							@Override
							public void onResponse(QrObj qrObj) {
								refreshQRonResponse(qrObj);
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError volleyError) {
								refreshQRonErrorResponse(volleyError);
							}
						}
				);
		}
	}

	/**
     * 获取到二维码图片，展示二维码
     */
	private void refreshQRonResponse(QrObj qrObj) {
		// A null handler means the fragment was destroyed, so the result is dropped.
		if (mQueryQRstatusHandler != null) {
			mIsGettingQR = false;
			mQr.setImageBitmap(qrObj.qr);
			// The new id replaces the old one and the first status query is sent at once.
			mQueryQRstatusHandler.startQuery(qrObj.qrid);
			CommonUtils.showToast(getContext(), getString(R.string.tvsvip_scan_flushimg));
		}
	}

    /**
     * 没能获取二维码
     */
	private void refreshQRonErrorResponse(VolleyError volleyError) {
		if (mQueryQRstatusHandler != null) {
			LogUtils.e(TAG, "refreshQR onErrorResponse" + volleyError.getMessage());
			mIsGettingQR = false;
			mQr.loadFailed();
		}
	}
	private void initEvent() {
		mBtnBuySvip.setOnClickListener(this);
		mQr.setOnClickListener(this);
        mPsl.setConfirmOnClickListener(this);
	}
    /**
     * 支付成功
     */
	private void paySuccess() {
		// Same guard as the QR callbacks: a paid status that arrives after destroy changes nothing.
		if (mQueryQRstatusHandler == null) return;
		// Stops further polls for the paid QR.
		mQueryQRstatusHandler.stopQuery();
		// A single purchase already has its success texts; a package first loads the ticket count
		// and VIP info, which then show the layout.
		if (mSetMealDetail == null) {
			showSuccessLayout();
		} else {
			getNewTicketTotal();
		}
		ThreadUtils.runOnSub(new Runnable() {
			@Override
			public void run() {
				BipAct bipAct = new BipAct();
				bipAct.eventPage = "page_buy";
				bipAct.clickEvent = mSetMealDetail == null ? getString(R.string.pay_success_bip_channel_clickEvent)
						: mTvdContentTitle.getText().toString();
				bipAct.event = getString(R.string.pay_success_bip_event);
				BipManager.getInstance().onCommonEvent(bipAct);
			}
		});
	}

    /**
     * 获取礼券总数，设置观影套餐购买成功提示，失败时展示错误界面
     */
	private void getNewTicketTotal() {
		TicketTotalVolleyFactory ticketTotalVF = new TicketTotalVolleyFactory();
		ticketTotalVF.setHttpEventLisenner(new Response.Listener<TicketTotalObj>() {
			@Override
			public void onResponse(TicketTotalObj ticketTotalObj) {
				// The user may have left while the count was on its way.
				if (mQueryQRstatusHandler == null) return;
				String successMsg;
				// Error code "0" means success; with 3 tickets the message includes the count,
				// with 0 the variant without a count is used.
				if ("0".equals(ticketTotalObj.getErrorCode())) {
					if (ticketTotalObj.getNum() > 0) {
						successMsg = getString(R.string.pay_success_message_set_meal, mStrSetMealCounts, ticketTotalObj.getNum());
					} else {
						successMsg = getString(R.string.pay_success_message_set_meal2, mStrSetMealCounts);
					}
					mPsl.setContent(false, 1, successMsg);
					// The success layout is shown only from getNewVipInfo, after this message is
					// set.
					getNewVipInfo();
				} else {
					LogUtils.e(TAG, "getTicketTotal onResponse err-->" + ticketTotalObj.getMessage());
					// A non-zero error code shows the load-error variant; network failures below
					// pass false.
					showErrView(true);
				}
			}
		});
		ticketTotalVF.setHttpErrorLisenner(new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				LogUtils.e(TAG, "getTicketTotal onErrorResponse-->" + volleyError.getMessage());
				showErrView(false);
			}
		});
		// Needs TvApplication.sUserInfo to be set, as do the other requests here.
		ticketTotalVF.downloaDatas(TvApplication.sUserInfo.username, TvApplication.sUserInfo.token);
	}

    /**
     * 获取最新VIP信息，已是SVIP则展示支付成功(观影套餐)界面并更新本地用户信息
     */
	private void getNewVipInfo() {
		VipInfoVolleyFactory vipInfoVF = new VipInfoVolleyFactory();
		vipInfoVF.setHttpEventLisenner(new Response.Listener<VipInfoObj>() {
			@Override
			public void onResponse(VipInfoObj vipInfoObj) {
				// The user may have left while the VIP info was on its way.
				if (mQueryQRstatusHandler == null) return;
				boolean hasSvipFree = false;
				List<VipInfoObj.VipsBean> vips = vipInfoObj.getVips();
				if (vips != null && vips.size() > 0) {
					for (VipInfoObj.VipsBean vip : vips) {
						if ("svip".equals(vip.getType()) && 1 == vip.getIsvalid()) {// 已是SVIP,展示购买套餐成功界面
							// The server date is parsed with pattern yyyy-MM-dd HH:mm:ss and
							// reformatted in the same pattern as getTodayYmdFormat2.
							String validUntil = DateUtils.dateToString(DateUtils.stringToDate(vip.getValiddate(), "yyyy-MM-dd HH:mm:ss"), "yyyy\u5e74M\u6708d\u65e5");
							mPsl.setContent(true, 1, getString(R.string.pay_success_message_svip_valid_time, getTodayYmdFormat2(), validUntil));
							hasSvipFree = true;
							showSuccessLayout();
							//更新本地保存的登录用户信息
							UserInfoFactory mUserInfoFactory = new UserInfoFactory(getContext());
							UserInfo userInfo = mUserInfoFactory.getLoginedUserInfo();
							userInfo.vipgrade = 10;
							userInfo.vipValidDate = vip.getValiddate();
							userInfo.isVipValid = true;
							mUserInfoFactory.saveLoginedUserInfo(getContext(), userInfo);
						}
					}
				}
				// Without a valid svip entry the load-error view is shown, even though the QR
				// status said paid.
				if (!hasSvipFree) showErrView(true);
			}
		});
		vipInfoVF.setHttpErrorLisenner(new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				LogUtils.e(TAG, "getNewVipInfo onErrorResponse-->" + volleyError.getMessage());
				showErrView(false);
			}
		});
		vipInfoVF.downloaDatas(TvApplication.sUserInfo.username, TvApplication.sUserInfo.token);
	}

    /**
     * 展示购买成功界面
     */
    private void showSuccessLayout() {
		LogUtils.d(TAG, "showSuccessLayout");
        // Posted through ThreadUtils.runOnMain so the view changes run on the main thread
        // whichever thread calls this.
        ThreadUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
            	LogUtils.i(TAG, "showSuccessLayout runOnMain");
                ((UserPayActivity)getActivity()).paySuccess();
                mPsl.setConfirmFocus();
                // With the success layout visible, onResume no longer resumes polling and the
                // back-press callback sets a result.
                mRl.setVisibility(View.GONE);
                mPsl.setVisibility(View.VISIBLE);
            }
        });
    }

	/**
	 * 转到SVIP特权描述界面
	 */
	public void refreshToSvipView() {
		((UserPayActivity)getActivity()).setTitle(R.string.pay_buy_describe_title_svip_preferential);
		// Hides the privileges and puts the SVIP price in the title, then requests a fresh QR for
		// the same goods number.
		mLlPrivilegeContent.setVisibility(View.GONE);
		mQr.setFocusVisible(false);
		mQr.requestFocus();
		mTvdContentTitle.setText(String.format(getString(R.string.pay_movie_title), mStrPriceSVIP, mGoodsName));
		refreshQR();
	}

	/**
	 * Unit 0 appends the day unit and 1 the month unit; 2 counts years as months, so payTime 2
	 * with unit 2 gives 24 plus the month unit; any other unit gives an empty string.
	 */
	public static String getMonthsString(int payTime, int itemFormatUnit) {
		String result = "";
		switch (itemFormatUnit) {
			case 0:
				result = payTime + TvApplication.getContext().getResources().getString(R.string.unit_day);
				break;
			case 1:
				result = payTime + TvApplication.getContext().getResources().getString(R.string.unit_month);
				break;
			case 2:
				result = payTime*12 + TvApplication.getContext().getResources().getString(R.string.unit_month);
				break;
		}
		return result;
	}

    /**
     * 展示获取数据网络错误布局
     */
	private void showErrView(boolean isLoadError) {
		// Skipped when the fragment is detached, since network callbacks can arrive after the user
		// left.
		if (getActivity() != null) {
			((UserPayActivity)getActivity()).showErrView(isLoadError, null);
		}
	}

	/**
	 * 带result关闭UserPayActivity
	 * @param resultCode
     */
	private void finishWithResult(int resultCode) {
		// Like showErrView: an exchange answer may arrive after the user left.
		if (getActivity() != null) {
			((UserPayActivity) getActivity()).finishWithResult(resultCode);
		}
	}

    /**
     * 首页礼券兑换观影套餐
     *
     */
    private void ticketExchange() {
        TicketExchangeVolleyFactory ticketExchangeVF = new TicketExchangeVolleyFactory();
        ticketExchangeVF.setHttpEventLisenner(new Response.Listener<TicketExchangeObj>() {
            @Override
            public void onResponse(TicketExchangeObj ticketExchangeObj) {
                if ("0".equals(ticketExchangeObj.getErrorCode())) {
                    // The activity, if the fragment is still in it, closes with RESULT_OK before the
                    // analytics event is posted. The event runs on a background thread.
                    finishWithResult(Activity.RESULT_OK);
                    ThreadUtils.runOnSub(new Runnable() {
                        @Override
                        public void run() {
                            BipAct bipAct = new BipAct();
                            // The application's strings: the fragment may be detached by now.
                            bipAct.clickEvent = TvApplication.getContext().getString(R.string.watch_ticket_center_title_text);
                            bipAct.event = TvApplication.getContext().getString(R.string.pay_success_bip_event);
                            bipAct.eventPage = "page_buy";
                            bipAct.channelName = mGoodsName;
                            BipManager.getInstance().onCommonEvent(bipAct);
                        }
                    });
                } else {
                    showErrView(true);
                }
            }
        });
        ticketExchangeVF.setHttpErrorLisenner(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtils.e(TAG, "ticketExchange onErrorResponse-->" + volleyError.getMessage());
                showErrView(false);
            }
        });
        // Sends user name, token and mChannelID as a string; the other arguments are fixed values.
        ticketExchangeVF.downloaDatas(TvApplication.sUserInfo.username, 0, ""+ mChannelID, "", TvApplication.sUserInfo.token);
    }

    /**
     * 获取当天日期y年M月d日
     */
    private String getTodayYmdFormat2() {
        return DateUtils.dateToString(new Date(), "yyyy\u5e74M\u6708d\u65e5");
    }
    /**
     * 请求支付状态（是否支付成功）的Handler
     */
    private static class QueryQRstatusHandler extends Handler {
        /**
         * Delay between status polls in milliseconds, five seconds.
         */
        private static final int QR_POLLING_TIME = 5000;
        /**
         * Weak reference so queued messages on this static handler don't keep a destroyed fragment
         * alive.
         */
        private WeakReference<QRpayFragment> mFragment;
        /**
         * Id of the QR being polled; set by startQuery and read by onResume to decide whether to
         * resume.
         */
        private String mQrId;
        /**
         * One factory serves every poll, with its listeners attached once in the constructor.
         */
        private QrStatusVolleyFactory mQrStatusVF;

        public QueryQRstatusHandler(Looper looper, QRpayFragment fragment) {
            super(looper);
            mFragment = new WeakReference<>(fragment);
            initQRStatusQuery();
        }

        /**
         * 初始化请求支付状态, 对请求成功，请求失败进行处理
         */
        private void initQRStatusQuery() {
            mQrStatusVF = new QrStatusVolleyFactory();
            mQrStatusVF.setHttpEventLisenner(new Response.Listener<QrStatusSvipObj>() {
                @Override
                public void onResponse(QrStatusSvipObj result) {
                    LogUtils.d(TAG, "onResponse-->" + new Gson().toJson(result) + " qrid:" + mQrId);
                    String code = result.getCode();
					// Code 010201 marks the QR expired and fetches a new one, which restarts
					// polling under the new id.
					if ("010201".equals(code)) {
						onQrCodeRefresh();
					} else if (!"0".equals(code)) {
						PayUtils.logUpload(mQrStatusVF.mUri, code, true, result.getMsg());
					} else if (result.getData() != null) {
						// Status 0 falls through to 1, so both schedule the next poll after
						// QR_POLLING_TIME; status 2 reports payment, and any other status ends
						// polling.
						switch (result.getData().getStatus()) {
							case "0":
								//未扫码
							case "1":
								//已扫码未支付
								sendEmptyMessageDelayed(0, QR_POLLING_TIME);
								break;
							case "2":
								//已支付
								if (mFragment.get() != null) mFragment.get().paySuccess();
								PayUtils.logUpload(mQrStatusVF.mUri, code, false, result.getMsg());
								break;
						}
					}
                }
            });
            mQrStatusVF.setHttpErrorLisenner(new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // Failed requests are logged and uploaded but not retried; polling restarts
                    // only with a new QR or in onResume.
                    onQueryError(mQrStatusVF.mUri, volleyError);
                }
            });
        }

        /**
         * 记录二维码id并开始轮询支付状态
         * @param qrId
         */
        private void startQuery(String qrId) {
            mQrId = qrId;
            sendEmptyMessage(0);
        }

        private void stopQuery() {
            // Removes every pending message, including delayed polls.
            this.removeCallbacksAndMessages(null);
        }

		private void resumeQuery() {
			this.sendEmptyMessage(0);
		}

        //二维码失效，重新刷新二维码
        private void onQrCodeRefresh() {
            if (mFragment.get() != null) {
                mFragment.get().mQr.expire(true);
                mFragment.get().refreshQR();
            }
        }

        //查询失败，记录并上报日志
        private void onQueryError(String url, VolleyError volleyError) {
            LogUtils.e(TAG, "onQueryError-->" + volleyError.getMessage() + " url-->" + url);
            PayUtils.logUpload(url, volleyError);
        }

		@Override
		public void handleMessage(Message msg) {
			// Each message, whatever its what, sends one status request for mQrId while the
			// fragment is reachable; the next message comes only from the response listener.
			if (mFragment.get() != null) {
				mQrStatusVF.downloaDatas(TvApplication.sUserInfo.username, mQrId);
			}
		}
	}
}
