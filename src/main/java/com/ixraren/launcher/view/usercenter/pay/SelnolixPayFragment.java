/*
 * Runs one purchase screen inside UserPayActivity, either for a single video or for a set meal,
 * both paid through TvUtils.selnolixPay. Its inputs come from the fragment arguments. init()
 * chooses a path: with no set meal, the price panel is shown and payment waits for a button click;
 * with a set meal, the panel is hidden and payment starts at once. Pay callbacks and the host's
 * activity results lead to paySuccess() or payFailed(). For a set meal, success first queries the
 * ticket total and then the VIP info before PaySuccessLayout is shown. The host must be a
 * UserPayActivity, since back-press and activity-result hooks and the success and error views are
 * routed through it.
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

public class SelnolixPayFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "SelnolixPayFragment";
    /**
     * Pay-way code passed unchanged to TvUtils.selnolixPay on both the set-meal path and the
     * single-video path.
     */
    private static final String SELNOLIX_PAY_WAY = "7011";

    /**
     * Result code for a set meal bought while the ticket was not used. It is set from the success
     * layout's cancel button or on back press, and it is also handled in onActivityResult by
     * popping the current activity.
     */
    public static final int RESULT_CODE_NO_USE_TICKET = 15;
    private RelativeLayout mRl;
    private LinearLayout mLlContent;
    private PaySuccessLayout mPsl;

    private Button430 mBtnBuySvip;
    private Button430 btnBuySingleVideo;

    private TextViewDip mTvdContentTitle;
    private TextViewDip mTvdContentPriceTitle;
    private TextViewDip mTvdContentPriceUnitTitle;
    private TextViewDip mTvdChannelValidTime;

    private LinearLayout mLlPrivilegeContent;
    private TextViewDip mTvdPrivilegeTitle1;
    private TextViewDip mTvdPrivilegeTitle2;
    private GridLayout mGlPrivileges;
    private HandlerThread mHandlerThread;
    /**
     * Nothing in this class assigns this field, so a single-video purchase passes the string "0"
     * as its channel.
     */
    private int mChannelID = 0;
    private String posterAddress;
    private String mGoodsNo;
    private String mGoodsName;
    private String mVodBuyTime;
    public boolean mSVIPfree;
    public int mFromChannel;
    /**
     * Keeps its default of 1 unless the price info carries a non-empty property list. A value of 0
     * turns on the ticket branches in onSingleBuy, onSetMealBuy, onClick and the result handlers.
     */
    public int mTicketStatus = 1;
    private PriceInfoObj.DataBean mVodPriceInfo;
    private ListPackageObj.DataBean.GoodsMultiPriceDTOSBean mSetMealDetail;
    private String mContentTitle = null;
    private String mStrPriceSVIP;
    private String mStrSetMealCounts;
    /**
     * Filled by onSingleBuy or onSetMealBuy before init() copies it into the entry event.
     */
    private String mClickEvent = null;
    private boolean mIsGettingQR;
    private ImageView mIvSuning;
    private TextViewDip mTvdSuning;
    private TextViewDip mTvdSuning1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is not attached here (attachToRoot false), because the fragment manager
        // attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_qr_third_pay, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Order matters: init() writes text into the views bound by assignViews(). The two hooks
        // after it register callbacks on the host activity.
        assignViews();
        init();
        setOnBackPressed();
        setOnActivityResult();
    }

    private void assignViews() {
        mRl = ViewUtils.inst(this, R.id.rl_pay).getView(RelativeLayout.class);

        mLlContent = ViewUtils.inst(this, R.id.ll_pay_content)
                .setMargins(0, 274, 0, 0).getView(LinearLayout.class);
        mTvdContentTitle = ViewUtils.inst(this, R.id.tvd_pay_content_title)
                .setTextSize(42).getView(TextViewDip.class);
        mTvdContentPriceTitle = ViewUtils.inst(this, R.id.tvd_pay_content_price_title)
                .setTextSize(55).getView(TextViewDip.class);
        mTvdContentPriceUnitTitle = ViewUtils.inst(this, R.id.tvd_pay_content_price_unit_title)
                .setTextSize(42).getView(TextViewDip.class);
        mTvdChannelValidTime = ViewUtils.inst(this, R.id.tvd_pay_channel_valid_time)
                .setMargins(0, -5, 0, 0).setTextSize(30).getView(TextViewDip.class);

        ViewUtils.inst(this, R.id.ll_pay_qr_content)
                .setMargins(-7, 0, 0, 0);

        mLlPrivilegeContent = ViewUtils.inst(this, R.id.ll_pay_privilege_content)
                .setMargins(137, 0, 0, 0).getView(LinearLayout.class);
        int privilegeTitleTextSize = 42;
        mTvdPrivilegeTitle1 = ViewUtils.inst(this, R.id.tvd_pay_privilege_title1).setTextSize(privilegeTitleTextSize).getView(TextViewDip.class);
        mTvdPrivilegeTitle2 = ViewUtils.inst(this, R.id.tvd_pay_privilege_title2).setTextSize(privilegeTitleTextSize).getView(TextViewDip.class);

        mGlPrivileges = ViewUtils.inst(this, R.id.gl_pay_privileges).getView(GridLayout.class);

        // The focus background has transparent padding, so each button grows by that padding to
        // keep its visible area at 400x120 or 288x120. The top margin pulls the button back by
        // padding.top. For example, with a padding of 20 on every side, the SVIP button is 440x160
        // and its margin is -20+42=22, so the visible edge sits 42 below the element above it.
        Drawable drawable = getResources().getDrawable(R.drawable.signup_btn_focus2);
        Rect padding = new Rect();
        drawable.getPadding(padding);
        LogUtil.d(TAG, "bg pic padding:"+padding.toString());
        int buttonWidth = 400;
        int buttonHeight = 120;
        int buttonOffset = 42;

        mBtnBuySvip = ViewUtils.inst(this, R.id.btn_pay_buy_svip)
                .setWidthHeight(buttonWidth+padding.left+padding.right,
                        buttonHeight+padding.top+padding.bottom)
                .setMargins(0, -padding.top + buttonOffset, 0, 0).getView(Button430.class);

        btnBuySingleVideo = ViewUtils.inst(this, R.id.btn_pay_single_video)
                .setWidthHeight(288+padding.left+padding.right,
                        buttonHeight+padding.top+padding.bottom)
                .setMargins(0, -padding.top + buttonOffset, 0, 0).getView(Button430.class);

        btnBuySingleVideo.setOnClickListener(this);

        // getArguments() must be set before the view is created. The poster is loaded only when
        // "address" is non-empty.
        posterAddress = (String) getArguments().get("address");
        AsyncImageView asyncImageView = ViewUtils.inst(this, R.id.iv_poster)
                                                .setWidthHeight(280, 374)
                                                .setMargins(0, DisplayUtil.heightOf(48), 0, 0)
                                                .getView(AsyncImageView.class);
        if (!TextUtils.isEmpty(posterAddress)) {
            asyncImageView.setImageUrl(posterAddress);
        }

        mPsl = ViewUtils.inst(this, R.id.psl_pay).getView(PaySuccessLayout.class);
    }

    private void init() {
        // The price info is optional. The goods number, goods name, buy time and ticket status are
        // taken only when its property list is non-empty.
        mVodPriceInfo = getArguments().getParcelable("vod_price_info");
        if(mVodPriceInfo!=null){
            if (mVodPriceInfo.getPropertyList() != null && mVodPriceInfo.getPropertyList().size() > 0) {
                mGoodsNo = mVodPriceInfo.getGoodsNo();
                mGoodsName = mVodPriceInfo.getGoodsName();
                // Takes the value of the first property numbered "PROPB" as the buy time. If no
                // property matches, mVodBuyTime stays null.
                for (int i = 0; i < mVodPriceInfo.getPropertyList().size(); i++) {
                    PriceInfoObj.DataBean.PropertyListBean property = mVodPriceInfo.getPropertyList().get(i);
                    if ("PROPB".equals(property.getPropertyNo())) {
                        mVodBuyTime = property.getPropertyValue();
                        break;
                    }
                }
                mTicketStatus = mVodPriceInfo.getIsTicket();
            }
        }

        mSVIPfree = getArguments().getBoolean("svip_free");
        mFromChannel = getArguments().getInt("from_channel");
        mSetMealDetail = getArguments().getParcelable("set_meal_detail");

        LogUtils.i(TAG, "mVodPriceInfo-->" + new Gson().toJson(mVodPriceInfo)
                + "\r\nmSVIPfree-->" + mSVIPfree + "\r\nmFromChannel-->" + mFromChannel
                + "\r\nsetMealDetail-->" + new Gson().toJson(mSetMealDetail));

        // A null set meal means a single-video purchase with the price panel visible. Otherwise
        // the set-meal path hides the panel and starts payment.
        if (mSetMealDetail == null) {
            mRl.setVisibility(View.VISIBLE);
            onSingleBuy();
        } else {
            onSetMealBuy(mSetMealDetail);
        }

        // Runs after the branch because both paths fill mContentTitle.
        mTvdContentTitle.setText(mContentTitle);

        initEvent();

        // Copied into a final local so the anonymous Runnable can read it. The entry event is
        // reported off the main thread.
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

    private void initEvent() {
        mBtnBuySvip.setOnClickListener(this);
        mPsl.setConfirmOnClickListener(this);
    }

    private void onSingleBuy() {
        // Missing float arguments read as 0. An SVIP price of 0 means no SVIP price exists, which
        // the branches below depend on.
        float priceNoVIP = getArguments().getFloat("price_no_vip");
        String strPriceNoVIP = getPriceStr(priceNoVIP);

        float priceSVIP = getArguments().getFloat("price_svip");
        mStrPriceSVIP = getPriceStr(priceSVIP);

        boolean isSVIP = TvApplication.sUserInfo.isVipValid;

        LogUtils.d(TAG, "priceNoVIP-->" + priceNoVIP + "\r\npriceSVIP-->" + priceSVIP + "\r\nisSVIP-->" + isSVIP);

        // The SVIP price is shown only to a valid VIP when that price is positive. Example: no-VIP
        // price 15, SVIP price 9.9 and a valid VIP give "9.9"; the same prices for a non-VIP give
        // "15".
        String priceStr = (isSVIP && priceSVIP > 0) ? mStrPriceSVIP : strPriceNoVIP;
        mContentTitle = String.format(getString(R.string.pay_movie_title), priceStr, mGoodsName);
        mTvdChannelValidTime.setText(String.format(getString(R.string.pay_movie_valid_time), mVodBuyTime));

        // The order of the branches decides the text. A free offer wins first, then the ticket
        // text for non-SVIP users, then the SVIP-price texts. An SVIP user with ticket status 0
        // and a positive SVIP price reaches the third branch and gets the preferential title on
        // the activity.
        if (mSVIPfree) {
            mTvdPrivilegeTitle1.setText(getString(R.string.pay_privilege_title_buy_free_price));
        } else if (mTicketStatus == 0 && !isSVIP) {//非SVIP
            mTvdPrivilegeTitle1.setText(getString(R.string.pay_privilege_title_buy_vip_ticket1));
            mTvdPrivilegeTitle2.setText(getString(R.string.pay_privilege_title_buy_vip_ticket2));
            mTvdPrivilegeTitle2.setVisibility(View.VISIBLE);
        } else if (0 < priceSVIP) {//有SVIP价格
            if (isSVIP) { //SVIP特权价
                ((UserPayActivity) getActivity()).setTitle(R.string.pay_buy_describe_title_svip_preferential);
            } else {//非SVIP
                mTvdPrivilegeTitle1.setText(getString(R.string.pay_privilege_title_buy_vip_price1));
                mTvdPrivilegeTitle2.setText(String.format(getString(R.string.pay_privilege_title_buy_vip_price2), mStrPriceSVIP));
                mTvdPrivilegeTitle2.setVisibility(View.VISIBLE);
            }
        }

        // Only non-SVIP users who would gain from SVIP get the six privilege views, and focus goes
        // to the buy-SVIP button. Everyone else starts with focus on the single-video button.
        if (!isSVIP && (mSVIPfree || 0 < priceSVIP)) {//非SVIP
            PrivilegeView pv = null;
            int privilegeMarginLR = 44;
            int privilegeMarginTop1 = 27;
            // The first three privilege views use top margin 27 and the last three use 51.
            int privilegeMarginTop2 = 51;

            pv = new PrivilegeView(getContext(), R.drawable.privilege_svip_icon1, R.string.tvsvip_privilege_first);
            mGlPrivileges.addView(pv);
            ViewUtils.inst(pv)
                    .setMargins(privilegeMarginLR, privilegeMarginTop1, privilegeMarginLR, 0);

            pv = new PrivilegeView(getContext(), R.drawable.privilege_svip_icon2, R.string.tvsvip_privilege_svip);
            mGlPrivileges.addView(pv);
            ViewUtils.inst(pv)
                    .setMargins(privilegeMarginLR, privilegeMarginTop1, privilegeMarginLR, 0);

            //蓝光在线播放
            pv = new PrivilegeView(getContext(), R.drawable.privilege_svip_icon3, R.string.tvsvip_privilege_bd);
            mGlPrivileges.addView(pv);
            ViewUtils.inst(pv)
                    .setMargins(privilegeMarginLR, privilegeMarginTop1, privilegeMarginLR, 0);

            //暂停无广告
            pv = new PrivilegeView(getContext(), R.drawable.privilege_svip_icon4, R.string.tvsvip_privilege_no_ad);
            mGlPrivileges.addView(pv);
            ViewUtils.inst(pv)
                    .setMargins(privilegeMarginLR, privilegeMarginTop2, privilegeMarginLR, 0);

            //多账户登陆
            pv = new PrivilegeView(getContext(), R.drawable.privilege_svip_icon5, R.string.tvsvip_privilege_multi);
            mGlPrivileges.addView(pv);
            ViewUtils.inst(pv)
                    .setMargins(privilegeMarginLR, privilegeMarginTop2, privilegeMarginLR, 0);

            //播放不卡顿
            pv = new PrivilegeView(getContext(), R.drawable.privilege_svip_icon6, R.string.tvsvip_privilege_buffer);
            mGlPrivileges.addView(pv);
            ViewUtils.inst(pv)
                    .setMargins(privilegeMarginLR, privilegeMarginTop2, privilegeMarginLR, 0);

            mLlPrivilegeContent.setVisibility(View.VISIBLE);

            mBtnBuySvip.requestFocus();
        } else {
            btnBuySingleVideo.requestFocus();
        }

        // The success layout is filled ahead of time, so showSuccessLayout() only needs to make it
        // visible. The validity text runs from today to the date derived from mVodBuyTime, which
        // is read as seconds through DateUtils.
        mPsl.setContent(false, 1, getString(R.string.pay_success_message, mGoodsName));
        String strValidityDate = DateUtils.dateToString(DateUtils.dateFromSecond(DateUtils.getSecond(mVodBuyTime)), "yyyy年M月d日");
        mPsl.setContent(true, 1, getString(R.string.pay_success_message_valid_time, getTodayYmdFormat2(), strValidityDate));

        // The entry event for a single purchase uses the channel click-event string.
        mClickEvent = getString(R.string.pay_success_bip_channel_clickEvent);
    }

    private void onSetMealBuy(ListPackageObj.DataBean.GoodsMultiPriceDTOSBean setMealDetail) {
        // The set meal's goods number replaces any number taken from the price info. It is the
        // number that is paid for.
        mGoodsNo = setMealDetail.getGoodsNo();

        // Content starts at a top margin of 216 here, instead of the 274 set in assignViews().
        LayoutParamUtils.setMargins(mLlContent, 0, 216, 0, 0);

        mStrSetMealCounts = setMealDetail.getGoodsName();
        // The title comes from the meal description through CommonUtils.transTimeString. The price
        // is shown as its raw value and is not trimmed by getPriceStr.
        mContentTitle = String.format(getString(R.string.pay_set_meal_months), CommonUtils.transTimeString(setMealDetail.getDescription()));
        mTvdContentPriceTitle.setText(String.valueOf(setMealDetail.getPrice()));
        mTvdContentPriceTitle.setVisibility(View.VISIBLE);
        mTvdContentPriceUnitTitle.setVisibility(View.VISIBLE);
        btnBuySingleVideo.requestFocus();

        // Turns the success layout into a ticket-exchange prompt only when price info exists, the
        // video is not free and ticket status is 0. Its cancel button then ends with
        // RESULT_CODE_NO_USE_TICKET.
        if (mVodPriceInfo != null && !mSVIPfree && (mTicketStatus == 0)) {
            mPsl.setContent(false, 2, getString(R.string.pay_ticket_exchange_content, mGoodsName));
            mPsl.setContent(true, 2, getString(R.string.pay_ticket_exchange_validity, TvUtils.getTimeStringFromSecond(DateUtils.getSecond(mVodBuyTime))));
            mPsl.setConfirmTxt(getString(R.string.pay_ticket_exchange_confirm));
            mPsl.setCancelOnClickListener(this);
        }

        // There is no price panel on this path. Payment starts immediately with a null channel,
        // and the callbacks lead to paySuccess() or payFailed().
        mRl.setVisibility(View.GONE);
        // The set-meal entry event uses the meal title as its click event.
        mClickEvent = mContentTitle;

        TvUtils.selnolixPay(null, SELNOLIX_PAY_WAY, mGoodsNo, getActivity(), new TvUtils.PaySingleVideoCallBack() {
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
        ((UserPayActivity) getActivity()).setOnBackPressed(new UserPayActivity.OnBackPressed() {
            @Override
            public void doWith() {
                // The result is set only while the success layout is visible. A set meal with
                // ticket status 0 reports RESULT_CODE_NO_USE_TICKET and every other purchase
                // reports RESULT_OK; otherwise the activity's result is left unchanged.
                if (mPsl.getVisibility() == View.VISIBLE) {//显示成功界面，点击返回刷新之前界面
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
        ((UserPayActivity) getActivity()).setOnActivityResult(new UserPayActivity.OnActivityResult() {
            @Override
            public void doWith(int requestCode, int resultCode, Intent data) {
                // A request code of 0 with data carries a payment result, where ret_code "0" means
                // success. Any other combination, including request code 0 with no data, is routed
                // on resultCode alone.
                if (requestCode == 0 && data != null) {
                    String code = data.getStringExtra("ret_code");
                    String msg = data.getStringExtra("ret_msg");
                    LogUtils.d("code=" + code + "msg=" + msg);
                    if ("0".equals(code)) {
                        paySuccess();
                    } else {
                        LogUtils.d("onActivityResult, code: " + code + ", msg: " + msg);
                        payFailed();
                    }
                }else{
                    switch (resultCode) {
                        case Activity.RESULT_OK:
                            // A free or ticket-based purchase closes with the same result.
                            // Otherwise the user has just become SVIP, so the screen switches to
                            // the SVIP price in place.
                            if (mSVIPfree || mTicketStatus == 0) {
                                finishWithResult(resultCode);
                            } else {//转为SVIP
                                refreshToSvipView();
                            }
                            break;
                        case RESULT_CODE_NO_USE_TICKET://不使用电影卷
                            // When the ticket is declined, only the current activity is popped
                            // from ActivityStack.
                            ActivityStack.popCurrent();
                            break;
                    }
                }
            }
        });
    }

    private void finishWithResult(int result) {
        ((UserPayActivity) getActivity()).finishWithResult(result);
    }

    /**
     * Hides the privilege panel and rebuilds the title from mStrPriceSVIP. That price string is
     * filled only by onSingleBuy().
     */
    public void refreshToSvipView() {
        ((UserPayActivity) getActivity()).setTitle(R.string.pay_buy_describe_title_svip_preferential);
        mLlPrivilegeContent.setVisibility(View.GONE);

        mTvdContentTitle.setText(String.format(getString(R.string.pay_movie_title), mStrPriceSVIP, mGoodsName));
    }

    private String getPriceStr(float price) {
        // Strips trailing zeros and then a trailing dot from the float's text. Examples: 15.0
        // becomes "15.0", then "15.", then "15"; 100.0 gives "100"; 9.9 stays "9.9"; 0 gives "0".
        return (price + "").replaceAll("0+?$", "").replaceAll("[.]$", "");//除去末尾多余的0和小数点
    }

    private String getTodayYmdFormat2() {
        // Uses the same day pattern as the validity dates, so both ends of a range read alike.
        return DateUtils.dateToString(new Date(), "yyyy年M月d日");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pay_buy_svip://购买会员套餐
                // Opens the set-meal purchase and passes along the current price info, the free
                // flag, the value 20 and the source channel.
                TvUtils.startBuySetMeal(getContext(), mVodPriceInfo, mSVIPfree, 20, mFromChannel);
                break;
            case R.id.btn_pay_single_video://购买单个视频
                // 仅构造，不使用返回对象
                new UserInfoFactory(AtvUtils.sContext);
                // Pays for the single video with the current goods number. Success and failure go
                // through the same handlers as the set-meal path.
                TvUtils.selnolixPay(String.valueOf(mChannelID), SELNOLIX_PAY_WAY, mGoodsNo, getActivity(), new TvUtils.PaySingleVideoCallBack() {
                    @Override
                    public void buySuccess() {
                        LogUtil.d(TAG, "buy success");
                        paySuccess();
                    }

                    @Override
                    public void buyFailed() {
                        LogUtil.d(TAG, "buy failed");
                        payFailed();
                    }
                });
                break;
            case R.id.btn_pay_success_confirm://购买成功，点击确定按钮
                // In this case the ticket-exchange prompt stays open, so the user must pick
                // confirm or cancel. Every other case closes with RESULT_OK.
                if (mSetMealDetail != null && mVodPriceInfo != null && !mSVIPfree && mTicketStatus == 0) {//套餐付费频道且需使用电影券时不关闭
                } else {
                    finishWithResult(Activity.RESULT_OK);
                }
                break;
            case R.id.btn_pay_success_cancel://是否使用电影券，取消按钮
                finishWithResult(RESULT_CODE_NO_USE_TICKET);
                break;
        }
    }

    private void payFailed(){
        // Reads the set meal from the activity intent, not from the fragment arguments. Only a
        // failed set-meal payment closes the screen, with RESULT_CANCELED; a failed single-video
        // payment leaves the screen as it is.
        Intent intent = getActivity().getIntent();
        ListPackageObj.DataBean.GoodsMultiPriceDTOSBean mSetMealDetail = intent.getParcelableExtra("set_meal_detail");
        if (mSetMealDetail != null) {//套餐购买,支付已经失败
            finishWithResult(Activity.RESULT_CANCELED);
        }
    }

    private void paySuccess() {
        // A single video shows the success layout at once. A set meal chains getNewTicketTotal(),
        // then getNewVipInfo(), and only then shows the success layout.
        if (mSetMealDetail == null) {//单个视频购买，直接显示成功界面
            showSuccessLayout();
        } else {//查询电影券及会员信息
            getNewTicketTotal();
        }

        ThreadUtils.runOnSub(new Runnable() {
            @Override
            public void run() {
                BipAct bipAct = new BipAct();
                bipAct.eventPage = "page_buy";
                // For a set meal, the click event is the title text shown on screen, read on the
                // background thread.
                bipAct.clickEvent = (mSetMealDetail == null) ? getString(R.string.pay_success_bip_channel_clickEvent) : mTvdContentTitle.getText().toString();
                bipAct.event = getString(R.string.pay_success_bip_event);
                BipManager.getInstance().onCommonEvent(bipAct);
            }
        });
    }

    /**
     * 支付成功，查询新的电影券
     */
    private void getNewTicketTotal() {
        // An errorCode of "0" picks the message by ticket count: one text with the count when it
        // is above 0, another without it. The flow then continues to the VIP query. Any other code
        // shows the load-error view (true), and a network error shows it with false.
        TicketTotalVolleyFactory ticketTotalVF = new TicketTotalVolleyFactory();
        ticketTotalVF.setHttpEventLisenner(new Response.Listener<TicketTotalObj>() {
            @Override
            public void onResponse(TicketTotalObj ticketTotalObj) {
                if ("0".equals(ticketTotalObj.getErrorCode())) {
                    String successMsg;
                    if (ticketTotalObj.getNum() > 0) {
                        successMsg = getString(R.string.pay_success_message_set_meal, mStrSetMealCounts, ticketTotalObj.getNum());
                    } else {
                        successMsg = getString(R.string.pay_success_message_set_meal2, mStrSetMealCounts);
                    }

                    mPsl.setContent(false, 1, successMsg);

                    getNewVipInfo();
                } else {
                    LogUtils.e(TAG, "getTicketTotal onResponse err-->" + ticketTotalObj.getMessage());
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

        // The query uses the username and token of the user currently held in
        // TvApplication.sUserInfo.
        ticketTotalVF.downloaDatas(TvApplication.sUserInfo.username, TvApplication.sUserInfo.token);
    }

    private void getNewVipInfo() {
        VipInfoVolleyFactory vipInfoVF = new VipInfoVolleyFactory();
        vipInfoVF.setHttpEventLisenner(new Response.Listener<VipInfoObj>() {
            @Override
            public void onResponse(VipInfoObj vipInfoObj) {
                // isSvip stays false unless some entry has type "svip" and isvalid 1. In that case
                // the error view is shown instead of success.
                boolean isSvip = false;
                List<VipInfoObj.VipsBean> vips = vipInfoObj.getVips();
                if (vips != null && vips.size() > 0) {
                    // Every matching entry repeats the work in this block, so with several valid
                    // SVIP entries the last one decides the validity text and the saved date.
                    for (VipInfoObj.VipsBean vip : vips) {
                        if ("svip".equals(vip.getType()) && 1 == vip.getIsvalid()) {
                            // The server date "yyyy-MM-dd HH:mm:ss" is reformatted into the same
                            // day pattern as the start date.
                            String strValidityDate = DateUtils.dateToString(DateUtils.stringToDate(vip.getValiddate(), "yyyy-MM-dd HH:mm:ss"), "yyyy年M月d日");
                            mPsl.setContent(true, 1, getString(R.string.pay_success_message_svip_valid_time, getTodayYmdFormat2(), strValidityDate));

                            isSvip = true;

                            showSuccessLayout();

                            // Saves the new VIP state (grade 10, the validity date, valid) to the
                            // stored login info, so later reads of the user see SVIP.
                            UserInfoFactory mUserInfoFactory = new UserInfoFactory(getContext());
                            UserInfo userInfo = mUserInfoFactory.getLoginedUserInfo();
                            userInfo.vipgrade = 10;
                            userInfo.vipValidDate = vip.getValiddate();
                            userInfo.isVipValid = true;
                            mUserInfoFactory.saveLoginedUserInfo(getContext(), userInfo);
                        }
                    }
                }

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
        // Posted to the main thread because Volley and pay callbacks can arrive off it. The host
        // is told of success first, then focus moves to confirm and the price panel gives way to
        // the success layout.
        ThreadUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                LogUtils.i(TAG, "showSuccessLayout runOnMain");
                ((UserPayActivity) getActivity()).paySuccess();

                mPsl.setConfirmFocus();
                mRl.setVisibility(View.GONE);
                mPsl.setVisibility(View.VISIBLE);
            }
        });
    }

    private void showErrView(boolean isLoadError){
        // Async callbacks can arrive after the fragment is detached. In that case getActivity() is
        // null and the error view is skipped.
        if(getActivity()!=null){
            ((UserPayActivity) getActivity()).showErrView(isLoadError, null);
        }
    }

}
