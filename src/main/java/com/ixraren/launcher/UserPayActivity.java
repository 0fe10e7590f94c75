/*
 * Chooses and shows one payment screen, depending on how the activity was started. onCreate reads
 * intent extras, or the query of a deep-link URI, and then takes one of three paths. The first
 * buys an SVIP package, logging the user in first if needed. The second pays directly for a
 * package detail passed in the intent. The third fetches one item's price, checks for a ticket
 * property and the user's ticket count, and resolves the SVIP and non-VIP prices. Each path chains
 * Volley listeners until a fragment is built with a Bundle and swapped into fl_show, which also
 * dismisses the progress dialog.
 */
package com.ixraren.launcher;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.ixraren.common.data.base.mode.ActivityStack;
import com.ixraren.common.data.passport.ListPackageObj;
import com.ixraren.common.data.passport.ListPackageVolleyFactory;
import com.ixraren.common.data.passport.PriceInfoObj;
import com.ixraren.common.data.passport.PriceInfoVolleyFactory;
import com.ixraren.common.data.passport.PurchaseSVIPBackgroundVolleyFactory;
import com.ixraren.common.data.passport.PurchaseSvipBackgroundObj;
import com.ixraren.common.data.passport.TicketTotalObj;
import com.ixraren.common.data.passport.TicketTotalVolleyFactory;
import com.ixraren.common.data.passport.UserInfo;
import com.ixraren.common.data.sp.UserInfoFactory;
import com.ixraren.common.data.utils.AtvUtils;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.common.data.utils.NetWorkUtil;
import com.ixraren.launcher.base.BaseActivity;
import com.ixraren.launcher.base.BaseErrorView;
import com.ixraren.launcher.cnsa.action.SAStartHelper;
import com.ixraren.launcher.model.TvApplication;
import com.ixraren.launcher.pushsdk.util.LogUtil;
import com.ixraren.launcher.utils.ChannelUtils;
import com.ixraren.launcher.utils.DacHelper;
import com.ixraren.launcher.utils.LayoutParamUtils;
import com.ixraren.launcher.view.TextViewDip;
import com.ixraren.launcher.view.usercenter.account.LoginFragment;
import com.ixraren.launcher.view.usercenter.pay.SelnolixPayFragment;
import com.ixraren.launcher.view.usercenter.pay.QRpayFragment;
import com.ixraren.launcher.view.usercenter.pay.SkyworthPayFragment;
import com.ixraren.launcher.view.usercenter.pay.SvipSetMealFragment;
import com.ixraren.launcher.view.usercenter.pay.TicketExchangeFragment;

import java.util.List;

/**
 * Hosts the payment fragments and keeps the price state they are given. Fragments can hook back
 * presses and activity results through the two callback interfaces at the end of the class.
 */
public class UserPayActivity extends BaseActivity {

    /**
     * Request code for the login screen; onActivityResult matches it to resume the SVIP purchase
     * once login succeeds.
     */
    public static final int LOGIN_FOR_BUY_VIP = 101;

    private static final String TAG = "UserPayActivity";

    //活动来源
    private int FromChannel = 0;
    /**
     * A non-empty value selects the per-item price flow. It is also sent with the SVIP background
     * request and put into fragment arguments, so it may be null when the activity was not started
     * with it.
     */
    private String channelID = "";

    private TextViewDip mTvdPayDescribeTitle;
    private BaseErrorView mBevPay;
    /**
     * Stays null when the background request fails or returns no picture, and the SVIP fragment
     * then receives null.
     */
    private String mSvipBackUrl;
    /**
     * Set by filtrateSVIPPrice, starting from the item's price and possibly overridden by a
     * pricing policy with an "svip" dimension.
     */
    private float mSVIPPrice;
    /**
     * Set by filtrateSVIPPrice, starting from the item's origin price and possibly overridden by a
     * "novip" policy.
     */
    private float mOriginPrice;
    /**
     * True when a sell policy has type "svip" or an "svip" pricing policy costs 0; enterFragment
     * then sends the user to the SVIP package list.
     */
    private boolean mIsSVIPFree;
    /**
     * Holds the fragment most recently built; setFragment puts it into fl_show.
     */
    private Fragment mFragment;

