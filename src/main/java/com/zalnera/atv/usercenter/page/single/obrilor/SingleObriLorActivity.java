/*
 * Screen that decides how a user can unlock one video: it loads the price through
 * SingleObriLorPresenter, then either closes at once with RESULT_OK, shows one of three mutually
 * exclusive layouts (ticket, non-SVIP price, SVIP price), hands off to the video package or SVIP
 * purchase screen, or shows an error dialog. channelId and fromLocation come from the launching
 * intent in initViews, which must run before the first price query. Ticket exchange and single
 * purchases go back through the presenter, and every success ends with RESULT_OK and finish so the
 * caller can go on to play.
 */
package com.zalnera.atv.usercenter.page.single.obrilor;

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

public class SingleObriLorActivity extends CommonBaseActivity {

    /**
     * Request codes for the screens started from here; onActivityResult handles only the SVIP buy
     * codes.
     */
    private static final int REQUEST_CODE_SINGLE_FUN_SVIP_BUY = 253;
    private static final int REQUEST_CODE_VIDEO_PACKAGE_GO_ON = 254;
    private static final int REQUEST_CODE_SVIP_BUY_GO_ON = 255;

    private RelativeLayout noSvipLayout;
    private RelativeLayout svipLayout;
    private RelativeLayout ticketLayout;
    private String channelId;
    private SingleObriLorPresenter presenter;
    /**
     * Time of the last accepted purchase click; 0 lets the first click through.
     */
    private long lastPurchaseTime = 0L;
    private String videoName;
    /**
     * Default source tag passed with the purchase, replaced by a non-empty "fromLocation" intent
     * extra.
     */
    private String fromLocation = "content_atv_xiangqingye_danpianpay_dp";

    @Override
    protected boolean enableDefaultBehavior() {
        return false;
    }

    /**
     * Hides the loading state and shows the server message, or a generic retry text when the
     * message is null or empty.
     */
    public void onPayFailed(String msg) {
        hideLoading();
        if (TextUtils.isEmpty(msg)) {
            msg = "支付失败，请稍后重试";
        }
        ToastManager.getInstance().show3(msg);
    }

    /**
     * Results from screens started with startActivityForResult.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "requestCode:" + requestCode + ",resultCode:" + resultCode);
        switch (requestCode) {
            case REQUEST_CODE_SINGLE_FUN_SVIP_BUY:
                // Buying SVIP from the price layout can change the price and the options, so the
                // query runs again instead of closing.
                if (resultCode == RESULT_OK) {
                    queryVideoInfo();
                }
                break;
            // The SVIP page opened for a zero-price video decides the result, so its result code
            // is passed straight up and this screen closes.
            case REQUEST_CODE_SVIP_BUY_GO_ON:
                setResult(resultCode);
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.usercenter_activity_single_third);
        // The presenter and views must exist before queryVideoInfo, which reads channelId and
        // fills the layouts.
        presenter = new SingleObriLorPresenter(disposables);
        initViews();
        queryVideoInfo();
    }

    /**
     * Shows only the ticket layout; lCount is the tickets the exchange needs and mCount the
     * tickets owned, so needing 1 with 3 owned reads "您当前有3张观影券" and "可使用1张观影券兑换《…》".
     */
    private void showTicketLayout(String videoName, int lCount, int mCount) {
        ticketLayout.setVisibility(View.VISIBLE);
        noSvipLayout.setVisibility(View.GONE);
        svipLayout.setVisibility(View.GONE);
        TextView tvTicketNum = (TextView) ticketLayout.findViewById(UserCenterIds.tv_ticket_num);
        TextView tvVideoName = (TextView) ticketLayout.findViewById(UserCenterIds.tv_video_name);
        tvTicketNum.setText(MessageFormat.format("{0}{1}{2}", "您当前有", mCount, "张观影券"));
        tvVideoName.setText(MessageFormat.format("{0}{1}{2}{3}{4}", "可使用", lCount, "张观影券兑换《", videoName, "》"));

        Button okButton = (Button) ticketLayout.findViewById(UserCenterIds.btn_exchange);
        okButton.requestFocus();
        okButton.setOnClickListener(v -> reloadPayStatus());

        ticketLayout.findViewById(UserCenterIds.btn_cancel).setOnClickListener(v -> {
            finish();
        });
    }

