/*
 * Runs the purchase screen for one title. On create it reads the channel and entry-source extras
 * and asks SingleTclPresenter for the price. The reply picks one outcome: close at once, offer a
 * viewing-ticket exchange, show a QR-code purchase panel, or forward to a package or SVIP screen.
 * The purchase panel requests a QR code and then polls the order that comes back. A failed poll
 * fetches a new code, and a paid order ends the screen with RESULT_OK. Request codes 253, 254 and
 * 255 tie the launched screens back to onActivityResult.
 */
package com.zalnera.atv.usercenter.page.single.tcl;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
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
import com.zalnera.atv.usercenter.UserCenterDrawableIds;
import com.zalnera.atv.usercenter.page.svip.SVIPBuyActivity;
import com.zalnera.atv.usercenter.page.videopackage.VideoPackageActivity;
import com.zalnera.atv.usercenter.UserCenterIds;
import com.zalnera.atv.usercenter.LayoutRes2;
import com.zalnera.atv.usercenter.UserInfoManager;
import com.zalnera.atv.usercenter.pay.adapter.MineAdapter;
import com.zalnera.atv.usercenter.mvp.model.RecommendItem;
import com.zalnera.atv.usercenter.presenter.SinglePricePresenter;

import java.text.MessageFormat;
import java.util.List;

public class SingleTclActivity extends CommonBaseActivity {

    /*
     * 入口位：单片支付来源
     */
    private String fromLocation = "content_atv_xiangqingye_danpianpay_dp";

    /**
     * Stays null when the intent has no non-empty "channel_id" extra, and is passed as-is to the
     * price, QR and ticket requests.
     */
    private String channelId;

    /**
     * Assigned only in showBuyInfo, so loadQrCode can only run after the buy panel has been shown.
     */
    private AsyncImageView qrImage;

    private SingleTclPresenter presenter;

    /**
     * Snapshot taken when the activity is constructed. isSVip decides the zero-price shortcut and
     * which price the buy panel shows.
     */
    private UserInfoBean userInfo = UserInfoManager.getInstance().getUserInfo();

    /**
     * Goods number from the latest price reply, used as the goods id of the QR request.
     */
    private String orderId;

    /**
     * Shown by showBuyInfo and hidden by showTicketInfo; ticketLayout gets the opposite
     * visibility, so only one panel is visible at a time.
     */
    private RelativeLayout buyLayout;

