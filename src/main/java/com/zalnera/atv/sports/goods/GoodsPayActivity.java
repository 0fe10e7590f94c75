/*
 * Runs a purchase screen for products on a TV: it reads launch extras, makes sure the user is
 * logged in, and only then builds the product list, the QR pay area and the loaders. Login happens
 * either at once or through a login page whose result returns in onActivityResult, and both paths
 * meet in onLoginSuccess. A product loader reports back through the ProductView callbacks.
 * Focusing a list item stores selectedProduct and switches the QR area to either a coupon state or
 * a VIP pay state. A validity check, and later a pay-success callback that reloads VIP info, can
 * close the screen. goodsIdType, userInfo, selectedView and selectedProduct are shared by most of
 * these steps.
 */
package com.zalnera.atv.sports.goods;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnera.atv.common.arouter.service.IUserCenterService;
import com.zalnera.atv.common.base.CommonBaseActivity;
import com.zalnera.atv.common.bean.RootBean;
import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.common.bean.usercenter.svip.SVIPImgResponse;
import com.zalnera.atv.common.analytics.action.PurchaseAction;
import com.zalnera.atv.common.network.NetworkHelper;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.view.ToastManager;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.sports.AnimRes;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.activity.UserRightsActivity;
import com.zalnera.atv.sports.cloudytrace.CustomCloudytraceLogUtils;
import com.zalnera.atv.sports.common.ActivityStack;
import com.zalnera.atv.sports.common.SportsApplication;
import com.zalnera.atv.sports.common.adapter.BaseRecyclerAdapter;
import com.zalnera.atv.sports.common.pay.ValidityChecker;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.common.utils.MacVipUtil;
import com.zalnera.atv.sports.common.utils.SportsUtils;
import com.zalnera.atv.sports.goods.account.CouponActions;
import com.zalnera.atv.sports.goods.account.CouponPresenter;
import com.zalnera.atv.sports.goods.account.DisplayProductLoader;
import com.zalnera.atv.sports.goods.account.ProductLoader;
import com.zalnera.atv.sports.goods.account.ProductView;
import com.zalnera.atv.sports.goods.account.RecommendProductLoader;
import com.zalnera.atv.sports.goods.account.SportsInfoPresenter;
import com.zalnera.atv.sports.goods.adapter.ProductAdapter2;
import com.zalnera.atv.sports.goods.model.ProductDisplayBean;
import com.zalnera.atv.sports.goods.utils.GoodsChannelUtils;
import com.zalnera.atv.sports.goods.utils.GoodsPayLauncher;
import com.zalnera.atv.sports.goods.view.QrContainerView;
import com.zalnera.atv.sports.goods.view.QrPayLayout;
import com.zalnera.atv.sports.model.vip.BindMacVipBean;
import com.zalnera.atv.sports.tracking.StatisticsReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;

/**
 * Acts as the view for the product loader, as the listener for list item events, and as the
 * listener for QR pay status, whose onPaySuccess starts the purchase check.
 */
public class GoodsPayActivity extends CommonBaseActivity implements ProductView, BaseRecyclerAdapter.OnItemEventListener, QrPayLayout.QrStatusResultListener {

    // 是否销毁
    private boolean isDestroyed = false;

    // 商品ID类型（小写）
    private String goodsIdType = "";

    // 上报埋点需要
    private String orderFrom = "common_atv_centerSVIP";

    /**
     * Taken from goods_item_id and replaced by goods_item_id_370 when that extra is non-empty. It
     * is passed to DisplayProductLoader and compared with GoodsChannelUtils.getPayChannelId() to
     * choose toast text.
     */
    private String itemId;
    /**
     * 是否不用鉴权直接启动支付，默认需要走鉴权流程，不用的话需要传参116
     */
    private boolean noAuthRequired;
    /**
     * Used as the adapter subtitle and as a stats parameter. The value "from_detail" also enables
     * the early member exit in startCheckValidity.
     */
    private String fromWhere;
    /**
     * If either channelId or sectionId is non-empty, RecommendProductLoader is used, goodsIdType
     * becomes "recommend_goods", and the video validity check runs.
     */
    private String channelId;
    private String sectionId;

