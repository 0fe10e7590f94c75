/*
 * Runs a purchase page that lists goods in a horizontal grid and pays for the chosen one through a
 * third-party payment call. onCreate reads the intent extras, wires the views and calls loadAll.
 * loadAll shows loading and starts two independent requests: one for the background image and one
 * for the goods list. A loaded goods list triggers the signing-status check, whose result sets the
 * adapter's price mode and dismisses loading. A grid click goes to createOrder, which guards
 * against repeat purchases, creates the order and, on success, refreshes VIP info to confirm the
 * payment.
 */
package com.zalnera.atv.usercenter.page.svip.skyworth;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.atv.common.base.CommonBaseActivity;
import com.zalnera.atv.common.analytics.action.PurchaseAction;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.view.ToastManager;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.leanback.widget.HorizontalGridView;
import com.zalnera.atv.usercenter.UserCenterIds;
import com.zalnera.atv.usercenter.LayoutRes2;
import com.zalnera.atv.usercenter.UsercenterStrings;
import com.zalnera.atv.usercenter.page.order.ExpendManagerActivity;
import com.zalnera.atv.usercenter.page.svip.UserAgreementActivity;
import com.zalnera.atv.usercenter.pay.adapter.SvipThirdAdapter;
import com.zalnera.atv.usercenter.mvp.model.GoodsItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SvipSkyworthActivity extends CommonBaseActivity {

    private List<GoodsItem> goodsList = new ArrayList<>();
    private SvipThirdAdapter adapter = new SvipThirdAdapter(goodsList);
    /**
     * Set from the status check's effect flag; while true, monthly goods are refused in
     * createOrder before any order is made.
     */
    private boolean monthEffect;
    /**
     * Default source tag sent with each order; readIntentParams replaces it only with a non-empty
     * fromLocation extra.
     */
    private String fromLocation = "common_atv_centerSVIP";
    /**
     * Sent with each order; stays empty unless a non-empty channel_id extra is present.
     */
    private String channelId = "";

    private SvipSkyworthDataSource presenter;
    /**
     * Timestamp of the last accepted purchase click for each goods number, used by createOrder for
     * a 60-second throttle; entries are never removed.
     */
    private Map<String, Long> lastClickTimes = new HashMap<>();

    /**
     * The value delivered by fetchOrderId is used directly as the background image URL.
     */
    private void loadBackground() {
        presenter.fetchOrderId(orderId -> {
            AsyncImageView background = findViewById(UserCenterIds.img_bg);
            background.setImageUrl(orderId);
        });
    }

    private void loadProducts() {
        presenter.loadGoodsList(new SvipSkyworthDataSource.GoodsListCallback() {
            @Override
            public void onFailure() {
                // Any goods failure offers a retry that reruns the whole loadAll sequence,
                // background included; the other button closes the page.
                showErrorDialog("", "重试", v -> loadAll(), "",
                        v -> finish());
            }

            @Override
            public void onSuccess(List<GoodsItem> goods, String currentGoods) {
                // The list is replaced rather than appended, so retries and reconnects do not
                // duplicate goods.
                goodsList.clear();
                goodsList.addAll(goods);
                updateListWidth();

                // Status is checked only after goods arrive because it needs the default goods id
                // from this response; loading stays visible until that check ends.
                loadUserStatus(currentGoods);
            }
        });
    }

    private void readIntentParams() {
        String from = getIntentString("fromLocation");
        if (!TextUtils.isEmpty(from)) {
            fromLocation = from;
        }

        String cid = getIntentString("channel_id");
        if (!TextUtils.isEmpty(cid)) {
            channelId = cid;
        }
    }

    private void initViews() {
        HorizontalGridView contentList = findViewById(UserCenterIds.recycler_content);
        contentList.setAdapter(adapter);
        // Only the goods number and the last flag are used, and createOrder treats the last flag
        // as the monthly flag.
        adapter.setListener((goodsNo, promotionDesc, payWay, needClose) -> createOrder(goodsNo, needClose));

        findViewById(UserCenterIds.btn_agreement).setOnClickListener(v -> startActivity(new Intent(this, UserAgreementActivity.class)));
        findViewById(UserCenterIds.btn_order_list).setOnClickListener(v -> startActivity(new Intent(this, ExpendManagerActivity.class)));

        TextView tvLicense = findViewById(UserCenterIds.tv_prompt_third);
        tvLicense.setText(UsercenterStrings.common_license_chuangwei);
    }

    private void queryPayResult() {
        presenter.queryPayStatus((payResult, tip) -> {
            // On success the optional tip is appended to the success text, RESULT_OK is set and
            // the page finishes 3000 ms later, after the toast has appeared.
            if (payResult) {
                hideLoading();
                if (!TextUtils.isEmpty(tip)) {
                    tip = "支付成功，" + tip;
                } else {
                    tip = "支付成功";
                }

                ToastManager.getInstance().show3(tip);

                setResult(RESULT_OK);
                new Handler().postDelayed(this::finish, 3000);
            } else {
                // Retry shows loading again and repeats the query; cancel only hides loading and
                // leaves the page open.
                showErrorDialog("查询用户信息失败", "重试", v -> {
                    showLoading(false);
                    queryPayResult();
                }, "取消", v -> {
                    hideLoading();
                });
            }
        });
    }

    private void loadAll() {
        showLoading(false);
        loadBackground();
        loadProducts();
    }

    private void updateListWidth() {
        // Five or more goods keep the layout width. Fewer goods shrink the parent to one scaled
        // 320-unit slot per item, so 3 goods give 3 × scale(320) and an empty list gives width 0.
        if (goodsList.size() >= 5) {
            return;
        }

        RelativeLayout parent = findViewById(UserCenterIds.layout_recycler_parent);
        ViewGroup.LayoutParams lp = parent.getLayoutParams();
        lp.width = SizeUtil.getInstance(this).scale(320) * goodsList.size();
        parent.setLayoutParams(lp);
    }

    private void loadUserStatus(String currentGoods) {
        presenter.checkMonthStatus(currentGoods, new SvipSkyworthDataSource.UserStatusCallback() {
            @Override
            public void onFailure() {
                showErrorDialog("", "重试", v -> loadAll(), "",
                        v -> finish());
            }

            @Override
            public void onStatus(boolean isSigned, boolean isMonthlyFee, boolean effect) {
                // isMonthlyFee is ignored here; only the effect flag and the signed flag are used.
                monthEffect = effect;

                adapter.setFullPriceMode(isSigned);
                adapter.notifyDataSetChanged();

                hideLoading();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.usercenter_activity_svip_third);

        presenter = new SvipSkyworthDataSource(disposables);

        readIntentParams();
        initViews();
        loadAll();
    }

    @Override
    public void onNetworkConnected() {
        // A regained connection reruns the full load, background included.
        loadAll();
    }

    @Override
    protected void onPause() {
        // clickBuySvip is reported on each pause and reportBuySvip on each resume, so every
        // visible period produces a pair of reports.
        PurchaseAction.clickBuySvip(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PurchaseAction.reportBuySvip(this);
    }

    private void createOrder(String goodsNo, boolean isMonthly) {
        // The repeat-monthly check runs before the throttle, so a refused click records no
        // timestamp.
        if (monthEffect && isMonthly) {
            ToastManager.getInstance().show3("您已开通连续包月，请勿重复支付");
            return;
        }

        // 60000 ms window per goods number. For example, a first click at t=0 is stored and
        // proceeds; a click at t=30000 is refused without updating the time; a click at t=61000
        // proceeds and stores 61000.
        final long delay = 1 * 60 * 1000;
        long now = System.currentTimeMillis();
        Long lastClickTime = lastClickTimes.get(goodsNo);
        if (lastClickTime == null) {
            lastClickTimes.put(goodsNo, now);
        } else if (now - lastClickTime < delay) {
            ToastManager.getInstance().show3("操作过于频繁，请60秒后再试");
            return;
        } else {
            lastClickTimes.put(goodsNo, now);
        }

        // Success here only means the order call succeeded; queryPayResult then confirms the
        // payment through VIP info.
        presenter.createPayOrder(this, goodsNo, fromLocation, channelId, new SvipSkyworthDataSource.OrderCallback() {
            @Override
            public void onSuccess() {
                queryPayResult();
            }

            @Override
            public void onFailure(String tip) {
                // An empty failure message falls back to a generic retry-later text.
                if (TextUtils.isEmpty(tip)) {
                    tip = "支付失败，请稍后重试";
                }

                ToastManager.getInstance().show3(tip);
            }
        });
    }

}
