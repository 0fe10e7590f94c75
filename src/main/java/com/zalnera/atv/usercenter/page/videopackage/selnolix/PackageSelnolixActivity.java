/*
 * Runs the same package page flow as the QR-scan variant, but starts payment directly through the
 * presenter. A goods pick calls presenter.pay with this activity and the goods code, limited to
 * once per 60 seconds per code. Success can come from the pay callback or from onActivityResult
 * with request code 0 and "ret_code" "0". Both paths run onPaySuccess, which loads the expiry,
 * shows a toast, may record children's VIP, sets RESULT_OK and finishes after 3 seconds. Failures
 * only show a toast, with a default text when no message is given.
 */
package com.zalnera.atv.usercenter.page.videopackage.selnolix;

import android.app.Activity;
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
import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.common.utils.DateUtils2;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.view.ToastManager;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.leanback.widget.HorizontalGridView;
import com.zalnera.atv.usercenter.LayoutRes2;
import com.zalnera.atv.usercenter.UserCenterIds;
import com.zalnera.atv.usercenter.UserInfoManager;
import com.zalnera.atv.usercenter.page.svip.UserAgreementActivity;
import com.zalnera.atv.usercenter.mvp.model.GoodsItem;
import com.zalnera.atv.usercenter.pay.adapter.SvipThirdAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 康佳片包页
 */
public class PackageSelnolixActivity extends CommonBaseActivity {

    /** 当前是否是儿童片包 */
    private boolean isChildrenPackage;

    /** 商品列表 */
    private List<GoodsItem> goodsList = new ArrayList<>();

    /** 商品适配器 */
    private SvipThirdAdapter goodsAdapter = new SvipThirdAdapter(goodsList);

    /**
     * Read from the "package_id" extra in initData and used as the key for title, goods,
     * background and expiry requests.
     */
    private String packageId;

    /** 记录每个商品最后一次购买时间 */
    private Map<String, Long> lastPurchaseTimes = new HashMap<>();

    /**
     * Built in onCreate before any view wiring or request, since the loaders and startPay all use
     * it.
     */
    private PackageSelnolixPresenter presenter;

    /**
     * 请求背景图
     */
    private void loadBackground() {
        presenter.loadBackground(packageId, (imageUrl, channel) -> {
            // A second background value of "4" marks a children's package. The flag is never
            // cleared, even after a retry.
            if (TextUtils.equals(channel, "4")) {
                isChildrenPackage = true;
            }
            Log.d(TAG, "mPackageChild:" + isChildrenPackage);

            AsyncImageView imgTop = findViewById(UserCenterIds.img_bg);
            imgTop.setImageUrl(imageUrl);
        });
    }


    /**
     * 请求片包数据
     */
    private void loadPackageInfo() {
        presenter.loadPackages(packageId, new PackageSelnolixPresenter.PackagesCallback() {
            @Override
            public void onSuccess(List<GoodsItem> goodsItems, String channel) {
                // The adapter holds this exact list instance, so it is cleared and refilled in
                // place rather than replaced.
                goodsList.clear();
                goodsList.addAll(goodsItems);
                goodsAdapter.notifyDataSetChanged();
                // Width depends on the new item count, so it is set after the refill. Loading is
                // dismissed only here, once goods are in.
                updateLayoutWidth();
                PackageSelnolixActivity.this.hideLoading();
            }

            @Override
            public void onError() {
                // Retry reruns loadData, which reshows loading and repeats all three requests. The
                // other button finishes the page.
                showErrorDialog("", "重试", v -> loadData(), "", v -> finish());
            }
        });
    }

    /**
     * 请求标题
     */
    private void loadTitle() {
        presenter.loadTitle(packageId, new PackageSelnolixPresenter.TitleCallback() {
            @Override
            public void onTitle(String title) {
                // An empty string arrives here when the title query failed.
                TextView tvTitle = findViewById(UserCenterIds.tv_title);
                tvTitle.setText(title);

            }
        });
    }

    private void initData() {
        packageId = getIntentString("package_id");
        // Without an id the page shows a toast and closes. The return stops loadData from
        // requesting with an empty id.
        if (TextUtils.isEmpty(packageId)) {
            ToastManager.getInstance().show3("片包参数为空！");
            finish();
            return;
        }
        loadData();
    }

    private void initViews() {
        // init recycler view
        HorizontalGridView horizontalGridView = findViewById(UserCenterIds.recycler_content);
        horizontalGridView.setAdapter(goodsAdapter);
        // Only the goods code is used; the name, price and agreement name are dropped, and pay
        // later receives empty strings for name and price.
        goodsAdapter.setListener((payGoodsNo, goodsName, goodsPrice, agreemntName) -> {
            startPay(payGoodsNo);
        });

        findViewById(UserCenterIds.btn_agreement).setOnClickListener(v -> startActivity(new Intent(this, UserAgreementActivity.class)));
    }