    private RecyclerView mRecyclerView;
    private ProductAdapter2 mAdapter;
    /**
     * A flat list in which each top-level product is followed by its designated-commodity
     * children. It is cleared and rebuilt on every showProducts call.
     */
    private List<ProductDisplayBean.Product> products = new ArrayList<>();
    /**
     * The list item that last took focus. It lets a repeat focus on the same position be ignored,
     * and it is the item whose select hint the left and right keys toggle.
     */
    private View selectedView;

    private QrContainerView qrContainerView;
    private QrPayLayout qrPayLayout;
    /**
     * Created once and reused, so retries from error dialogs and network reconnects reload through
     * the same loader.
     */
    private ProductLoader checkPresenter;
    /**
     * Created in onLoginSuccess. purchaseProduct and refreshTicket dereference it, so they must
     * not run before login completes.
     */
    private CouponActions ticketPresenter;

    /**
     * A snapshot taken in onLoginSuccess. It stays null until then, which is why several checks
     * guard against null.
     */
    private UserInfoBean userInfo;

    /**
     * Filled asynchronously, and only when the user was not logged in at start. onLoginSuccess
     * uses it only if it has arrived by then.
     */
    private List<BindMacVipBean.DataBean.CommBean> vipCommList;

    /**
     * When logged out, starts fetching the bound MAC VIP list and opens the login page, and the
     * flow continues in onActivityResult. Otherwise it goes straight to onLoginSuccess.
     */
    private void checkLogin() {
        IUserCenterService userCenterService = ARouter.getInstance().navigation(IUserCenterService.class);
        UserInfoBean temp = userCenterService.getUserInfo();
        if (!temp.isLogined) {
            MacVipUtil.fetchBindMacVip(getContext(), bindMacVipBean -> vipCommList = bindMacVipBean.responseData.data.list);
            goToLogin();
        } else {
            onLoginSuccess();
        }
    }

    /**
     * The loader is chosen only on the first call. For example, empty channel and section ids
     * select DisplayProductLoader, while a channel id "c" selects RecommendProductLoader. load()
     * runs on every call, so each retry refetches.
     */
    private void initPresenter() {
        if (checkPresenter == null) {
            if (TextUtils.isEmpty(channelId) && TextUtils.isEmpty(sectionId)) {
                checkPresenter = new DisplayProductLoader(this, itemId, goodsIdType, disposables);
            } else {
                checkPresenter = new RecommendProductLoader(this, channelId, sectionId, disposables);
            }
        }
        checkPresenter.load();
    }

    /**
     * 获取商品列表的itemId
     */
    private void handleIntent() {
        Intent intent = this.getIntent();
        if (null == intent) {
            return;
        }
        // This value may be overwritten below by the 370 extra.
        itemId = intent.getStringExtra("goods_item_id");
        //ITEM ID
        String itemId370 = intent.getStringExtra("goods_item_id_370");
        //类型
        goodsIdType = intent.getStringExtra("goods_id_type");
        // A missing extra becomes "" and any other value is lowercased, so "ONE_GOODS" becomes
        // "one_goods" and matches the equals checks later.
        if (!TextUtils.isEmpty(goodsIdType)) {
            goodsIdType = goodsIdType.toLowerCase();
        } else {
            goodsIdType = "";
        }
        // The extra key is literally "116". When it is true, the validity check is skipped in
        // favour of a plain member check.
        noAuthRequired = intent.getBooleanExtra("116", false);


        channelId = intent.getStringExtra("channel_id");
        sectionId = intent.getStringExtra("section_id");
        fromWhere = intent.getStringExtra("from_where");

        // The default orderFrom is kept unless fromLocation is non-empty.
        String fromLocation = getIntentString("fromLocation");
        if (!TextUtils.isEmpty(fromLocation)) {
            orderFrom = fromLocation;
        }
        Log.d("GoodsPayActivity", "handleIntent--mItemId=" + itemId + ",mItemId370=" + itemId370 + ",mIdType=" + goodsIdType + ",mChannelId=" + channelId + ",mSectionId=" + sectionId + ",mFromWhere=" + fromWhere + "mOrderFrom=" + orderFrom);
        // The override runs after the log line, so the log shows both ids before one replaces the
        // other.
        if (!TextUtils.isEmpty(itemId370)) {
            itemId = itemId370;
        }
    }

