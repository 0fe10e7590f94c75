/*
 * Shows a payment page for either one paid video or a multi-month package, reading its setup from
 * the fragment arguments, and reports the outcome to the hosting UserPayActivity through result
 * codes. onViewCreated binds views, then init picks the path: with no "set_meal_detail" argument
 * it lays out the single-video price, privileges and success text, and payment starts from a
 * button; with package details it hides the preview and starts payment at once. On package success
 * it fetches the new coupon total, then the VIP info, before showing PaySuccessLayout. Back
 * presses, returned activity results and button clicks each pick RESULT_OK,
 * RESULT_CODE_NO_USE_TICKET or 0 from mSetMealDetail, mTicketStatus and mSVIPfree.
 */
package com.ixraren.launcher.view.usercenter.pay;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.HandlerThread;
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
import com.ixraren.common.data.passport.TicketTotalObj;
import com.ixraren.common.data.passport.TicketTotalVolleyFactory;
import com.ixraren.common.data.passport.UserInfo;
import com.ixraren.common.data.passport.VipInfoObj;
import com.ixraren.common.data.passport.VipInfoVolleyFactory;
import com.ixraren.common.data.sp.UserInfoFactory;
import com.ixraren.common.data.utils.AtvUtils;
import com.ixraren.common.data.utils.DateUtils;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.launcher.R;
import com.ixraren.launcher.UserPayActivity;
import com.ixraren.launcher.model.TvApplication;
import com.ixraren.launcher.pushsdk.util.LogUtil;
import com.ixraren.launcher.utils.CommonUtils;
import com.ixraren.launcher.utils.DisplayUtil;
import com.ixraren.launcher.utils.LayoutParamUtils;
import com.ixraren.launcher.utils.ThreadUtils;
import com.ixraren.launcher.utils.TvUtils;
import com.ixraren.launcher.utils.ViewUtils;
import com.ixraren.launcher.view.AsyncImageView;
import com.ixraren.launcher.view.Button430;
import com.ixraren.launcher.view.TextViewDip;
import com.ixraren.launcher.view.usercenter.account.PaySuccessLayout;
import com.ixraren.launcher.view.usercenter.account.PrivilegeView;

import java.util.Date;
import java.util.List;

/**
 * 创维平台
 */
