/*
 * Runs the purchase screen for memberships and viewing tickets. It reads product and program ids
 * from the launching intent and picks one of two presenters to load products. It shows them in a
 * focusable list, or shows a single product directly when the type is "one_goods". The QR area to
 * the right switches between login, package-pay and ticket panels for whichever product keeps
 * focus for 500 ms. Login and payment callbacks report statistics, refresh the stored user, and
 * may close the screen with RESULT_OK after a validity check. onCreate must read the intent before
 * building views, because the type and ids decide how the views are set up.
 */
package com.ixraren.tvsports.goods;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.activity.BaseActivity;
import com.ixraren.tvsports.activity.UserRightsActivity;
import com.ixraren.tvsports.cloudytrace.CustomCloudytraceLogUtils;
import com.ixraren.tvsports.cnsa.SaUtils;
import com.ixraren.tvsports.common.ActivityManager;
import com.ixraren.tvsports.common.CommonApplication;
import com.ixraren.tvsports.common.adapter.BaseRecyclerAdapter;
import com.ixraren.tvsports.common.disk.ImageDiskCache;
import com.ixraren.tvsports.common.pay.CheckValidityUtils;
import com.ixraren.tvsports.common.utils.DialogUtil;
import com.ixraren.tvsports.common.utils.ImageLoader;
import com.ixraren.tvsports.common.utils.SizeUtil;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.common.utils.TVSportsUtils;
import com.ixraren.tvsports.factory.UserInfoFactory;
import com.ixraren.tvsports.fragment.LoginFragment;
import com.ixraren.tvsports.goods.adapter.GoodsAdapter;
import com.ixraren.tvsports.goods.manager.GoodsLayoutManager;
import com.ixraren.tvsports.goods.model.ProductDisplayBean;
import com.ixraren.tvsports.goods.contract.ProductRecommendPresenter;
import com.ixraren.tvsports.goods.contract.GoodsContract;
import com.ixraren.tvsports.goods.contract.ProductDisplayPresenter;
import com.ixraren.tvsports.goods.presenter.TicketContract;
import com.ixraren.tvsports.goods.presenter.TicketPresenter;
import com.ixraren.tvsports.goods.util.StartGoodsPayUtils;
import com.ixraren.tvsports.goods.view.GoodsRecyclerView;
import com.ixraren.tvsports.goods.view.QrContainerView;
import com.ixraren.tvsports.goods.view.QrPayLayout;
import com.ixraren.tvsports.goods.view.SubpackageView;
import com.ixraren.tvsports.model.CommonImageResultBean;
import com.ixraren.tvsports.model.LoginAccountObj;
import com.ixraren.tvsports.model.passport.UserInfo;
import com.ixraren.tvsports.sender.ErrorResponseModel;
import com.ixraren.tvsports.sender.RequestSender;
import com.ixraren.tvsports.sender.ResponseCallback;
import com.ixraren.tvsports.sustatistics.CustomSA;
import com.ixraren.tvsports.sustatistics.ClickSA;
import com.ixraren.tvsports.view.AsyncImageView;
import com.ixraren.tvsports.view.ButtonUC2;
import com.zalnera.atv.main.livecenter.view.SpaceItemDecoration;
import com.ixraren.tvsports.view.usercenter.QrLayout;
import com.mivaro.ottstatistics.StatisticsAgent;
import com.mivaro.ottstatistics.tools.StatisticConstant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the listener for list item events, the presenter's view callbacks, QR pay status and QR
 * login results, so all loading and payment outcomes arrive here.
 */
public class GoodsPayActivity extends BaseActivity implements BaseRecyclerAdapter.ItemEventListener, GoodsContract.View, QrPayLayout.QrStatusListener, QrLayout.LoginResultListener {

    /**
     * Taken from the runtime class, so a subclass would log under its own simple name.
     */
    private final String logTag = getClass().getSimpleName();
    private GoodsContract.Presenter presenter; // 商品presenter
    private TicketContract.Presenter ticketPresenter; // 观赛券presenter

    private String goodsItemId; // 商品的项目id
    /**
     * Starts as "" but is replaced by the raw intent extra, which may be null. handleIntent
     * lowercases it, and initViews overwrites it with "recommend_goods" whenever a channel or
     * section id is present.
     */
    private String idType = ""; // 商品项目id类型
    private String channelId; // 节目的频道id
    private String sectionId; // 节目的频段id
    private String fromWhere; // 商品界面的来源页面
    /**
     * Set to true only when a non-empty product list arrives. While it is false, a network
     * reconnection reloads data; once it is true, a reconnection refreshes the QR area instead.
     */
    private boolean dataLoaded = false;

