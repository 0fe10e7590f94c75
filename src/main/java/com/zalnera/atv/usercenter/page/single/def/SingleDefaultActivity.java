/*
 * Default single-title purchase page. It queries the title's price and then does one of the
 * following: returns success at once, offers a ticket exchange, shows a QR-code payment panel, or
 * hands off to a package or SVIP purchase activity. On the QR path each request creates a new
 * order whose returned image URL is loaded through PayQrTarget; showQrCode then waits on that
 * order, and a failed wait requests a new order and QR. Pending requests are cancelled in onPause,
 * and onResume requests a fresh order. Successful outcomes are reported to the caller with
 * RESULT_OK before the page finishes.
 */
package com.zalnera.atv.usercenter.page.single.def;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.atv.common.base.CommonBaseActivity;
import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.common.glide.GlideHelper;
import com.zalnera.atv.common.utils.DateUtils2;
import com.zalnera.atv.common.utils.PriceUtils;
import com.zalnera.atv.common.view.ToastManager;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.common.widget.CircleTextView;
import com.zalnera.atv.usercenter.AnimRes2;
import com.zalnera.atv.usercenter.LayoutRes2;
import com.zalnera.atv.usercenter.UserCenterDrawableIds;
import com.zalnera.atv.usercenter.UserCenterIds;
import com.zalnera.atv.usercenter.UserInfoManager;
import com.zalnera.atv.usercenter.pay.adapter.MineAdapter;
import com.zalnera.atv.usercenter.mvp.model.RecommendItem;
import com.zalnera.atv.usercenter.presenter.SinglePricePresenter;
import com.zalnera.atv.usercenter.page.svip.SVIPBuyActivity;
import com.zalnera.atv.usercenter.page.videopackage.VideoPackageActivity;

import java.text.MessageFormat;
import java.util.List;

public class SingleDefaultActivity extends CommonBaseActivity {
    /**
     * Panel for the QR payment path. The show methods make only one of mainLayout and ticketLayout
     * visible at a time.
     */
    private RelativeLayout mainLayout;
    private RelativeLayout ticketLayout;
    /**
     * Stays null until showPackageInfo runs. requestPaymentQrCode treats null as a sign that the
     * QR panel is not in use yet.
     */
    private AsyncImageView qrImageView;

    /**
     * Goods number from the latest price query, sent with each order request.
     */
    private String productId;
    /**
     * Filled from the channel_id extra and left null when that extra is empty or missing.
     */
    private String videoId;
    /**
     * Default source tag, replaced by a non-empty fromLocation extra. It is sent with every order
     * and mapped by resolveFromLocation for the SVIP hand-off.
     */
    private String fromLocation = "content_atv_xiangqingye_danpianpay_dp";

    /**
     * Captured once when the activity is constructed, and isSVip is read from this object whenever
     * prices are evaluated.
     */
    private UserInfoBean userInfo = UserInfoManager.getInstance().getUserInfo();
    private SingleDefaultPresenter purchaseController;

    /**
     * 使用观影券兑换影片
     */
    private void verifyPurchase() {
        // On failure the ticket panel is hidden and a dialog offers a retry, which shows loading
        // and calls this method again, so retries have no limit. The other button finishes without
        // setting a result.
        purchaseController.consumeTicket(videoId, new SingleDefaultPresenter.DefaultConsumeCallback() {
                    @Override
                    public void onResult(boolean status, String msg) {
                        if (status) {
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            ticketLayout.setVisibility(View.GONE);
                            showErrorDialog(true, msg, "重试", v -> {
                                        showLoading(true);
                                        verifyPurchase();
                                    },
                                    "", v -> finish()
                            );
                        }
                    }
                }
        );
    }

    /**
     * Maps exactly one source tag for the SVIP hand-off: content_atv_xiangqingye_shikanbuy_dp
     * becomes content_atv_trySVIP. Every other value, the default included, is returned unchanged.
     */
    private String resolveFromLocation() {
        if ("content_atv_xiangqingye_shikanbuy_dp".equals(fromLocation)) {
            return "content_atv_trySVIP";
        }
        return fromLocation;
    }

    @Override
    protected boolean enableDefaultBehavior() {
        return false;
    }

