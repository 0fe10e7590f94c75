/*
 * Runs an SVIP purchase page from loading through payment and verification. reload shows a loading
 * state, then asks the presenter for a background image and the product list. Once products
 * arrive, the container width is fitted and the VIP status for the returned goods number sets the
 * price mode and hides the loading state. Choosing a product calls startPay, which blocks a repeat
 * monthly purchase and allows one pay request per product per 60 seconds. On a successful payment
 * it re-checks the account before closing with RESULT_OK. A failed load offers a dialog to retry
 * or finish.
 */
package com.zalnera.atv.usercenter.page.svip.xiaomi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zalnera.atv.common.base.CommonBaseActivity;
import com.zalnera.atv.common.analytics.action.PurchaseAction;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.view.ToastManager;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.leanback.widget.HorizontalGridView;
import com.zalnera.atv.usercenter.LayoutRes2;
import com.zalnera.atv.usercenter.UserCenterIds;
import com.zalnera.atv.usercenter.pay.adapter.SvipThirdAdapter;
import com.zalnera.atv.usercenter.mvp.model.GoodsItem;
import com.zalnera.atv.usercenter.page.order.ExpendManagerActivity;
import com.zalnera.atv.usercenter.page.svip.UserAgreementActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 小米定制型版本SVIP购买页面
 */
public class SvipXiaomiActivity extends CommonBaseActivity {

    /**
     * The adapter reads this same list object, so it is changed in place and never reassigned.
     */
    private List<GoodsItem> tickets = new ArrayList<>();
    private SvipThirdAdapter adapter = new SvipThirdAdapter(tickets);
    private SvipXiaomiPresenter presenter;
    /**
     * This is the default source location. A non-empty "fromLocation" extra replaces it, and it is
     * passed to every pay request.
     */
    private String sourceLocation = "common_atv_centerSVIP";
    private String channelId = "";
    /**
     * Maps each goods number to the time of its last accepted pay attempt. Entries are never
     * removed, so the throttle lasts for the whole life of the activity.
     */
    private Map<String, Long> lastRequestTimes = new HashMap<>();
    /**
     * Holds the monthly-subscription flag from the last status check, not the general VIP flag.
     * startPay uses it to refuse a second monthly purchase.
     */
    private boolean vipActive;

    private void loadBackground() {
        // The background URL goes straight into the image view; no failure path is handled here.
        presenter.requestInfo(url -> ((AsyncImageView) findViewById(UserCenterIds.img_bg)).setImageUrl(url));
    }

    private void loadProducts() {
        presenter.loadTickets(new SvipXiaomiPresenter.TicketsListener() {
            @Override
            public void onLoaded(List<GoodsItem> items, String goodsNo) {
                // Clearing and refilling keeps the adapter's list reference. The adapter is only
                // notified later, in loadPrices, after the price mode is known.
                tickets.clear();
                tickets.addAll(items);
                adjustLayoutWidth();
                loadPrices(goodsNo);
            }

            @Override
            public void onError() {
                // The dialog retries with a full reload or closes the page.
                showErrorDialog("", "重试", view -> reload(), "", view -> finish());
            }
        });
    }

    private void readIntentParams() {
        String tempFromLocation = getIntentString("fromLocation");
        if (!TextUtils.isEmpty(tempFromLocation)) {
            sourceLocation = tempFromLocation;
        }
        String tempChannelId = getIntentString("channel_id");
        if (!TextUtils.isEmpty(tempChannelId)) {
            channelId = tempChannelId;
        }
    }

    private void initViews() {
        HorizontalGridView gridView = (HorizontalGridView) findViewById(UserCenterIds.recycler_content);
        gridView.setAdapter(adapter);
        // The adapter reports desc and price as well, but only the id and the monthly flag are
        // needed to pay.
        adapter.setListener((id, desc, price, isMonthly) -> startPay(id, isMonthly));
        findViewById(UserCenterIds.btn_agreement).setOnClickListener(
                v -> startActivity(new Intent(SvipXiaomiActivity.this, UserAgreementActivity.class)));
        findViewById(UserCenterIds.btn_order_list).setOnClickListener(
                v -> startActivity(new Intent(SvipXiaomiActivity.this, ExpendManagerActivity.class)));
    }

