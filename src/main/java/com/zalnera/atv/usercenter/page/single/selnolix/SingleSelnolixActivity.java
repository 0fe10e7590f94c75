/*
 * Lets a user unlock one video. On create it reads the video id and source tag from the launching
 * intent and asks SingleSelnolixPresenter for price info, then takes the first matching path:
 * finish at once, offer a ticket exchange, show a member or non-member purchase panel, forward to
 * a package or membership screen, or refuse. The three panels share one layout, and each show
 * method leaves exactly one of them visible. Ticket exchange and purchase both go through the
 * presenter, and both end by setting RESULT_OK and finishing. Results from the membership and
 * payment screens return through onActivityResult.
 */
package com.zalnera.atv.usercenter.page.single.selnolix;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.atv.common.base.CommonBaseActivity;
import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.common.utils.PriceUtils;
import com.zalnera.atv.common.view.ToastManager;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.usercenter.LayoutRes2;
import com.zalnera.atv.usercenter.UserCenterDrawableIds;
import com.zalnera.atv.usercenter.UserCenterIds;
import com.zalnera.atv.usercenter.UserInfoManager;
import com.zalnera.atv.usercenter.presenter.SinglePricePresenter;
import com.zalnera.atv.usercenter.page.svip.SVIPBuyActivity;
import com.zalnera.atv.usercenter.page.videopackage.VideoPackageActivity;

import java.text.MessageFormat;

public class SingleSelnolixActivity extends CommonBaseActivity {
    private String videoName;
    /**
     * Despite its name, this is filled from the price info's goods number on each load and passed
     * as the second argument of the purchase call. It stays null until the first price load
     * completes.
     */
    private String coverUrl;
    /**
     * Source tag sent with the purchase request. initViews replaces it only when the intent's
     * fromLocation extra is non-empty.
     */
    private String fromLocation = "content_atv_xiangqingye_danpianpay_dp";


    //免会员观影布局
    private RelativeLayout noSvipLayout;
    //会员观影布局
    private RelativeLayout svipLayout;

    //观影券布局
    private RelativeLayout ticketLayout;

    //影片id
    private String channelId;
    /**
     * Built in onCreate on the base activity's disposables, so every request the presenter starts
     * is added to that shared container.
     */
    private SingleSelnolixPresenter presenter;

    /**
     * Formatted price of the purchase panel last shown: the member price for members, the original
     * price for others. No other branch sets it.
     */
    private String formattedPrice;

    /**
     * Time in milliseconds of the last purchase attempt that got through. Starting at 0 lets the
     * first click always pass.
     */
    private long lastPayClickTime = 0;

