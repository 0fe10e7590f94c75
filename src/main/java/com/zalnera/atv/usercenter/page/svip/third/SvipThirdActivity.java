/*
 * Shows a horizontal list of SVIP products for the type passed in the launching intent, takes
 * payment for a chosen product and then confirms it by re-querying user info. onCreate builds the
 * presenter, then loadData shows loading and starts the background and product requests. A product
 * success refills the list the adapter shares and chains into the price-info request, which sets
 * continuousOpened and the recommend flag and hides loading. A payment success, from the presenter
 * callback or from onActivityResult with request code 0, runs checkPayStatus. That method sets
 * RESULT_OK and finishes after a delay.
 */
package com.zalnera.atv.usercenter.page.svip.third;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.zalnera.atv.common.base.CommonBaseActivity;
import com.zalnera.atv.common.view.ToastManager;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.usercenter.ResourceIds;
import com.zalnera.atv.usercenter.page.svip.SvipProduct;
import com.zalnera.atv.usercenter.page.svip.UserAgreementActivity;

import java.util.ArrayList;
import java.util.List;

public class SvipThirdActivity extends CommonBaseActivity {

    /**
     * The adapter wraps this same list instance, so clearing and refilling it in loadItems changes
     * the adapter's data directly.
     */
    private List<SvipProduct> items = new ArrayList<>();
    private SvipThirdAdapter adapter = new SvipThirdAdapter(items);

    private SvipThirdPresenter presenter;

    /**
     * Set only from hasServices in loadPriceInfo and false until then, so a click before price
     * info arrives always proceeds to payment.
     */
    private boolean continuousOpened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first because getSvipType calls findViewById for the title, and
        // the presenter must exist before initViews and loadData use it.
        setContentView(ResourceIds.LayoutIds.usercenter_activity_svip_third);
        presenter = SvipThirdPresenter.create(activityContext, getSvipType());
        initViews();
        loadData();
    }

    @Override
    protected boolean hasCustomTitle() {
        return false;
    }

    private void initViews() {
        RecyclerView rv_content = findViewById(ResourceIds.ViewIds.recycler_content);
        rv_content.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        rv_content.setAdapter(adapter);

        // An auto-pay product is refused with a toast only when continuous monthly is already
        // open; every other click goes to presenter.pay.
        adapter.setOnItemClickListener((product, autoPay) -> {
            if (continuousOpened && autoPay) {
                ToastManager.getInstance().show("您已开通连续包月，请勿重复支付");
            } else {
                presenter.pay(this, product, new SvipThirdPresenter.PayCallback() {
                    @Override
                    public void onSuccess() {
                        checkPayStatus();
                    }

                    @Override
                    public void onFail(String message) {
                        showMessage(message);
                    }
                });
            }
        });

        findViewById(ResourceIds.ViewIds.btn_agreement).setOnClickListener((v) -> {
            startActivity(new Intent(this, UserAgreementActivity.class));
        });
    }

    /**
     * Returns "" when the intent, its extras or the svip_type extra is missing or empty; the title
     * is changed only for "type_4k", otherwise the layout's title stays.
     */
    private String getSvipType() {
        Intent intent = getIntent();
        if (intent == null) {
            return "";
        }

        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return "";
        }

        String svipType = bundle.getString("svip_type");
        if (TextUtils.isEmpty(svipType)) {
            return "";
        }

        TextView tv_title = findViewById(ResourceIds.ViewIds.tv_title);
        if (TextUtils.equals(svipType, "type_4k")) {
            tv_title.setText("聚精彩4K会员包");
        }
        return svipType;
    }

    private void loadData() {
        // Loading is hidden only after price info succeeds; the background request does not affect
        // it.
        showLoading(false);
        loadBackground();
        loadItems();
    }

    private void loadItems() {
        presenter.loadProducts(new SvipThirdPresenter.ListCallback() {
            @Override
            public void onSuccess(List<SvipProduct> list, String type) {
                // The list is replaced rather than appended, so a retry through loadData does not
                // duplicate products.
                items.clear();
                items.addAll(list);
                // Price info is requested only after products load, using the type string the
                // product response returned.
                loadPriceInfo(type);
            }

            @Override
            public void onFail() {
                // Retry reruns all of loadData, including the background; the other button closes
                // the activity.
                showErrorDialog("", "重试", v -> loadData(), "", v -> finish());
            }
        });
    }

    private void loadPriceInfo(String type) {
        presenter.loadPayInfo(type, new SvipThirdPresenter.PriceCallback() {
            @Override
            public void onSuccess(boolean recommend, boolean agreePay, boolean hasServices) {
                continuousOpened = hasServices;
                // notifyDataSetChanged comes after both the new list and the recommend flag are in
                // place, so the adapter redraws once with both.
                adapter.setRecommend(recommend);
                adapter.notifyDataSetChanged();
                hideLoading();
            }

            @Override
            public void onFail() {
                showErrorDialog("", "重试", v -> loadData(), "", v -> finish());
            }
        });
    }

    private void loadBackground() {
        presenter.loadBackground(bgUrl -> ((AsyncImageView) findViewById(ResourceIds.ViewIds.img_bg)).setImageUrl(bgUrl));
    }

    private void checkPayStatus() {
        presenter.queryUserInfo((success, message) -> {
            if (success) {
                hideLoading();
                String toastStr = "支付成功";
                if (!TextUtils.isEmpty(message)) {
                    // A non-empty message is appended after a comma, so a message "X" gives the
                    // success text followed by "，X".
                    toastStr += "，" + message;
                }
                ToastManager.getInstance().show(toastStr);
                setResult(RESULT_OK);
                // The result is already set, and finish runs 3000 ms later, after the toast has
                // been shown.
                new Handler().postDelayed(this::finish, 3000);
            } else {
                // Retry shows loading again and repeats the query; cancel only hides loading and
                // leaves the activity open.
                showErrorDialog("查询用户信息失败", "重试", view -> {
                    showLoading(false);
                    checkPayStatus();
                }, "取消", view -> {
                    hideLoading();
                });
            }
        });
    }

    @Override
    public void onRetry() {
        loadData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 is treated as a payment result; other results stop here after super.
        if (requestCode != 0) {
            return;
        }

        if (data == null) {
            ToastManager.getInstance().show("支付失败,请稍后重试");
            return;
        }
        String code = data.getStringExtra("ret_code");
        String msg = data.getStringExtra("ret_msg");
        Log.d(TAG,
                "康佳支付结果回调：code=" + code + "msg=" + msg);
        // Only the code "0" counts as success; any other code, including a missing one, shows msg
        // or the default failure text.
        if ("0".equals(code)) {
            checkPayStatus();
        } else {
            showMessage(msg);
        }
    }

    /**
     * Null or empty messages fall back to a generic payment-failure text.
     */
    private void showMessage(String message) {
        if (TextUtils.isEmpty(message)) {
            message = "支付失败，请稍后重试";
        }
        ToastManager.getInstance().show(message);
    }
}
