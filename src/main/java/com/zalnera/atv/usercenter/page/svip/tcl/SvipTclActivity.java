/*
 * Runs a QR-code purchase page with a vertical goods list, a price label and a payment QR image
 * that is polled for payment. onCreate reads the intent extras, wires the views, loads the
 * background, the goods list and a remote cover image, and reports the page view. Loaded goods
 * lead to a signing-status check, and only after that is the adapter attached to the list. A
 * selection sets goodsNo and isMonthly, which createOrder reads to request a QR order. showQrCode
 * then shows the image and starts polling; a paid result refreshes VIP info, and a failed poll
 * makes a new order. onPause stops polling and onResume orders again.
 */
package com.zalnera.atv.usercenter.page.svip.tcl;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalnera.atv.common.base.CommonBaseActivity;
import com.zalnera.atv.common.bean.usercenter.svip.ConfigFromPmsApiResponse;
import com.zalnera.atv.common.analytics.action.PurchaseAction;
import com.zalnera.atv.common.glide.GlideHelper;
import com.zalnera.atv.common.glide.GlideImageLoader;
import com.zalnera.atv.common.network.NetworkHelper;
import com.zalnera.atv.common.utils.PriceUtils;
import com.zalnera.atv.common.view.ToastManager;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.usercenter.AnimRes2;
import com.zalnera.atv.usercenter.ColorRes;
import com.zalnera.atv.usercenter.LayoutRes2;
import com.zalnera.atv.usercenter.UserCenterDrawableIds;
import com.zalnera.atv.usercenter.UserCenterIds;
import com.zalnera.atv.usercenter.page.order.ExpendManagerActivity;
import com.zalnera.atv.usercenter.page.order.MonthManagerActivity;
import com.zalnera.atv.usercenter.page.svip.UserAgreementActivity;
import com.zalnera.atv.usercenter.pay.adapter.SvipBuyAdapter;
import com.zalnera.atv.usercenter.mvp.model.GoodsItem;
import com.zalnera.atv.usercenter.sync.VipInfoHelper;

import java.util.ArrayList;
import java.util.List;

public class SvipTclActivity extends CommonBaseActivity {

    private List<GoodsItem> goodsList = new ArrayList<>();
    private SvipBuyAdapter adapter = new SvipBuyAdapter(goodsList);
    /**
     * True only when the display_in_MACList extra is "1"; it switches the goods request to the
     * monthly type.
     */
    private boolean displayInMacList = false;
    private SvipTclPresenter presenter;

    /**
     * goodsNo and isMonthly hold the current selection set by onGoodsSelected and read by
     * createOrder, onResume and updateCoverVisibility.
     */
    private String goodsNo;
    private boolean isMonthly;
    /**
     * False when the selected goods is monthly and a monthly plan is already in effect; then no QR
     * order is shown, and none is recreated on resume.
     */
    private boolean showQrImg = true;
    private boolean monthEffect;
    private String fromLocation = "common_atv_centerSVIP";
    private String channelId = "";

    private TextView priceView;
    private AsyncImageView qrImage;
    private AsyncImageView qrCoverImage;
    private RecyclerView contentList;
    private String coverUpPrompt;

    private void loadBackground() {
        presenter.fetchOrderId(orderId -> {
            AsyncImageView bgImage = findViewById(UserCenterIds.iv_bg);
            bgImage.setImageUrlWithPlaceholder(orderId, UserCenterDrawableIds.common_background_pic);
        });
    }

    private void loadCoverImage() {
        // Fetches a config string, parses it with Gson and loads its cover-prompt image into the
        // QR cover; a failure is only logged and leaves the cover image unset.
        disposables.add(NetworkHelper.getInstance().fetchPlainString().subscribe(s -> {
            Log.d(TAG, "获取到的图片：" + s);
            ConfigFromPmsApiResponse configFromPmsApiResponse = new Gson().fromJson(s, new ConfigTypeToken(SvipTclActivity.this).getType());
            coverUpPrompt=configFromPmsApiResponse.getData().getContentParam().getSuper_tv_config().getCover_up_prompt();
            Log.d(TAG, "获取到的图片111："+coverUpPrompt );
            GlideImageLoader.load(coverUpPrompt, qrCoverImage);

        }, e -> {
            Log.d(TAG, "获取图片出错");
        }));
    }