    private static final int REQUEST_BUY_SVIP = 253;
    private static final int REQUEST_BUY_PACKAGE = 254;
    private static final int REQUEST_BUY_MOVIE = 255;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "requestCode:" + requestCode + ",resultCode:" + resultCode);
        // After a successful SVIP purchase the price is queried again and the page stays open.
        // Package and movie purchases pass their result code straight to the caller and close this
        // page whatever the outcome.
        switch (requestCode) {
            case REQUEST_BUY_SVIP:
                if (resultCode == RESULT_OK) {
                    queryVideoInfo();
                }
                break;
            case REQUEST_BUY_PACKAGE:
            case REQUEST_BUY_MOVIE:
                setResult(resultCode);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 查询视频价格信息
     */
    private void queryVideoInfo() {
        showLoading(true);
        purchaseController.queryPrice(videoId, new SingleDefaultPresenter.DefaultPriceCallback() {
            @Override
            public void onPriceLoaded(SinglePricePresenter.PriceInfo priceInfo) {
                hideLoading();
                // productId is stored before branching so that a later QR order on this page uses
                // the queried goods number.
                productId = priceInfo.getGoodsNo();
                // Branches are tried in order and the first match wins. A non-SVIP user with price
                // 0, tickets disabled, and neither on-demand nor package sale enabled reaches the
                // SVIP purchase branch. An SVIP user with price 0 returns success before tickets
                // are considered.
                if (userInfo.isSVip && priceInfo.getPrice() == 0) { //如果是SVIP且会员价为0
                    setResult(RESULT_OK);
                    finish();
                } else if (priceInfo.isPropertyLEnabled() && priceInfo.getTicketCount() >= priceInfo.getPropertyMValue()) { //如果开启观影券支付且够用
                    showTicketExchange(priceInfo.getGoodsName(), priceInfo.getPropertyMValue(), priceInfo.getTicketCount());
                } else if (priceInfo.isVodPurchasable()) { //如果点播支付开启
                    showPackageInfo(priceInfo);
                } else if (priceInfo.isPackagePurchasable()) {
                    // Reuses this activity's intent so the incoming extras are forwarded, adds the
                    // package id, and gets the result back under REQUEST_BUY_PACKAGE.
                    Intent intent = getIntent();
                    intent.setComponent(new ComponentName(SingleDefaultActivity.this, VideoPackageActivity.class));
                    intent.putExtra("package_id", priceInfo.getPackageId());
                    startActivityForResult(intent, REQUEST_BUY_PACKAGE);
                } else if (priceInfo.getPrice() == 0) { //走SVIP支付
                    Intent intent = getIntent();
                    intent.setComponent(new ComponentName(SingleDefaultActivity.this, SVIPBuyActivity.class));
                    intent.putExtra("fromLocation", resolveFromLocation());
                    startActivityForResult(intent, REQUEST_BUY_MOVIE);
                } else {
                    // Both dialog buttons only close the page, and no result is set.
                    showErrorDialog(true, "您无权观看此内容", "", v -> finish(), "", v -> finish());
                }

            }

            @Override
            public void onError(String errorMsg) {
                // Any query error ends the page after a toast, without setting a result.
                ToastManager.getInstance().show3("查询影片信息出错，请稍后重试");
                finish();
            }
        });
    }

    /**
     * 观影券兑换界面
     *
     * @param titleName     视频名称
     * @param originBalance 所需数量
     * @param ticketCount   剩余数量
     */
    private void showTicketExchange(String titleName, int originBalance, int ticketCount) {
        // Only the ticket panel is shown. The exchange button takes focus so the first confirm
        // press triggers the exchange.
        ticketLayout.setVisibility(View.VISIBLE);
        mainLayout.setVisibility(View.GONE);

        TextView tv_ticket_num = ticketLayout.findViewById(UserCenterIds.tv_ticket_num);
        TextView tv_video_name = ticketLayout.findViewById(UserCenterIds.tv_video_name);
        // These texts only describe the counts passed in. The exchange itself is performed by
        // verifyPurchase.
        tv_ticket_num.setText(MessageFormat.format("{0}{1}{2}", "您当前有", ticketCount, "张观影券"));
        tv_video_name.setText(MessageFormat.format("{0}{1}{2}{3}{4}", "可使用", originBalance, "张观影券兑换《", titleName, "》"));

        Button submit = ticketLayout.findViewById(UserCenterIds.btn_exchange);
        submit.requestFocus();
        submit.setOnClickListener(v -> verifyPurchase());

        ticketLayout.findViewById(UserCenterIds.btn_cancel).setOnClickListener(v -> finish());
    }

    /**
     * 显示价格信息
     *
     * @param priceInfo 影片价格信息
     */
    private void showPackageInfo(SinglePricePresenter.PriceInfo priceInfo) {

        // These are the original and member prices. SVIP users see the member price with the
        // difference shown as savings; for example, 10 and 6 give a saving of 4 before PriceUtils
        // formatting.
        float price = priceInfo.getOriginPrice();
        float memberPrice = priceInfo.getPrice();

        ticketLayout.setVisibility(View.GONE);
        mainLayout.setVisibility(View.VISIBLE);

        CircleTextView title_video = mainLayout.findViewById(UserCenterIds.title_video);
        TextView tv_date = mainLayout.findViewById(UserCenterIds.tv_date);
        TextView tv_price = mainLayout.findViewById(UserCenterIds.tv_price);
        TextView tv_goods_price = mainLayout.findViewById(UserCenterIds.tv_goods_price);
        TextView tv_subtitle = mainLayout.findViewById(UserCenterIds.tv_subtitle);
        TextView tv_svip = mainLayout.findViewById(UserCenterIds.tv_svip);

        AsyncImageView coverView = mainLayout.findViewById(UserCenterIds.img_cover);
        // Assigning qrImageView is what lets requestPaymentQrCode proceed, so it must happen
        // before that call below.
        qrImageView = mainLayout.findViewById(UserCenterIds.img_qr);

        coverView.setImageUrl(priceInfo.getImageUrl());

        title_video.setText(priceInfo.getGoodsName());
        tv_date.setText("本次购买有效期至：" + DateUtils2.formatDate(priceInfo.getPropertyBValue()));

        // The order request starts before the price texts are filled, and the QR arrives later
        // through PayQrTarget.
        requestPaymentQrCode();

        if (userInfo.isSVip) {
            tv_price.setText(PriceUtils.formatPrice(memberPrice));
            tv_goods_price.setText(PriceUtils.formatPrice(memberPrice));
            tv_subtitle.setText("您已是SVIP会员，本单省" + PriceUtils.formatPrice(price - memberPrice) + "元");
            tv_svip.setVisibility(View.GONE);
        } else {
            tv_price.setText(PriceUtils.formatPrice(price));
            tv_goods_price.setText(PriceUtils.formatPrice(price));
            tv_subtitle.setText("会员价：" + PriceUtils.formatPrice(memberPrice) + "元");
            tv_svip.setVisibility(View.VISIBLE);
            // For non-SVIP users the SVIP button takes focus. Its purchase returns under
            // REQUEST_BUY_SVIP, which triggers a new price query.
            tv_svip.requestFocus();
            tv_svip.setOnClickListener(v -> {
                Intent intent = new Intent(SingleDefaultActivity.this, SVIPBuyActivity.class);
                intent.putExtra("fromLocation", "content_atv_xiangqingye_danpianpay_SVIP");
                startActivityForResult(intent, REQUEST_BUY_SVIP);
            });
        }

        //推荐列表
        loadRecommendations();
    }

    /**
     * 加载推荐列表，无数据时隐藏推荐区域
     */
    private void loadRecommendations() {
        purchaseController.loadRecommendations(new SingleDefaultPresenter.DefaultRecommendCallback() {
            @Override
            public void onLoaded(List<RecommendItem> list) {
                // The two captions and the list are shown or hidden together, so the section never
                // appears partly filled.
                mainLayout.findViewById(UserCenterIds.tv_des_03).setVisibility(View.VISIBLE);
                mainLayout.findViewById(UserCenterIds.tv_des_04).setVisibility(View.VISIBLE);
                mainLayout.findViewById(UserCenterIds.recycler_recommend).setVisibility(View.VISIBLE);
                ((RecyclerView) mainLayout.findViewById(UserCenterIds.recycler_recommend))
                        .setAdapter(new MineAdapter(SingleDefaultActivity.this, list, true));
            }

            @Override
            public void onEmpty() {
                mainLayout.findViewById(UserCenterIds.tv_des_03).setVisibility(View.GONE);
                mainLayout.findViewById(UserCenterIds.tv_des_04).setVisibility(View.GONE);
                mainLayout.findViewById(UserCenterIds.recycler_recommend).setVisibility(View.GONE);
            }
        });
    }

    /**
     * 生成订单并拉取二维码
     */
    private void requestPaymentQrCode() {
        AsyncImageView qrImageView = this.qrImageView;
        // Returns without a request until showPackageInfo has set the QR view, which makes the
        // first onResume call return at once. It also returns when no presenter exists.
        if (qrImageView == null) {
            return;
        }

        if (purchaseController == null) {
            return;
        }

        // A loading placeholder replaces the previous QR while a new order is created.
        qrImageView.setImageResource(UserCenterDrawableIds.common_qr_code_loading);
        // Each call creates a new order. On success msg carries the QR image URL and orderId is
        // the order to watch. On failure msg is the error text, shown in a dialog whose retry
        // calls this method again.
        purchaseController.purchaseVideo(productId, fromLocation, videoId, false, (status, msg, orderId) -> {
            Log.e(TAG, "makeOrder：status=" + status + " msg=" + msg + " orderId=" + orderId);
            if (status) {
                GlideHelper.with(SingleDefaultActivity.this).load(msg).into(new PayQrTarget(SingleDefaultActivity.this, orderId));
            } else {
                showErrorDialog(msg, "重试", v -> requestPaymentQrCode(),
                        "取消", v -> finish());
            }
        });
    }

    /**
     * 等待支付结果
     *
     * @param orderId 需要查询的订单号
     */
    private void waitForPayment(String orderId) {
        // Success closes the page with RESULT_OK. Failure requests a new order and QR, which
        // restarts the wait for the new order.
        purchaseController.exchangeTicket(orderId, new SingleDefaultPresenter.DefaultExchangeCallback() {
            @Override
            public void onSuccess() {
                ToastManager.getInstance().show3("支付成功");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure() {
                requestPaymentQrCode();
            }
        });
    }

    /**
     * 显示扫描动画
     *
     * @param isShow 是否显示
     */
    private void showScanAnimation(boolean isShow) {
        View view = findViewById(UserCenterIds.img_scan);
        if (isShow) {
            // The animation starts before the view becomes visible. Hiding clears it so the
            // animation does not keep running on a gone view.
            view.startAnimation(AnimationUtils.loadAnimation(this,
                    AnimRes2.common_anim_single_scan));
            view.setVisibility(View.VISIBLE);
        } else {
            view.clearAnimation();
            view.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindViews looks up the panels.
        setContentView(LayoutRes2.usercenter_activity_single_default);

        bindViews();

        // The presenter is built with the base class's disposables before the first query, because
        // queryVideoInfo and every later callback use it.
        purchaseController = new SingleDefaultPresenter(disposables);
        queryVideoInfo();
    }

    @Override
    protected void onPause() {
        // Cancelling here stops pending order and payment requests while the page is hidden.
        // onResume then creates a fresh order instead of continuing the old one.
        purchaseController.cancelRequests();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On first start this runs while qrImageView is still null, so the call returns without
        // requesting anything.
        requestPaymentQrCode();
    }

    /**
     * 绑定部件（通过id）并读取传入参数
     */
    private void bindViews() {
        mainLayout = findViewById(UserCenterIds.layout_single_buy);
        ticketLayout = findViewById(UserCenterIds.layout_ticket);

        // The channel_id extra is used as the video id, and an empty or missing extra leaves
        // videoId null.
        String channel_id = getIntentString("channel_id");
        if (!TextUtils.isEmpty(channel_id)) {
            videoId = channel_id;
        }

        String from = getIntentString("fromLocation");
        if (!TextUtils.isEmpty(from)) {
            fromLocation = from;
        }
    }


    /**
     * Called by PayQrTarget once the QR image has loaded. It shows the image, starts the scan
     * animation, and begins waiting on the matching order.
     */
    final void showQrCode(Drawable resource, String orderId) {
        qrImageView.setImageDrawable(resource);
        showScanAnimation(true);
        waitForPayment(orderId);
    }
}