    private void initTicketPresenter() {
        // Bound to qrContainerView, so this must run after initViews has looked that view up.
        ticketPresenter = new CouponPresenter(qrContainerView, disposables);
    }

    /**
     * The order matters: userInfo is read first, views are found before the loaders that update
     * them, and the coupon presenter needs qrContainerView.
     */
    private void onLoginSuccess() {
        IUserCenterService userCenterService = ARouter.getInstance().navigation(IUserCenterService.class);
        userInfo = userCenterService.getUserInfo();
        initViews();
        initPresenter();
        initTicketPresenter();
        // For one_goods the background comes from the product, so it is set in showProducts
        // instead.
        if (!TextUtils.equals(goodsIdType, "one_goods")) {//one_goods 的背景图在商品加载后设置
            loadBackgroundImage(null);
        }
        if (userInfo != null && vipCommList != null) {
            // Runs only if the MAC VIP list fetched in checkLogin has already arrived.
            MacVipUtil.receiveMacVip(this, userInfo.username, vipCommList, null);
        }
        // Runs last because it may close the activity right away.
        startCheckValidity();
    }

    /**
     * 检查支付结果
     */
    private void checkPurchaseResult() {
        // Reloads VIP info for userInfo. On success it shows a toast and calls onBackPressed 3000
        // ms later. On failure it shows a dialog whose retry button calls this method again.
        new SportsInfoPresenter(disposables).loadVipInfo(userInfo, complete -> {
            if (complete) {
                String content = "购买成功";
                // The toast text differs when the opened item is the pay channel id.
                if (TextUtils.equals(itemId, GoodsChannelUtils.getPayChannelId())) {
                    content = "购买成功！已为您切换画质";
                }
                ToastManager.getInstance().showToast(content);
                new Handler().postDelayed(this::onBackPressed, 3000);
            } else {
                showErrorDialog("获取用户信息失败", "重试", (view) -> checkPurchaseResult(), "", (view) -> onBackPressed());
            }
        });
    }

    @Override
    protected boolean enableDefaultBehavior() {
        return false;
    }

    /**
     * 商品不超过4个时按数量调整列表高度
     */
    private void adjustRecyclerHeight() {
        // With 3 products the height becomes 3 × scaleSize(144). With 5 or more, the layout height
        // is left unchanged.
        if (products.size() > 4) {
            return;//超过4个不需要调整高度
        }
        ViewGroup.LayoutParams params = mRecyclerView.getLayoutParams();
        params.height = products.size() * SizeUtil.getInstance(this).scaleSize(144);
        mRecyclerView.setLayoutParams(params);
    }