    /**
     * Shows only the non-SVIP layout: the original price for this video and the lower price
     * available with SVIP.
     */
    private void showPriceLayout(String videoName, String cover, float originPrice, float price) {
        noSvipLayout.setVisibility(View.VISIBLE);
        ticketLayout.setVisibility(View.GONE);
        svipLayout.setVisibility(View.GONE);
        TextView tvPrice = (TextView) noSvipLayout.findViewById(UserCenterIds.tv_price);
        TextView tvVideoName = (TextView) noSvipLayout.findViewById(UserCenterIds.tv_video_name);
        tvPrice.setText("可享受" + PriceUtils.formatPrice(price) + "元特价购买影片");
        tvVideoName.setText(PriceUtils.formatPrice(originPrice) + "元购买《" + videoName + "》");
        Button okButton = (Button) noSvipLayout.findViewById(UserCenterIds.btn_open);
        okButton.requestFocus();
        // This button leads to SVIP purchase instead of buying the video; the result comes back
        // under REQUEST_CODE_SINGLE_FUN_SVIP_BUY.
        okButton.setOnClickListener(v -> {
            Intent intent = new Intent(this, SVIPBuyActivity.class);
            startActivityForResult(intent, REQUEST_CODE_SINGLE_FUN_SVIP_BUY);
        });
        AsyncImageView imgContent = (AsyncImageView) noSvipLayout.findViewById(UserCenterIds.img_content);
        imgContent.setImageUrlWithPlaceholder(cover, UserCenterDrawableIds.common_album_default_bg);
        noSvipLayout.findViewById(UserCenterIds.btn_single_buy).setOnClickListener(view -> {
            purchaseSingle();
        });
    }

    /**
     * Shared by the single-buy buttons of both price layouts and throttled to one accepted click
     * per 60 seconds.
     */
    private void purchaseSingle() {
        long now = System.currentTimeMillis();
        // A click 30 seconds after an accepted one is refused with a toast; one 61 seconds later
        // goes through.
        if (now - lastPurchaseTime < 60_000L) {
            ToastManager.getInstance().show3("操作过于频繁，请60秒后再试");
            return;
        }
        // Set before the request, so a purchase that fails still blocks another try for the rest
        // of the 60 seconds.
        lastPurchaseTime = now;
        presenter.purchaseVideo(this, videoName, fromLocation, channelId, new SingleObriLorPresenter.ObriLorPurchaseCallback() {
            @Override
            public void onSuccess() {
                onPaySuccess();
            }

            @Override
            public void onError(String msg) {
                onPayFailed(msg);
            }
        });
    }

    /**
     * Shows only the SVIP layout; the price shown here is the one the caller passes in, which for
     * SVIP users is the current price.
     */
    private void showSvipLayout(String videoName, String cover, float originPrice) {
        svipLayout.setVisibility(View.VISIBLE);
        ticketLayout.setVisibility(View.GONE);
        noSvipLayout.setVisibility(View.GONE);
        TextView tvVideoName = (TextView) svipLayout.findViewById(UserCenterIds.tv_video_name);
        tvVideoName.setText(MessageFormat.format("{0}{1}{2}{3}", PriceUtils.formatPrice(originPrice), "元购买《", videoName, "》"));
        AsyncImageView imgContent = (AsyncImageView) svipLayout.findViewById(UserCenterIds.img_content);
        imgContent.setImageUrlWithPlaceholder(cover, UserCenterDrawableIds.common_album_default_bg);
        Button okButton = (Button) svipLayout.findViewById(UserCenterIds.btn_single_buy);
        okButton.requestFocus();
        okButton.setOnClickListener(v -> purchaseSingle());
    }