    /**
     * 支付成功后
     */
    private void onPaySuccess() {
        presenter.loadExpiry(packageId, new PackageSelnolixPresenter.ExpiryCallback() {
            @Override
            public void onExpiry(long expiryTime) {
                String msg;
                // A zero expiry is treated as unknown: the toast has no date and the children's
                // VIP record is skipped.
                if (expiryTime != 0) {
                    String str = DateUtils2.formatDate(expiryTime, "yyyy年MM月dd日");
                    str = "有效期至" + str;
                    msg = "购买成功，" + str;
                    // The children's VIP date saved is the prefixed display text, not a timestamp.
                    updateChildrenVip(str);
                } else {
                    msg = "购买成功";
                }
                ToastManager.getInstance().show3(msg);
                // The caller sees RESULT_OK. Finishing 3000 ms later leaves the success toast on
                // screen first.
                setResult(Activity.RESULT_OK);
                new Handler().postDelayed(PackageSelnolixActivity.this::finish, 3000);
            }
        });
    }

    private void loadData() {
        // Used both at start-up and by the error dialog's retry; the three requests complete
        // independently in any order.
        this.showLoading(false);
        loadTitle();
        loadPackageInfo();
        loadBackground();
    }

    private void updateLayoutWidth() {
        // Five or more goods keep the layout's own width. Fewer set it to scaleSize(320) times the
        // count; for example, 2 items give scaleSize(320) * 2, and an empty list gives 0.
        if (goodsList.size() >= 5) {
            return;
        }
        RelativeLayout layoutRecyclerParent = findViewById(UserCenterIds.layout_recycler_parent);
        ViewGroup.LayoutParams layoutParams = layoutRecyclerParent.getLayoutParams();
        layoutParams.width = SizeUtil.getInstance(this).scaleSize(320) * goodsList.size();
        layoutRecyclerParent.setLayoutParams(layoutParams);
    }

    /**
     * 启动支付
     * @param goodsCode 支付商品code
     */
    private void startPay(final String goodsCode) {
        // 获取当前时间
        long currentTime = System.currentTimeMillis();

        // 检查上一次购买时间记录
        Long lastPurchase = lastPurchaseTimes.get(goodsCode);
        // Example: paying for the same code at t=10 s and t=50 s gives a 40000 ms gap, under
        // 60000, so the second is refused. Other codes are unaffected. The time is recorded before
        // pay runs, so a failed payment still blocks that code for a minute.
        if (lastPurchase != null && currentTime - lastPurchase < 60 * 1000) {
            // 如果一分钟内购买过相同商品，禁止购买并提示
            ToastManager.getInstance().show3("操作过于频繁，请60秒后再试");
            return;
        }

        // 更新购买时间记录
        lastPurchaseTimes.put(goodsCode, currentTime);

        // The activity, goods code, empty name and price, and the callback are handed to the
        // presenter, which adds the stored username and token.
        presenter.pay(this, goodsCode, "", "", new PackageSelnolixPresenter.PayCallback() {
            @Override
            public void onPaySuccess() {
                // The call is qualified because this anonymous PayCallback has its own
                // onPaySuccess; an unqualified call would recurse into the callback.
                PackageSelnolixActivity.this.onPaySuccess();
            }

            @Override
            public void onPayFailure(String errorMsg) {
                String msg = "";
                // A null or empty error message is replaced by a default failure text.
                if (TextUtils.isEmpty(errorMsg)) {
                    msg = "支付失败，请稍后重试";
                } else {
                    msg = errorMsg;
                }

                ToastManager.getInstance().show3(msg);
            }
        });
    }

    private void updateChildrenVip(String date) {
        // Only a package flagged as children's by the background response updates the stored user
        // info.
        if (isChildrenPackage) {
            UserInfoBean childVip = new UserInfoBean();
            childVip.isChildrenVip = true;
            childVip.dateChildrenVip = date;
            UserInfoManager.getInstance().updateChildrenVip(PackageSelnolixActivity.this, childVip);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is treated as the payment result; any other code is ignored.
        if (requestCode != 0) { // 只处理支付请求的结果
            return;
        }
        // A null data intent counts as failure whatever resultCode is; resultCode is never checked
        // here.
        if (data == null) {
            // 支付失败,请稍后重试
            ToastManager.getInstance().show3("支付失败,请稍后重试");
            return;
        }
        String code = data.getStringExtra("ret_code");
        String msg = data.getStringExtra("ret_msg");
        Log.d(TAG, "康佳支付结果回调：code=" + code + "msg=" + msg);
        // Only "0" means success. Any other code, including null, fails; for example, code "1"
        // with a null message shows the default text.
        if ("0".equals(code)) {
            // 支付成功
            onPaySuccess();
        } else {
            // 支付失败
            if (TextUtils.isEmpty(msg)) {
                msg = "支付失败，请稍后重试";
            }
            ToastManager.getInstance().show3(msg);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Activity override
    ///////////////////////////////////////////////////////////////////////////

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.usercenter_activity_package_third);

        // The presenter shares the base activity's disposables and passes them to each helper
        // presenter it builds.
        presenter = new PackageSelnolixPresenter(disposables);

        // Views and the adapter are set up before initData fires requests whose callbacks fill
        // them.
        initViews();
        initData();
    }
}
