/*
 * Shows the garden membership goods in a list and, for the selected item, a payment QR code that
 * is polled until it is paid; the page then confirms the new expiry date and closes. Startup loads
 * the background and the goods, then the sign status, and only then attaches the adapter, so items
 * can be selected only once the subscription state is known. Choosing an item stores its goodsNo
 * and creates an order. Polling is cancelled in onPause. A new QR order is made in onResume once a
 * goods number exists, and again whenever a poll reports failure. The showQr flag decides whether
 * a loaded code is shown and polled, or replaced by the subscribed icon.
 */
package com.zalnera.atv.usercenter.page.svip.garden;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zalnera.atv.common.base.CommonBaseActivity;
import com.zalnera.atv.common.analytics.action.PurchaseAction;
import com.zalnera.atv.common.glide.GlideHelper;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.utils.PriceUtils;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.view.ToastManager;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.usercenter.AnimRes;
import com.zalnera.atv.usercenter.LayoutRes;
import com.zalnera.atv.usercenter.UserCenterDrawableIds;
import com.zalnera.atv.usercenter.UserCenterIds;
import com.zalnera.atv.usercenter.page.svip.UserAgreementActivity;
import com.zalnera.atv.usercenter.pay.adapter.SvipBuyAdapter;
import com.zalnera.atv.usercenter.mvp.model.GoodsItem;
import com.zalnera.atv.usercenter.sync.FourKInfoRefresher;

import java.util.ArrayList;
import java.util.List;

public class SvipGardenActivity extends CommonBaseActivity {