    private void loadGoods() {
        showLoading(false);

        // The monthly flag must be set before loading, because it picks the goods type for this
        // request.
        presenter.setMonthly(displayInMacList);
        presenter.loadGoodsList(new SvipTclPresenter.GoodsListCallback() {
            @Override
            public void onFailure() {
                // Retry reloads goods only; the background and the cover image are not fetched
                // again.
                showErrorDialog("", "重试", v -> loadGoods(), "",
                        v -> finish());
            }

            @Override
            public void onSuccess(List<GoodsItem> goods, String currentGoods) {
                goodsList.clear();
                goodsList.addAll(goods);

                updateListHeight();
                // The status check needs the default goods id from this response, and loading
                // stays visible until it ends.
                loadUserStatus(currentGoods);
            }
        });

    }

    private Intent readIntentFlags() {
        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            // Only the exact string "1" enables monthly goods; any other value, or missing extras,
            // keeps the default false.
            String displayedInMACList = intent.getExtras().getString("display_in_MACList");
            Log.d(TAG, "displayedInMACList:" + displayedInMACList);
            if ("1".equals(displayedInMACList)) {
                displayInMacList = true;
            }
        }
        return intent;
    }

    private void readChannelParams() {
        String from = getIntentString("fromLocation");
        if (!TextUtils.isEmpty(from)) {
            fromLocation = from;
        }
        Log.d(TAG, "mFrom:" + from);
        String cid = getIntentString("channel_id");
        if (!TextUtils.isEmpty(cid)) {
            channelId = cid;
        }
        Log.d(TAG, "mCid:" + cid);
    }

    private void initViews() {
        priceView = findViewById(UserCenterIds.tv_goods_price);
        qrImage = findViewById(UserCenterIds.img_qr);
        qrCoverImage = findViewById(UserCenterIds.img_qr_cover);
        contentList = findViewById(UserCenterIds.list_content);

        // The initial padding matches the state in which the first list item is selected.
        setListPadding(true, false);

        // Every selection event from the adapter goes to onGoodsSelected with all six values.
        adapter.setListener((goodsNo, describe, price, isMonthly, needFocus, position) -> onGoodsSelected(goodsNo, describe, price, isMonthly, needFocus, position));

        RelativeLayout agreementButton = findViewById(UserCenterIds.layout_agreement);
        // Focusing any of the three bottom buttons resets the list padding to the first-item state
        // and swaps that button's selected and unselected labels.
        agreementButton.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                setListPadding(true, false);
                findViewById(UserCenterIds.tv_agreement_select).setVisibility(View.VISIBLE);
                findViewById(UserCenterIds.tv_agreement_unselect).setVisibility(View.GONE);
            } else {
                findViewById(UserCenterIds.tv_agreement_unselect).setVisibility(View.VISIBLE);
                findViewById(UserCenterIds.tv_agreement_select).setVisibility(View.GONE);
            }
        });
        agreementButton.setOnClickListener(v -> startActivity(new Intent(this, UserAgreementActivity.class)));

        RelativeLayout autoButton = findViewById(UserCenterIds.layout_auto_manager);
        autoButton.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                setListPadding(true, false);
                findViewById(UserCenterIds.tv_auto_manager_select).setVisibility(View.VISIBLE);
                findViewById(UserCenterIds.tv_auto_manager).setVisibility(View.GONE);
            } else {
                findViewById(UserCenterIds.tv_auto_manager).setVisibility(View.VISIBLE);
                findViewById(UserCenterIds.tv_auto_manager_select).setVisibility(View.GONE);
            }
        });
        autoButton.setOnClickListener(v -> startActivity(new Intent(this, MonthManagerActivity.class)));

        RelativeLayout orderButton = findViewById(UserCenterIds.layout_order_list);
        orderButton.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                setListPadding(true, false);
                findViewById(UserCenterIds.tv_order_list_select).setVisibility(View.VISIBLE);
                findViewById(UserCenterIds.tv_order_list).setVisibility(View.GONE);
            } else {
                findViewById(UserCenterIds.tv_order_list).setVisibility(View.VISIBLE);
                findViewById(UserCenterIds.tv_order_list_select).setVisibility(View.GONE);
            }
        });
        orderButton.setOnClickListener(v -> startActivity(new Intent(this, ExpendManagerActivity.class)));
    }

    private void createOrder() {//创建支付订单
        // Each call requests a new order, so reselecting, resuming or a failed poll each produce a
        // fresh QR code.
        presenter.createPayOrder(goodsNo, fromLocation, channelId, isMonthly, (status, msg, orderId) -> {

            Log.e(TAG, "makeOrder：status=" + status + " msg=" + msg + " orderId=" + orderId);

            if (!status) {//创建支付订单失败
                // Retry hides loading and tries again; cancel closes the page.
                showErrorDialog(msg, "重试", v -> {
                    hideLoading();
                    createOrder();
                }, "取消", v -> finish());
            } else {//支付二维码关联订单，成功时msg为二维码图片地址
                // The second callback value is loaded as an image and handed, together with the
                // third value as the order id, to DrawableTarget.
                GlideHelper.with(SvipTclActivity.this).load(msg)
                        .into(new DrawableTarget(SvipTclActivity.this, orderId));
            }
        });


    }

    /**
     * 检查支付结果
     */
    private void checkPayResult() {
        // On success the optional message is appended, RESULT_OK is set and the page closes 3000
        // ms later; on failure, retry queries again and cancel only hides loading.
        presenter.queryPayStatus((status, message) -> {
            if (status) {//购买Svip成功
                hideLoading();

                if (!TextUtils.isEmpty(message)) {//判断message信息是否存在空值，如果都不是则提示购买成功，若存在则将此信息加在支付成功后面进行组合提示
                    message = "支付成功，" + message;
                } else {
                    message = "支付成功";
                }

                ToastManager.getInstance().show3(message);

                setResult(RESULT_OK);
                new Handler().postDelayed(this::finish, 3000);
            } else {
                showErrorDialog("查询用户信息失败", "重试", v -> {
                    showLoading(false);
                    checkPayResult();
                }, "取消", v -> {
                    hideLoading();
                });
            }
        });
    }

    private void updateListHeight() {
        // More than three goods keep the layout height. Three or fewer set it to 186 px per item,
        // so 2 goods give 372 and none give 0.
        if (goodsList.size() > 3) {
            return;
        }

        ViewGroup.LayoutParams lp = contentList.getLayoutParams();
        lp.height = goodsList.size() * 186;
        contentList.setLayoutParams(lp);
    }

    private void loadUserStatus(String currentGoods) {
        presenter.checkMonthStatus(currentGoods, new SvipTclPresenter.UserStatusCallback() {
            @Override
            public void onFailure() {
                showErrorDialog("", "重试", v -> loadGoods(), "",
                        v -> finish());
            }

            @Override
            public void onStatus(boolean isSigned, boolean isMonthlyFee, boolean monthEffect) {
                // Stored before the adapter is attached, so selections from the new adapter
                // already see the effect flag.
                SvipTclActivity.this.monthEffect = monthEffect;

                adapter.setFullPriceMode(isSigned);

                // The adapter is attached only after the status is known, so the list shows
                // nothing until the check succeeds.
                contentList.setAdapter(adapter);

                hideLoading();
            }
        });
    }

    private void startRenewalPolling(String orderId) {
        // A paid result leads to a VIP info check; a failed poll creates a new order and QR code.
        presenter.queryRenewal(orderId, new SvipTclPresenter.RenewalCallback() {
            @Override
            public void onSuccess() {
                checkPayResult();
            }

            @Override
            public void onFailure() {
                createOrder();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes2.usercenter_activity_svip_video);

        presenter = new SvipTclPresenter(disposables);

        readChannelParams();
        readIntentFlags();
        initViews();
        loadBackground();

        loadGoods();
        loadCoverImage();

        PurchaseAction.reportBuySvip(this);
    }

    @Override
    protected void onDestroy() {
        PurchaseAction.clickBuySvip(this);
        // Leaving the page also triggers a global VIP info refresh, whatever the payment result.
        VipInfoHelper.refreshVipInfo();
        super.onDestroy();
    }

    @Override
    public void onNetworkConnected() {
        loadGoods();
    }

    @Override
    protected void onPause() {
        // Stops polling while the page is hidden; onResume orders again for the current goods when
        // a QR code should be shown.
        presenter.cancelQuery();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reorders only once a selection exists and the QR is not replaced by the in-effect icon.
        if (!TextUtils.isEmpty(goodsNo) && showQrImg) {
            createOrder();
        }
    }

    private void updateCoverVisibility(boolean needFocus) {
        // When needFocus is false, the cover shows only for monthly goods whose plan is not yet in
        // effect. When needFocus is true, the cover is always hidden.
        if (!needFocus) {
            if (!monthEffect && isMonthly) {
                qrCoverImage.setVisibility(View.VISIBLE);
            } else {
                qrCoverImage.setVisibility(View.GONE);
            }
        } else {
            if (qrCoverImage != null && qrCoverImage.getVisibility() == View.VISIBLE) {
                qrCoverImage.setVisibility(View.GONE);
            }
        }
    }

    private void setScanAnimation(boolean enable) {
        View scanView = findViewById(UserCenterIds.img_scan);
        if (enable) {
            scanView.startAnimation(AnimationUtils.loadAnimation(this, AnimRes2.common_anim_svip_scan_new));
            scanView.setVisibility(View.VISIBLE);
        } else {
            scanView.clearAnimation();
            scanView.setVisibility(View.GONE);
        }
    }

    private void onGoodsSelected(String goodsNo, String describe, String price, boolean isMonthly, boolean needFocus, int position) {
        this.isMonthly = isMonthly;
        this.goodsNo = goodsNo;

        priceView.setText("扫码支付" + PriceUtils.formatPrice(price) + "元");

        String priceStr = PriceUtils.formatPrice(price);
        // The fixed prefix is four characters long, so every span starts at index 4. For example,
        // if formatPrice returns "19.9", red covers index 4 to the end, bold 44dp covers 4–8 (the
        // price) and 20dp covers the trailing unit character.
        SpannableString spannableString = new SpannableString("扫码支付" + PriceUtils.formatPrice(price) + "元");
        spannableString.setSpan(new ForegroundColorSpan(this.getResources().getColor(ColorRes.common_E04023)), 4, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(44, true), 4, 4 + priceStr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(20, true), 4 + priceStr.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 4, 4 + priceStr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        priceView.setText(spannableString);

        Log.d(TAG, "选中的商品列表 -> goodsNo:" + goodsNo + ",describe:" + describe + ",price:" + price);

        // The first item gets top padding, the last item gets bottom padding, and any other item
        // gets none.
        if (position == 0) {
            setListPadding(true, false);
        } else if (position == adapter.getItemCount() - 1) {
            setListPadding(false, true);
        } else {
            setListPadding(false, false);
        }

        // For example, monthEffect true with isMonthly true gives false; any other pair of values
        // gives true.
        showQrImg = !(monthEffect && isMonthly);

        Log.e(TAG, "选中的商品列表 -> mMonthEffect:" + monthEffect + ",isMonthly:" + isMonthly + ",mShowQrImg:" + showQrImg);

        updateCoverVisibility(needFocus);

        if (!showQrImg) {//已开通连续包月，显示已生效图标
            qrImage.setImageResource(UserCenterDrawableIds.icon_monthly_effected);
            setScanAnimation(false);
            presenter.cancelQuery();
        } else {
            // A new order is requested only when needFocus is false; otherwise the current QR
            // image is left as it is.
            if (!needFocus) {
                createOrder();
            }
        }
    }


    /**
     * Adds 27 px of top padding when the first flag is set and 27 px of bottom padding when the
     * second is set; clearing both flags removes all padding.
     */
    private void setListPadding(boolean removeTop, boolean removeBottom) {
        if (adapter == null) {
            return;
        }

        final int delta = 27;
        int top = removeTop ? delta : 0;
        int bottom = removeBottom ? delta : 0;
        contentList.setPadding(0, top, 0, bottom);
    }

    /**
     * Rechecks showQrImg because the selection can change while the image loads. If the selection
     * still allows a QR, the drawable is shown with the scan animation and polling starts for that
     * order; otherwise the in-effect icon replaces it and polling stops.
     */
    void showQrCode(Drawable drawable, String orderId) {
        if (showQrImg) {
            qrImage.setImageDrawable(drawable);
            setScanAnimation(true);
            startRenewalPolling(orderId);
        } else {
            qrImage.setImageResource(UserCenterDrawableIds.icon_monthly_effected);
            setScanAnimation(false);
            presenter.cancelQuery();
        }
    }

    @Override
    protected boolean enableDefaultBehavior() {
        return false;
    }

}