    /**
     * Hides loading, reports success and returns RESULT_OK so the caller can continue.
     */
    public void onPaySuccess() {
        hideLoading();
        ToastManager.getInstance().show3("支付成功");
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Shows loading, loads the price and branches on it in a fixed order: free for SVIP, then
     * tickets, then a single purchase, then a package, then the SVIP page or an error. Each branch
     * hides or replaces this screen, and an error closes it with a toast.
     */
    private void queryVideoInfo() {
        showLoading(true);
        presenter.queryPrice(channelId, new SingleObriLorPresenter.ObriLorPriceCallback() {
            @Override
            public void onPriceLoaded(SinglePricePresenter.PriceInfo priceInfo) {
                hideLoading();

                // The goods number is kept as videoName and is what purchaseSingle later sends as
                // the video name.
                videoName = priceInfo.getGoodsNo();
                UserInfoBean userInfo = UserInfoManager.getInstance().getUserInfo();
                if (userInfo.isSVip && priceInfo.getPrice() == 0) {
                    // Nothing to pay for an SVIP user: continue to play.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // Tickets win over paying when they are enabled and the user owns at least as
                    // many as the exchange needs; owning 1 when 2 are needed falls through to the
                    // purchase checks.
                    if (priceInfo.isPropertyLEnabled() && priceInfo.getTicketCount() >= priceInfo.getPropertyMValue()) {
                        showTicketLayout(priceInfo.getGoodsName(), priceInfo.getPropertyMValue(), priceInfo.getTicketCount());
                    } else if (priceInfo.isVodPurchasable()) {
                        if (userInfo.isSVip) {
                            showSvipLayout(priceInfo.getGoodsName(), priceInfo.getImageUrl(), priceInfo.getPrice());
                        } else {
                            showPriceLayout(priceInfo.getGoodsName(), priceInfo.getImageUrl(), priceInfo.getOriginPrice(), priceInfo.getPrice());
                        }
                    } else if (priceInfo.isPackagePurchasable()) {
                        // The launching intent is reused, so its extras reach VideoPackageActivity
                        // together with package_id, and this screen closes straight away.
                        Intent intent = getIntent();
                        intent.setComponent(new ComponentName(SingleObriLorActivity.this, VideoPackageActivity.class));
                        intent.putExtra("package_id", priceInfo.getPackageId());
                        startActivityForResult(intent, REQUEST_CODE_VIDEO_PACKAGE_GO_ON);
                        finish();
                    } else {
                        // With no way to buy the video, a zero price leads to the SVIP purchase
                        // page, whose result is passed on in onActivityResult; any other price
                        // gets the no-permission dialog.
                        if (priceInfo.getPrice() == 0) {
                            // Price is zero: open the SVIP purchase page
                            Intent intent = getIntent();
                            intent.setComponent(new ComponentName(SingleObriLorActivity.this, SVIPBuyActivity.class));
                            startActivityForResult(intent, REQUEST_CODE_SVIP_BUY_GO_ON);
                        } else {
                            showErrorDialog(true, "您无权观看此内容", "", v -> finish(), "", v -> finish());
                        }
                    }
                }
            }

            @Override
            public void onError(String msg) {
                ToastManager.getInstance().show3("查询影片信息出错，请稍后重试");
                finish();
            }
        });
    }

    /**
     * Finds the three layouts and reads channel_id and the optional fromLocation from the
     * launching intent.
     */
    private void initViews() {
        noSvipLayout = findViewById(UserCenterIds.layout_nosvip);
        svipLayout = findViewById(UserCenterIds.layout_svip);
        ticketLayout = findViewById(UserCenterIds.layout_ticket);
        channelId = getIntent().getStringExtra("channel_id");
        String fromLocationExtra = getIntent().getStringExtra("fromLocation");
        if (!TextUtils.isEmpty(fromLocationExtra)) {
            fromLocation = fromLocationExtra;
        }
    }

    /**
     * Spends tickets through the presenter; success returns RESULT_OK and closes, and failure
     * hides the ticket layout and shows the server message with a retry that calls this method
     * again.
     */
    private void reloadPayStatus() {
        presenter.consumeTicket(channelId, new SingleObriLorPresenter.ObriLorConsumeCallback() {
            @Override
            public void onResult(boolean isSuccess, String msg) {
                if (isSuccess) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // Hidden so the error dialog is the only thing left on screen.
                    ticketLayout.setVisibility(View.GONE);
                    showErrorDialog(true, msg, "重试", v -> {
                        showLoading(true);
                        reloadPayStatus();
                    }, "", v -> finish());
                }
            }
        });
    }
}