    private View loadingView, noDataView, netErrorView, goodsPayContent;
    private GoodsRecyclerView goodsRecyclerView;
    private SubpackageView subpackageView;
    private QrContainerView qrContainerView;
    private QrLayout qrLoginLayout;
    private QrPayLayout qrPayLayout;
    private GoodsAdapter goodsAdapter;
    private UserInfoFactory userInfoFactory;
    private UserInfo userInfo;
    /**
     * True when a stored user existed at startup or after a QR login succeeded. It decides whether
     * the ticket flow asks for login first or loads tickets straight away.
     */
    private boolean qrLoggedIn;
    private AsyncImageView userRightsIcon;
    private ButtonUC2 userRightsButton;
    /**
     * The last list item that gained focus. It is deliberately kept after focus leaves, so the
     * right-key handling can keep that item highlighted and remembered by the list.
     */
    private View focusedView;
    /**
     * Handles the debounced focus update: message 1 carries the focused Product and is posted with
     * a 500 ms delay. The handler is created on the main thread during field initialisation, so it
     * runs on the UI looper and may touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ProductDisplayBean.Product product = (ProductDisplayBean.Product) msg.obj;
                    String goodsName = product.getName();
                    // Products whose name contains the ticket word take the ticket path. The
                    // ticket count is cut from the price text using the "张" marker, and the count
                    // is passed to the ticket presenter.
                    if (goodsName.contains("观赛券")) {
                        String ticketsNum = StartGoodsPayUtils.cutString(product.getPrice(), "张");
                        TLog.d(logTag + "ticketsNum is" + ticketsNum);
                        // Without a logged-in user, only the ticket info is set and the panel goes
                        // to state 1. With a user, the username is added, tickets are loaded at
                        // once, and the panel goes to state 3.
                        if (!qrLoggedIn) {
                            qrContainerView.switchState(1);
                            ticketPresenter.setTicketInfo(ticketsNum, goodsName, channelId, sectionId);
                        } else {
                            ticketPresenter.setTicketInfoWithUser(ticketsNum, goodsName, userInfo.username, channelId, sectionId);
                            ticketPresenter.loadTickets();
                            qrContainerView.switchState(3);
                        }
                        qrContainerView.setPriceText(true, product.getPrice());
                    } else {
                        // Every other product uses panel state 2 and shows its package QR, built
                        // from the type, package id, product id and program ids.
                        qrContainerView.switchState(2);
                        qrContainerView.setPriceText(false, product.getPrice());
                        qrContainerView.showPackage(idType, product.getPackageId(), product.getProductId(), channelId, sectionId);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_pay);
        // Order matters here. The intent fields must exist before initViews reads them, and views
        // must exist before the presenters start delivering callbacks. The ticket presenter also
        // needs qrContainerView.
        handleIntent();
        initViews(this);
        initUserInfo(this);
        initPresenter();
        initTicketPresenter();
    }

    private void handleIntent() {
        Intent intent = this.getIntent();
        if (intent != null) {
            goodsItemId = intent.getStringExtra("goods_item_id");
            idType = intent.getStringExtra("goods_id_type");
            // Lowercased so that every later comparison against lowercase type literals matches,
            // whatever case the caller used.
            if (!TextUtils.isEmpty(idType)) {
                idType = idType.toLowerCase();
            }
            channelId = intent.getStringExtra("channel_id");
            sectionId = intent.getStringExtra("section_id");
            fromWhere = intent.getStringExtra("from_where");
            TLog.d(logTag, "handleIntent--mItemId=" + goodsItemId + ",mIdType=" + idType
                    + ",mChannelId=" + channelId + ",mSectionId=" + sectionId);
        }
        // Only non-"one_goods" screens fetch the shared background now, through the request path
        // taken for a null URL. A "one_goods" screen waits until its product data supplies a
        // background URL in onLoadDataSuccess.
        if (!TextUtils.equals(idType, "one_goods")) { // 不是one_goods类型才请求获取背景
            loadGoodsBackground(null);
        }
    }

    private void initViews(Context context) {
        goodsRecyclerView = (GoodsRecyclerView) findViewById(R.id.goods_recycler_view);
        subpackageView = (SubpackageView) findViewById(R.id.goods_subpackage);
        // In description mode the separate subpackage panel is hidden. Item descriptions are
        // toggled inside each list item instead, and showSubpackages is skipped on focus.
        if (StartGoodsPayUtils.isShowDescription(idType)) {
            subpackageView.setVisibility(View.GONE);
        }
        userRightsIcon = (AsyncImageView) findViewById(R.id.user_rights_icon);
        userRightsButton = (ButtonUC2) findViewById(R.id.user_rights_btn);
        // A "one_goods" screen has no list, so the rights button is focusable from the start.
        // Otherwise it becomes focusable only through the right-key handling in dispatchKeyEvent.
        if (!TextUtils.equals(idType, "one_goods")) { // 不是one_goods类型时，权益说明按钮默认不可聚焦
            userRightsButton.setFocusable(false);
        }
        userRightsButton.setTextColor(getResources().getColorStateList(R.color.goods_item_text_color_sel));
        userRightsButton.setText("聚体育会员权益说明");
        userRightsButton.setTextSize(SizeUtil.getInstance(context).scale(24));
        userRightsButton.setTextTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        userRightsButton.setLayoutContentBackgroundResource(R.drawable.goods_item_selector);
        userRightsButton.setBorderEffect(false, false, true, true);
        userRightsButton.setBorderMargin(-3, -6, -3, -6);
        noDataView = findViewById(R.id.lay_no_data);
        loadingView = findViewById(R.id.lay_data_loading);
        netErrorView = findViewById(R.id.lay_net_error);
        goodsPayContent = findViewById(R.id.goods_pay_content);

        qrContainerView = (QrContainerView) findViewById(R.id.lay_qr_area);
        qrLoginLayout = (QrLayout) qrContainerView.findViewById(R.id.qr_login);
        // Any channel or section id turns the type into "recommend_goods" for the QR layouts, the
        // adapter, the statistics and later checks. The description and one_goods checks above
        // still saw the intent's value.
        if (!TextUtils.isEmpty(channelId) || !TextUtils.isEmpty(sectionId)) {
            idType = "recommend_goods";
        }
        qrLoginLayout.setIdType(idType);
        qrLoginLayout.setLoginResultListener(this);
        qrPayLayout = (QrPayLayout) qrContainerView.findViewById(R.id.qr_pay_view);
        qrPayLayout.setQrStatusResultListener(this);
        qrPayLayout.setIdType(idType);

        goodsRecyclerView.addItemDecoration(new SpaceItemDecoration(SizeUtil.getInstance(context).scale(-24), false, false));
        goodsRecyclerView.setLayoutManager(new GoodsLayoutManager(this));
        // The adapter reports item focus and click events back to this activity through
        // onItemFocusChange and onItemClick.
        goodsAdapter = new GoodsAdapter(getContext(), this);
        goodsAdapter.setGoodsType(idType);
        goodsRecyclerView.setAdapter(goodsAdapter);
    }

    private void initUserInfo(Context context) {
        if (userInfoFactory == null) {
            userInfoFactory = new UserInfoFactory(context);
        }
        // 从本地获取用户信息 判断用户是否登录
        userInfo = userInfoFactory.getLoginedUserInfo();
        // A null result from the factory means no stored login, which sends the ticket flow
        // through the login path.
        qrLoggedIn = userInfo != null;
    }

    private void initPresenter() {
        // When both program ids are empty, products are loaded by item id and type; otherwise
        // recommended products are loaded for the channel and section. Loading starts immediately.
        if (TextUtils.isEmpty(channelId) && TextUtils.isEmpty(sectionId)) {
            presenter = new ProductDisplayPresenter(this, goodsItemId, idType);
        } else {
            presenter = new ProductRecommendPresenter(this, channelId, sectionId);
        }
        presenter.loadData();
    }

    private void initTicketPresenter() {
        // Ticket results go to the QR container directly rather than through this activity's view
        // callbacks.
        ticketPresenter = new TicketPresenter(qrContainerView);
    }

    @Override
    public void onNetworkConnected() {
        super.onNetworkConnected();
        // The two branches cannot both run: before data arrives a reconnection retries the load,
        // and afterwards it simulates a click on the QR area.
        if (presenter != null && !dataLoaded) {
            presenter.loadData();
        }
        if (qrContainerView != null && dataLoaded) {
            // 数据已加载完毕，调用点击事件来刷新二维码区域
            qrContainerView.performClick();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onNetError() {
        // Shows the network-error view together with a dialog. Retry reloads through the same
        // presenter, and back leaves the screen.
        updateStateViews(false, false, true);
        showNetDialog(new DialogUtil.RetryCallback() {
            @Override
            public void onRetry() {
                if (presenter != null) {
                    presenter.loadData();
                }
            }
        }, new DialogUtil.BackCallback() {
            @Override
            public void onBack() {
                onBackPressed();
            }
        });
    }

    @Override
    public void onLoadDataStart() {
        // Closes any dialog still open from an earlier error before showing the loading view, so a
        // retry does not stack dialogs.
        cancelAllDialog();
        updateStateViews(true, false, false);
    }

    private List<ProductDisplayBean.Product> products;

    @Override
    public void onLoadDataSuccess(ProductDisplayBean productDisplayBean) {
        updateStateViews(false, false, false);
        // The list is reused and cleared, so a repeated load replaces the previous products
        // instead of appending to them.
        if (products == null) {
            products = new ArrayList<>();
        } else {
            products.clear();
        }
        List<ProductDisplayBean.Product> ps = productDisplayBean.getItemList();
        products.addAll(ps);
        // An empty list leaves dataLoaded false, so a later reconnection tries again, and offers
        // only a back action.
        if (products.isEmpty()) {
            showNoContentDialog(new DialogUtil.BackCallback() {
                @Override
                public void onBack() {
                    onBackPressed();
                }
            });
        } else {
            dataLoaded = true;
            // For "one_goods", only the first product is used. It gets the package pay QR
            // directly, its own background image and an exposure event, and the list stays hidden.
            if (TextUtils.equals(idType, "one_goods")) {
                goodsRecyclerView.setVisibility(View.GONE);
                if (ps != null && ps.size() > 0) {
                    qrContainerView.switchState(2);
                    qrContainerView.setPriceText(false, ps.get(0).getPrice());
                    qrContainerView.showPayQr(ps.get(0).getPackageId(), ps.get(0).getProductId());
                    loadGoodsBackground(productDisplayBean.getItemList().get(0).getBackground());
                    SaUtils.sendGoodsPayExposure(this, "one_goods", ps.get(0).getPackageId(),ps.get(0).getProductId(),ps.get(0).getType());
                }
            } else {
                // The list path sizes the recycler to the new count first, then swaps the
                // adapter's items wholesale.
                resizeRecycler(this);
                if (goodsAdapter != null) {
                    goodsAdapter.clear();
                    goodsAdapter.appendItems(products);
                }
            }
        }
    }

    @Override
    public void onLoadDataFailed() {
        // A failed load shows the no-data view and the same back-only dialog as an empty result.
        updateStateViews(false, true, false);
        showNoContentDialog(new DialogUtil.BackCallback() {
            @Override
            public void onBack() {
                onBackPressed();
            }
        });
    }

    @Override
    public void onLoadDataEnd() {
        // Hides all three state views whatever happened, so the content underneath becomes
        // visible.
        updateStateViews(false, false, false);
    }

    /**
     * Each flag drives one of the three state views, and views that were not found are skipped.
     * Callers pass at most one true flag at a time.
     */
    private void updateStateViews(boolean loading, boolean noData, boolean netError) {
        if (loadingView != null) {
            if (loading) {
                loadingView.setVisibility(View.VISIBLE);
            } else {
                loadingView.setVisibility(View.GONE);
            }
        }
        if (noDataView != null) {
            if (noData) {
                noDataView.setVisibility(View.VISIBLE);
            } else {
                noDataView.setVisibility(View.GONE);
            }
        }
        if (netErrorView != null) {
            if (netError) {
                netErrorView.setVisibility(View.VISIBLE);
            } else {
                netErrorView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onItemClick(View itemView, int position) {
    }

    /**
     * Zero means no focus interval is running. It is set when an item gains focus and reset after
     * the duration is reported on focus loss, and onPause reports only when it is positive.
     */
    long focusStartTime = 0; // 默认时间戳
    @Override
    public void onItemFocusChange(View itemView, View borderView, boolean hasFocus, int position, boolean focusChanged) {
        // The selected state follows focus, and the item's border view is handed to the recycler
        // to track.
        itemView.setSelected(hasFocus);
        // 边框处理
        goodsRecyclerView.setLastBorderView(borderView);
        if (hasFocus) {
            focusStartTime = System.currentTimeMillis(); // 焦点关注开始 记录时间戳
            itemView.requestLayout();
            setValidityVisibility(itemView, View.VISIBLE);
            setDescriptionVisibility(itemView, View.VISIBLE);
            // Only a change of focused item refreshes the subpackages and reposts the QR update.
            // Refocusing the same item, for example on coming back from the right side, leaves the
            // QR area as it is.
            if (focusedView == null || focusedView != itemView) {
                focusedView = itemView;
                Object object = itemView.getTag();
                if (object instanceof ProductDisplayBean.Product) { // 商品焦点切换，延时更新二维码
                    ProductDisplayBean.Product product = (ProductDisplayBean.Product) object;
                    if (product != null) {
                        // Remembered so that the focus-loss and onPause reports can name the
                        // package and product being timed.
                        focusedProduct = product;
                        if (!StartGoodsPayUtils.isShowDescription(idType)) {
                            subpackageView.showSubpackages(product.getProductList(), product.getDescription());
                        }

                        TLog.d(logTag + "is ProductDisplayBean.Product" + product.getName());
                        String goodsName = product.getName();
                        // A null name is skipped, because the handler calls contains on the name.
                        if (goodsName != null) {
                            Message msg = handler.obtainMessage(1, product);
                            // Dropping the pending message debounces fast scrolling. For example,
                            // focus on A at 0 ms and on B at 200 ms cancels A's update, and only
                            // B's runs, at 700 ms.
                            if (handler.hasMessages(1)) {
                                handler.removeMessages(1);
                            }
                            handler.sendMessageDelayed(msg, 500);
                        }
                    }
                }
            }
        } else {
            // On focus loss the extra texts are hidden and the focused time is reported in whole
            // seconds. Integer division turns 2500 ms into 2.
            setValidityVisibility(itemView, View.GONE);
            setDescriptionVisibility(itemView, View.GONE);
            // 焦点关注结束 上报时长
            if (focusedProduct != null) {
                CustomSA.sendFocusChangeResult(CommonApplication.mContext, focusedProduct.getPackageId(), focusedProduct.getProductId(),
                        (System.currentTimeMillis() - focusStartTime) / 1000, idType, focusedProduct.getType()); // 单位为秒
                focusStartTime = 0;
            }
            // 此处不要清空focusedView引用
        }
    }

    /**
     * The product whose focus time is measured, from the most recent focus gain.
     */
    private ProductDisplayBean.Product focusedProduct = null;
    @Override
    protected void onPause() {
        // 焦点关注结束 上报时长
        if (focusedProduct != null && focusStartTime > 0) {
            CustomSA.sendFocusChangeResult(CommonApplication.mContext, focusedProduct.getPackageId(), focusedProduct.getProductId(),
                    (System.currentTimeMillis() - focusStartTime) / 1000, idType, focusedProduct.getType()); // 单位为秒
        }
        super.onPause();
    }

    /**
     * 有效期显示、隐藏
     */
    private void setValidityVisibility(View itemView, int visibility) {
        if (itemView != null) {
            TextView tvValidity = (TextView) itemView.findViewById(R.id.goods_validity);
            // Only a validity text that is present and non-empty is toggled, so items without a
            // validity line keep their layout.
            if (tvValidity != null && !TextUtils.isEmpty(tvValidity.getText())) {
                tvValidity.setVisibility(visibility);
            }
        }
    }

    /**
     * 商品描述信息显示、隐藏
     */
    private void setDescriptionVisibility(View itemView, int visibility) {
        // Descriptions are toggled only in description mode; otherwise the subpackage panel shows
        // them instead.
        if (StartGoodsPayUtils.isShowDescription(idType)) {
            if (itemView != null) {
                TextView tvDescription = (TextView) itemView.findViewById(R.id.goods_description);
                if (tvDescription != null && !TextUtils.isEmpty(tvDescription.getText())) {
                    tvDescription.setVisibility(visibility);
                }
            }
        }
    }

    /**
     * 观赛券使用按钮当前是否可见
     */
    private boolean isTicketButtonVisible() {
        // Looked up in the whole activity on each call. If the button is missing, it counts as not
        // visible.
        Button ticketUseBtn = (Button) findViewById(R.id.ticket_use_btn);
        if (ticketUseBtn != null) {
            return ticketUseBtn.getVisibility() == View.VISIBLE;
        }
        return false;
    }

    // 动态设置商品列表recycler高度
    private void resizeRecycler(Context context) {
        int height;
        // Up to four products, the height just fits them; for example, three give scale(126*3+24)
        // = scale(402). Five or more use a fixed scale(542), which scrolls.
        if (products.size() <= 4) { // 4个或小于4个，则高度仅足够容纳现有数据即可
            height = SizeUtil.getInstance(context).scale(126 * products.size() + 24);
        } else { // 超过4个，则使用固定高度
            height = SizeUtil.getInstance(context).scale(542);
        }
        ViewGroup.LayoutParams layoutParams = goodsRecyclerView.getLayoutParams();
        // Builds fresh params when the view has none, so the height is applied either way.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            layoutParams.height = height;
        }
        goodsRecyclerView.setLayoutParams(layoutParams);
    }

    /**
     * 按键事件，主要是用来处理左右键焦点切换逻辑
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int action = event.getAction();
        int keyCode = event.getKeyCode();
        // Key-up handling runs only while the list is visible, so never for "one_goods". Left
        // returns focus rules to the list and removes the manual highlight. Right keeps the
        // remembered item highlighted, makes the list stop taking focus, and lets the rights
        // button take it.
        if (action == KeyEvent.ACTION_UP
                && goodsRecyclerView != null && goodsRecyclerView.getVisibility() == View.VISIBLE) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                goodsRecyclerView.setFocusable(null, true);
                userRightsButton.setFocusable(false);
                setFocusHighlight(focusedView, View.GONE);
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (focusedView != null) { // 记住列表中上一个聚焦的商品
                    goodsRecyclerView.setFocusable(focusedView, false);
                    userRightsButton.setFocusable(true);
                    setFocusHighlight(focusedView, View.VISIBLE);
                }
            }
        } else if (action == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (!isTicketButtonVisible()) { // 观赛券按钮没显示时，直达权益说明
                    userRightsButton.setFocusable(true);
                }
            }
        }
        // Never consumes the event, so normal focus navigation still runs after the focus flags
        // are adjusted.
        return super.dispatchKeyEvent(event);
    }

    /**
     * 左右焦点切换时，手动设置商品项的高亮效果
     */
    private void setFocusHighlight(View itemView, int visibility) {
        if (itemView != null) {
            // The pressed state and the select hint together imitate focus on an item that no
            // longer holds focus.
            itemView.setPressed(visibility == View.VISIBLE);
            View selectHint = itemView.findViewById(R.id.goods_select_hint);
            if (selectHint != null) {
                selectHint.setVisibility(visibility);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (qrContainerView != null) {
            // Resuming refreshes the QR panel and stopping resets it, so a code shown before the
            // user left is not kept as it was.
            qrContainerView.refreshQrState();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (qrContainerView != null) {
            qrContainerView.resetQr();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending focus messages, so a delayed QR update cannot touch views after
        // destruction.
        handler.removeCallbacksAndMessages(null);
        if (presenter != null) {
            presenter.destroy();
        }
    }

    /**
     * 扫码登录成功 QrLayout.LoginResultListener onLoginSuccess
     */
    @Override
    public void onLoginSuccess(LoginAccountObj accountInfo) {
        // A null account is ignored entirely: no statistics, no state change and no broadcast.
        if (accountInfo != null) {
            // The reported event depends on which QR layout was visible (login "1", pay "2") and
            // on whether the type is "one_goods".
            if (qrLoginLayout.getVisibility() == View.VISIBLE) { // 显示扫码登录二维码时的登录成功
                if ("one_goods".equals(idType)) {
                    CustomSA.sendLoginAndPayResult(CommonApplication.mContext, "90000014", "1", null, idType);
                } else {
                    CustomSA.sendLoginAndPayResult(CommonApplication.mContext, "90000011", "1", null, idType);
                }
            } else if (qrPayLayout.getVisibility() == View.VISIBLE) { // 显示支付二维码时的登录成功
                if ("one_goods".equals(idType)) {
                    CustomSA.sendLoginAndPayResult(CommonApplication.mContext, "90000014", "2", null, idType);
                } else {
                    CustomSA.sendLoginAndPayResult(CommonApplication.mContext, "90000011", "2", null, idType);
                }
            }
            final LoginFragment fragment = new LoginFragment();
            fragment.setTitle("qr");
            // The user and login flag are updated before the fragment callback runs, because
            // checkValidity and the ticket reload below read them.
            userInfo = UserInfoFactory.getUserInfo(accountInfo);
            qrLoggedIn = true;
            fragment.onLoginSuccessWithCallback(userInfo,new LoginFragment.LoginCompleteListener() {
                @Override
                public void onLoginComplete() {
                    checkValidity();
                    TLog.d(logTag + "startCheckValidity finish ");
                }
            });
            TLog.e(logTag, "loginQr onSuccess --> username= " + userInfo.username);
            // Broadcasts the new token and username under a fixed action so that other components
            // can pick up the login.
            Intent intent = new Intent();
            intent.putExtra("token", userInfo.token);
            intent.putExtra("username",userInfo.username);
            intent.setAction("com.zalnera.atv.usercenter.receiver.ACTION_SPORT_LOGIN");
            sendBroadcast(intent);
            TVSportsUtils.showIndToast(getContext(), "登录成功", 1000);
            // Tickets are reloaded only for a login made from the login QR. The presenter gets the
            // username first, because loadTickets follows.
            if (qrLoginLayout.getVisibility() == View.VISIBLE) {
                // 将userName传给观赛券presenter，再刷新观赛券面板
                ticketPresenter.onUserLogin(userInfo.username);
                ticketPresenter.loadTickets();
                TLog.d(logTag + "loadTicketsData finish ");
            }
        }
    }

    /**
     * 扫码登录失败 QrLayout.LoginResultListener onLoginFailed
     */
    @Override
    public void onLoginFailed(String errorType, String errorMsg) {
        // A failure only records statistics, keyed by the visible layout. Nothing is reported when
        // neither layout is visible.
        if (qrLoginLayout.getVisibility() == View.VISIBLE) {
            if ("one_goods".equals(idType)) {
                CustomSA.sendLoginAndPayResult(CommonApplication.mContext, "90000017", "1", errorType, idType);
            } else {
                CustomSA.sendLoginAndPayResult(CommonApplication.mContext, "90000012", "1", errorType, idType);
            }
        } else if (qrPayLayout.getVisibility() == View.VISIBLE) {
            if ("one_goods".equals(idType)) {
                CustomSA.sendLoginAndPayResult(CommonApplication.mContext, "90000017", "2", errorType, idType);
            } else {
                CustomSA.sendLoginAndPayResult(CommonApplication.mContext, "90000012", "2", errorType, idType);
            }
        }
    }

    /**
     * 扫码支付成功 QrPayLayout.QrStatusListener onPaySuccess
     */
    @Override
    public void onPaySuccess() {
        // Query type 1 reports "3" and type 2 reports "2"; any other value skips the statistics
        // but still finishes the purchase flow.
        if (qrPayLayout.getmQrStatusQueryType() == 1) {
            if ("one_goods".equals(idType)) {
                CustomSA.sendLoginAndPayResult(CommonApplication.mContext, "90000015", "3", null, idType);
            } else { // 其它页面支付
                CustomSA.sendLoginAndPayResult(CommonApplication.mContext, "90000013", "3", null, idType);
            }
        } else if (qrPayLayout.getmQrStatusQueryType() == 2) {
            if ("one_goods".equals(idType)) {
                CustomSA.sendLoginAndPayResult(CommonApplication.mContext, "90000015", "2", null, idType);
            } else { // 其它页面支付
                CustomSA.sendLoginAndPayResult(CommonApplication.mContext, "90000013", "2", null, idType);
            }
        }
        final LoginFragment fragment = new LoginFragment() ;
        fragment.setTitle("qr");
        // Re-reads the stored user rather than reusing the field. After the fragment's login
        // completion, the screen returns RESULT_OK and backs out.
        userInfo = userInfoFactory.getLoginedUserInfo();
        fragment.onLoginSuccessWithCallback(userInfo, new LoginFragment.LoginCompleteListener() {
            @Override
            public void onLoginComplete() {
                setResult(RESULT_OK);
                onBackPressed();
            }
        });
        TVSportsUtils.showIndToast(getContext(), "购买成功", 1000);
    }

    /**
     * 打开权益说明界面
     */
    public void showUserRights(View target) {
        // The click event carries a page label and an event code, both chosen by whether the type
        // is "one_goods"; then the rights screen opens.
        String curl = "";
        if ("one_goods".equalsIgnoreCase(idType)) {
            curl = "会员购买活动页";
        } else {
            curl = "会员购买列表页-" + ClickSA.getGoodsPayType(idType);
        }
        ClickSA.sendClickEvent(this, curl, "",
                "one_goods".equalsIgnoreCase(idType) ? "90000120" : "90000118", "");

        Context context = getContext();
        if (context != null) {
            final Intent intent = new Intent(context, UserRightsActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * 使用观赛券按钮事件
     */
    public void useGameTickets(View target) {
        // Reads userInfo.username directly, so a user must already be set when this button is
        // used.
        ticketPresenter.setUserName(userInfo.username);
        ticketPresenter.useTickets();
    }

    /**
     * 登录完成后，对节目进行鉴权
     */
    private void checkValidity() {
        // Both flags are true when the id is empty, despite their names.
        boolean isChannelId = TextUtils.isEmpty(channelId);
        boolean isSectionId = TextUtils.isEmpty(sectionId);
        // Without program ids there is nothing to check. Only a screen opened with "from_detail"
        // re-reads the user and, for a sports or super member, closes with RESULT_OK; every other
        // case simply stays.
        if (isChannelId && isSectionId) {
            TLog.d(logTag, "startCheckValidity--无播放id 不需要鉴权！");
            if (TextUtils.equals(fromWhere, "from_detail")) {
                // 获取用户最新的登录信息
                initUserInfo(getContext());
                // 如果登录了并且是超级会员或体育会员，免广告退出
                if (userInfo != null && (userInfo.isSportVIP || UserInfoFactory.isSuperVip(userInfo))) {
                    TLog.d(logTag, "startCheckValidity--是会员，免广告退出！");
                    TVSportsUtils.showErrorToast(getContext(), "登录成功，您已享受会员去广告特权！", 0);
                    setResult(RESULT_OK);
                    ActivityManager.removeActivity(this);
                }
            }
            return;
        }
        // Type 0 only when a channel id exists and the section id is empty; every other mix gives
        // 2. For example, ("c", "") gives 0 and ("c", "s") or ("", "s") gives 2.
        int type = isChannelId || !isSectionId ? 2 : 0;
        CheckValidityUtils.getInstance().checkVideoValidity(getActivityContext(),
                channelId, sectionId, type,
                new CheckValidityUtils.CheckValidityCallBack() {
                    @Override
                    public void onResult(CheckValidityUtils.CheckValidityResult result) {
                        // Results that arrive null or after destruction are dropped before any
                        // trace or UI work.
                        if (result == null || isDestroyed) return;
                        TLog.e(logTag, "check validity result = " + result);
                        // Every non-null result is traced with the program ids before it is acted
                        // on.
                        Map<String, Object> params = new HashMap<>();
                        params.put("name", "登录鉴权结果");
                        params.put("channel_id",channelId);
                        params.put("section_id",sectionId);
                        params.put("check_result",result.toString());
                        CustomCloudytraceLogUtils.reportTrace(CustomCloudytraceLogUtils.CustomCloudyTraceType.TYPE_VIP_PURCHASE,params);
                        // Code 0 closes with RESULT_OK. Codes 1 and 2 also close, except when the
                        // bundle holds payType 1 with code 3, in which case the screen stays open.
                        // Any other code does nothing.
                        switch (result.resultCode) {
                            case 0:
                                TLog.d(logTag, "startCheckValidity---CHECK_VALIDITY_OK");
                                setResult(RESULT_OK);
                                ActivityManager.removeActivity(GoodsPayActivity.this);
                                break;
                            case 1:
                            case 2:
                                TLog.e(logTag, "startCheckValidity---CHECK_VALIDITY_FAILED-result.bundle=" + result.bundle);
                                if (result.bundle != null) {
                                    Bundle bundle = result.bundle;
                                    int payType = bundle.getInt("payType", 0);
                                    int code = bundle.getInt("code", 0);
                                    TLog.e(logTag, "startCheckValidity-payType=" + payType + ",code=" + code);
                                    if (payType == 1 && code == 3) {
                                        break;
                                    }
                                }
                                setResult(RESULT_OK);
                                ActivityManager.removeActivity(GoodsPayActivity.this);
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    /**
     * 获取商品背景图片
     */
    private void loadGoodsBackground (String bgUrl) {
        TLog.d(logTag, "getGoodsBg---bgUrl=" + bgUrl);
        // With no URL, the shared background is requested with fixed arguments. A "one_goods" URL
        // is loaded under its own cache key, so the two backgrounds never overwrite each other.
        if (TextUtils.isEmpty(bgUrl)) {
            // 如果bgUrl获取不到，默认从接口获取
            RequestSender.getInstance().getCommonImage(new ResponseCallback() {
                @Override
                public void onSuccess(Object result) {
                    onImageResult((CommonImageResultBean) result);
                }

                public void onImageResult(CommonImageResultBean result) {
                    // The response may arrive after the activity is gone, so it is ignored then.
                    if (isDestroyed) return;

                    String url = null;
                    if (result != null && result.data != null && !TextUtils.isEmpty(result.data.url)) {
                        url = result.data.url;
                        TLog.d(logTag, "getGoodsBg-getCommonImage-onSuccess-bgUrl=" + url);
                        // Loads the new URL with the previously cached image for the same key,
                        // then stores the new URL under that key for next time.
                        ImageLoader.loadBackground(goodsPayContent, url, ImageDiskCache.getInstance().getCacheImage("SportsVip_Background"));
                        ImageDiskCache.getInstance().putCacheImage("SportsVip_Background", url);
                    } else {
                        TLog.e(logTag, "图片接口返回参数缺失" + (result != null ? result.toString() : null));
                    }
                }

                @Override
                public void onFail(ErrorResponseModel error) {
                    super.onFail(error);
                    // Failures are only logged, and the content keeps whatever background it
                    // already has.
                    TLog.e(logTag, error.message);
                }
            }, "1", "4", "SportsVip_Background");
        } else {
            ImageLoader.loadBackground(goodsPayContent, bgUrl, ImageDiskCache.getInstance().getCacheImage("SportsVip_Backgroundone_goods"));
            ImageDiskCache.getInstance().putCacheImage("SportsVip_Backgroundone_goods", bgUrl);
        }
    }

    /**
     * 上报页面统计数据
     */
    @Override
    public void setSaPageAction(boolean isResume) {
        // Builds the page label from a "one_goods" or list prefix plus a label for the type.
        // Unknown types, including "one_goods", add nothing after the prefix.
        Map<String, String> props = new HashMap<>();
        StringBuilder curl = new StringBuilder();
        if ("one_goods".equalsIgnoreCase(idType)) {
            curl.append("pgtitle=会员购买活动页");
        } else {
            curl.append("pgtitle=会员购买列表页-");
        }

        // A null type is mapped to "", since switching on a null String throws.
        switch (idType == null ? "" : idType) {
            case "one_package": // 一个包id类型
                curl.append("一个包id类型");
                break;
            case "recommend_goods":    // 推荐商品类型
                curl.append("推荐商品类型");
                break;
            case "package_and_goods":  // 包集合类型
                curl.append("包集合类型");
                break;
            case "single_team_package": // 单个赛事球队包类型
                curl.append("单个赛事球队包类型");
                break;
            case "total_team_package": // 全部球队死忠会员类型
                curl.append("全部球队死忠会员类型");
                break;
            case "total_match_package": // 全部赛事畅享会员类型
                curl.append("全部赛事畅享会员类型");
                break;
        }
        props.put("curl", curl.toString());
        TLog.w("ott_statistics setSaPageAction", logTag + " onResume: " + isResume);
        TLog.w("ott_statistics setSaPageAction", logTag + " stringBuilder: " + curl.toString());
        // The same label is sent for both resume and pause, differing only in the event type.
        StatisticsAgent.onPageAction(this, (isResume ? StatisticConstant.DataType.ONRESUME : StatisticConstant.DataType.ONPAUSE), props, getSaMap());
    }
}