    private void verifyPayment() {
        presenter.verifyAccount((hasVip, expiration) -> {
            if (hasVip) {
                hideLoading();
                // The expiration text is appended only when the account response has one.
                String msg = !TextUtils.isEmpty(expiration) ? "支付成功，" + expiration : "支付成功";
                ToastManager.getInstance().show3(msg);
                setResult(RESULT_OK);
                // Waits 3000 ms after the toast and setting RESULT_OK before the page closes.
                new Handler().postDelayed(this::finish, 3000);
            } else {
                // Retry shows loading again and calls verifyPayment again, so checks can repeat
                // without limit. Cancel only hides the loading state and leaves the page open.
                showErrorDialog("查询用户信息失败", "重试", v -> {
                    showLoading(false);
                    verifyPayment();
                }, "取消", v -> hideLoading());
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.usercenter_activity_svip_third);
        // The presenter must exist before reload, because every load goes through it. It shares
        // the base class's disposables.
        presenter = new SvipXiaomiPresenter(disposables);
        readIntentParams();
        initViews();
        reload();
    }

    @Override
    public void onNetworkConnected() {
        // A restored connection repeats the whole load sequence, including the loading state.
        reload();
    }

    private void reload() {
        showLoading(false);
        loadBackground();
        loadProducts();
    }

    @Override
    protected void onPause() {
        // Reports the purchase analytics event before the base pause handling runs.
        PurchaseAction.clickBuySvip(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PurchaseAction.reportBuySvip(this);
    }

    private void adjustLayoutWidth() {
        // Five or more products keep the width from the layout file. With fewer, the container
        // shrinks to fit, for example 3 products give a width of scaleSize(320) × 3.
        if (tickets.size() >= 5) {
            return;
        }
        RelativeLayout recyclerParent = (RelativeLayout) findViewById(UserCenterIds.layout_recycler_parent);
        ViewGroup.LayoutParams layoutParams = recyclerParent.getLayoutParams();
        layoutParams.width = SizeUtil.getInstance(this).scaleSize(320) * tickets.size();
        recyclerParent.setLayoutParams(layoutParams);
    }

    private void loadPrices(String goodsNo) {
        presenter.checkVipStatus(goodsNo, new SvipXiaomiPresenter.StatusListener() {
            @Override
            public void onLoaded(boolean isVip, boolean isVipExpired, boolean isMonthlyVip) {
                // isVip switches the adapter to full-price mode, while only isMonthlyVip is kept
                // for the duplicate-purchase check. isVipExpired is not used.
                vipActive = isMonthlyVip;
                adapter.setFullPriceMode(isVip);
                adapter.notifyDataSetChanged();
                hideLoading();
            }

            @Override
            public void onError() {
                showErrorDialog("", "重试", view -> reload(), "", view -> finish());
            }
        });
    }

    private void startPay(String goodsNo, boolean isMonthly) {
        // Only monthly products are blocked for an active monthly subscriber; one-off products can
        // still be bought.
        if (vipActive && isMonthly) {
            ToastManager.getInstance().show3("您已开通连续包月，请勿重复支付");
            return;
        }

        long current = System.currentTimeMillis();
        Long lastTime = lastRequestTimes.get(goodsNo);
        // For example, a second tap on the same product 30 000 ms later is rejected. A rejected
        // tap does not update the stored time, so the 60 s window counts from the last accepted
        // attempt.
        if (lastTime != null && current - lastTime < (60 * 1000)) {
            ToastManager.getInstance().show3("操作过于频繁，请60秒后再试");
            return;
        }

        // The time is stored before the payment result is known, so a failed payment still locks
        // that product for 60 s.
        lastRequestTimes.put(goodsNo, current);
        presenter.pay(this, goodsNo, sourceLocation, channelId, new SvipXiaomiPresenter.PayListener() {
            @Override
            public void onSuccess() {
                verifyPayment();
            }

            @Override
            public void onFailure(String message) {
                // Shows the presenter's error text, or a generic retry message when it is empty or
                // null.
                String msg = TextUtils.isEmpty(message) ? "支付失败，请稍后重试" : message;
                ToastManager.getInstance().show3(msg);
            }
        });
    }
}