    private void initViews() {
        mRecyclerView = findViewById(ViewIdConstants.goods_recycler_view);
        // The adapter title gets goodsIdType before any recommend override below, so the title and
        // the QR layout can receive different types.
        mAdapter = new ProductAdapter2(getContext(), this);
        mAdapter.setTitleText(goodsIdType);
        mAdapter.setSubtitleText(fromWhere);
        mRecyclerView.setAdapter(mAdapter);
        qrContainerView = findViewById(ViewIdConstants.lay_qr_area);
        // Overrides the type from the intent whenever a channel or section id was passed. The new
        // value reaches the QR layout and all later stats.
        if (!TextUtils.isEmpty(channelId) || !TextUtils.isEmpty(sectionId)) {
            goodsIdType = "recommend_goods";//推荐商品类型
        }
        qrPayLayout = qrContainerView.findViewById(ViewIdConstants.qr_pay_view);
        qrPayLayout.setQrStatusResultListener(this);
        qrPayLayout.setIdType(goodsIdType);
        qrPayLayout.setStatsParams(fromWhere, orderFrom);
        qrPayLayout.refreshUserInfo();

        RelativeLayout layoutAgreement = findViewById(ViewIdConstants.layout_agreement);
        layoutAgreement.setOnClickListener(v -> startActivity(new Intent(this, UserRightsActivity.class)));//查看产品协议
        // Swaps the visibility of the selected and unselected agreement texts to match focus.
        layoutAgreement.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                findViewById(ViewIdConstants.tv_agreement_select).setVisibility(View.VISIBLE);
                findViewById(ViewIdConstants.tv_agreement_unselect).setVisibility(View.GONE);
            } else {
                findViewById(ViewIdConstants.tv_agreement_unselect).setVisibility(View.VISIBLE);
                findViewById(ViewIdConstants.tv_agreement_select).setVisibility(View.GONE);
            }
        });

    }

    /**
     * 开始检查播放权限
     */
    private void startCheckValidity() {
        boolean isEmptyChannelId = TextUtils.isEmpty(channelId);
        boolean isEmptySectionId = TextUtils.isEmpty(sectionId);
        // With noAuthRequired set, only a sports VIP user is sent back with RESULT_OK. Anyone else
        // stays to buy.
        if (noAuthRequired) {
            LogUtils2.logDebugTagged("GoodsPayActivity", "startCheckValidity--无播放id 不需要鉴权！" + fromWhere);
            if (userInfo != null && userInfo.isSportsVip) {
                LogUtils2.logDebugTagged("GoodsPayActivity", "startCheckValidity--是会员，免广告退出！");
                // The toast is skipped when the item is the pay channel id.
                if (!TextUtils.equals(itemId, GoodsChannelUtils.getPayChannelId())) {
                    SportsUtils.showToast(getContext(), "登录成功，您已享受会员去广告特权！", 0);
                }
                setResult(RESULT_OK);
                ActivityStack.remove(this);
            }
            return;
        }
        // With no channel or section id, the screen closes early only for "from_detail" callers
        // whose user is a sports VIP or has vipgrade 10.
        if (isEmptyChannelId && isEmptySectionId) {
            LogUtils2.logDebugTagged("GoodsPayActivity", "startCheckValidity--无播放id 不需要鉴权！" + fromWhere);
            if (TextUtils.equals(fromWhere, "from_detail")) {
                if (userInfo != null && (userInfo.isSportsVip || userInfo.vipgrade == 10)) {
                    LogUtils2.logDebugTagged("GoodsPayActivity", "startCheckValidity--是会员，免广告退出！");
                    if (!TextUtils.equals(itemId, GoodsChannelUtils.getPayChannelId())) {
                        SportsUtils.showToast(getContext(), "登录成功，您已享受会员去广告特权！", 0);
                    }
                    setResult(RESULT_OK);
                    ActivityStack.remove(this);
                }
            }
            return;
        }
        // The type is 0 when only a channel id is set, and 1 when a section id is set. For
        // example, ("c", "") gives 0 and ("c", "s") gives 1.
        int type = 1;
        if (!isEmptyChannelId && isEmptySectionId) {//频道节目
            type = 0;
        }
        ValidityChecker.getInstance().checkVideoValidity(this, channelId, sectionId, type, result -> {
            // Results that are null or arrive after onDestroy are dropped, so a late callback
            // never touches a dead activity.
            if (result == null || isDestroyed) {
                return;
            }
            LogUtils2.logErrorTagged("GoodsPayActivity", "check validity result = " + result);
            // Sends a custom trace event with the ids and the full result text.
            Map<String, Object> log = new HashMap<>();
            log.put("name", "登录鉴权结果");
            log.put("channel_id", channelId);
            log.put("section_id", sectionId);
            log.put("check_result", result.toString());
            CustomCloudytraceLogUtils.sendCustomLog(CustomCloudytraceLogUtils.CustomCloudyTraceType.TYPE_VIP_PURCHASE, log);
            // Code 0 closes with RESULT_OK. Codes 1 and 2 also close, unless the bundle has
            // payType 1 and code 3, in which case the page stays open. Any other code leaves the
            // screen as it is.
            switch (result.code) {
                case 0:
                    LogUtils2.logDebugTagged("GoodsPayActivity", "startCheckValidity---CHECK_VALIDITY_OK");
                    setResult(RESULT_OK);
                    ActivityStack.remove(this);
                    break;
                case 1:
                case 2:
                    LogUtils2.logErrorTagged("GoodsPayActivity", "startCheckValidity---CHECK_VALIDITY_FAILED-result.bundle=" + result.bundle);
                    if (result.bundle != null) {
                        int payType = result.bundle.getInt("payType", 0);
                        int code = result.bundle.getInt("code", 0);
                        LogUtils2.logErrorTagged("GoodsPayActivity", "startCheckValidity-payType=" + payType + ",code=" + code);
                        if (payType == 1 && code == 3) {
                            return;
                        }
                    }
                    setResult(RESULT_OK);
                    ActivityStack.remove(this);
                    break;
            }
        });
    }

    /**
     * The value passed to openPage and matched again in onActivityResult.
     */
    private static final int LOGIN_REQUEST_CODE = 123;

    /**
     * If the router or the user center service cannot be obtained, the screen shows a toast and
     * finishes, since nothing can run without login.
     */
    private void goToLogin() { // 打开登录页面之后，返回的时候需要检查状态
        ARouter router = ARouter.getInstance();
        if (router == null) {
            ToastManager.getInstance().showToast("打开登录页面失败");
            finish();
            return;
        }
        IUserCenterService userCenterService = router.navigation(IUserCenterService.class);
        if (userCenterService == null) {
            ToastManager.getInstance().showToast("打开登录页面失败");
            finish();
            return;
        }
        userCenterService.openPage("/usercenter/login_activity", this, null, LOGIN_REQUEST_CODE);
    }

    /**
     * 支付观赛券以及其他支付方式
     */
    private void purchaseProduct() {
        // Depends on selectedProduct being set by onItemFocusChange. A null name skips everything.
        String packageName = selectedProduct.getName();
        if (packageName == null) return;
        // A name containing "观赛券" or product type "3" takes the coupon path. The ticket count
        // taken from the price text is sent with the user and the ids, and the QR area switches to
        // state 3.
        if (packageName.contains("观赛券") || TextUtils.equals(selectedProduct.getType(), "3")) {
            String ticketsNum = GoodsPayLauncher.substringBefore(selectedProduct.getPrice(), "张");
            LogUtils2.logDebug("GoodsPayActivityticketsNum is" + ticketsNum);
            ticketPresenter.setParams(ticketsNum, packageName, userInfo.username, channelId, sectionId);
            ticketPresenter.loadCouponCount();
            qrContainerView.setViewState(3);
            qrContainerView.setPriceText(true, selectedProduct.getPrice());
        } else {//VIP支付
            // All other products switch the QR area to state 2 and bind the package and product
            // ids for QR payment.
            qrContainerView.setViewState(2);
            qrContainerView.setPriceText(false, selectedProduct.getPrice());
            qrContainerView.bindPayType(goodsIdType, selectedProduct.getPackageId(), selectedProduct.getProductId(), channelId, sectionId);
        }
    }

    /**
     * A non-empty url is applied directly. Otherwise the SVIP image config is fetched, and each
     * entry with type "3" sets the image, so the last match wins. Errors are only printed, and the
     * subscription is added to disposables.
     */
    private void loadBackgroundImage(String url) {
        if (!TextUtils.isEmpty(url)) {
            AsyncImageView imageView = findViewById(ViewIdConstants.img_bg);
            imageView.setImageUrl(url);
            return;
        }
        Disposable disposable = NetworkHelper.getInstance().fetchSvipImg().subscribe(result -> {
            if (result.getCode() != 0) {
                return;
            }
            SVIPImgResponse response = result.getData();
            if (response == null) {
                return;
            }
            List<SVIPImgResponse.AllVipBgBean> mDataList = response.getAllVipBg();
            //判断是否为null
            if (mDataList == null || mDataList.size() == 0) {
                return;//没配置背景图就不设置背景
            }
            for (SVIPImgResponse.AllVipBgBean beans : mDataList) {
                if ("3".equals(beans.getBg_img_type())) {
                    // The check runs again inside the async callback because the activity may have
                    // been destroyed while the request was running.
                    if (isDestroyed)
                        return;
                    AsyncImageView asyncImageView = findViewById(ViewIdConstants.img_bg);
                    asyncImageView.setImageUrl(beans.getThumb_image());
                }
            }
        }, Throwable::printStackTrace);
        disposables.add(disposable);
    }

    /**
     * 刷新票券余额
     */
    public void refreshTicket() {
        // Refreshes the user id before consuming, so the balance is fetched for the current
        // account.
        ticketPresenter.setUserId(userInfo.username);
        ticketPresenter.consumeCoupon2();
    }

    @Override
    public void showNetError() {
        // Unlike showError, this dialog has an empty cancel label. Its retry calls initPresenter,
        // which reloads.
        showErrorDialog("", "重试", (view -> initPresenter()), "", (view -> onBackPressed()));
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int action = event.getAction();
        int keyCode = event.getKeyCode();
        // Key handling applies only while the list is shown. For one_goods the list is GONE, so
        // keys pass straight through.
        if (mRecyclerView == null || mRecyclerView.getVisibility() != View.VISIBLE) {
            return super.dispatchKeyEvent(event);
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // Moving left hides the hint and makes the other items focusable again.
                updateSelectHint(selectedView, View.GONE, true);
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // Moving right is allowed only once a QR code exists. The other items are then
                // made unfocusable and the hint is shown on the selected one.
                if (qrContainerView.hasQrCode()) {
                    updateSelectHint(selectedView, View.VISIBLE, false);
                } else {
                    return true;//没有二维码的话时禁止向右导航
                }
                break;
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                // Acts only on key-up, and only while the selected item itself has focus. It then
                // reruns purchaseProduct for the current product.
                if (action == KeyEvent.ACTION_UP) {
                    if (selectedView != null && selectedView.isFocused()) {
                        purchaseProduct();
                    }
                }
                break;
        }
        // Handled keys still reach super, so normal focus movement happens as well.
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case LOGIN_REQUEST_CODE:
                // Any result other than RESULT_OK counts as a cancelled login and closes the
                // screen.
                if (resultCode != RESULT_OK) {
                    ToastManager.getInstance().showToast("登录已取消");
                    finish();
                } else {
                    onLoginSuccess();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.activity_goods_pay);
        // The launcher cache is cleared before the intent is read, and cleared again in onDestroy.
        GoodsPayLauncher.clearCache();
        handleIntent();
        checkLogin();
    }

    @Override
    protected void onDestroy() {
        // Set before anything else so that async callbacks checking it stop updating views.
        isDestroyed = true;
        GoodsPayLauncher.clearCache();
        // Resets the user center service state as the screen goes away.
        ARouter.getInstance().navigation(IUserCenterService.class).resetState();
        super.onDestroy();
    }

    @Override
    public void onNetworkConnected() {
        super.onNetworkConnected();
        showLoading(false);
        // Reloads the products after connectivity returns.
        initPresenter();
    }

    @Override
    protected void onPause() {
        if (userInfo != null && userInfo.isLogined) {
            PurchaseAction.clickBuySportSvip(this);
        }
        // Reports how long the current item has held focus, in whole seconds. For example, 2500 ms
        // is sent as 2. focusStartTime is not reset here.
        if (selectedProduct != null && focusStartTime > 0) {
            long duration = System.currentTimeMillis() - focusStartTime;
            StatisticsReporter.sendFocusChangeResult(SportsApplication.application, fromWhere, selectedProduct.getPackageId(), selectedProduct.getProductId(), duration / 1000, goodsIdType, selectedProduct.getType());
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (userInfo != null && userInfo.isLogined) {
            PurchaseAction.reportBuySportSvip(this);
        }
        super.onResume();
        if (qrContainerView != null) {
            // Lets the QR area refresh its pay layout each time the screen returns to the
            // foreground.
            qrContainerView.refreshPayLayout();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (qrContainerView != null) {
            // Resets the pay layout once the screen is no longer visible.
            qrContainerView.resetPayLayout();
        }
    }

    /**
     * Starts the scan animation on the scan image and shows it, or clears it and hides it.
     */
    public void showScanAnimation(boolean enable) {
        View img_scan = findViewById(ViewIdConstants.img_scan);
        if (enable) {
            Animation animationSet = AnimationUtils.loadAnimation(this, AnimRes.common_anim_svip_scan);
            img_scan.startAnimation(animationSet);
            img_scan.setVisibility(View.VISIBLE);
        } else {
            img_scan.clearAnimation();
            img_scan.setVisibility(View.GONE);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showError() {
        // Retries the load through initPresenter, or backs out with a "取消" button.
        showErrorDialog("", "重试", (view -> initPresenter()), "取消", (view -> onBackPressed()));
    }

    @Override
    public void showLoading() {
        showLoading(false);
    }

    @Override
    public void hideLoading() {
        // Hiding is delayed by 500 ms, with a new Handler on the calling thread.
        new Handler().postDelayed(super::hideLoading, 500);
    }

    @Override
    public void showProducts(ProductDisplayBean bean) {
        products.clear();
        // Add-on products expand in place. For example, a parent with 2 designated commodities
        // becomes 3 entries. Each child copies the parent's description, icon and package id.
        for (ProductDisplayBean.Product p : bean.getItemList()) {
            products.add(p);
            //获取加项数据
            boolean isAddProduct = p.isAddProduct();
            if (isAddProduct) {
                List<ProductDisplayBean.DesignatedCommodity> list = p.getDesignatedCommodityList();
                for (ProductDisplayBean.DesignatedCommodity it : list) {
                    ProductDisplayBean.Product child = new ProductDisplayBean.Product(it);
                    child.setDescription(p.getDescription());//扩展描述
                    child.setIcon(p.getIcon());
                    child.setPackageId(p.getPackageId());
                    products.add(child);
                }
            }
        }
        // An empty result opens a retry dialog instead of showing an empty list.
        if (products.isEmpty()) {
            showErrorDialog("无商品列表", "重试", (view -> initPresenter()), "", (view -> onBackPressed()));
            return;
        }
        // For one_goods, the list and agreement are hidden, and only the first product is shown in
        // the QR area in state 2. The QR area takes focus, the product background is applied, and
        // a package click is reported.
        if (TextUtils.equals(goodsIdType, "one_goods")) {
            mRecyclerView.setVisibility(View.GONE);
            findViewById(ViewIdConstants.layout_agreement).setVisibility(View.GONE);
            List<ProductDisplayBean.Product> mList = products;
            if (mList != null && mList.size() > 0) {
                ProductDisplayBean.Product product = mList.get(0);
                //设置数据源
                qrContainerView.setViewState(2);
                qrContainerView.setFocusable(true);
                qrContainerView.requestFocus();
                qrContainerView.setPriceText(false, product.getPrice());
                qrContainerView.bindPayInfo(product.getPackageId(), product.getProductId());
                loadBackgroundImage(product.getBackground());
                com.zalnera.atv.sports.navigation.StatisticsReporter.reportPackageClick(this, "one_goods", product.getPackageId(), product.getProductId(), product.getType());
            }
            return;
        }
        // The height is adjusted before the adapter is refilled, and the adapter is cleared first
        // so a reload does not append duplicates.
        adjustRecyclerHeight();
        if (mAdapter != null) {
            mAdapter.clear();
            mAdapter.appendItems(products);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
    }

    /**
     * A value of 0 means no focus timer is running, and onPause skips its report in that case.
     */
    long focusStartTime = 0;
    private ProductDisplayBean.Product selectedProduct = null;

    /**
     * RecyclerView的焦点事件
     */
    @Override
    public void onItemFocusChange(View view, View preView, boolean hasFocus, int position, boolean isEdge) {
        // The timer restarts on every gain of focus, even for the same item, which returns early
        // below without rerunning purchaseProduct.
        view.setSelected(hasFocus);
        if (hasFocus) {
            focusStartTime = System.currentTimeMillis();//记录获得焦点的时间
            view.requestLayout();
            if (selectedView != null) {
                Object selectedTag = selectedView.getTag(com.zalnera.atv.sports.ViewIdConstants.base_adpater_postion);
                Object currentTag = view.getTag(ViewIdConstants.base_adpater_postion);
                // Positions are compared through the adapter position tag. If either tag is not an
                // Integer, the item is treated as new.
                if (selectedTag instanceof Integer && currentTag instanceof Integer) {
                    if (((Integer) selectedTag).intValue() == ((Integer) currentTag).intValue()) {
                        return;
                    }
                }
            }
            selectedView = view;
            // Only views tagged with a Product update selectedProduct and rebind the QR area. Any
            // other tag still becomes selectedView.
            if (view.getTag() instanceof ProductDisplayBean.Product) {
                ProductDisplayBean.Product product = (ProductDisplayBean.Product) view.getTag();
                if (null != product) {
                    selectedProduct = product;
                    Log.d("GoodsPayActivity", "is ProductDisplayBean.Product" + product.getName() + "packageid " + product.getPackageId());
                    if (product.getName() == null) return;
                    purchaseProduct();
                }
            }
        } else {//失去焦点需要计算焦点选中时长
            // On loss of focus, the elapsed seconds are sent for the last selected product and the
            // timer is cleared.
            if (selectedProduct != null) {
                long duration = System.currentTimeMillis() - focusStartTime;
                StatisticsReporter.sendFocusChangeResult(SportsApplication.application, fromWhere, selectedProduct.getPackageId(), selectedProduct.getProductId(), duration / 1000, goodsIdType, selectedProduct.getType());
                focusStartTime = 0;
            }
        }
    }

    private void updateSelectHint(View selectedView, int visibility, boolean isFocusable) {
        if (selectedView == null) {
            return;
        }

        // The selected item is pressed exactly when its hint is visible.
        selectedView.setPressed(visibility == View.VISIBLE);
        View hintView = selectedView.findViewById(ViewIdConstants.goods_select_hint);
        if (hintView != null) {
            hintView.setVisibility(visibility);
        }
        int count = mRecyclerView.getChildCount();
        // Changes focusability on every attached child except the selected one. Items that are not
        // attached are not affected.
        for (int i = 0; i < count; i++) {
            View child = mRecyclerView.getChildAt(i);
            if (selectedView != child && child != null) {
                child.setFocusable(isFocusable);
            }
        }
    }


    @Override
    public void onPaySuccess() {
        // A completed QR payment triggers a fresh VIP lookup, which either ends the screen or
        // offers a retry.
        checkPurchaseResult();
    }
}
