/*
 * Lists membership goods and, for the selected one, requests an order, shows its QR code and polls
 * for payment. onCreate reads intent extras and wires the views before loading background, goods,
 * cover image and sign state through the presenter. Picking an item calls showGoods, which decides
 * whether a QR code is wanted and calls createOrder. The Glide load ends in QrImageTarget, whose
 * callback showQrImage starts polling. A paid result leads to checkPayment and the activity
 * finishing; an unpaid one leads to a fresh order. Polling stops in onPause, and the order is
 * requested again in onResume.
 */
package com.zalnera.atv.usercenter.page.svip.def;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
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

import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SvipVideoActivity extends CommonBaseActivity {
    private AsyncImageView qrImage;
    private AsyncImageView qrCoverImage;

    /**
     * Set from the last sign-state flag in loadGoodsState and read by showGoods and
     * updateCoverVisibility to decide whether a QR code or the cover is shown.
     */
    private boolean monthEffect;
    /**
     * Recomputed on each selection; onResume and showQrImage read it to decide whether to request
     * or display a QR code.
     */
    private boolean showQr = true;
    /**
     * Set only when the intent extra display_in_MACList is "1"; passed to the presenter to choose
     * the MAC goods type.
     */
    private boolean displayInMacList = false;
    private boolean isMonthly;

    /**
     * Defaults used for the order request when the intent carries no fromLocation or channel_id
     * extra.
     */
    private String fromLocation = "common_atv_centerSVIP";
    private String channelId = "";
    /**
     * Null until the first selection, and onResume creates no order while it is empty.
     */
    private String goodsNo;
    private String coverPrompt;

    private TextView priceText;
    private RecyclerView contentList;

    private SvipVideoPresenter presenter;
    /**
     * Handed to the adapter at construction and afterwards only changed in place by loadGoods,
     * never reassigned.
     */
    private List<GoodsItem> goodsList = new ArrayList<>();
    private SvipBuyAdapter goodsAdapter = new SvipBuyAdapter(goodsList);

    @Override
    protected boolean enableDefaultBehavior() {
        return false;
    }

    private void loadBackground() {
        presenter.loadBackground(bgUrl -> {
            AsyncImageView imageView = findViewById(UserCenterIds.iv_bg);
            imageView.setImageUrlWithPlaceholder(bgUrl, UserCenterDrawableIds.common_background_pic);
        });
    }

    /**
     * Parses the plain-string response as ConfigFromPmsApiResponse and loads its cover_up_prompt
     * address into the cover view. Malformed JSON or a null anywhere in the getter chain throws
     * inside the first consumer, which RxJava routes to the error consumer. The failure is then
     * only logged, and the cover keeps whatever it showed before.
     */
    private void loadCoverImage() {
        disposables.add(NetworkHelper.getInstance().fetchPlainString().subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                Log.d(TAG, "获取到的图片：" + s);
                Gson gson = new Gson();
                Type type = new ConfigTypeToken(SvipVideoActivity.this).getType();
                ConfigFromPmsApiResponse response = gson.fromJson(s, type);
                coverPrompt = response.getData().getContentParam().getSuper_tv_config().getCover_up_prompt();
                Log.d(TAG, "获取到的图片111：" + coverPrompt);
                GlideImageLoader.loadImage(coverPrompt, qrCoverImage);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable t) throws Exception {
                Log.d(TAG, "获取图片出错");
            }
        }));

    }

    private void loadGoods() {
        showLoading(false);
        // Must precede loadGoodsList, because the presenter reads this flag to choose between the
        // MAC and default goods types.
        presenter.setMonthly(displayInMacList);
        presenter.loadGoodsList(new SvipVideoPresenter.OnGoodsListListener() {
            @Override
            public void onLoaded(List<GoodsItem> list, String defSelected) {
                // Clearing and refilling keeps the same list object the adapter was built with.
                goodsList.clear();
                goodsList.addAll(list);
                adjustListHeight();
                // The adapter is attached only once the sign state for the default item is known.
                loadGoodsState(defSelected);
            }

            @Override
            public void onFailed() {
                // Retry reloads the whole list; the other button closes the screen.
                showErrorDialog("", "重试", v -> loadGoods(),
                        "", v -> finish());
            }
        });
    }

    /**
     * Only the exact string "1" enables the MAC list; a missing bundle or any other value leaves
     * it false.
     */
    private Intent readIntentParams() {
        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            String displayedInMACList = intent.getExtras().getString("display_in_MACList");
            Log.d(TAG, "displayedInMACList:" + displayedInMACList);
            if ("1".equals(displayedInMACList)) {
                displayInMacList = true;
            }
        }
        return intent;
    }

    /**
     * Empty or missing extras keep the field defaults, so fromLocation and channelId are never
     * null.
     */
    private void readLocationParams() {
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

    /**
     * Binds the views and gives each of the three bottom rows the same pattern. Gaining focus
     * shows the highlighted text view and hides the plain one, and losing focus swaps them back. A
     * click opens the agreement, the monthly manager or the order list. Focusing any row also
     * restores the list's top-only padding.
     */
    private void initViews() {
        priceText = findViewById(UserCenterIds.tv_goods_price);

        qrImage = findViewById(UserCenterIds.img_qr);
        qrCoverImage = findViewById(UserCenterIds.img_qr_cover);
        contentList = findViewById(UserCenterIds.list_content);
        setListPadding(true, false);

        // Each selection made in the adapter arrives in showGoods.
        goodsAdapter.setListener(this::showGoods);

        final RelativeLayout layoutAgreement = findViewById(UserCenterIds.layout_agreement);
        layoutAgreement.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                setListPadding(true, false);
                findViewById(UserCenterIds.tv_agreement_select).setVisibility(View.VISIBLE);
                findViewById(UserCenterIds.tv_agreement_unselect).setVisibility(View.GONE);
            } else {
                findViewById(UserCenterIds.tv_agreement_unselect).setVisibility(View.VISIBLE);
                findViewById(UserCenterIds.tv_agreement_select).setVisibility(View.GONE);
            }
        });
        layoutAgreement.setOnClickListener(v -> startActivity(new Intent(SvipVideoActivity.this, UserAgreementActivity.class)));
        final RelativeLayout layoutAutoManager = findViewById(UserCenterIds.layout_auto_manager);
        layoutAutoManager.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                setListPadding(true, false);
                findViewById(UserCenterIds.tv_auto_manager_select).setVisibility(View.VISIBLE);
                findViewById(UserCenterIds.tv_auto_manager).setVisibility(View.GONE);
            } else {
                findViewById(UserCenterIds.tv_auto_manager).setVisibility(View.VISIBLE);
                findViewById(UserCenterIds.tv_auto_manager_select).setVisibility(View.GONE);
            }
        });

        layoutAutoManager.setOnClickListener(v -> startActivity(new Intent(SvipVideoActivity.this, MonthManagerActivity.class)));
        final RelativeLayout layoutOrderList = findViewById(UserCenterIds.layout_order_list);
        layoutOrderList.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                setListPadding(true, false);
                findViewById(UserCenterIds.tv_order_list_select).setVisibility(View.VISIBLE);
                findViewById(UserCenterIds.tv_order_list).setVisibility(View.GONE);
            } else {
                findViewById(UserCenterIds.tv_order_list).setVisibility(View.VISIBLE);
                findViewById(UserCenterIds.tv_order_list_select).setVisibility(View.GONE);
            }
        });
        layoutOrderList.setOnClickListener(v -> startActivity(new Intent(SvipVideoActivity.this, ExpendManagerActivity.class)));
    }

    /**
     * Uses goodsNo and isMonthly as last set by showGoods. The listener's arguments are taken by
     * position: the second is loaded as the QR image and shown as the error text, and the third is
     * passed on as the order number.
     */
    private void createOrder() {
        presenter.createOrder(goodsNo, fromLocation, channelId, isMonthly, new SvipVideoPresenter.OnOrderCreatedListener() {
            @Override
            public void onCreated(boolean byConfig, String url, String orderId) {
                Log.e(TAG, "makeOrder：status=" + byConfig + " msg=" + url + " orderId=" + orderId);
                if (!byConfig) {
                    // Retry hides the loading state and requests a new order; cancel closes the
                    // screen.
                    showErrorDialog(url, "重试", v -> {
                        hideLoading();
                        createOrder();
                    }, "取消", v -> finish());
                    return;
                }
                // The image arrives asynchronously in QrImageTarget, which calls showQrImage with
                // the order number.
                GlideHelper.with(SvipVideoActivity.this).load(url).into(new QrImageTarget(SvipVideoActivity.this, orderId));
            }
        });
    }


    /**
     * Refreshes VIP info after a paid result. If the result is valid, it shows 支付成功 plus the
     * message when there is one, sets RESULT_OK and finishes 3000 ms later. Otherwise retry shows
     * loading and asks again, while the other button closes the screen.
     */
    private void checkPayment() {
        presenter.queryUserStatus(new SvipVideoPresenter.OnUserStatusListener() {
            @Override
            public void onResult(boolean valid, String message) {
                if (valid) {
                    hideLoading();
                    String content;
                    if (!TextUtils.isEmpty(message)) {
                        content = "支付成功，" + message;
                    } else {
                        content = "支付成功";
                    }
                    ToastManager.getInstance().show(content);
                    setResult(Activity.RESULT_OK);
                    new Handler().postDelayed(SvipVideoActivity.this::finish, 3000L);
                } else {
                    showErrorDialog("", "重试", v -> {
                        showLoading(true);
                        checkPayment();
                    }, "", v -> finish());
                }
            }
        });
    }

    // Shrinks the list to its items when there are at most three of them
    private void adjustListHeight() {
        if (goodsList.size() > 3) {
            return;
        }
        final ViewGroup.LayoutParams listParams = contentList.getLayoutParams();
        // Each item counts as 186 pixels, so two items give a 372-pixel list, and an empty list
        // gives 0.
        listParams.height = goodsList.size() * 186;
        contentList.setLayoutParams(listParams);
    }

    /**
     * Only the first and last sign flags are used. The last becomes monthEffect, and the first
     * switches the adapter to full-price mode before the adapter is attached.
     */
    private void loadGoodsState(String selectedItem) {
        presenter.loadGoodsState(selectedItem, new SvipVideoPresenter.OnGoodsStateListener() {
            @Override
            public void onLoaded(boolean monthEffected, boolean showCover, boolean renewMode) {
                monthEffect = renewMode;
                goodsAdapter.setFullPriceMode(monthEffected);
                contentList.setAdapter(goodsAdapter);
                hideLoading();
            }

            @Override
            public void onFailed() {
                // A failure here reloads the goods list rather than only the state.
                showErrorDialog("", "重试", v -> loadGoods(),
                        "", v -> finish());
            }
        });
    }

    /**
     * The polling result decides the next step: paid goes on to check the membership, while not
     * paid requests a new order and so a new QR code.
     */
    private void queryPayStatus(String orderNo) {
        presenter.queryPayResult(orderNo, new SvipVideoPresenter.OnPayQueryListener() {
            @Override
            public void onPaid() {
                checkPayment();
            }

            @Override
            public void onNotPaid() {
                createOrder();
            }
        });
    }


    /**
     * The order matters. The presenter must exist before any load, intent flags must be read
     * before loadGoods reads displayInMacList, and views must be bound before any callback touches
     * them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.usercenter_activity_svip_video);
        presenter = new SvipVideoPresenter(disposables);
        readLocationParams();
        readIntentParams();
        initViews();
        loadBackground();
        loadGoods();
        loadCoverImage();
        PurchaseAction.reportBuySvip(this);
    }

    @Override
    protected void onDestroy() {
        PurchaseAction.clickBuySvip(this);
        VipInfoHelper.refreshVipInfo();
        super.onDestroy();
    }

    /**
     * A regained connection reloads the goods list from scratch.
     */
    @Override
    public void onNetworkConnected() {
        loadGoods();
    }

    /**
     * Stops payment polling while the screen is not visible; onResume restarts it with a new
     * order.
     */
    @Override
    protected void onPause() {
        presenter.cancel();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new order, and so new polling, is requested only when an item has been chosen and its
        // QR code is wanted.
        if (!TextUtils.isEmpty(goodsNo) && showQr) {
            createOrder();
        }
    }

    /**
     * With showCover false, the cover shows only for an auto-monthly item while monthEffect is
     * false. For example, monthEffect false and isMonthly true makes it visible, and any other
     * pair hides it. With showCover true, a visible cover is hidden.
     */
    private void updateCoverVisibility(boolean showCover) {
        if (!showCover) {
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

    /**
     * Starting loads the scan animation afresh each time and shows the view; stopping clears it
     * and hides the view.
     */
    private void toggleScanAnimation(boolean start) {
        View scanView = findViewById(UserCenterIds.img_scan);
        if (start) {
            Animation scanAnimation = AnimationUtils.loadAnimation(SvipVideoActivity.this, AnimRes2.common_anim_svip_scan_new);
            scanView.startAnimation(scanAnimation);
            scanView.setVisibility(View.VISIBLE);
        } else {
            scanView.clearAnimation();
            scanView.setVisibility(View.GONE);
        }
    }

    /**
     * Called by the adapter on each selection. It stores goodsNo and isMonthly for createOrder,
     * styles the price text and sets list padding by position. It then either shows the
     * plan-in-effect icon and stops polling, or requests an order.
     */
    private void showGoods(String goodsNo, String productName, String price, boolean isAutoMonthly, boolean showImg, int position) {
        this.isMonthly = isAutoMonthly;
        this.goodsNo = goodsNo;
        priceText.setText("扫码支付" + PriceUtils.formatPrice(price) + "元");

        String prefix = "扫码支付";
        String priceStr = PriceUtils.formatPrice(price);

        // If formatPrice returned "19.9", the text would be 扫码支付19.9元, with the prefix at 0–4, the
        // price at 4–8 and 元 at 8–9. Red runs from 4 to the end, the price is bold at 44 dp, and 元
        // is 20 dp.
        SpannableString spannableString = new SpannableString(prefix + PriceUtils.formatPrice(price) + "元");
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(ColorRes.common_E04023)),
                prefix.length(), spannableString.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(44, true), prefix.length(), prefix.length() + priceStr.length(), SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(20, true), prefix.length() + priceStr.length(), spannableString.length(), SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), prefix.length(), prefix.length() + priceStr.length(), SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
        priceText.setText(spannableString);

        Log.d(TAG, "选中的商品列表 -> goodsNo:" + goodsNo + ",describe:" + productName + ",price:" + price);
        int itemCount = goodsAdapter.getItemCount();
        // Position 0 is tested first, so a single-item list gets top padding only; the last item
        // gets bottom padding, and middle items get none.
        if (position == 0) {
            setListPadding(true, false);
        } else if (position == itemCount - 1) {
            setListPadding(false, true);
        } else {
            setListPadding(false, false);
        }
        // No QR code when an auto-monthly item is chosen while the monthly plan is already in effect
        showQr = !monthEffect || !isAutoMonthly;
        Log.e(TAG, "选中的商品列表 -> mMonthEffect:" + monthEffect + ",isMonthly:" + isAutoMonthly + ",mShowQrImg:" + showQr);
        updateCoverVisibility(showImg);
        if (!showQr) {
            qrImage.setImageResource(UserCenterDrawableIds.icon_monthly_effected);
            toggleScanAnimation(false);
            // Stops any polling left from an earlier QR code.
            presenter.cancel();
        } else {
            // With showImg true, no order is requested for this selection.
            if (!showImg) {
                createOrder();
            }
        }
    }

    /**
     * Pads by 27 pixels at the top and/or bottom; any side not asked for is reset to 0.
     */
    private void setListPadding(boolean top, boolean bottom) {
        if (goodsAdapter == null) {
            return;
        }
        int topPad = top ? 27 : 0;
        int btmPad = bottom ? 27 : 0;
        contentList.setPadding(0, topPad, 0, btmPad);
    }

    /**
     * Called from QrImageTarget once Glide has the QR drawable. showQr is checked again because
     * the selection can change while the image loads. If it is now false, the icon replaces the
     * code and polling is stopped instead of started.
     */
    void showQrImage(Drawable resource, String orderId) {
        if (showQr) {
            qrImage.setImageDrawable(resource);
            toggleScanAnimation(true);
            queryPayStatus(orderId);
            Log.e("SvipVideoActivity", "showImg mMonthEffect=" + monthEffect + " mIsMonthly=" + isMonthly);
        } else {
            qrImage.setImageResource(UserCenterDrawableIds.icon_monthly_effected);
            toggleScanAnimation(false);
            presenter.cancel();
        }
    }

}