    @Override
    protected boolean enableDefaultBehavior() {
        return false;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.usercenter_activity_single_third);
        presenter = new SingleSelnolixPresenter(disposables);
        // Must run before loadPriceInfo, which sends channelId and whose callback uses the three
        // panels looked up here.
        initViews();
        loadPriceInfo();
    }


    /**
     * 使用观影券兑换影片
     */
    private void exchangeTicket() {
        // On success the caller learns through RESULT_OK that the video is unlocked. On failure
        // the ticket panel is hidden and a dialog is shown. Its retry button shows loading and
        // calls this method again, so retries can repeat without limit; its other button closes
        // the screen.
        presenter.exchangeTicket(channelId, (success, message) -> {
            if (success) {
                setResult(RESULT_OK);
                finish();
            } else {
                ticketLayout.setVisibility(View.GONE);
                showErrorDialog(true, message, "重试", v -> {
                    showLoading(true);
                    exchangeTicket();
                }, "", v -> finish());
            }
        });
    }

    /**
     * 执行购买
     */
    private void purchaseVideo() {
        long now = System.currentTimeMillis();
        // Allows one purchase attempt per 60 seconds. A click at 10,000 ms passes and is recorded.
        // A click at 40,000 ms is only 30,000 ms later, so it is refused with a toast and the
        // timestamp does not move. A click at 70,000 ms passes again.
        if (now - lastPayClickTime < 60000) {
            ToastManager.getInstance().show3("操作过于频繁，请60秒后再试");
            return;
        }
        // Recorded before payment starts, so a failed or cancelled payment also blocks a new
        // attempt for the rest of the 60 seconds.
        lastPayClickTime = now;
        // Success closes the screen with RESULT_OK through onPaySuccess. Failure hides loading and
        // toasts the message, or a default text if the message is empty.
        presenter.purchaseVideo(this, coverUrl, fromLocation, channelId, new SingleSelnolixPresenter.PayListener() {
            @Override
            public void onSuccess() {
                onPaySuccess();
            }

            @Override
            public void onFailure(String message) {
                showError(message);
            }
        });
    }


    /**
     * 查询影片信息
     */
    private void loadPriceInfo() {
        // The indicator stays on until the price callback hides it. If the query fails, the screen
        // finishes instead.
        showLoading(true);
        presenter.loadPriceInfo(channelId, new SingleSelnolixPresenter.PriceQueryListener() {
            @Override
            public void onPriceLoaded(SinglePricePresenter.PriceInfo priceInfo) {
                hideLoading();
                coverUrl = priceInfo.getGoodsNo();
                videoName = priceInfo.getGoodsName();
                // Membership status is read fresh on each load, so a reload after buying
                // membership can take a different branch than before.
                com.zalnera.atv.common.bean.UserInfoBean bean = UserInfoManager.getInstance().getUserInfo();
                // Branches are tried in order and only the first match runs. A member whose price
                // is zero needs no purchase, so success is reported at once. Example: a non-member
                // holding 2 tickets for a video that needs 3 skips the ticket branch; if the video
                // can be bought alone, that user sees the non-member panel.
                if (bean.isSVip && priceInfo.getPrice() == 0.0F) {
                    setResult(RESULT_OK);
                    finish();
                } else if (priceInfo.isPropertyLEnabled() && priceInfo.getTicketCount() >= priceInfo.getPropertyMValue()) {
                    showTicketLayout(priceInfo.getGoodsName(), priceInfo.getPropertyMValue(), priceInfo.getTicketCount());
                } else if (priceInfo.isVodPurchasable()) {
                    if (bean.isSVip) {
                        formattedPrice = PriceUtils.formatPrice(priceInfo.getPrice());
                        showSvipLayout(priceInfo.getGoodsName(), priceInfo.getImageUrl(), priceInfo.getPrice());
                    } else {
                        formattedPrice = PriceUtils.formatPrice(priceInfo.getOriginPrice());
                        // Non-members see the original price as the headline price and the current
                        // price as the special offer.
                        showNoSvipLayout(priceInfo.getGoodsName(), priceInfo.getImageUrl(), priceInfo.getOriginPrice(), priceInfo.getPrice());
                    }
                } else if (priceInfo.isPackagePurchasable()) {
                    // Reuses this screen's own intent, so channel_id and fromLocation are
                    // forwarded; only the target changes and package_id is added. This screen then
                    // finishes.
                    Intent intent = getIntent();
                    intent.setComponent(new ComponentName(SingleSelnolixActivity.this, VideoPackageActivity.class));
                    intent.putExtra("package_id", priceInfo.getPackageId());
                    startActivityForResult(intent, VIDEO_PACKAGE_REQUEST_CODE);
                    SingleSelnolixActivity.this.finish();
                } else if (priceInfo.getPrice() == 0) {
                    //免费但不可播放，跳转开通会员
                    Intent it = getIntent();
                    // Forwards the same intent to the membership screen. Its result comes back
                    // under RESULT_OPENSVIP and is passed on to this screen's caller.
                    it.setComponent(new ComponentName(SingleSelnolixActivity.this, SVIPBuyActivity.class));
                    startActivityForResult(it, RESULT_OPENSVIP);
                } else {
                    // Both dialog buttons close the screen.
                    showErrorDialog(true, "您无权观看此内容", "", v -> finish(), "", v -> finish());
                }

            }


            @Override
            public void onError(String message) {
                // The presenter's message is not shown. A fixed text is toasted and the screen
                // closes.
                ToastManager.getInstance().show3("查询影片信息出错，请稍后重试");
                finish();
            }
        });
    }


    //康佳支付页面返回
    private static final int PAY_SELNOLIX_REQUEST_CODE = 0;
    /**
     * Request codes told apart by the switch in onActivityResult, so each must differ from the
     * others and from PAY_SELNOLIX_REQUEST_CODE.
     */
    private static final int BUY_SVIP_REQUEST_CODE = 253;
    private static final int VIDEO_PACKAGE_REQUEST_CODE = 254;
    private static final int RESULT_OPENSVIP = 255;

    private void initViews() {
        noSvipLayout = (RelativeLayout) findViewById(UserCenterIds.layout_nosvip);
        svipLayout = (RelativeLayout) findViewById(UserCenterIds.layout_svip);
        ticketLayout = (RelativeLayout) findViewById(UserCenterIds.layout_ticket);
        // channel_id may be absent. Whatever is read, including null, is passed unchanged to the
        // price query, exchange and purchase.
        channelId = getIntent().getStringExtra("channel_id");
        String from = getIntent().getStringExtra("fromLocation");
        if (!TextUtils.isEmpty(from)) {
            fromLocation = from;
        }
    }

    /**
     * 支付失败
     *
     * @param message 错误信息，为空时显示默认信息
     */
    public void showError(String message) {
        hideLoading();
        // A null or empty message falls back to the default payment-failure text.
        if (TextUtils.isEmpty(message)) {
            message = "支付失败，请稍后重试";
        }
        ToastManager.getInstance().show3(message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "requestCode:" + requestCode + ",resultCode:" + resultCode);
        switch (requestCode) {
            case BUY_SVIP_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    // Only a successful membership purchase reloads prices, because the user's
                    // status and price may now differ. A cancel leaves the current panel as it is.
                    loadPriceInfo();
                }
                break;
            case RESULT_OPENSVIP:
                // Passes the membership screen's result code through unchanged to this screen's
                // caller.
                setResult(resultCode);
                finish();
                break;
            case PAY_SELNOLIX_REQUEST_CODE:
                // A return without data counts as a failed payment and shows the default text.
                if (data == null) {
                    showError("");
                    return;
                }
                String code = data.getStringExtra("ret_code");
                String msg = data.getStringExtra("ret_msg");
                Log.d(TAG, "康佳支付结果回调：code=" + code + "msg=" + msg);
                // Only a ret_code of "0" counts as paid. Any other value, including a missing one,
                // toasts ret_msg or the default text.
                if ("0".equals(code)) {
                    onPaySuccess();
                } else {
                    showError(msg);
                }
                break;

        }
    }

    /**
     * 显示观影券兑换信息
     */
    private void showTicketLayout(String videoName, int needTicket, int ticketNum) {
        // Shows this panel and hides the other two, as each show method does.
        ticketLayout.setVisibility(View.VISIBLE);
        noSvipLayout.setVisibility(View.GONE);
        svipLayout.setVisibility(View.GONE);

        TextView tvTicketNum = ticketLayout.findViewById(UserCenterIds.tv_ticket_num);
        TextView tvVideoName = ticketLayout.findViewById(UserCenterIds.tv_video_name);
        // MessageFormat formats the integer counts with the default locale number format, so large
        // counts can gain grouping separators.
        tvTicketNum.setText(MessageFormat.format("{0}{1}{2}",
                "您当前有", ticketNum, "张观影券"));
        tvVideoName.setText(MessageFormat.format("{0}{1}{2}{3}{4}",
                "可使用", needTicket, "张观影券兑换《", videoName, "》"));
        Button btnExchange = (Button) ticketLayout.findViewById(UserCenterIds.btn_exchange);
        // The exchange button gets initial focus. Cancel closes the screen without setting a
        // result.
        btnExchange.requestFocus();
        btnExchange.setOnClickListener(v -> exchangeTicket());
        ticketLayout.findViewById(UserCenterIds.btn_cancel).setOnClickListener(v -> this.finish());
    }

    /**
     * 显示非会员观影信息
     */
    private void showNoSvipLayout(String videoName, String coverUrl, float price, float specialPrice /*特价*/) {
        noSvipLayout.setVisibility(View.VISIBLE);
        ticketLayout.setVisibility(View.GONE);
        svipLayout.setVisibility(View.GONE);
        TextView tvPrice = (TextView) noSvipLayout.findViewById(UserCenterIds.tv_price);
        TextView tvVideoName = (TextView) noSvipLayout.findViewById(UserCenterIds.tv_video_name);
        // Example: an original price of 10 and a current price of 5 show 5 as the special offer
        // and 10 in the title line. Both pass through PriceUtils.formatPrice.
        tvPrice.setText("可享受" + PriceUtils.formatPrice(specialPrice) + "元特价购买影片");
        tvVideoName.setText(PriceUtils.formatPrice(price) + "元购买《" + videoName + "》");
        Button btnOpen = (Button) noSvipLayout.findViewById(UserCenterIds.btn_open);

        // The membership button gets initial focus. It opens the membership purchase screen, and
        // an OK result from there triggers a price reload.
        btnOpen.requestFocus();
        btnOpen.setOnClickListener((button) -> {
            startActivityForResult(new Intent(this, SVIPBuyActivity.class), BUY_SVIP_REQUEST_CODE);
        });
        //显示封面图
        AsyncImageView img = (AsyncImageView) noSvipLayout.findViewById(UserCenterIds.img_content);
        // The default album background is the placeholder until the cover loads.
        img.setImageUrlWithPlaceholder(coverUrl, UserCenterDrawableIds.common_album_default_bg);
        //单片购买
        Button btnBuy = noSvipLayout.findViewById(UserCenterIds.btn_single_buy);
        // Buying from this panel goes through the same 60-second throttle as the member panel.
        btnBuy.setOnClickListener(v -> purchaseVideo());
    }

    /**
     * 显示会员观影信息
     *
     * @param videoName 影片名称
     * @param price     特价
     */
    private void showSvipLayout(String videoName, String coverUrl, float price/*特价*/) {
        svipLayout.setVisibility(View.VISIBLE);
        ticketLayout.setVisibility(View.GONE);
        noSvipLayout.setVisibility(View.GONE);

        TextView tvVideoName = (TextView) svipLayout.findViewById(UserCenterIds.tv_video_name);
        // Members see only the current price, with no original price beside it.
        tvVideoName.setText(MessageFormat.format("{0}{1}{2}{3}",
                PriceUtils.formatPrice(price), "元购买《", videoName, "》"));
        //显示封面图
        AsyncImageView img = (AsyncImageView) svipLayout.findViewById(UserCenterIds.img_content);
        img.setImageUrlWithPlaceholder(coverUrl, UserCenterDrawableIds.common_album_default_bg);

        Button btnBuy = (Button) svipLayout.findViewById(UserCenterIds.btn_single_buy);
        btnBuy.requestFocus();
        btnBuy.setOnClickListener(v -> purchaseVideo());
    }

    /**
     * 支付成功的回调，关闭界面并返回成功结果。
     */
    public void onPaySuccess() {
        // Shared ending of both payment paths: the presenter's success callback and a returned
        // ret_code of "0".
        hideLoading();
        ToastManager.getInstance().show3("支付成功");
        setResult(RESULT_OK);
        finish();
    }
}
