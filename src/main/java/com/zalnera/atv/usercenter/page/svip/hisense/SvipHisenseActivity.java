/*
 * Runs the HiSense SVIP purchase screen. onCreate reads the launch extras and wires the goods grid
 * and links, and refresh then starts the background, goods and SDK sign-on requests through
 * HiSensePresenter. The goods callback refills the list the adapter already holds and resizes the
 * grid, then asks for sign status. A successful status sets the price mode and hides the loading
 * view. Picking an item opens HiSenseQrScanActivity with request code 3, and a RESULT_OK return
 * triggers a VIP refresh that shows a toast and closes the screen three seconds later.
 */
package com.zalnera.atv.usercenter.page.svip.hisense;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.atv.common.base.CommonBaseActivity;
import com.zalnera.atv.common.analytics.action.PurchaseAction;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.view.ToastManager;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.leanback.widget.HorizontalGridView;
import com.zalnera.atv.usercenter.LayoutRes2;
import com.zalnera.atv.usercenter.UserCenterIds;
import com.zalnera.atv.usercenter.UsercenterStrings;
import com.zalnera.atv.usercenter.page.hisense.HiSenseQrScanActivity;
import com.zalnera.atv.usercenter.page.order.ExpendManagerActivity;
import com.zalnera.atv.usercenter.page.svip.UserAgreementActivity;
import com.zalnera.atv.usercenter.pay.adapter.SvipThirdAdapter;
import com.zalnera.atv.usercenter.mvp.model.GoodsItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SvipHisenseActivity extends CommonBaseActivity {

    /**
     * The adapter is built on this same list instance, so clearing and refilling it changes what
     * the grid shows once the adapter is notified.
     */
    private List<GoodsItem> goodsList = new ArrayList<>();
    private SvipThirdAdapter goodsAdapter = new SvipThirdAdapter(goodsList);
    private HiSensePresenter presenter;
    /**
     * Stays false until a sign-status result arrives, so the month-goods guard in startQrScan
     * cannot trigger before then.
     */
    private boolean continuousSubscribed; // 是否连续包月
    /**
     * Default source tag sent to the scan page, replaced only by a non-empty fromLocation extra.
     */
    private String fromLocation = "common_atv_centerSVIP";
    private String channelId = "";
    /**
     * Last accepted click time in milliseconds for each goods number, used to throttle repeat
     * purchases of the same item.
     */
    private Map<String, Long> lastClickTimes = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.usercenter_activity_svip_third);
        presenter = new HiSensePresenter(disposables);
        // Extras are read before any click can reach startQrScan, which forwards fromLocation and
        // channelId.
        readIntentParams();
        setupViews();
        refresh();
    }

    @Override
    public void onNetworkConnected() {
        // A regained connection reruns the whole load, which shows the loading view again.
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
        LogUtil.debug(TAG, "onResume");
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
        presenter.loadGoods(new HiSensePresenter.GoodsListener() {
            @Override
            public void onGoodsLoaded(List<GoodsItem> goods, String selectedGoodsNo) {
                goodsList.clear();
                goodsList.addAll(goods);

                // 重新设置recycler的宽度适配样式
                adjustListWidth();

                // Status waits for the goods result because it needs the goods number that the
                // goods query marks as selected, and its success is what hides the loading view
                // shown by refresh.
                loadStatus(selectedGoodsNo);
            }

            @Override
            public void onError() {
                // The title and second label are empty strings; retry reruns refresh and the other
                // button closes the page.
                showErrorDialog("", "重试", v -> refresh(), "", v -> finish());
            }
        });
    }

    /**
     * 检查登录状态是否正常
     */
    private void checkLoginStatus() {
        // The result only reaches the log and does not change the screen.
        presenter.checkHiSenseLogin(new HiSensePresenter.GoodsListener() {
            @Override
            public void onGoodsLoaded(List<GoodsItem> goods, String selectedGoodsNo) {
                LogUtil.info(TAG, "getHiSenseUserLoginStatus onGoodsListResult");
            }

            @Override
            public void onError() {
                LogUtil.info(TAG, "getHiSenseUserLoginStatus onGoodsListError");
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
        // Every goods click goes to startQrScan with the item's number, name, price and month
        // flag.
        goodsAdapter.setListener(this::startQrScan);
        findViewById(UserCenterIds.btn_agreement).setOnClickListener(v -> startActivity(new Intent(this, UserAgreementActivity.class)));
        findViewById(UserCenterIds.btn_order_list).setOnClickListener(v -> startActivity(new Intent(this, ExpendManagerActivity.class)));

        // 设置三方提醒文字
        TextView tvPrompt = (TextView) findViewById(UserCenterIds.tv_prompt_third);
        tvPrompt.setText(UsercenterStrings.common_license_haixin);
    }

    /**
     * 查询支付结果
     */
    private void checkPayResult() {
        presenter.checkSubscription((isSuccess, desc) -> {
            if (isSuccess) {
                // 成功则显示内容
                hideLoading();
                // With a description "x" the toast reads the success text, a comma and "x"; an
                // empty description leaves only the success text.
                String info = TextUtils.isEmpty(desc) ? "支付成功" : "支付成功，" + desc;
                ToastManager.getInstance().show3(info);
                setResult(RESULT_OK);
                // The page closes 3000 ms later, with RESULT_OK already set as its result.
                new Handler().postDelayed(SvipHisenseActivity.this::finish, 3000);
            } else {
                // Retry shows the loading view again and repeats the same check, with no limit on
                // attempts.
                showErrorDialog("", "重试", view -> {
                    showLoading(true);
                    checkPayResult();
                }, "", view1 -> finish());
            }
        });
    }

    /**
     * 刷新页面内容
     */
    private void refresh() {
        // refresh never hides this itself; it is hidden when the status query succeeds.
        showLoading(false);
        loadBackground();
        loadGoods();
        checkLoginStatus();
    }

    /**
     * 动态设置列表的宽度
     */
    private void adjustListWidth() {
        // With five or more items the current width is kept. Fewer items size the parent to
        // exactly fit them, so 3 items give 3 × scaleSize(320).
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
        presenter.loadStatus(selGoodsNo, new HiSensePresenter.StatusListener() {
            @Override
            public void onStatusLoaded(boolean fullPrice, boolean lockMonth, boolean continuousSubscribed) {
                // Saved for the month-goods guard in startQrScan.
                SvipHisenseActivity.this.continuousSubscribed = continuousSubscribed;
                goodsAdapter.setFullPriceMode(fullPrice);
                // This notification is what makes the grid show the items added in loadGoods.
                goodsAdapter.notifyDataSetChanged();
                hideLoading();
            }

            @Override
            public void onError() {
                showErrorDialog("", "重试", view -> refresh(), "", view1 -> finish());
            }
        });
    }

    /**
     * 拉起扫码页
     */
    private void startQrScan(String goodsNo, String name, String price, boolean isMonthGoods) {
        // Checked before the throttle, so a blocked month purchase records no click time.
        if (continuousSubscribed && isMonthGoods) {
            ToastManager.getInstance().show3("您已开通连续包月，请勿重复支付");
            return;
        }
        long currentTime = System.currentTimeMillis();
        Long lastClick = lastClickTimes.get(goodsNo);
        if (lastClick != null) {
            long interval = currentTime - lastClick;
            // Each item has its own 60-second window. For goods A, a click at 10000 ms followed by
            // one at 40000 ms gives 30000 and is refused, while one at 70000 passes. A refused
            // click leaves the stored time unchanged, and other goods are unaffected.
            if (interval < 60000) {
                ToastManager.getInstance().show3("操作过于频繁，请60秒后再试");
                return;
            }
        }
        // Recorded before the scan page opens, so even a cancelled scan counts toward the 60
        // seconds.
        lastClickTimes.put(goodsNo, currentTime);

        // 拉起扫码页
        Intent intent = new Intent(this, HiSenseQrScanActivity.class);
        intent.putExtra("goodsNo", goodsNo);
        intent.putExtra("from", fromLocation);
        intent.putExtra("cid", channelId);
        intent.putExtra("goodsName", name);
        intent.putExtra("goodsPrice", price);
        // Request code 3 is the one matched in onActivityResult.
        startActivityForResult(intent, 3);
    }

    /**
     * 扫码后返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.debug(TAG, "onActivityResult requestCode: " + requestCode + ",resultCode: " + resultCode);
        switch (requestCode) {
            case 3:
                // Only RESULT_OK starts the VIP check; other result codes and other request codes
                // are ignored.
                if (resultCode == RESULT_OK) {
                    checkPayResult();
                }
                break;
        }
    }
}
