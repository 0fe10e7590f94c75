/*
 * Decides how the user may watch one piece of paid content and runs that path. After the presenter
 * returns channel details, it closes at once, shows a ticket exchange, shows a purchase panel for
 * members or non-members, sends the user to buy a membership, or reports that the content cannot
 * be watched. Only one of three layouts is visible at a time, because each show method makes its
 * own layout visible and hides the other two. The order number from the channel details is kept
 * for payOrder. Results from the payment and membership screens come back through
 * onActivityResult, which reloads the channel, reports the payment outcome, or forwards the result
 * and closes.
 */
package com.zalnera.atv.usercenter.page.single.third;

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
import com.zalnera.atv.usercenter.ResourceIds.DrawableIds;
import com.zalnera.atv.usercenter.ResourceIds.LayoutIds;
import com.zalnera.atv.usercenter.ResourceIds.ViewIds;
import com.zalnera.atv.usercenter.UserInfoManager;
import com.zalnera.atv.usercenter.page.svip.SVIPBuyActivity;

import java.text.MessageFormat;

public class SingleThirdActivity extends CommonBaseActivity {

    /**
     * Created in onCreate with the inherited disposables, so its requests go into that container.
     */
    private SingleThirdPresenter presenter;
    /**
     * Read from the "channel_id" extra and sent with every channel load and ticket exchange; it is
     * null when the extra is absent.
     */
    private String channelId;
    /**
     * Set by each successful channel load and used by payOrder, whose buttons are wired only after
     * that load has shown a purchase panel.
     */
    private String orderNo;
    //不是超级会员 选择单独支付布局
    private RelativeLayout noSvipLayout;
    //超级会员 单独购买布局
    private RelativeLayout svipLayout;
    //观影券兑换布局
    private RelativeLayout ticketLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.usercenter_activity_single_third);
        presenter = new SingleThirdPresenter(disposables);

        // initViews must run before loadChannelInfo so that channelId is already read when the
        // first load starts.
        initViews();
        loadChannelInfo();
    }

    private void initViews() {
        noSvipLayout = (RelativeLayout) findViewById(ViewIds.layout_nosvip);
        svipLayout = (RelativeLayout) findViewById(ViewIds.layout_svip);
        ticketLayout = (RelativeLayout) findViewById(ViewIds.layout_ticket);
        Intent intent = getIntent();
        channelId = intent.getStringExtra("channel_id");
    }

    /**
     * 异步加载channel信息
     */
    private void loadChannelInfo() {
        showLoading(true);
        presenter.loadChannel(channelId, new SingleThirdPresenter.ExchangeCallback() {
            @Override
            public void onChannelInfo(String orderNo, String videoName, String imageUrl, boolean hasTicket, boolean singleBuyable, int ticketCost,
                                      int ticketCount, float originalPrice, float price) {
                hideLoading();
                SingleThirdActivity.this.orderNo = orderNo;
                // Branches are tried in this order. A member with price 0 closes. Enough tickets
                // shows the exchange. A single-buyable item shows the member or non-member panel.
                // Otherwise price 0 opens the membership purchase and any other price shows an
                // error. For example, ticketCount 1 with ticketCost 2 skips the ticket panel even
                // when hasTicket is true.
                UserInfoBean user = UserInfoManager.getInstance().getUserInfo();
                // A member facing a zero price needs nothing more, so the activity reports success
                // to its caller and closes without showing any layout.
                if (user.isSVip && price == 0) {
                    setResult(RESULT_OK);
                    finish();
                    return;
                }

                //有观影券
                if (hasTicket && ticketCount >= ticketCost) {
                    //显示观影券信息
                    showTicket(videoName, ticketCost, ticketCount);
                } else if (singleBuyable) {
                    //纯单点模式
                    if (user.isSVip)
                        showSvipPurchase(videoName, imageUrl, price);
                    else
                        showPriceOptions(videoName, imageUrl, originalPrice, price);
                } else {
                    // Reached when tickets fall short and single purchase is not allowed; a zero
                    // price here opens the membership purchase screen instead of the error.
                    if (price == 0) {
                        //去开通超级会员
                        Intent intent = new Intent(SingleThirdActivity.this, SVIPBuyActivity.class);
                        // onActivityResult answers request code 255 by passing the result straight
                        // to this activity's caller and closing.
                        startActivityForResult(intent, 255);
                    } else {
                        //无权观看此内容
                        showErrorDialog(true, "您无权观看此内容", "",
                                v -> finish(), "", v -> finish());
                    }
                }
            }

            @Override
            public void onError(String message) {
                hideLoading();
                // Retry repeats the whole channel load from the start; the other button closes the
                // activity.
                showErrorDialog(true, message, "重试", v -> loadChannelInfo(), "", v -> finish());
            }
        });
    }

    /**
     * 显示影票页面
     *
     * @param videoTitle  标题
     * @param ticketCost  消耗票数
     * @param ticketCount 所拥有票数
     */
    private void showTicket(String videoTitle, int ticketCost, int ticketCount) {
        ticketLayout.setVisibility(View.VISIBLE);
        noSvipLayout.setVisibility(View.GONE);
        svipLayout.setVisibility(View.GONE);
        TextView tvTicketNum = (TextView) ticketLayout.findViewById(ViewIds.tv_ticket_num);
        TextView tvVideoName = (TextView) ticketLayout.findViewById(ViewIds.tv_video_name);
        // MessageFormat formats the integer with the locale's number format, so in many locales a
        // count of 1200 appears as 1,200.
        tvTicketNum.setText(MessageFormat.format("{0}{1}{2}", "您当前有", ticketCount, "张观影券"));
        tvVideoName.setText(MessageFormat.format("{0}{1}{2}{3}{4}", "可使用", ticketCost, "张观影券兑换《", videoTitle, "》"));
        Button btnExchange = (Button) ticketLayout.findViewById(ViewIds.btn_exchange);
        // Focus goes to the exchange button so that key navigation starts on it.
        btnExchange.requestFocus();
        btnExchange.setOnClickListener(v -> exchangeTicket());
        ticketLayout.findViewById(ViewIds.btn_cancel).setOnClickListener(v -> finish());
    }

    private void exchangeTicket() {
        // The exchange is keyed by channelId, not orderNo; success closes with RESULT_OK so the
        // caller can continue.
        presenter.exchangeVideo(channelId, new SingleThirdPresenter.ExchangeResult() {
            @Override
            public void onExchangeResult(boolean success, String message) {
                if (success) {
                    //点卷兑换成功
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // The ticket panel is hidden behind the error dialog; retry shows loading and
                    // repeats the exchange for the same channel.
                    ticketLayout.setVisibility(View.GONE);
                    showErrorDialog(true, message, "重试", v -> {
                                showLoading(true);
                                exchangeTicket();
                            }
                            , "", v -> finish());
                }
            }
        });
    }


    /**
     * 非超级会员单独支付
     *
     * @param videoName     影片名称
     * @param price         影片当前价格
     * @param originalPrice 影片原价
     */
    private void showPriceOptions(String videoName, String imageUrl, float originalPrice, float price) {
        noSvipLayout.setVisibility(View.VISIBLE);
        ticketLayout.setVisibility(View.GONE);
        svipLayout.setVisibility(View.GONE);
        TextView tvPrice = (TextView) noSvipLayout.findViewById(ViewIds.tv_price);
        TextView tvVideoName = (TextView) noSvipLayout.findViewById(ViewIds.tv_video_name);
        // The discounted price goes in tv_price and the original price in the video-name line,
        // both formatted through PriceUtils.formatPrice.
        tvPrice.setText("可享受" + PriceUtils.formatPrice(price) + "元特价购买影片");
        tvVideoName.setText(PriceUtils.formatPrice(originalPrice) + "元购买《" + videoName + "》");
        Button btnOpen = (Button) noSvipLayout.findViewById(ViewIds.btn_open);
        btnOpen.requestFocus();
        btnOpen.setOnClickListener(v -> {
            //开通超级会员
            Intent intent = new Intent(SingleThirdActivity.this, SVIPBuyActivity.class);
            // With request code 253, a successful membership purchase reloads the channel, so the
            // panel shown next reflects the new member status.
            startActivityForResult(intent, 253);

        });
        ((AsyncImageView) noSvipLayout.findViewById(ViewIds.img_content)).setImageUrlWithPlaceholder(imageUrl, DrawableIds.common_album_default_bg);
        // The non-member and member panels both pay the same stored orderNo through payOrder.
        noSvipLayout.findViewById(ViewIds.btn_single_buy).setOnClickListener(v -> payOrder());
    }


    /**
     * 超级会员 单独购买
     *
     * @param videoName 影片名称
     * @param price     影片价格
     */
    private void showSvipPurchase(String videoName, String imageUrl, float price) {
        svipLayout.setVisibility(View.VISIBLE);
        ticketLayout.setVisibility(View.GONE);
        noSvipLayout.setVisibility(View.GONE);
        TextView tvVideoName = (TextView) svipLayout.findViewById(ViewIds.tv_video_name);
        tvVideoName.setText(MessageFormat.format("{0}{1}{2}{3}", PriceUtils.formatPrice(price), "元购买《", videoName, "》"));
        ((AsyncImageView) svipLayout.findViewById(ViewIds.img_content)).setImageUrlWithPlaceholder(imageUrl, DrawableIds.common_album_default_bg);
        Button btnSingleBuy = (Button) svipLayout.findViewById(ViewIds.btn_single_buy);
        btnSingleBuy.requestFocus();
        btnSingleBuy.setOnClickListener(v -> {
            payOrder();
        });
    }

    /**
     * 支付
     */
    private void payOrder() {
        // The presenter's callbacks go to onPaySuccess and onPayFailed, the same handlers that
        // onActivityResult uses for request code 0.
        presenter.getPay(SingleThirdActivity.this, orderNo, new SingleThirdPresenter.PayResult() {
            @Override
            public void onPaySuccess() {
                SingleThirdActivity.this.onPaySuccess();
            }

            @Override
            public void onPayError(String message) {
                SingleThirdActivity.this.onPayFailed(message);
            }
        });
    }

    /**
     * 支付成功
     */
    public void onPaySuccess() {
        // Clears any loading indicator left by an earlier step, then reports success to the caller
        // and closes.
        hideLoading();
        ToastManager.getInstance().show("支付成功");
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 支付失败
     */
    public void onPayFailed(String cause) {
        hideLoading();
        // A null or empty cause falls back to a generic retry message, and the activity stays open
        // so the user can try paying again.
        if (TextUtils.isEmpty(cause)) {
            cause = "支付失败，请稍后重试";
        }
        ToastManager.getInstance().show(cause);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "requestCode:" + requestCode + ",resultCode:" + resultCode);

        switch (requestCode) {
            case 253:
                //开通超级会员
                if (resultCode == RESULT_OK) {
                    loadChannelInfo();
                }
                break;
            // Request code 0 carries a payment result in its extras. A missing intent counts as a
            // failure with the default message, ret_code "0" means success, and any other code
            // shows ret_msg.
            case 0:
                if (data == null) {
                    onPayFailed("");
                    break;
                }
                String code = data.getStringExtra("ret_code");
                String msg = data.getStringExtra("ret_msg");
                Log.d(TAG, "康佳支付结果回调：" + "code=" + code + "msg=" + msg);
                if ("0".equals(code)) {
                    onPaySuccess();
                } else {
                    onPayFailed(msg);
                }
                break;
            case 255:
                // The membership screen's result code goes unchanged to this activity's caller.
                setResult(resultCode);
                finish();
                break;
        }
    }

    @Override
    protected boolean enableDefaultBehavior() {
        return false;
    }
}
