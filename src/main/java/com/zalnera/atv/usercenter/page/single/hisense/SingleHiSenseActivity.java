/*
 * Shows the purchase choices for one channel's title. On creation it reads the channel and source
 * from the intent, queries the price through HiSensePresenter and also checks the TV account
 * sign-on state, which only logs. The price result picks one of three panels (ticket exchange,
 * SVIP price, regular price with SVIP upsell) or leaves for a package, SVIP purchase or an error
 * dialog. Payment goes through a QR-scan activity whose result, request code 252, closes the page
 * with RESULT_OK on success. Ticket exchange and free content for SVIP users also finish with
 * RESULT_OK.
 */
package com.zalnera.atv.usercenter.page.single.hisense;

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
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.utils.PriceUtils;
import com.zalnera.atv.common.view.ToastManager;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.usercenter.UserCenterDrawableIds;
import com.zalnera.atv.usercenter.page.hisense.HiSenseQrScanActivity;
import com.zalnera.atv.usercenter.page.svip.SVIPBuyActivity;
import com.zalnera.atv.usercenter.page.videopackage.VideoPackageActivity;
import com.zalnera.atv.usercenter.UserCenterIds;
import com.zalnera.atv.usercenter.LayoutRes2;
import com.zalnera.atv.usercenter.UserInfoManager;
import com.zalnera.atv.usercenter.presenter.SinglePricePresenter;

import java.text.MessageFormat;

public class SingleHiSenseActivity extends CommonBaseActivity {

    private RelativeLayout nosvipLayout;
    private RelativeLayout svipLayout;
    private RelativeLayout ticketLayout;