    private GardenPresenter presenter;
    private String goodsNo;
    private AsyncImageView qrImageView;
    private RecyclerView goodsListView;
    /**
     * Set from the sign-status query. Together with an auto-renew selection, it turns showQr off.
     */
    private boolean hasSubscribed;
    /**
     * True at start and recomputed on each selection. When it is false, a fetched QR code is not
     * shown and polling is stopped.
     */
    private boolean showQr;
    /**
     * Default order source tag, replaced by the fromLocation extra when that extra is non-empty.
     */
    private String sourceTag = "common_atv_centerSVIP";
    private String channelId = "";
    private TextView goodsDescribeView;
    private TextView goodsPriceView;
    /**
     * The adapter below is built over this same list object, so the list is cleared and refilled
     * in place rather than reassigned.
     */
    private List<GoodsItem> goodsList = new ArrayList<>();
    private SvipBuyAdapter goodsAdapter = new SvipBuyAdapter(goodsList);
    /**
     * Auto-renew flag of the current selection; it is sent to createOrder as isSigning.
     */
    private boolean hasAutoRenew = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before anything loads, so that by default the first QR code is shown.
        showQr = true;
        setContentView(LayoutRes.usercenter_activity_svip_garden);
        readIntentParams();
        initViews();
        // Created before loadBackground and loadGoods, which both go through it.
        presenter = new GardenPresenter(disposables);
        loadBackground();
        loadGoods();
        // Pairs with the clickBuy4K report and the refreshFourKInfo call in onDestroy.
        PurchaseAction.reportBuy4K(this);
        FourKInfoRefresher.snapshotUserInfo();
    }

    @Override
    protected void onDestroy() {
        PurchaseAction.clickBuy4K(this);
        FourKInfoRefresher.refreshFourKInfo();
        super.onDestroy();
    }

    @Override
    public void onNetworkConnected() {
        // Reloads the goods and the sign status when the network returns; an existing QR code is
        // not refreshed here.
        loadGoods();
    }

    @Override
    protected void onPause() {
        // Stops payment polling while the page is hidden; onResume then creates a fresh order.
        presenter.cancelPolling();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume goodsNo is still null, so no order is made until an item is
        // selected. Each later resume creates a new QR order for the last selection.
        if (!TextUtils.isEmpty(goodsNo)) {
            loadQrCode();
        }
    }

    private void readIntentParams() {
        String mFromLocation = getIntentString("fromLocation");
        if (!TextUtils.isEmpty(mFromLocation)) {
            sourceTag = mFromLocation;
        }
        Log.d(TAG, "mFrom:" + mFromLocation);
        String mCid = getIntentString("channel_id");
        if (!TextUtils.isEmpty(mCid)) {
            channelId = mCid;
        }
        Log.d(TAG, "mCid:" + mCid);
    }

    private void initViews() {
        goodsDescribeView = findViewById(UserCenterIds.tv_goods_name);
        goodsPriceView = findViewById(UserCenterIds.tv_goods_price);
        qrImageView = findViewById(UserCenterIds.img_qr);
        goodsListView = findViewById(UserCenterIds.list_content);

        // The adapter is attached to the list only in loadMembershipState, so selections cannot
        // happen before the sign status is known.
        goodsAdapter.setListener((goodsNo, describe, price, autoRenew, isBase, index) -> {
            onGoodsSelected(goodsNo, describe, price, autoRenew, isBase, index);
        });

        RelativeLayout agreementView = findViewById(UserCenterIds.layout_agreement);
        // Swaps the selected and unselected agreement labels to follow focus.
        agreementView.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                findViewById(UserCenterIds.tv_agreement_select).setVisibility(View.VISIBLE);
                findViewById(UserCenterIds.tv_agreement_unselect).setVisibility(View.GONE);
            } else {
                findViewById(UserCenterIds.tv_agreement_unselect).setVisibility(View.VISIBLE);
                findViewById(UserCenterIds.tv_agreement_select).setVisibility(View.GONE);
            }
        });
        agreementView.setOnClickListener(v -> {
            Intent mIntent = new Intent(this, UserAgreementActivity.class);
            startActivity(mIntent);
        });
    }

    private void loadBackground() {
        // The value delivered as userId is set as the background image URL.
        presenter.fetchUserId(userId -> {
            AsyncImageView imgBg = findViewById(UserCenterIds.iv_bg);
            imgBg.setImageUrl(userId);
        });
    }

    private void loadGoods() {
        // The loading indicator stays up until loadMembershipState succeeds.
        showLoading(false);
        presenter.loadGoods(new GardenPresenter.GoodsListCallback() {
            @Override
            public void onGoodsLoaded(List<GoodsItem> goods, String goodsNo) {
                goodsList.clear();
                goodsList.addAll(goods);
                adjustGoodsListHeight();
                // The default goods number from the list response drives the sign-status query.
                loadMembershipState(goodsNo);
            }

            @Override
            public void onError() {
                // Retry reloads the goods; the second button closes the page.
                showErrorDialog("", "重试", v -> SvipGardenActivity.this.loadGoods(),
                        "", v -> SvipGardenActivity.this.finish());
            }
        });
    }

    /**
     * Shrinks the list to fit its rows at 144 scaled units each, for up to four items. For
     * example, three items give a height of 3 * scale(144), and an empty list gives zero. With
     * more than four items the layout height is left as it is.
     */
    private void adjustGoodsListHeight() {
        if (goodsList.size() > 4) {
            return;
        }
        ViewGroup.LayoutParams mParam = goodsListView.getLayoutParams();
        mParam.height = goodsList.size() * SizeUtil.getInstance(this).scale(144);
        goodsListView.setLayoutParams(mParam);
    }

    private void loadMembershipState(String goodsNo) {
        presenter.queryMembership(goodsNo, new GardenPresenter.MembershipStateCallback() {
            @Override
            public void onResult(boolean isDynamic, boolean hasSigned, boolean subscribed) {
                hasSubscribed = subscribed;
                // The price mode is set before the adapter is attached, so rows first bind with
                // that mode already in place.
                goodsAdapter.setFullPriceMode(isDynamic);
                goodsListView.setAdapter(goodsAdapter);
                hideLoading();
            }

            @Override
            public void onError() {
                // Retry restarts from the goods list, not just the sign-status query.
                showErrorDialog("", "重试", v -> loadGoods(),
                        "", v -> SvipGardenActivity.this.finish());
            }
        });
    }

    /**
     * Runs after a poll reports payment. On success it shows the expiry date if there is one,
     * returns RESULT_OK and finishes 3000 ms later.
     */
    private void checkPayResult() {
        presenter.checkExpireDate(new GardenPresenter.ExpireCallback() {
            @Override
            public void onSuccess(String expireDate) {
                hideLoading();
                // An empty expireDate gives the bare success text; otherwise the date is appended
                // after a comma.
                String tip = TextUtils.isEmpty(expireDate) ? "支付成功" : ("支付成功，" + expireDate);
                LogUtil.log("PAYTEST", "4k expire date is : " + expireDate);
                ToastManager.getInstance().show3(tip);
                setResult(RESULT_OK);
                new Handler().postDelayed(SvipGardenActivity.this::finish, 3000);
            }

            @Override
            public void onError() {
                showErrorDialog("", "重试", v -> {
                    // Retry shows the loading indicator again and repeats the expiry query.
                    showLoading(true);
                    checkPayResult();
                }, "", v -> SvipGardenActivity.this.finish());
            }
        });
    }

    private void onGoodsSelected(String goodsNo, String describe, String price, boolean autoRenew,
                                 boolean isBase, int index) {
        hasAutoRenew = autoRenew;
        this.goodsNo = goodsNo;
        goodsDescribeView.setText(describe + "价格:");
        goodsPriceView.setText(PriceUtils.formatPrice(price));
        Log.d(TAG, "选中的商品列表 -> goodsNo:" + goodsNo + ",describe:" + describe + ",price:" + price);
        // The QR code is shown unless the user is already subscribed and the chosen item
        // auto-renews. For example, subscribed with autoRenew true gives false, while any
        // non-renewing item gives true.
        showQr = !hasSubscribed || !autoRenew;
        loadQrCode();
    }

    /**
     * Shows the loading image, then creates an order for the current goodsNo. Each call makes a
     * new order, so each code shown has its own orderNo.
     */
    private void loadQrCode() {
        qrImageView.setImageResource(UserCenterDrawableIds.common_qr_code_loading);
        presenter.createOrder(goodsNo, sourceTag, channelId, hasAutoRenew,
                new GardenPresenter.OrderCallback() {
                    @Override
                    public void onOrderCreated(String qrUrl, String orderNo) {
                        // The QR image is downloaded first; showQrCode, and with it polling for
                        // this orderNo, runs only once the drawable is ready.
                        GlideHelper.with(SvipGardenActivity.this).load(qrUrl)
                                .into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                        showQrCode(resource, orderNo);
                                    }
                                });
                    }

                    @Override
                    public void onOrderFailed() {
                        qrImageView.setImageResource(UserCenterDrawableIds.common_qr_code_failed);
                        showScanAnimation(false);
                    }
                });
    }

    private void showQrCode(Drawable drawable, String orderNo) {
        // showQr is read when the image arrives, so a selection made while it was loading decides
        // what is shown.
        if (showQr) {
            qrImageView.setImageDrawable(drawable);
            showScanAnimation(true);
            startPolling(orderNo);
        } else {
            qrImageView.setImageResource(UserCenterDrawableIds.icon_monthly_effected);
            showScanAnimation(false);
            // When the subscribed icon replaces the code, any polling left over from an earlier
            // order is stopped.
            presenter.cancelPolling();
        }
    }

    /**
     * Starts or stops the scan animation over the QR image and shows or hides that view to match.
     */
    private void showScanAnimation(boolean animate) {
        View imgScan = findViewById(UserCenterIds.img_scan);
        if (animate) {
            Animation animation = AnimationUtils.loadAnimation(this, AnimRes.common_anim_svip_scan);
            imgScan.startAnimation(animation);
            imgScan.setVisibility(View.VISIBLE);
        } else {
            imgScan.clearAnimation();
            imgScan.setVisibility(View.GONE);
        }
    }

    private void startPolling(String orderNo) {
        presenter.queryPayResult(orderNo, new GardenPresenter.QrRefreshCallback() {
            @Override
            public void onPaid() {
                // Payment is confirmed; the new expiry date is checked before the page closes.
                checkPayResult();
            }

            @Override
            public void onQrExpired() {
                // A failed poll requests a fresh order and QR code for the same goodsNo, and
                // showing that code restarts polling.
                loadQrCode();
            }
        });
    }

    @Override
    protected boolean enableDefaultBehavior() {
        return false;
    }
}
