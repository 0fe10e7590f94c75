/*
 * Lists the ObriLor membership goods in a horizontal grid and starts a third-party payment when an
 * item is clicked, then confirms it by refreshing VIP info. refreshPage loads the background and
 * the goods. The sign-status query that follows records whether the user is subscribed and hides
 * the loading indicator. Clicks are refused for a renewing item when the user is already
 * subscribed, and payment is throttled to once per goods number every 60 seconds.
 */
package com.zalnera.atv.usercenter.page.svip.obrilor;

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
import com.zalnera.atv.usercenter.LayoutRes;
import com.zalnera.atv.usercenter.UserCenterIds;
import com.zalnera.atv.usercenter.page.order.ExpendManagerActivity;
import com.zalnera.atv.usercenter.page.svip.UserAgreementActivity;
import com.zalnera.atv.usercenter.pay.adapter.SvipThirdAdapter;
import com.zalnera.atv.usercenter.mvp.model.GoodsItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SvipObriLorActivity extends CommonBaseActivity {

    private ObriLorPresenter presenter;
    private List<GoodsItem> goodsList = new ArrayList<>();
    /**
     * Built over goodsList, which is refilled in place, so the adapter sees new goods after
     * notifyDataSetChanged.
     */
    private SvipThirdAdapter goodsAdapter = new SvipThirdAdapter(goodsList);
    private String sourceTag = "common_atv_centerSVIP";
    private String channelId = "";
    /**
     * Time of the last payment start for each goods number, in epoch milliseconds, used to reject
     * repeat clicks within 60 seconds; it lives only as long as this activity instance.
     */
    private Map<String, Long> lastPayTimes = new HashMap<>();
    private boolean hasSubscribed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.usercenter_activity_svip_third);
        presenter = new ObriLorPresenter(disposables);
        readIntentParams();
        initViews();
        refreshPage();
    }

    @Override
    public void onNetworkConnected() {
        refreshPage();
    }

    @Override
    protected void onPause() {
        // Purchase reports are tied to pause and resume, so they fire each time the page leaves or
        // regains the foreground.
        PurchaseAction.clickBuySvip(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PurchaseAction.reportBuySvip(this);
    }

    private void readIntentParams() {
        String mFromLocation = getIntentString("fromLocation");
        if (!TextUtils.isEmpty(mFromLocation)) {
            sourceTag = mFromLocation;
        }
        String mCid = getIntentString("channel_id");
        if (!TextUtils.isEmpty(mCid)) {
            channelId = mCid;
        }
    }

    private void initViews() {
        HorizontalGridView recyclerView = findViewById(UserCenterIds.recycler_content);
        // Unlike the garden page, the adapter is attached at once; loadMembershipState later
        // refreshes it after setting the price mode.
        recyclerView.setAdapter(goodsAdapter);
        // A click goes straight to payment; describe and price are not used here.
        goodsAdapter.setListener((goodsNo, describe, price, monthlyRenew) -> createOrder(goodsNo, monthlyRenew));
        findViewById(UserCenterIds.btn_agreement).setOnClickListener(v -> {
            Intent mIntent = new Intent(this, UserAgreementActivity.class);
            startActivity(mIntent);
        });
        findViewById(UserCenterIds.btn_order_list).setOnClickListener(v -> {
            Intent mIntent = new Intent(this, ExpendManagerActivity.class);
            startActivity(mIntent);
        });
    }

    private void refreshPage() {
        // Loading stays visible until the sign-status query succeeds.
        showLoading(false);
        loadBackground();
        loadGoods();
    }

    // 加载背景图
    private void loadBackground() {
        presenter.fetchUserId(userId -> {
            AsyncImageView imgBg = findViewById(UserCenterIds.img_bg);
            imgBg.setImageUrl(userId);
        });
    }

    // 加载商品
    private void loadGoods() {
        presenter.loadGoods(new ObriLorPresenter.GoodsCallback() {
            @Override
            public void onGoodsLoaded(List<GoodsItem> goods, String goodsNo) {
                goodsList.clear();
                goodsList.addAll(goods);
                adjustGoodsListWidth();
                loadMembershipState(goodsNo);
            }

            @Override
            public void onError() {
                // Retry reruns refreshPage, which reloads the background as well as the goods.
                showErrorDialog("", "重试", v -> SvipObriLorActivity.this.refreshPage(),
                        "", v -> SvipObriLorActivity.this.finish());
            }
        });
    }

    // 调整商品列表大小
    private void adjustGoodsListWidth() {
        // With fewer than five goods, the grid's parent is narrowed to 320 scaled units per item;
        // for example, three items give 3 * scale(320). With five or more, its width is left
        // unchanged.
        if (goodsList.size() < 5) {
            RelativeLayout mLayout = findViewById(UserCenterIds.layout_recycler_parent);
            ViewGroup.LayoutParams mParam = mLayout.getLayoutParams();
            mParam.width = SizeUtil.getInstance(this).scale(320) * goodsList.size();
            mLayout.setLayoutParams(mParam);
        }
    }

    // 加载会员状态
    private void loadMembershipState(String goodsNo) {
        presenter.queryMembership(goodsNo, new ObriLorPresenter.MembershipCallback() {
            @Override
            public void onResult(boolean isDynamic, boolean hasSigned, boolean subscribed) {
                hasSubscribed = subscribed;
                goodsAdapter.setFullPriceMode(isDynamic);
                // The adapter was attached in initViews, so it must be told that the list and the
                // price mode have changed.
                goodsAdapter.notifyDataSetChanged();
                hideLoading();
            }

            @Override
            public void onError() {
                showErrorDialog("", "重试", v -> SvipObriLorActivity.this.refreshPage(),
                        "", v -> SvipObriLorActivity.this.finish());
            }
        });
    }

    private void createOrder(String goodsNo, boolean monthlyRenew) {
        // A renewing item is refused for a subscribed user before the throttle is checked or
        // updated.
        if (hasSubscribed && monthlyRenew) {
            ToastManager.getInstance().show3("您已开通连续包月，请勿重复支付");
            return;
        }
        // The time is stored before the request, so even a failed payment blocks the same item for
        // 60 seconds. For example, a click at t + 59000 ms after paying at t is refused, while one
        // at t + 60000 goes through; other goods numbers are tracked separately.
        long now = System.currentTimeMillis();
        Long lastPay = lastPayTimes.get(goodsNo);
        if (lastPay != null && now - lastPay < 60000) {
            ToastManager.getInstance().show3("操作过于频繁，请60秒后再试");
            return;
        }
        lastPayTimes.put(goodsNo, now);
        presenter.createOrder(this, goodsNo, sourceTag, channelId, new ObriLorPresenter.PayCallback() {
            @Override
            public void onSuccess() {
                checkPayResult();
            }

            @Override
            public void onFailed(String message) {
                // An empty failure message is replaced by a default tip.
                String tip = TextUtils.isEmpty(message) ? "支付失败，请稍后重试" : message;
                ToastManager.getInstance().show3(tip);
            }
        });
    }

    /**
     * On success it shows the message if there is one, sets RESULT_OK and finishes 3000 ms later.
     * On failure it offers retry, or cancel, which only hides the loading indicator.
     */
    private void checkPayResult() {
        presenter.checkPayment((success, message) -> {
            if (success) {
                hideLoading();
                String tip = TextUtils.isEmpty(message) ? "支付成功" : ("支付成功，" + message);
                ToastManager.getInstance().show3(tip);
                setResult(RESULT_OK);
                new Handler().postDelayed(SvipObriLorActivity.this::finish, 3000);
            } else {
                showErrorDialog("查询用户信息失败", "重试", v -> {
                    // Retry shows loading again and repeats the VIP info refresh.
                    showLoading(false);
                    checkPayResult();
                }, "取消", v -> hideLoading());
            }
        });
    }
}