    private String channelId;
    private String goodsNo;
    private String goodsName;
    private String goodsPrice;
    /**
     * Default source tag passed to the QR-scan page; it is replaced only by a non-empty
     * fromLocation extra.
     */
    private String fromLocation = "common_atv_centerSVIP";
    private HiSensePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.usercenter_activity_single_third);
        presenter = new HiSensePresenter(disposables);

        // initViews must run first because it reads channel_id from the intent, which
        // loadVideoInfo sends as the price query's cid.
        initViews();
        loadVideoInfo();
        queryLoginStatus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.info(TAG, "onResume");
    }

    private void initViews() {
        nosvipLayout = findViewById(UserCenterIds.layout_nosvip);
        svipLayout = findViewById(UserCenterIds.layout_svip);
        ticketLayout = findViewById(UserCenterIds.layout_ticket);
        channelId = getIntent().getStringExtra("channel_id");

        String fl = getIntent().getStringExtra("fromLocation");
        if (!TextUtils.isEmpty(fl)) {
            fromLocation = fl;
        }
    }

    /**
     * 影视下单
     */
    private void loadVideoInfo() {
        showLoading(true);
        presenter.queryProductPrice(channelId, new HiSensePresenter.LoginStatusCallback() {
            @Override
            public void onSuccess(SinglePricePresenter.PriceInfo info) {
                hideLoading();
                goodsNo = info.getGoodsNo();
                goodsName = info.getGoodsName();

                UserInfoBean userInfoBean = UserInfoManager.getInstance().getUserInfo();
                // An SVIP user on a zero-priced title needs no purchase, so the page returns
                // RESULT_OK straight away.
                if (userInfoBean.isSVip
                        && info.getPrice() == 0.0f) {
                    setResult(RESULT_OK);
                    finish();
                    return;
                }

                // Tickets take priority over paying when enabled and the user has enough, e.g. 3
                // tickets against a cost of 2 shows the exchange panel, while 1 against 2 falls
                // through to the price checks.
                if (info.isPropertyLEnabled()
                        && info.getTicketCount() >= info.getPropertyMValue()) {
                    // 观影卷
                    showTicketLayout(info.getGoodsName(), info.getPropertyMValue(), info.getTicketCount());
                } else {
                    if (info.isVodPurchasable()) {
                        if (userInfoBean.isSVip) {
                            // goodsPrice stores the same price the panel shows, the discounted
                            // price for SVIP users and the origin price otherwise, and is later
                            // sent to the QR-scan page.
                            goodsPrice = PriceUtils.formatPrice(info.getPrice());
                            showSvipLayout(info.getGoodsName(), info.getImageUrl(), info.getPrice());
                        } else {
                            goodsPrice = PriceUtils.formatPrice(info.getOriginPrice());
                            showNoSvipLayout(info.getGoodsName(), info.getImageUrl(), info.getOriginPrice(), info.getPrice());
                        }
                    } else if (info.isPackagePurchasable()) {
                        // 套餐
                        Intent intent = getIntent();
                        // Reuses the incoming intent, keeping its extras, and redirects it to the
                        // package page with the package id added before closing this page.
                        intent.setComponent(new ComponentName(SingleHiSenseActivity.this, VideoPackageActivity.class));
                        intent.putExtra("package_id", info.getPackageId());
                        startActivityForResult(intent, 254);
                        finish();
                    } else {
                        // Neither single purchase nor package is offered: a zero price sends the
                        // user to buy SVIP, and any other price ends in a dialog whose two buttons
                        // both close the page.
                        if (info.getPrice() == 0.0f) {
                            Intent intent = getIntent();
                            intent.setComponent(new ComponentName(SingleHiSenseActivity.this, SVIPBuyActivity.class));
                            startActivityForResult(intent, 255);
                        } else {
                            SingleHiSenseActivity.this.showErrorDialog(true, "您无权观看此内容", "", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                }
                            }, "", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onError(String errMsg) {
                // A failed price query leaves nothing to show, so the page closes after the toast.
                ToastManager.getInstance().showToast("查询影片信息出错，请稍后重试");
                finish();
            }
        });
    }

    private void queryLoginStatus() {
        // The sign-on check's outcome only reaches the log; it changes no state on this page.
        presenter.checkHiSenseLogin(new HiSensePresenter.LoginStatusCallback() {
            @Override
            public void onSuccess(SinglePricePresenter.PriceInfo info) {
                LogUtil.debug(TAG, "getHiSenseUserLoginStatus onSingleResult");
            }

            @Override
            public void onError(String message) {
                LogUtil.debug(TAG, "getHiSenseUserLoginStatus onSingleError: " + message);
            }
        });
    }

    private void exchangeTicket() {
        presenter.exchangeTicket(channelId, new HiSensePresenter.TicketExchangeCallback() {
            @Override
            public void onResult(boolean success, String err) {
                if (success) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // Hides the exchange panel behind the dialog; Retry shows the loading state
                    // and runs the whole exchange again, while the other button closes the page.
                    ticketLayout.setVisibility(View.GONE);
                    showErrorDialog(true, err, "重试", v -> {
                        showLoading(true);
                        exchangeTicket();
                    }, "", v -> finish());
                }
            }
        });
    }

    /**
     * 扫码支付
     */
    private void startQrScan() {
        long now = System.currentTimeMillis();
        // Throttles buys to one per 60 seconds from the last accepted click: with lastBuyClickTime
        // at 0 the first click passes, and a click at t then rejects one at t+30s and allows one
        // at t+61s. Rejected clicks do not move the window.
        if (now - lastBuyClickTime < 60 * 1000L) {
            ToastManager.getInstance().showToast("操作过于频繁，请60秒后再试");
            return;
        }

        lastBuyClickTime = now;
        Intent intent = new Intent(this, HiSenseQrScanActivity.class);
        intent.putExtra("goodsNo", goodsNo);
        intent.putExtra("from", fromLocation);
        intent.putExtra("cid", channelId);
        intent.putExtra("goodsName", goodsName);
        intent.putExtra("goodsPrice", goodsPrice);
        // Request code 252 is the one onActivityResult turns into a payment success or
        // cancellation.
        startActivityForResult(intent, 252);
    }

    public void onPaySuccess() {
        hideLoading();
        ToastManager.getInstance().showToast("支付成功");
        setResult(RESULT_OK);
        finish();
    }

    public void showPayError(String msg) {
        hideLoading();
        // An empty or null message falls back to a generic failure text; the cancelled-scan path
        // passes its own message.
        String err = TextUtils.isEmpty(msg) ? "支付失败，请稍后重试" : msg;
        ToastManager.getInstance().showToast(err);
    }

    /**
     * Time of the last accepted QR-scan start, in epoch milliseconds.
     */
    private long lastBuyClickTime = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "requestCode:" + requestCode + ",resultCode:" + resultCode);
        // Only the QR-scan result is acted on; results for 253, 254 and 255 are logged and
        // otherwise ignored.
        switch (requestCode) {
            case 252:
                if (resultCode == RESULT_OK) {
                    onPaySuccess();
                } else {
                    showPayError("支付已取消");
                }
                break;
        }
    }

    @Override
    protected boolean enableDefaultBehavior() {
        return false;
    }

    /**
     * Each show method makes its own panel visible and hides the other two, so exactly one panel
     * is on screen, and gives focus to its main button.
     */
    private void showTicketLayout(String videoName, int video_num, int user_num) {
        ticketLayout.setVisibility(View.VISIBLE);
        nosvipLayout.setVisibility(View.GONE);
        svipLayout.setVisibility(View.GONE);

        TextView tv_ticket_num = ticketLayout.findViewById(UserCenterIds.tv_ticket_num);
        TextView tv_video_name = ticketLayout.findViewById(UserCenterIds.tv_video_name);
        // MessageFormat formats the integer counts with locale number formatting, so large counts
        // can gain grouping separators such as 1,000.
        tv_ticket_num.setText(MessageFormat.format("{0}{1}{2}", "您当前有", user_num, "张观影券"));
        tv_video_name.setText(MessageFormat.format("{0}{1}{2}{3}{4}", "可使用", video_num, "张观影券兑换《", videoName, "》"));
        Button btn_exchange = ticketLayout.findViewById(UserCenterIds.btn_exchange);
        btn_exchange.requestFocus();
        btn_exchange.setOnClickListener(v -> {
            exchangeTicket();
        });

        ticketLayout.findViewById(UserCenterIds.btn_cancel).setOnClickListener(v -> {
            finish();
        });
    }

    private void showNoSvipLayout(String videoName, String imgUrl, float originPrice, float discountPrice) {
        nosvipLayout.setVisibility(View.VISIBLE);
        ticketLayout.setVisibility(View.GONE);
        svipLayout.setVisibility(View.GONE);
        TextView tv_price = nosvipLayout.findViewById(UserCenterIds.tv_price);
        TextView tv_video_name = nosvipLayout.findViewById(UserCenterIds.tv_video_name);
        tv_price.setText("可享受" + PriceUtils.formatPrice(discountPrice) + "元特价购买影片");
        tv_video_name.setText(PriceUtils.formatPrice(originPrice) + "元购买《" + videoName + "》");
        Button btn_open = nosvipLayout.findViewById(UserCenterIds.btn_open);
        btn_open.requestFocus();
        // The upsell opens the SVIP purchase page under request code 253; the single-purchase
        // button goes through the throttled QR-scan flow.
        btn_open.setOnClickListener(v -> {
            Intent intent = new Intent(SingleHiSenseActivity.this, SVIPBuyActivity.class);
            startActivityForResult(intent, 253);
        });

        AsyncImageView img_content = nosvipLayout.findViewById(UserCenterIds.img_content);
        img_content.setImageUrlWithPlaceholder(imgUrl, UserCenterDrawableIds.common_album_default_bg);

        nosvipLayout.findViewById(UserCenterIds.btn_single_buy).setOnClickListener(v -> {
            startQrScan();
        });
    }

    private void showSvipLayout(String videoName, String imgUrl, float price) {
        svipLayout.setVisibility(View.VISIBLE);
        ticketLayout.setVisibility(View.GONE);
        nosvipLayout.setVisibility(View.GONE);

        TextView tv_video_name = svipLayout.findViewById(UserCenterIds.tv_video_name);
        // Shows the discounted price, which matches the goodsPrice stored for SVIP users.
        tv_video_name.setText(MessageFormat.format("{0}{1}{2}{3}", PriceUtils.formatPrice(price), "元购买《", videoName, "》"));
        AsyncImageView img_content = svipLayout.findViewById(UserCenterIds.img_content);
        img_content.setImageUrlWithPlaceholder(imgUrl, UserCenterDrawableIds.common_album_default_bg);

        Button btn_single_buy = svipLayout.findViewById(UserCenterIds.btn_single_buy);
        btn_single_buy.requestFocus();
        btn_single_buy.setOnClickListener(v -> {
            startQrScan();
        });
    }
}