public class SkyworthPayFragment extends Fragment implements
        View.OnClickListener {
    private static final String TAG = "SkyworthPayFragment";

    /**
     * Pay-way code sent on both payment calls, for the package started in onSetMealBuy and for the
     * single-video button.
     */
    private static final String SKYWORTH_PAY_WAY = "7041"; // 创维支付方式
    /**
     * Read from the "from_channel" argument in init and only passed on to TvUtils.startBuySetMeal.
     */
    public int mFromChannel; // 支付页来源
    /**
     * Used as an activity result (back press, cancel button) and matched in the OnActivityResult
     * callback, which then pops the current activity.
     */
    public final static int RESULT_CODE_NO_USE_TICKET = 15; // 放弃使用兑换券时返回的结果码
    private RelativeLayout mRl;
    private Button430 btnBuySingleVideo;
    private LinearLayout mLlContent; // 支付内容(容器)
    private TextViewDip mTvdContentTitle, mTvdContentPriceTitle,
            mTvdContentPriceUnitTitle, mTvdChannelValidTime;
    private LinearLayout mLlPrivilegeContent; // 特权内容(容器)
    private TextViewDip mTvdPrivilegeTitle1, mTvdPrivilegeTitle2;
    private GridLayout mGlPrivileges;
    private Button430 mBtnBuySvip;
    private ImageView mIvSuning;
    private TextViewDip mTvdSuning, mTvdSuning1;
    /**
     * mGoodsNo is set from the video price info in init, but onSetMealBuy overwrites it with the
     * package goods number before paying.
     */
    private String mGoodsNo, mGoodsName; // 商品编号,名称
    /**
     * Value of the first "PROPB" property; fed to DateUtils.getSecond for the validity texts.
     */
    private String mVodBuyTime; // 单片购买的购买时长
    /**
     * Filled by onSingleBuy and reused by refreshToSvipView to show the discounted title.
     */
    private String mStrPriceSVIP; // 带单位的svip价格
    private String mContentTitle; // 支付内容标题
    private String mStrSetMealCounts;
    private boolean mIsGettingQR; // 是否已经请求过二维码
    /**
     * Null means single-video purchase; non-null selects the package path and also changes
     * back-press, confirm-button and success handling.
     */
    private ListPackageObj.DataBean.GoodsMultiPriceDTOSBean mSetMealDetail; // 套餐详情
    /**
     * 进入支付页时bip的clickEvent字段值
     */
    private String mClickEvent;
    /**
     * Success panel; its visibility is what the back-press handler checks to decide whether to set
     * a result.
     */
    private PaySuccessLayout mPsl;
    private String posterAddress;
    /**
     * May be present on both paths; on the package path it marks a coupon-exchange case when
     * mTicketStatus is 0.
     */
    private PriceInfoObj.DataBean mVodPriceInfo; // 购买的单片的价格信息
    /**
     * Starts at 1 from the constructor and is only replaced when the video price info has a
     * non-empty property list, so coupon flows stay off without it.
     */
    public int mTicketStatus; // 兑换券购买 0:支持,1:不支持
    /**
     * Read from the "svip_free" argument; when true the coupon-exchange branches are skipped and
     * RESULT_OK ends the page instead of refreshing it.
     */
    public boolean mSVIPfree; // 是否为内购页 true:内购页

    private HandlerThread mHandlerThread;
    private int mChannelID = 0;

    /**
     * Defaults here hold until init runs: coupons unsupported, no title and no click event.
     */
    public SkyworthPayFragment() {
        mTicketStatus = 1;
        mContentTitle = null;
        mClickEvent = null;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_qr_third_pay, container, false);
    }

    /**
     * assignViews must run first because init and its helpers write into the views it binds; the
     * two activity hooks are registered last.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        assignViews();
        init();
        setOnBackPressed();
        setOnActivityResult();
    }

    private void assignViews() {
        // 整体的二维码单品预览
        mRl = ViewUtils.inst(this, R.id.rl_pay).getView(RelativeLayout.class);
        /** 支付内容(容器) --- 标题、套餐、年包价格、二维码icon、特权等相关提示 */
        mLlContent = ViewUtils.inst(this, R.id.ll_pay_content)
                .setMargins(0, 274, 0, 0)
                .getView(LinearLayout.class);
        // 支付内容---标题相关
        mTvdContentTitle = ViewUtils.inst(this, R.id.tvd_pay_content_title)
                .setTextSize(42).getView(TextViewDip.class);
        mTvdContentPriceTitle = ViewUtils.inst(this, R.id.tvd_pay_content_price_title)
                .setTextSize(55).getView(TextViewDip.class);
        mTvdContentPriceUnitTitle = ViewUtils.inst(this, R.id.tvd_pay_content_price_unit_title)
                .setTextSize(42).getView(TextViewDip.class);
        // 支付内容---二维码icon
        mTvdChannelValidTime = ViewUtils.inst(this, R.id.tvd_pay_channel_valid_time)
                .setMargins(0, -5, 0, 0)
                .setTextSize(30).getView(TextViewDip.class);
        ViewUtils.inst(this, R.id.ll_pay_qr_content).setMargins(-7, 0, 0, 0);

        // 特权相关
        mLlPrivilegeContent = ViewUtils.inst(this, R.id.ll_pay_privilege_content)
                .setMargins(137, 0, 0, 0).getView(LinearLayout.class);
        mTvdPrivilegeTitle1 = ViewUtils.inst(this, R.id.tvd_pay_privilege_title1)
                .setTextSize(42).getView(TextViewDip.class);
        mTvdPrivilegeTitle2 = ViewUtils.inst(this, R.id.tvd_pay_privilege_title2)
                .setTextSize(42).getView(TextViewDip.class);
        mGlPrivileges = ViewUtils.inst(this, R.id.gl_pay_privileges).getView(GridLayout.class);

        // 立即充值到SVIP
        Drawable drawable = getResources().getDrawable(R.drawable.signup_btn_focus2);
        // The button drawable's padding is added around the visible size so the visible area stays
        // 400x120 (or 288x120), and the top margin is reduced by padding.top to keep a visual gap
        // of 42; for a top padding of 10 the margin becomes 32.
        Rect padding = new Rect();
        drawable.getPadding(padding);
        LogUtil.d(TAG, "bg pic padding:" + padding.toString());
        mBtnBuySvip = ViewUtils.inst(this, R.id.btn_pay_buy_svip)
                .setWidthHeight(padding.left + 400 + padding.right,
                        padding.top + 120 + padding.bottom)
                .setMargins(0, 42 - padding.top, 0, 0)
                .getView(Button430.class);
        btnBuySingleVideo = ViewUtils.inst(this, R.id.btn_pay_single_video)
                .setWidthHeight(padding.left + 288 + padding.right,
                        padding.top + 120 + padding.bottom)
                .setMargins(0, 42 - padding.top, 0, 0)
                .getView(Button430.class);
        btnBuySingleVideo.setOnClickListener(this);

        // Both assignViews and init call getArguments() without a null check, so the fragment must
        // be created with an arguments bundle.
        posterAddress = (String) getArguments().get("address");
        AsyncImageView mIvPoster = ViewUtils.inst(this, R.id.iv_poster)
                .setWidthHeight(280, 374)
                .setMargins(0, DisplayUtil.heightOf(48), 0, 0).getView(AsyncImageView.class);
        // With no poster address the image view is left empty.
        if (!TextUtils.isEmpty(posterAddress)) {
            mIvPoster.setImageUrl(posterAddress);
        }

        mPsl = ViewUtils.inst(this, R.id.psl_pay).getView(PaySuccessLayout.class);
    }

    private void init() {
        mVodPriceInfo = getArguments()
                .getParcelable("vod_price_info");
        // Price info without properties is ignored entirely, leaving goods number, name, buy time
        // and coupon status unset.
        if (mVodPriceInfo != null && mVodPriceInfo.getPropertyList() != null &&
                mVodPriceInfo.getPropertyList().size() > 0) {
            // 单片购买时才用到这个参数
            mGoodsNo = mVodPriceInfo.getGoodsNo();
            mGoodsName = mVodPriceInfo.getGoodsName();

            // Stops at the first "PROPB" entry; if none exists mVodBuyTime stays null.
            for (int i = 0; i < mVodPriceInfo.getPropertyList().size(); ++i) {
                PriceInfoObj.DataBean.PropertyListBean property = mVodPriceInfo
                        .getPropertyList().get(i);
                if ("PROPB".equals(property.getPropertyNo())) {
                    mVodBuyTime = property.getPropertyValue();
                    break;
                }
            }

            mTicketStatus = mVodPriceInfo.getIsTicket();
        }

        mSVIPfree = getArguments().getBoolean("svip_free");
        mFromChannel = getArguments().getInt("from_channel");

        mSetMealDetail = getArguments().getParcelable("set_meal_detail");
        LogUtils.i(TAG, "mVodPriceInfo-->" + new Gson().toJson(mVodPriceInfo) +
                "\r\nmSVIPfree-->" + mSVIPfree + "\r\nmFromChannel-->" + mFromChannel +
                "\r\nsetMealDetail-->" +
                new Gson().toJson(mSetMealDetail));

        // Only the single-video path makes the preview container visible; onSetMealBuy hides it.
        if (mSetMealDetail == null) {// 单片购买
            mRl.setVisibility(View.VISIBLE);
            onSingleBuy();
        } else {
            onSetMealBuy(mSetMealDetail);
        }
        // The title is set after the branch because both onSingleBuy and onSetMealBuy only store
        // it in mContentTitle.
        mTvdContentTitle.setText(mContentTitle);

        initEvent();
        // bip 进入支付页
        final String finalClickEvent = mClickEvent;
        // mClickEvent is copied into a final local before this point because the anonymous
        // Runnable needs a final value and runs on another thread.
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

    private void initEvent() {
        mBtnBuySvip.setOnClickListener(this);
        mPsl.setConfirmOnClickListener(this);
    }

    /**
     * Builds the single-video view from the "price_no_vip" and "price_svip" arguments and the
     * current user's VIP flag; it also chooses which button gets focus.
     */
    private void onSingleBuy() {
        float priceNoVIP = getArguments()
                .getFloat("price_no_vip");
        String strPriceNoVIP = getPriceStr(priceNoVIP);
        float priceSVIP = getArguments()
                .getFloat("price_svip");
        mStrPriceSVIP = getPriceStr(priceSVIP);
        // Read from the application-wide user info, so a user updated by getNewVipInfo counts as
        // SVIP on the next page load.
        boolean isSVIP = TvApplication.sUserInfo.isVipValid;
        LogUtils.d(TAG, "priceNoVIP-->" + priceNoVIP + "\r\npriceSVIP-->" +
                priceSVIP + "\r\nisSVIP-->" + isSVIP);
        // 点播标题
        String priceStr;
        // An SVIP price of 0 or less means there is no SVIP price, so even an SVIP user sees the
        // normal price; e.g. SVIP user with price_svip 9.9 gets "9.9", with 0 gets the no-VIP
        // price.
        if (isSVIP && priceSVIP > 0f) { // SVIP 该价格一定大于0才行
            priceStr = mStrPriceSVIP;
        } else { // 普通会员 || 非会员
            priceStr = strPriceNoVIP;
        }
        mContentTitle = String.format(getString(R.string.pay_movie_title),
                priceStr, mGoodsName);

        // 二维码icon文本
        mTvdChannelValidTime.setText(String.format(getString(R.string.pay_movie_valid_time), mVodBuyTime));
        // 特权文本
        if (mSVIPfree) { // SVIP内购专区
            // Exactly one privilege text branch applies: SVIP-free page first, then coupon support
            // for a non-SVIP user, then an SVIP price above 0, where an SVIP user gets the
            // activity title instead of privilege text.
            mTvdPrivilegeTitle1.setText(getString(R.string.pay_privilege_title_buy_free_price));
        } else if (mTicketStatus == 0 && !isSVIP) { // 支持兑换券且非SVIP
            mTvdPrivilegeTitle1.setText(getString(R.string.pay_privilege_title_buy_vip_ticket1));
            mTvdPrivilegeTitle2.setText(getString(R.string.pay_privilege_title_buy_vip_ticket2));
            mTvdPrivilegeTitle2.setVisibility(View.VISIBLE);
        } else if (0f < priceSVIP) {// svip价格 > 0
            if (isSVIP) {
                ((UserPayActivity) getActivity()).setTitle(R.string.pay_buy_describe_title_svip_preferential); // SVIP显示优惠标题
            } else {
                mTvdPrivilegeTitle1.setText(getString(R.string.pay_privilege_title_buy_vip_price1)); // 非SVIP显示特权文本
                mTvdPrivilegeTitle2.setText(String.format(getString(R.string.pay_privilege_title_buy_vip_price2), mStrPriceSVIP));
                mTvdPrivilegeTitle2.setVisibility(View.VISIBLE);
            }
        }

        // 是否显示特权
        if (!isSVIP && (mSVIPfree || 0f < priceSVIP)) {
            // The privilege grid appears only for non-SVIP users when the page is SVIP-free or an
            // SVIP price exists; otherwise the single-video button gets focus instead.
            int pvMarginLeft = 44;
            final int pvMarginRight = 44;
            int pvMarginTop = 27;
            int pvMarginTop2 = 51;
            final int pvMarginBottom = 0;


            // Six privilege entries are added; the first three get top margin 27 and the last
            // three 51.
            PrivilegeView pv = new PrivilegeView(getContext(), R.drawable.privilege_svip_icon1, R.string.tvsvip_privilege_first);
            mGlPrivileges.addView(pv);
            ViewUtils.inst(pv).setMargins(pvMarginLeft, pvMarginTop, pvMarginRight, pvMarginBottom);
            pv = new PrivilegeView(getContext(), R.drawable.privilege_svip_icon2, R.string.tvsvip_privilege_svip);
            mGlPrivileges.addView(pv);
            ViewUtils.inst(pv).setMargins(pvMarginLeft, pvMarginTop, pvMarginRight, pvMarginBottom);
            pv = new PrivilegeView(getContext(), R.drawable.privilege_svip_icon3, R.string.tvsvip_privilege_bd);
            mGlPrivileges.addView(pv);
            ViewUtils.inst(pv).setMargins(pvMarginLeft, pvMarginTop, pvMarginRight, pvMarginBottom);
            pv = new PrivilegeView(getContext(), R.drawable.privilege_svip_icon4, R.string.tvsvip_privilege_no_ad);
            mGlPrivileges.addView(pv);
            ViewUtils.inst(pv).setMargins(pvMarginLeft, pvMarginTop2, pvMarginRight, pvMarginBottom);
            pv = new PrivilegeView(getContext(), R.drawable.privilege_svip_icon5, R.string.tvsvip_privilege_multi);
            mGlPrivileges.addView(pv);
            ViewUtils.inst(pv).setMargins(pvMarginLeft, pvMarginTop2, pvMarginRight, pvMarginBottom);
            pv = new PrivilegeView(getContext(), R.drawable.privilege_svip_icon6, R.string.tvsvip_privilege_buffer);
            mGlPrivileges.addView(pv);
            ViewUtils.inst(pv).setMargins(pvMarginLeft, pvMarginTop2, pvMarginRight, pvMarginBottom);

            // Focus goes to the SVIP purchase button whenever the privilege block is shown.
            mLlPrivilegeContent.setVisibility(View.VISIBLE);
            mBtnBuySvip.requestFocus();
        } else {
            btnBuySingleVideo.requestFocus();
        }

        /*
         * 支付成功提示 ---------- start
         */
        mPsl.setContent(false, 1,
                getString(R.string.pay_success_message, mGoodsName));

        // 有效期 提示
        String strValidityDate = DateUtils
                .dateToString(
                        DateUtils.dateFromSecond(DateUtils.getSecond(mVodBuyTime)),
                        "yyyy年M月d日"); // 有效期云端时间格式化
        // The validity line pairs today's date with the date derived from mVodBuyTime, both in the
        // same year-month-day pattern.
        mPsl.setContent(true,
                1,
                getString(R.string.pay_success_message_valid_time,
                        getTodayYmdFormat2(), strValidityDate));
        /*
         * 支付成功提示 ---------- end
         */

        mClickEvent = getString(R.string.pay_success_bip_channel_clickEvent);
    }

    /**
     * Package path: moves the content up (top margin 216 instead of the 274 set in assignViews),
     * shows the raw package price, and starts payment immediately, so payment begins as soon as
     * the view is created.
     */
    private void onSetMealBuy(
            ListPackageObj.DataBean.GoodsMultiPriceDTOSBean setMealDetail) {
        mGoodsNo = setMealDetail.getGoodsNo();
        LayoutParamUtils.setMargins(mLlContent, 0,
                216, 0, 0); // top margin 216

        // 支付内容标题
        mStrSetMealCounts = setMealDetail.getGoodsName();
        // The package description is turned into display text by CommonUtils.transTimeString
        // before being inserted into the months title.
        mContentTitle = String.format(
                getString(R.string.pay_set_meal_months),
                CommonUtils.transTimeString(setMealDetail.getDescription()));

        // 显示套餐价格
        mTvdContentPriceTitle.setText(String.valueOf(setMealDetail.getPrice()));
        mTvdContentPriceTitle.setVisibility(View.VISIBLE);
        mTvdContentPriceUnitTitle.setVisibility(View.VISIBLE);
        btnBuySingleVideo.requestFocus();

        // Coupon-exchange case: video price info present, page not SVIP-free and coupons
        // supported; the success panel then gets exchange texts, a coupon confirm label and a
        // cancel listener.
        if (mVodPriceInfo != null) {// 包月开通的 && 是单片购买支付 && 支持兑换券
            if (!mSVIPfree && mTicketStatus == 0) {
                mPsl.setContent(false, 2,
                        getString(R.string.pay_ticket_exchange_content, mGoodsName));
                mPsl.setContent(true, 2,
                        getString(R.string.pay_ticket_exchange_validity,
                                TvUtils.getTimeStringFromSecond(DateUtils
                                        .getSecond(mVodBuyTime))));
                // 修改确定按钮文字(兑换券)
                mPsl.setConfirmTxt(getString(R.string.pay_ticket_exchange_confirm));
                // 增加取消关闭界面监听
                mPsl.setCancelOnClickListener(this);
            }
        }

        mRl.setVisibility(View.GONE);
        // On this path the bip click event is the package title rather than the fixed channel
        // string used by onSingleBuy.
        mClickEvent = mContentTitle;

        // Passes null where the single-video button passes the channel id; success goes through
        // paySuccess and failure ends the page with result 0.
        TvUtils.skyworthPay(null, SKYWORTH_PAY_WAY, mGoodsNo, getActivity(), new TvUtils.PaySingleVideoCallBack() {
            @Override
            public void buySuccess() {
                LogUtil.d(TAG, "buy success");
                paySuccess();
            }

            @Override
            public void buyFailed() {
                payFailed();
            }
        });
    }


    private void setOnBackPressed() {
        ((UserPayActivity) getActivity())
                .setOnBackPressed(new UserPayActivity.OnBackPressed() {
                    @Override
                    public void doWith() { // 购买完成页的效果
                        // Only sets a result and only while the success panel is showing; with the
                        // panel hidden no result is set here.
                        if (mPsl.getVisibility() == View.VISIBLE) {
                            // A finished package purchase with coupon support reports 15 so the
                            // caller knows the coupon was not used; every other case reports
                            // RESULT_OK.
                            if (mSetMealDetail != null && mTicketStatus == 0) {
                                getActivity().setResult(RESULT_CODE_NO_USE_TICKET);
                            } else {
                                getActivity().setResult(Activity.RESULT_OK);
                            }
                        }
                    }
                });
    }

    private void setOnActivityResult() {
        ((UserPayActivity) getActivity())
                .setOnActivityResult(new UserPayActivity.OnActivityResult() {

                    @Override
                    public void doWith(int requestCode, int resultCode, Intent data) {
                        // Result codes other than RESULT_OK and 15 are ignored.
                        switch (resultCode) {
                            case Activity.RESULT_OK:
                                // 非内购且不支持兑换券时刷新为SVIP视图,否则结束支付页
                                if (!mSVIPfree && mTicketStatus != 0) {
                                    // For a non-SVIP-free page without coupon support, a returned
                                    // RESULT_OK keeps the page open and switches it to the SVIP
                                    // price; otherwise the page closes with RESULT_OK.
                                    refreshToSvipView();
                                } else {
                                    finishWithResult(resultCode);
                                }
                                break;
                            case RESULT_CODE_NO_USE_TICKET: // 取消 || 放弃兑换
                                // Returning 15 from the child page removes the current activity
                                // through ActivityStack instead of setting a result.
                                ActivityStack.popCurrent();
                                break;
                            default:
                                break;
                        }
                    }
                });
    }


    /**
     * 以指定结果码结束支付页
     *
     * @param result 结果码
     */
    private void finishWithResult(int result) {
        ((UserPayActivity) getActivity()).finishWithResult(result);
    }

    /**
     * 刷新为SVIP优惠价格视图
     */
    public void refreshToSvipView() {
        ((UserPayActivity) getActivity())
                .setTitle(R.string.pay_buy_describe_title_svip_preferential);
        // Hides the privilege block and rebuilds the title with the stored SVIP price, which was
        // set only by onSingleBuy.
        mLlPrivilegeContent.setVisibility(View.GONE);
        mTvdContentTitle.setText(String.format(getString(R.string.pay_movie_title), mStrPriceSVIP, mGoodsName));
    }

    /**
     * 去掉小数点后多余的0
     */
    private String getPriceStr(float price) {
        // The first pattern strips trailing zeros, the second a trailing dot: 5.0 becomes "5."
        // then "5", 12.5 stays "12.5", 0.0 becomes "0".
        return ("" + price).replaceAll("0+?$", "")// 去掉多余的0
                .replaceAll("[.]$", ""); // 如："5.0"的情况
    }

    /**
     * Same year-month-day pattern as the validity dates, so both dates in a success message match.
     */
    private String getTodayYmdFormat2() {
        return DateUtils.dateToString(new Date(), "yyyy年M月d日");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // 立即充值到SVIP
            case R.id.btn_pay_buy_svip:
                // Opens the package purchase page with the current video price info, SVIP-free
                // flag and source channel.
                TvUtils.startBuySetMeal(getContext(), mVodPriceInfo, mSVIPfree, 20, mFromChannel);
                break;

            // 手机看
            case R.id.btn_pay_single_video:
                new UserInfoFactory(AtvUtils.sContext);
                // mChannelID is sent as a string; on success the page ends with RESULT_OK
                // directly, without the success panel, and failure is only logged.
                TvUtils.skyworthPay(String.valueOf(mChannelID), SKYWORTH_PAY_WAY, mGoodsNo, getActivity(), new TvUtils.PaySingleVideoCallBack() {
                    @Override
                    public void buySuccess() {
                        LogUtil.d(TAG, "buy success");
                        finishWithResult(Activity.RESULT_OK);
                    }

                    @Override
                    public void buyFailed() {
                        LogUtil.d(TAG, "buy failed");
                    }
                });
                break;

            case R.id.btn_pay_success_confirm:
                // In the coupon-exchange case the confirm button does nothing here, so the page
                // stays open; all other confirms end with RESULT_OK.
                if (mSetMealDetail != null && mVodPriceInfo != null && !mSVIPfree &&
                        mTicketStatus == 0) { // 兑换券场景下确认不结束页面
                    break;
                }
                finishWithResult(Activity.RESULT_OK);
                break;

            case R.id.btn_pay_success_cancel:
                // Cancel is only wired in the coupon-exchange case and ends the page with 15.
                finishWithResult(RESULT_CODE_NO_USE_TICKET);
                break;

            default:
                break;
        }
    }

    /**
     * Result 0 equals Activity.RESULT_CANCELED.
     */
    private void payFailed() {
        finishWithResult(0);
    }

    private void paySuccess() {
        // Single-video success shows the panel at once; package success first chains
        // getNewTicketTotal and getNewVipInfo, and only a valid SVIP entry shows the panel.
        if (mSetMealDetail == null) {
            showSuccessLayout();
        } else { // 年包 (兑换券 || 年包支付)
            getNewTicketTotal();// 兑换券新总数
        }

        // 支付完成bip事件
        ThreadUtils.runOnSub(new Runnable() {
            @Override
            public void run() {
                BipAct bipAct = new BipAct();
                bipAct.eventPage = "page_buy";
                // Reads the title from the view on the background thread; for packages this is the
                // months title set in init.
                bipAct.clickEvent = mSetMealDetail == null ? getString(R.string
                        .pay_success_bip_channel_clickEvent) : mTvdContentTitle
                        .getText().toString();
                bipAct.event = getString(R.string.pay_success_bip_event);
                BipManager.getInstance().onCommonEvent(bipAct);
            }
        });


    }

    /**
     * First step of the package success chain; it fills the first success line and only on error
     * code "0" goes on to getNewVipInfo.
     */
    private void getNewTicketTotal() {
        TicketTotalVolleyFactory ticketTotalVF = new TicketTotalVolleyFactory();
        ticketTotalVF
                .setHttpEventLisenner(new Response.Listener<TicketTotalObj>() {
                    @Override
                    public void onResponse(TicketTotalObj ticketTotalObj) {
                        if ("0".equals(ticketTotalObj.getErrorCode())) { // 数据正确的响应
                            String successMsg;
                            // A positive count picks the message that includes it, e.g. 3 coupons
                            // gives the package name plus 3; 0 or negative uses the message
                            // without a count.
                            if (ticketTotalObj.getNum() > 0) {
                                successMsg = getString(
                                        R.string.pay_success_message_set_meal,
                                        mStrSetMealCounts,
                                        ticketTotalObj.getNum());
                            } else { // 0 || <0
                                successMsg = getString(
                                        R.string.pay_success_message_set_meal2,
                                        mStrSetMealCounts);
                            }
                            mPsl.setContent(false,
                                    1,
                                    successMsg);
                            getNewVipInfo();
                        } else {// 错误码不为0
                            LogUtils.e(TAG, "getTicketTotal onResponse err-->"
                                    + ticketTotalObj.getMessage());
                            // A non-"0" error code shows the error view as a load error (true),
                            // while a network error passes false.
                            showErrView(true);
                        }
                    }
                });

        ticketTotalVF.setHttpErrorLisenner(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtils.e(TAG, "getTicketTotal onErrorResponse-->"
                        + volleyError.getMessage());
                showErrView(false);
            }
        });
        // Uses the username and token from the application-wide user info.
        ticketTotalVF.downloaDatas(TvApplication.sUserInfo.username,
                TvApplication.sUserInfo.token);
    }

    /**
     * Second step of the package success chain: looks for a valid SVIP entry, writes its expiry
     * line, shows the panel and marks the stored user as SVIP.
     */
    private void getNewVipInfo() {
        VipInfoVolleyFactory vipInfoVF = new VipInfoVolleyFactory();
        vipInfoVF.setHttpEventLisenner(new Response.Listener<VipInfoObj>() {
            @Override
            public void onResponse(VipInfoObj vipInfoObj) {
                boolean isSvip = false;
                List<VipInfoObj.VipsBean> vips = vipInfoObj.getVips();
                if (vips != null && vips.size() > 0) {
                    boolean isVip;
                    for (VipInfoObj.VipsBean vip : vips) {
                        // An entry counts only when its type is "svip" and isvalid is 1; each
                        // matching entry repeats the update and panel display.
                        isVip = "svip".equals(vip.getType()) && 1 == vip.getIsvalid();
                        if (isVip) { // 包月-->SVIP 过期时间
                            // The server date in "yyyy-MM-dd HH:mm:ss" is reformatted to the
                            // year-month-day pattern used elsewhere on the page.
                            String strValidityDate = DateUtils
                                    .dateToString(
                                            DateUtils.stringToDate(
                                                    vip.getValiddate(),
                                                    "yyyy-MM-dd HH:mm:ss"),
                                            "yyyy年M月d日");
                            mPsl.setContent(
                                    true,
                                    1,
                                    getString(
                                            R.string.pay_success_message_svip_valid_time,
                                            getTodayYmdFormat2(),
                                            strValidityDate));
                            isSvip = isVip;
                            showSuccessLayout();
                            //更新本地userinfo为SVIP
                            UserInfoFactory mUserInfoFactory = new UserInfoFactory(getContext());
                            UserInfo userInfo = mUserInfoFactory.getLoginedUserInfo();
                            // The local user record gets grade 10, the server expiry and a valid
                            // flag, then is saved through UserInfoFactory.
                            userInfo.vipgrade = 10;
                            userInfo.vipValidDate = vip.getValiddate();
                            userInfo.isVipValid = true;
                            mUserInfoFactory.saveLoginedUserInfo(getContext(), userInfo);
                        }
                    }
                }

                // A response with no valid SVIP entry, including an empty or null list, shows the
                // error view as a load error.
                if (!isSvip) {
                    showErrView(true);
                }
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


    private void showSuccessLayout() {
        LogUtils.i(TAG, "showSuccessLayout");
        // The view changes are posted through ThreadUtils.runOnMain because this is reached from
        // payment and network callbacks.
        ThreadUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                LogUtils.i(TAG, "showSuccessLayout runOnMain");
                ((UserPayActivity) getActivity()).paySuccess();
                // Focus moves to the confirm button before the preview is hidden and the panel
                // shown.
                mPsl.setConfirmFocus();
                mRl.setVisibility(View.GONE);
                mPsl.setVisibility(View.VISIBLE);
            }
        });
    }

    private void showErrView(boolean isLoadError) {
        // The check lets late network callbacks after the fragment is detached skip the error view
        // instead of failing.
        if (getActivity() != null) {
            ((UserPayActivity) getActivity()).showErrView(isLoadError, null);
        }
    }
}