    private RelativeLayout ticketLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.usercenter_activity_single_default);
        initData();
        // The presenter must exist before loadOrderInfo, which calls it immediately. It shares the
        // base activity's disposables.
        presenter = new SingleTclPresenter(disposables);
        loadOrderInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "requestCode:" + requestCode + ",resultCode:" + resultCode);
        switch (requestCode) {
            case 253:
                // SVIP购买结果
                if (resultCode == Activity.RESULT_OK) {
                    loadOrderInfo();
                }
                break;
            case 254:
            case 255:
                setResult(resultCode);
                finish();
                break;
        }
    }

    private void initData() {

        buyLayout = findViewById(UserCenterIds.layout_single_buy);
        ticketLayout = findViewById(UserCenterIds.layout_ticket);

        String str_channel = getIntentString("channel_id");
        if (!TextUtils.isEmpty(str_channel)) {
            channelId = str_channel;
        }

        // This local shadows the field, so the field is written through this.fromLocation.
        String fromLocation = getIntentString("fromLocation");
        if (!TextUtils.isEmpty(fromLocation)) {
            this.fromLocation = fromLocation;
        }
    }

    @Override
    protected boolean enableDefaultBehavior() {
        return false;
    }

    /**
     * Branches are tested in order and the first match wins. An SVIP user with price 0 closes
     * straight away with RESULT_OK. A user holding 2 tickets, when the property M value is 1 and
     * property L is enabled, gets the ticket panel even if the title could also be bought.
     */
    private void loadOrderInfo() {
        showLoading(true);
        presenter.queryPrice(channelId, new SingleTclPresenter.PriceCallback() {

            @Override
            public void onPriceInfo(SinglePricePresenter.PriceInfo priceInfo) {
                hideLoading();
                // Stored before branching because showBuyInfo calls loadQrCode, which reads it.
                orderId = priceInfo.getGoodsNo();
                if(userInfo.isSVip && priceInfo.getPrice()==0){
                    setResult(Activity.RESULT_OK);
                    finish();
                } else if (priceInfo.isPropertyLEnabled() && priceInfo.getTicketCount() >= priceInfo.getPropertyMValue()) {
                    // 观影券兑换
                    showTicketInfo(
                            priceInfo.getGoodsName(),
                            priceInfo.getPropertyMValue(),
                            priceInfo.getTicketCount()
                    );
                } else if (priceInfo.isVodPurchasable()) {
                    showBuyInfo(priceInfo);
                } else if (priceInfo.isPackagePurchasable()) {
                    // Reuses the incoming intent, so all its extras go to the package screen with
                    // only the component changed.
                    Intent intent = getIntent();
                    intent.setComponent(new ComponentName(SingleTclActivity.this, VideoPackageActivity.class));
                    intent.putExtra("package_id", priceInfo.getPackageId());
                    startActivityForResult(intent, 254);
                } else {
                    // A zero price for a non-SVIP user sends them to SVIP purchase with the mapped
                    // entry source. Any other price ends in a dialog whose two buttons both close
                    // the screen.
                    if(priceInfo.getPrice()==0){
                        Intent intent = getIntent();
                        intent.setComponent(new ComponentName(SingleTclActivity.this, SVIPBuyActivity.class));
                        intent.putExtra("fromLocation", getFromLocation());
                        startActivityForResult(intent, 255);
                    } else {
                        showErrorDialog(true, "您无权观看此内容", "",
                                view -> SingleTclActivity.this.finish(),
                                "", view -> SingleTclActivity.this.finish());
                    }
                }
            }

            @Override
            public void onError(String msg) {
                ToastManager.getInstance().show("查询影片信息出错，请稍后重试");
                finish();
            }
        });
    }

    /**
     * Only the trial-purchase entry value is remapped, and every other value passes through. The
     * result is used only for the 255 SVIP forward; the QR request reads the field directly.
     */
    private String getFromLocation(){
        // 试看购买入口的 fromLocation 改为 content_atv_trySVIP 上报
        if("content_atv_xiangqingye_shikanbuy_dp".equals(fromLocation)){
            return "content_atv_trySVIP";
        } else {
            return fromLocation;
        }
    }

    /**
     * Exchanges a ticket for this channel. Success closes with RESULT_OK. Failure hides the ticket
     * panel and shows the server message with a retry button, which shows loading and calls this
     * method again; the other button closes the screen.
     */
    private void checkPayResult() {
        presenter.exchangeTicket(channelId, (success, message) -> {
            if (success) {
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                ticketLayout.setVisibility(View.GONE);
                showErrorDialog(true, message, "重试",
                        view -> {
                            showLoading(true);
                            checkPayResult();
                        },
                        "", view -> SingleTclActivity.this.finish());
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Stops pay-status polling when the screen is destroyed.
        presenter.cancelRequests();
        super.onDestroy();
    }

    /**
     * count is the number of tickets the exchange costs, and ticketNum is how many the user holds.
     * For example, ticketNum 3, count 1 and goods "X" display "您当前有3张观影券" and "可使用1张观影券兑换《X》".
     * MessageFormat groups large numbers, so 1000 shows as "1,000".
     */
    private void showTicketInfo(String goodsName, int count, int ticketNum) {
        ticketLayout.setVisibility(View.VISIBLE);
        buyLayout.setVisibility(View.GONE);

        TextView ticketNumText = ticketLayout.findViewById(UserCenterIds.tv_ticket_num);
        TextView videoName = ticketLayout.findViewById(UserCenterIds.tv_video_name);
        ticketNumText.setText(MessageFormat.format("{0}{1}{2}", "您当前有", ticketNum, "张观影券"));
        videoName.setText(MessageFormat.format("{0}{1}{2}{3}{4}", "可使用", count, "张观影券兑换《", goodsName, "》"));
        Button exchangeBtn = ticketLayout.findViewById(UserCenterIds.btn_exchange);
        // Focus lands on the exchange button so a remote's OK key triggers it directly.
        exchangeBtn.requestFocus();
        exchangeBtn.setOnClickListener(v -> {
            checkPayResult();
        });

        ticketLayout.findViewById(UserCenterIds.btn_cancel).setOnClickListener(v -> finish());
    }


    /**
     * 显示购买信息
     */
    private void showBuyInfo(SinglePricePresenter.PriceInfo priceInfo) {
        float origalPrice = priceInfo.getOriginPrice();
        float actualPrice = priceInfo.getPrice();
        ticketLayout.setVisibility(View.GONE);
        buyLayout.setVisibility(View.VISIBLE);
        CircleTextView videoNameText = buyLayout.findViewById(UserCenterIds.title_video);
        TextView dateText = buyLayout.findViewById(UserCenterIds.tv_date);
        TextView priceText = buyLayout.findViewById(UserCenterIds.tv_price);
        TextView goodsPrice = buyLayout.findViewById(UserCenterIds.tv_goods_price);
        TextView subtitle = buyLayout.findViewById(UserCenterIds.tv_subtitle);
        TextView svipBtn = buyLayout.findViewById(UserCenterIds.tv_svip);
        AsyncImageView poster = buyLayout.findViewById(UserCenterIds.img_cover);
        // Must be assigned before loadQrCode below, which writes into it.
        qrImage = buyLayout.findViewById(UserCenterIds.img_qr);

        poster.setImageUrl(priceInfo.getImageUrl());
        videoNameText.setText(priceInfo.getGoodsName());
        // Property B value is taken as the expiry date and formatted by DateUtils2.
        dateText.setText("本次购买有效期至：" + DateUtils2.formatDate(priceInfo.getPropertyBValue()));
        loadQrCode();
        if (userInfo.isSVip) {
            priceText.setText(PriceUtils.formatPrice(actualPrice));
            goodsPrice.setText(PriceUtils.formatPrice(actualPrice));
            subtitle.setText("您已是SVIP会员，本单省" + PriceUtils.formatPrice(origalPrice - actualPrice) + "元");
            svipBtn.setVisibility(View.GONE);
        } else {
            priceText.setText(PriceUtils.formatPrice(origalPrice));
            goodsPrice.setText(PriceUtils.formatPrice(origalPrice));
            subtitle.setText("会员价：" + PriceUtils.formatPrice(actualPrice) + "元");
            svipBtn.setVisibility(View.VISIBLE);
            svipBtn.requestFocus();
            svipBtn.setOnClickListener(v -> {
                Intent intent = new Intent(SingleTclActivity.this, SVIPBuyActivity.class);
                intent.putExtra("fromLocation", "content_atv_xiangqingye_danpianpay_SVIP");
                startActivityForResult(intent, 253);
            });
        }
        // Recommendations load only with the buy panel; the ticket panel never requests them.
        loadRecommend();
    }

    /**
     * Both callbacks switch the two description texts and the list together, so the headings never
     * show without the list.
     */
    private void loadRecommend() {
        presenter.queryRecommend(new SingleTclPresenter.RecommendCallback() {
            @Override
            public void onLoaded(List<RecommendItem> items) {
                buyLayout.findViewById(UserCenterIds.tv_des_03).setVisibility(View.VISIBLE);
                buyLayout.findViewById(UserCenterIds.tv_des_04).setVisibility(View.VISIBLE);
                buyLayout.findViewById(UserCenterIds.recycler_recommend).setVisibility(View.VISIBLE);

                ((RecyclerView) buyLayout.findViewById(UserCenterIds.recycler_recommend)).setAdapter(new MineAdapter(
                        SingleTclActivity.this, items, true
                ));
            }

            @Override
            public void onFailed() {
                buyLayout.findViewById(UserCenterIds.tv_des_03).setVisibility(View.GONE);
                buyLayout.findViewById(UserCenterIds.tv_des_04).setVisibility(View.GONE);
                buyLayout.findViewById(UserCenterIds.recycler_recommend).setVisibility(View.GONE);
            }
        });
    }

    /**
     * The placeholder covers the request time. The presenter stops any running payment poll before
     * fetching, so each new code replaces the previous order's polling.
     */
    private void loadQrCode() {
        qrImage.setImageResource(UserCenterDrawableIds.common_qr_code_loading);
        presenter.requestQrCode(orderId, fromLocation, channelId, new SingleTclPresenter.QrCodeCallback() {
            @Override
            public void onLoaded(String qrUrl, String qrOrder) {
                GlideHelper.with(SingleTclActivity.this).load(qrUrl).into(qrImage);
                // Polling starts on the order returned with the code, not on orderId.
                pollPayResult(qrOrder);
                setScanVisible(true);
            }

            @Override
            public void onFailed() {
                // On failure the scan animation stops and no poll starts, so the screen waits
                // until the user leaves or an activity result arrives.
                qrImage.setImageResource(UserCenterDrawableIds.common_qr_code_failed);
                setScanVisible(false);
            }
        });
    }

    /**
     * onRetry comes from a failed payment status and fetches a fresh QR code, which restarts the
     * poll on the new order. A paid order shows a toast and closes with RESULT_OK.
     */
    private void pollPayResult(String qrOrderId) {
        presenter.checkOrder(qrOrderId, new SingleTclPresenter.PayResultCallback() {

            @Override
            public void onPaid() {
                ToastManager.getInstance().show("支付成功");
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onRetry() {
                loadQrCode();
            }
        });
    }

    /**
     * The scan view is looked up in the whole activity rather than in buyLayout. Hiding it also
     * clears the animation so it does not keep running on a gone view.
     */
    private void setScanVisible(boolean visible) {
        View scanView = findViewById(UserCenterIds.img_scan);
        if (visible) {
            scanView.startAnimation(AnimationUtils.loadAnimation(this, AnimRes2.common_anim_single_scan));
            scanView.setVisibility(View.VISIBLE);
        } else {
            scanView.clearAnimation();
            scanView.setVisibility(View.GONE);
        }
    }
}