    private TextViewDip mActivity_title;

    /**
     * Only one listener fits in each slot, so each setter call replaces the previous listener.
     */
    private OnBackPressed onBackPressed;
    private OnActivityResult onActivityResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);//super要顶上否则不能进行资源的访问
        setContentView(R.layout.activity_user_pay);

        assignViews();

        // FROM_AD "1" wins over from_channel, because the extra is read only while FromChannel is
        // still 0. For example, FROM_AD "1" with from_channel 3 leaves FromChannel at 1.
        String fad = getIntent().getStringExtra("FROM_AD");
        if(fad!=null){
            if(fad.equals("1")){
                FromChannel = 1;
            }
        }
        if(FromChannel == 0){
            FromChannel = getIntent().getIntExtra("from_channel", 0);
        }

        boolean buySetMeal = getIntent().getBooleanExtra("is_buy_set_meal", false);
        ListPackageObj.DataBean.GoodsMultiPriceDTOSBean setMealDetail=
                getIntent().getParcelableExtra("set_meal_detail");
         channelID = getIntent().getStringExtra("channel_id");
        PriceInfoObj.DataBean vodPriceInfo = getIntent().getParcelableExtra("vod_price_info");
        boolean svipFree = getIntent().getBooleanExtra("svip_free", false);
        // With a URI, the same keys are read from its query parameters instead of extras. Only
        // this branch also sets FromChannel to 5 when sytjw is "1".
        Uri uri = getIntent().getData();
        if (uri != null) {
            String sytjw = uri.getQueryParameter("sytjw");
            if(null!=sytjw&&sytjw.equalsIgnoreCase("1")){
                buySetMeal = true;
                FromChannel = 5;
            }
            //针对自己跳转打的点，不需要统计。采用标识区分。
            String fromInternal = uri.getQueryParameter("from_self");
            // A start is reported as third-party unless from_self is "1". A push start adds a
            // second report, so a push link without from_self is counted twice.
            if (null == fromInternal || !fromInternal.equalsIgnoreCase("1")) {
                //启动c-Sa从此跳转
                SAStartHelper.getInstance().onAppStart(SAStartHelper.THIRD_PARTY);
                DacHelper.appThridStart(this);
            }
            String from_push_message = uri.getQueryParameter("from_push_message");
            if ("from_push_message".equals(from_push_message)) {
                SAStartHelper.getInstance().onAppStart(SAStartHelper.PUSH_MESSAGE);
                DacHelper.appThridStart(this);
            }
        } else {
            String sytjw = getIntent().getStringExtra("sytjw");
            if(null!=sytjw&&sytjw.equalsIgnoreCase("1")){
                buySetMeal = true;
            }
            //针对自己跳转打的点，不需要统计。采用标识区分。
            String from_internal = getIntent().getStringExtra("from_self");
            if (!"1".equals(from_internal)) {
                SAStartHelper.getInstance().onAppStart(SAStartHelper.THIRD_PARTY);
                DacHelper.appThridStart(this);
            }
            String from_push_message = getIntent().getStringExtra("from_push_message");
            if ("from_push_message".equals(from_push_message)) {
                SAStartHelper.getInstance().onAppStart(SAStartHelper.PUSH_MESSAGE);
                DacHelper.appThridStart(this);
            }
        }
        // Gson writes a missing Parcelable as null, so this log also shows which extras were
        // absent.
        LogUtils.i(TAG, "buySetMeal-->" + buySetMeal + "\r\n" +
                "setMealDetail-->" + new Gson().toJson(setMealDetail) + "\r\n" +
                "channelID-->" + channelID + "\r\n" +
                "vodPriceInfo-->" + new Gson().toJson(vodPriceInfo) + "\r\n" +
                "FromChannel-->" + FromChannel + "\r\n" +
                "svipFree-->" + svipFree);


        //如果是要买svip套餐
        if (buySetMeal) {
            //判断登录状态
            UserInfoFactory userInfoFactory = new UserInfoFactory(AtvUtils.sContext);
            // A null user means nobody is logged in, so the login screen is shown before any SVIP
            // request.
            UserInfo loginedUserInfo = userInfoFactory.getLoginedUserInfo();

            //登录
            if (loginedUserInfo == null) {
                // Opens the login fragment in UserCenterActivity; its result arrives in
                // onActivityResult under LOGIN_FOR_BUY_VIP.
                Intent intent = new Intent();
                intent.setClass(this, UserCenterActivity.class);
                intent.putExtra("fragment_class", LoginFragment.class);
                startActivityForResult(intent, LOGIN_FOR_BUY_VIP);
            } else {
                getSvipPriceList(vodPriceInfo, svipFree);
            }

            //二维码支付
        } else if (setMealDetail != null) {
            // A package chosen elsewhere skips the package list and goes straight to paying for
            // it.
            enterVIPqrPayFragment(setMealDetail, vodPriceInfo, svipFree, FromChannel, channelID);

            //Vod支付流程
        } else if (!TextUtils.isEmpty(channelID)) {
            // If none of the three branches runs, no request starts and the progress dialog from
            // assignViews stays up.
            getPriceInfo(channelID);
        }
    }

    @Override
    public void onBackPressed() {
        // The callback runs first, but default back handling always follows, so the callback
        // cannot stop the activity from closing.
        if (onBackPressed != null) {
            onBackPressed.doWith();
        }
        super.onBackPressed();
    }

    public void setOnBackPressed(OnBackPressed onBackPressed) {
        this.onBackPressed = onBackPressed;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult" +
                " requestCode-->" + requestCode +
                "\r\nresultCode-->" + resultCode);
        // The fragment callback sees every result before this activity's own handling.
        if(onActivityResult != null){
            onActivityResult.doWith(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case LOGIN_FOR_BUY_VIP:
                if (resultCode == RESULT_OK) {
                    // After a login, the intent's vod_price_info and svip_free are not reused;
                    // null and false are passed instead.
                    getSvipPriceList(null, false);
                }else {
                    // 登录取消
                    mBevPay.cancelDialog();
                    finish();
                }
                break;
        }
    }

    public void setOnActivityResult(OnActivityResult onActivityResult ){
        this.onActivityResult = onActivityResult;
    }

    private void assignViews() {
        mActivity_title = (TextViewDip) findViewById(R.id.grid_detail_title);
        mTvdPayDescribeTitle=(TextViewDip)findViewById(R.id.tvd_pay_describe_title);
        LayoutParamUtils.setMargins(mTvdPayDescribeTitle,
                0,
                147,
                0,
                0);
        LayoutParamUtils.setTextSize(mTvdPayDescribeTitle,
                36);
        mBevPay= (BaseErrorView) findViewById(R.id.bev_pay);
        // The progress dialog stays visible until a fragment is shown or showErrView replaces it.
        mBevPay.showProgressDialog(this,false);
    }

    private void getPriceInfo(String channelID) {
        Log.d(TAG, "channelID->" + channelID);
        PriceInfoVolleyFactory priceInfoVF = new PriceInfoVolleyFactory();
        priceInfoVF.setHttpEventLisenner(new Response.Listener<PriceInfoObj>() {
            @Override
            public void onResponse(final PriceInfoObj result) {
                // The response is used only when it reports success and has data; otherwise a load
                // error with the price-failure title is shown.
                if (result.isSuccess() && result.getData() != null) {
                    // 0: TICKET
                    // 1: SVIPorNOTICKET
                    int ticketStatus = 1;
                    final PriceInfoObj.DataBean data = result.getData();
                    List<PriceInfoObj.DataBean.PropertyListBean> propertyList = data.getPropertyList();
                    if (propertyList != null && propertyList.size() > 0) {
                        for (int i = 0; i < propertyList.size(); i++) {
                            // Any property numbered "PROPL" switches to the ticket path. For
                            // example, properties [X, PROPL] give ticketStatus 0 and start a
                            // ticket count request.
                            if ("PROPL".equals(propertyList.get(i).getPropertyNo())) {
                                ticketStatus = 0;
                            }
                        }
                    }
                    switch (ticketStatus) {
                        case 0:
                            getTicketTotal(data);
                            break;
                        case 1:
                            enterSVIPsetMealOrQRpayFragment(data);
                            break;
                    }
                } else {
                    LogUtils.d(TAG, "getPriceInfo onResponse err-->" + result.getMsg());
                    showErrView(true,getResources().getString(R.string.price_info_get_fail));
                }
            }
        });
        priceInfoVF.setHttpErrorLisenner(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtils.d(TAG, "getPriceInfo onErrorResponse-->" + volleyError.getMessage());
                showErrView(false,null);
            }
        });
        priceInfoVF.downloaDatas(channelID,"atv");
    }

    /**
     * With isLoadError true it shows a load error with the given title, which may be null; with
     * false it shows a generic error. In both cases the button pops the current activity off
     * ActivityStack.
     */
    public void showErrView(boolean isLoadError,String title) {
        mBevPay.cancelDialog();
        if (isLoadError) {
            mBevPay.showLoadError(false, title, mBevPay, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityStack.popCurrent();
                }
            });
        } else {
            mBevPay.showError(false, false, mBevPay, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityStack.popCurrent();
                }
            });
        }

    }

    private void getTicketTotal(final PriceInfoObj.DataBean vodPriceInfoBean){
        TicketTotalVolleyFactory ticketTotalVF = new TicketTotalVolleyFactory();
        ticketTotalVF.setHttpEventLisenner(new Response.Listener<TicketTotalObj>() {
            @Override
            public void onResponse(TicketTotalObj ticketTotalObj) {
                // Error code "0" means success. One or more tickets opens the exchange screen;
                // zero tickets falls back to normal pricing, as if the item had no ticket
                // property.
                if ("0".equals(ticketTotalObj.getErrorCode())) {
                    int num = ticketTotalObj.getNum();
                    if(num > 0){
                        enterTicketExchangeFragment(vodPriceInfoBean, num);
                    }else {
                        enterSVIPsetMealOrQRpayFragment(vodPriceInfoBean);
                    }
                } else {
                    LogUtils.e(TAG, "getTicketTotal onResponse err-->" + ticketTotalObj.getMessage());
                    showErrView(true, null);
                }
            }
        });
        ticketTotalVF.setHttpErrorLisenner(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtils.e(TAG, "getTicketTotal onErrorResponse-->" + volleyError.getMessage());
                showErrView(false, null);
            }
        });

        // The ticket count is requested with the username and token of the user stored in
        // TvApplication.sUserInfo.
        ticketTotalVF.downloaDatas(TvApplication.sUserInfo.username,
                TvApplication.sUserInfo.token);
    }

    private void enterSVIPsetMealOrQRpayFragment(final PriceInfoObj.DataBean vodPriceInfo) {
        // Prices must be resolved first, because enterFragment reads mIsSVIPFree and both price
        // fields.
        filtrateSVIPPrice(vodPriceInfo);
        enterFragment(vodPriceInfo);
    }

    private void filtrateSVIPPrice(PriceInfoObj.DataBean vodPriceInfo){
        // Reset on each call so that a flag from an earlier item cannot carry over.
        mIsSVIPFree = false;
        //价格梯度
        mOriginPrice = vodPriceInfo.getOriginPrice();
        mSVIPPrice = vodPriceInfo.getPrice();
        List<PriceInfoObj.DataBean.SellPolicyBean> sellPolicy = vodPriceInfo.getSellPolicy();
        if (sellPolicy != null && sellPolicy.size() > 0) {
            for (int i = 0; i < sellPolicy.size(); i++) {
                if ("svip".equals(sellPolicy.get(i).getSellType())) {
                    mIsSVIPFree = true;
                }
            }
        }

        List<PriceInfoObj.DataBean.PricePolicyDTOSBean> priceList = vodPriceInfo.getPricePolicyDTOS();

        // Without pricing policies, the defaults and the sell-policy flag stand.
        if (null == priceList || priceList.size() == 0){
            return;
        }

        for (int i = 0; i < priceList.size(); i++) {

            boolean flag = false;

            PriceInfoObj.DataBean.PricePolicyDTOSBean dtos = priceList.get(i);

            // Each policy keeps its dimensions as a JSON string, which fastjson parses into
            // Dimension objects.
            List<PriceInfoObj.DataBean.PricePolicyDTOSBean.Dimension> dimensionList = JSON.parseArray(
                    dtos.getDimensionList(), PriceInfoObj.DataBean.PricePolicyDTOSBean.Dimension.class
            );
            Log.d("dimensionList", JSON.toJSONString(dimensionList));


            // A null or empty dimension list returns from the whole method. Later policies are
            // then not examined, and values set by earlier ones stay.
            if (null == dimensionList || dimensionList.size() == 0){
                return;
            }

            // The flag stops the dimension scan after the first "svip" or "novip" match in this
            // policy. A later policy with the same dimension overwrites the earlier price.
            for (int i1 = 0; i1 < dimensionList.size() && !flag; i1++) {

                PriceInfoObj.DataBean.PricePolicyDTOSBean.Dimension dimension = dimensionList.get(i1);
                Log.d("dimension",JSON.toJSONString(dimension));
                // A null dimension ends the scan of this policy only.
                if (null == dimension) break;

                switch (dimension.getValue()) {
                    case "svip":
                        // An "svip" policy priced 0 marks the item SVIP-free and leaves mSVIPPrice
                        // unchanged. One priced 9.9 sets mSVIPPrice to 9.9.
                        if (dtos.getPrice() == 0f){
                            mIsSVIPFree = true;
                        }else {
                            mSVIPPrice = dtos.getPrice();
                        }
                        flag = true;
                        break;
                    case "novip":
                        mOriginPrice = dtos.getPrice();
                        flag = true;
                        break;
                    default:
                        break;
                }
            }

        }
    }

    private void enterFragment(PriceInfoObj.DataBean vodPriceInfo){
        // An SVIP-free item is not sold on its own; the user is offered the SVIP package list
        // instead.
        if (mIsSVIPFree) {
            mTvdPayDescribeTitle.setText(R.string.pay_buy_describe_title_svip);
            getSvipPriceList(vodPriceInfo,mIsSVIPFree);
        } else {
            mActivity_title.setText(R.string.user_pay_title);
            mTvdPayDescribeTitle.setText(R.string.pay_buy_describe_title);
            Bundle bundle=new Bundle();
            bundle.putParcelable("vod_price_info", vodPriceInfo);
            bundle.putBoolean("svip_free", mIsSVIPFree);
            bundle.putFloat("price_no_vip", mOriginPrice);
            bundle.putFloat("price_svip", mSVIPPrice);
            bundle.putInt("from_channel", FromChannel);
            // The two named channels get their own pay fragments, and the poster address extra is
            // forwarded only when present. Every other channel gets QRpayFragment.
            if(ChannelUtils.isWhatChannel("kangjia")){
                LogUtil.d(TAG,"康佳渠道 posterAddress:"+getIntent().getStringExtra("address"));
                if(getIntent().getStringExtra("address")!=null){
                    bundle.putString("address",getIntent().getStringExtra("address"));
                }
                mFragment=new SelnolixPayFragment();
            }else if(ChannelUtils.isWhatChannel("chuangweikukai")) {
                LogUtil.d(TAG,"posterAddress:"+getIntent().getStringExtra("address"));
                if(getIntent().getStringExtra("address")!=null){
                    bundle.putString("address",getIntent().getStringExtra("address"));
                }
                mFragment=new SkyworthPayFragment();
            }else {

                mFragment=new QRpayFragment();
            }
            mFragment.setArguments(bundle);
            setFragment();
            mBevPay.cancelDialog();
        }
    }

    private void getSvipPriceList(final PriceInfoObj.DataBean vodPriceInfo, final boolean svipFree) {
        ListPackageVolleyFactory listPackageVF = new ListPackageVolleyFactory();
        listPackageVF.setHttpEventLisenner(new Response.Listener<ListPackageObj>() {
            @Override
            public void onResponse(ListPackageObj listPackageObj) {
                // A reply counts as valid only with code "0" and a non-null first data entry,
                // because goToSvipSetMealFragment reads that entry without checking it.
                if (listPackageObj == null || !"0".equals(listPackageObj.getCode()) ||
                        listPackageObj.getData() == null || listPackageObj.getData().isEmpty()
                        || listPackageObj.getData().get(0) == null) {
                    showErrView(true, "SVIP套餐信息获取失败");
                } else {
                    getSVIPBackgroundImgUrl(listPackageObj, vodPriceInfo, svipFree);
                }
            }
        });
        listPackageVF.setHttpErrorLisenner(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtils.e(TAG, "getSvipPriceList onErrorResponse-->" + volleyError.getMessage());
                // A failure while connected is shown as a load failure with a title. Without a
                // network, the generic error is shown.
                if (NetWorkUtil.isConnected()) {
                    showErrView(true, "SVIP套餐信息获取失败");
                } else {
                    showErrView(false,null);
                }
            }
        });
        listPackageVF.downloaDatas();
    }

    private void getSVIPBackgroundImgUrl(final ListPackageObj listPackageObj,
                                         final PriceInfoObj.DataBean vodPriceInfo, final boolean svipFree) {
        PurchaseSVIPBackgroundVolleyFactory volleyFactory = new PurchaseSVIPBackgroundVolleyFactory();
        volleyFactory.setHttpEventLisenner(new Response.Listener<PurchaseSvipBackgroundObj>() {
            @Override
            public void onResponse(PurchaseSvipBackgroundObj response) {
                // The background is the pro_pic of the first price entry in the first data item,
                // and only when each level exists.
                if (response.isSuccess() && response.getData() != null && response.getData().size() > 0
                        && response.getData().get(0) != null
                        && response.getData().get(0).getPrice_list() != null
                        && response.getData().get(0).getPrice_list().size() > 0) {
                    mSvipBackUrl = response.getData().get(0).getPrice_list().get(0).getPro_pic();
                }
                // The background is optional, so the package screen opens whether or not a URL was
                // found.
                goToSvipSetMealFragment(listPackageObj, vodPriceInfo, svipFree);
            }
        });
        volleyFactory.setHttpErrorLisenner(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, JSON.toJSONString(error));
                goToSvipSetMealFragment(listPackageObj, vodPriceInfo, svipFree);
            }
        });
        // channelID is null when the activity was opened only to buy a package.
        volleyFactory.downloaDatas(channelID);
    }

    private void goToSvipSetMealFragment(final ListPackageObj listPackageObj,
                                         final PriceInfoObj.DataBean vodPriceInfo, final boolean svipFree) {
        //title
        mActivity_title.setText(R.string.tvsvipbuy_activity_title);
        mFragment = new SvipSetMealFragment();
        Bundle bundle = new Bundle();
        bundle.putString("svip_back_url", mSvipBackUrl);
        // Only the first package entry is shown, and getSvipPriceList has already checked that it
        // exists.
        bundle.putParcelable("price_list", listPackageObj.getData().get(0));
        bundle.putParcelable("vod_price_info", vodPriceInfo);
        bundle.putBoolean("svip_free", svipFree);
        bundle.putInt("from_channel", FromChannel);
        bundle.putString("channel_id",channelID);
        mFragment.setArguments(bundle);
        setFragment();
        mBevPay.cancelDialog();
    }

    /**
     * The parameters FromChannel and channelID hide the fields of the same names; onCreate passes
     * the field values.
     */
    private void enterVIPqrPayFragment(ListPackageObj.DataBean.GoodsMultiPriceDTOSBean setMealDetail,
                                       PriceInfoObj.DataBean vodPriceInfo, boolean svipFree, int FromChannel, String channelID) {
        //title
        mActivity_title.setText(R.string.tvsvipbuy_activity_title);
        Bundle bundle=new Bundle();
        bundle.putParcelable("set_meal_detail", setMealDetail);
        bundle.putParcelable("vod_price_info", vodPriceInfo);
        bundle.putBoolean("svip_free",svipFree );
        bundle.putInt("from_channel",FromChannel);
        bundle.putString("channel_id",channelID);
        if(ChannelUtils.isWhatChannel("kangjia")){
            LogUtil.d(TAG,"康佳渠道 posterAddress:"+getIntent().getStringExtra("address"));
            if(getIntent().getStringExtra("address")!=null){
                bundle.putString("address",getIntent().getStringExtra("address"));
            }
            mFragment=new SelnolixPayFragment();
        }else if(ChannelUtils.isWhatChannel("chuangweikukai")) {
            // Unlike the branch above, this one forwards the poster address without logging it.
            if(getIntent().getStringExtra("address")!=null){
                bundle.putString("address",getIntent().getStringExtra("address"));
            }
            mFragment=new SkyworthPayFragment();
        }else {
            mFragment=new QRpayFragment();
        }
        mFragment.setArguments(bundle);
        setFragment();
        mBevPay.cancelDialog();
    }

    private void enterTicketExchangeFragment(final PriceInfoObj.DataBean vodPriceInfoBean,
                                             int num) {
        mActivity_title.setText(R.string.user_pay_title);
        mTvdPayDescribeTitle.setText(R.string.pay_buy_describe_title);
        // Shows the ticket count the server returned, so the user can exchange a ticket for the
        // item.
        mFragment = new TicketExchangeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("ticket_total", num);
        bundle.putParcelable("vod_price_info", vodPriceInfoBean);
        mFragment.setArguments(bundle);
        setFragment();
        mBevPay.cancelDialog();
    }

    /**
     * Called from outside this class; hides the payment description title once payment succeeds.
     */
    public void paySuccess() {
        mTvdPayDescribeTitle.setVisibility(View.GONE);
    }

    public void finishWithResult(int result){
        // The result is set before popping through ActivityStack, so the caller of
        // startActivityForResult receives it.
        setResult(result);
        ActivityStack.popCurrent();
    }


    @Override
    public void setTitle(@StringRes int rid) {
        mTvdPayDescribeTitle.setText(rid);
    }
    private void setFragment() {
        // Volley callbacks can arrive after the state is saved or the activity is destroyed. A
        // destroyed manager is skipped, and commitAllowingStateLoss avoids the state-loss
        // exception. Each call replaces whatever fragment was in fl_show.
        if (!getSupportFragmentManager().isDestroyed()) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_show,
                    mFragment).commitAllowingStateLoss();
        }
    }

    /**
     * Hook that a fragment registers through setOnBackPressed; it runs before default back
     * handling.
     */
    public interface OnBackPressed {
        void doWith();
    }

    /**
     * Hook that a fragment registers through setOnActivityResult; it receives every result that
     * reaches this activity.
     */
    public interface OnActivityResult{
        void doWith(int requestCode,
                    int resultCode,
                    Intent data);
    }
}
