/*
 * Runs the Selnolix SVIP purchase screen on the same layout as the HiSense one, but it starts
 * payment through SelnolixPresenter instead of a scan page. refresh loads the background and
 * goods, and the goods callback refills the adapter's list, resizes the grid and requests sign
 * status, which sets the price mode and hides loading. A click must pass the subscription guard
 * and a per-item 60-second guard before startPay runs. Either a successful pay callback or a
 * request-code-0 result with ret_code "0" leads to checkPayStatus, which shows a toast and closes
 * the page three seconds later.
 */
package com.zalnera.atv.usercenter.page.svip.selnolix;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.atv.common.base.CommonBaseActivity;
import com.zalnera.atv.common.analytics.action.PurchaseAction;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.view.ToastManager;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.leanback.widget.HorizontalGridView;
import com.zalnera.atv.usercenter.LayoutRes2;
import com.zalnera.atv.usercenter.UserCenterIds;
import com.zalnera.atv.usercenter.UsercenterStrings;
import com.zalnera.atv.usercenter.page.order.ExpendManagerActivity;
import com.zalnera.atv.usercenter.page.svip.UserAgreementActivity;
import com.zalnera.atv.usercenter.pay.adapter.SvipThirdAdapter;
import com.zalnera.atv.usercenter.mvp.model.GoodsItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SvipSelnolixActivity extends CommonBaseActivity {

    /**
     * Shared with the adapter, so refilling it changes the grid once the adapter is notified.
     */
    private List<GoodsItem> goodsList = new ArrayList<>();
    private SvipThirdAdapter goodsAdapter = new SvipThirdAdapter(goodsList);
    private SelnolixPresenter presenter;
    /**
     * False until sign status arrives, so the month-goods guard cannot fire before that.
     */
    private boolean continuousSubscribed; // 是否连续包月
    private String fromLocation = "common_atv_centerSVIP";
    private String channelId = "";
    /**
     * Last accepted click time in milliseconds for each goods number.
     */
    private Map<String, Long> lastClickTimes = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.usercenter_activity_svip_third);
        presenter = new SelnolixPresenter(disposables);
        readIntentParams();
        setupViews();
        refresh();
    }

    @Override
    public void onNetworkConnected() {
        // A regained connection reruns the whole load, loading view included.
        refresh();
    }

    @Override
    protected void onPause() {
        // 统计
        PurchaseAction.clickBuySvip(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PurchaseAction.reportBuySvip(this);
    }

    /**
     * 加载背景图片
     */
    private void loadBackground() {
        presenter.loadBackgroundImage(imageUrl -> {
            AsyncImageView ivBg = (AsyncImageView) findViewById(UserCenterIds.img_bg);
            ivBg.setImageUrl(imageUrl);
        });
    }

    /**
     * 加载商品列表
     */
    private void loadGoods() {
        presenter.loadGoods(new SelnolixPresenter.GoodsListener() {
            @Override
            public void onGoodsLoaded(List<GoodsItem> goods, String selectedGoodsNo) {
                goodsList.clear();
                goodsList.addAll(goods);

                // 重新设置recycler的宽度适配样式
                adjustListWidth();

                // Status waits for goods because it needs the selected goods number, and its
                // success hides the loading view.
                loadStatus(selectedGoodsNo);
            }

            @Override
            public void onError() {
                // Retry reruns refresh and the other button closes the page.
                showErrorDialog("", "重试", v -> refresh(), "", v -> finish());
            }
        });
    }

    /**
     * 解析启动参数
     */
    private void readIntentParams() {
        String from = getIntentString("fromLocation");
        if (!TextUtils.isEmpty(from)) {
            fromLocation = from;
        }
        String channel = getIntentString("channel_id");
        if (!TextUtils.isEmpty(channel)) {
            channelId = channel;
        }
    }

    /**
     * 设置页面控件
     */
    private void setupViews() {
        HorizontalGridView recycler = (HorizontalGridView) findViewById(UserCenterIds.recycler_content);
        recycler.setAdapter(goodsAdapter);
        // Name and price are not needed for payment, so only the goods number and month flag are
        // passed on.
        goodsAdapter.setListener((goodsNo, goodsName, goodsPrice, isMonthGoods) -> startPayment(goodsNo, isMonthGoods));
        findViewById(UserCenterIds.btn_agreement).setOnClickListener(v -> startActivity(new Intent(this, UserAgreementActivity.class)));
        findViewById(UserCenterIds.btn_order_list).setOnClickListener(v -> startActivity(new Intent(this, ExpendManagerActivity.class)));

        // 设置三方提醒文字
        TextView tvPrompt = (TextView) findViewById(UserCenterIds.tv_prompt_third);
        tvPrompt.setText(UsercenterStrings.common_license_kangjia);
    }

    /**
     * 查询支付结果
     */
    private void checkPayStatus() {
        presenter.checkSubscription((isSuccess, desc) -> {

            if (isSuccess) {
                // 成功则显示内容
                hideLoading();
                // A description "x" yields the success text, a comma and "x", and an empty one
                // leaves only the success text.
                String info = TextUtils.isEmpty(desc) ? "支付成功" : "支付成功，" + desc;
                ToastManager.getInstance().show3(info);
                setResult(RESULT_OK);
                // The page closes 3000 ms later, after RESULT_OK has been set.
                new Handler().postDelayed(SvipSelnolixActivity.this::finish, 3000);
            } else {
                // Retry shows loading again and repeats the check as many times as the user asks.
                showErrorDialog("", "重试", v -> {
                    showLoading(true);
                    checkPayStatus();
                }, "", view -> finish());
            }
        });
    }

    /**
     * 刷新页面内容
     */
    private void refresh() {
        // This view is hidden by a successful status query or a confirmed payment.
        showLoading(false);
        loadBackground();
        loadGoods();
    }

    /**
     * 动态设置列表的宽度
     */
    private void adjustListWidth() {
        // Five or more items keep the current width; fewer items fit exactly, e.g. 2 items give 2
        // × scaleSize(320).
        if (goodsList.size() >= 5) {
            return;
        }
        RelativeLayout frameLayout = (RelativeLayout) findViewById(UserCenterIds.layout_recycler_parent);
        ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
        SizeUtil instance = SizeUtil.getInstance(this);
        int totalWidth = goodsList.size() * instance.scaleSize(320);
        layoutParams.width = totalWidth;
        frameLayout.setLayoutParams(layoutParams);
    }

    /**
     * 检查用户的支付状态
     */
    private void loadStatus(String selGoodsNo) {
        presenter.loadStatus(selGoodsNo, new SelnolixPresenter.StatusListener() {
            @Override
            public void onStatusLoaded(boolean fullPrice, boolean lockMonth, boolean continuousSubscribed) {
                // Saved for the month-goods guard in startPayment.
                SvipSelnolixActivity.this.continuousSubscribed = continuousSubscribed;
                goodsAdapter.setFullPriceMode(fullPrice);
                // Notifying here makes the grid show the items added in loadGoods.
                goodsAdapter.notifyDataSetChanged();
                hideLoading();
            }

            @Override
            public void onError() {
                showErrorDialog("", "重试", view -> refresh(), "", view -> finish());
            }
        });
    }

    /**
     * 拉起支付
     */
    private void startPayment(String goodsNo, boolean isMonthGoods) {

        // Checked before the throttle, so a blocked month purchase records no click time.
        if (continuousSubscribed && isMonthGoods) {
            ToastManager.getInstance().show3("您已开通连续包月，请勿重复支付");
            return;
        }
        long currentTime = System.currentTimeMillis();
        Long lastClick = lastClickTimes.get(goodsNo);
        if (lastClick != null) {
            long interval = currentTime - lastClick;
            // Per-item window: goods A clicked at 5000 ms and again at 50000 ms gives 45000 and is
            // refused, while a click at 65000 passes. Refused clicks keep the old time, and other
            // goods are unaffected.
            if (interval < 60000) {
                ToastManager.getInstance().show3("操作过于频繁，请60秒后再试");
                return;
            }
        }
        // Recorded before payment starts, so a failed payment still blocks that item for 60
        // seconds.
        lastClickTimes.put(goodsNo, currentTime);
        presenter.startPay(this, goodsNo, fromLocation, channelId, new SelnolixPresenter.PayCallback() {
            @Override
            public void onSuccess() {
                // A reported pay success is followed by a VIP refresh, whose result decides the
                // final toast.
                checkPayStatus();
            }

            @Override
            public void onFailure(String msg) {
                // An empty failure message is replaced with the generic failure text.
                msg = TextUtils.isEmpty(msg) ? "支付失败，请稍后重试" : msg;
                ToastManager.getInstance().show3(msg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                // A code-0 result without data counts as a failed payment.
                if (data == null) {
                    ToastManager.getInstance().show3("支付失败,请稍后重试");
                } else {
                    String code = data.getStringExtra("ret_code");
                    String msg = data.getStringExtra("ret_msg");
                    Log.d(TAG, "康佳支付结果回调：code=" + code + "msg=" + msg);
                    // Only ret_code "0" leads to the VIP check; any other code, including a
                    // missing one, shows ret_msg or the generic failure text.
                    if ("0".equals(code)) {
                        checkPayStatus();
                    } else {
                        msg = TextUtils.isEmpty(msg) ? "支付失败，请稍后重试" : msg;
                        ToastManager.getInstance().show3(msg);
                    }
                }
                break;
        }
    }
}
