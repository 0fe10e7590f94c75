/*
 * Shows a purchase page for a package whose id comes from the launching intent. It loads a title,
 * a horizontal list of goods and a background in parallel through SkyworthPackagePresenter, then
 * lets the user buy one goods item. onCreate builds the presenter before setupViews and
 * readPackageId, because every loader uses it. After a successful purchase it queries the package
 * expiry and shows it in a toast. It may also record a children VIP date when the background type
 * marked the package so, then sets RESULT_OK and closes after three seconds.
 */
package com.zalnera.atv.usercenter.page.videopackage.skyworth;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.zalnera.atv.usercenter.UserCenterIds;
import com.zalnera.atv.usercenter.UserCenterLayouts;
import com.zalnera.atv.usercenter.UserInfoManager;
import com.zalnera.atv.usercenter.pay.adapter.SvipThirdAdapter;
import com.zalnera.atv.usercenter.mvp.model.GoodsItem;
import com.zalnera.atv.usercenter.page.svip.UserAgreementActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PackageSkyworthActivity extends CommonBaseActivity {

    private String packageId;
    /**
     * The adapter holds this same list by reference, so loadPackages refills it in place and
     * notifies the adapter instead of replacing the list.
     */
    private List<GoodsItem> packageList = new ArrayList<>();
    private SvipThirdAdapter adapter = new SvipThirdAdapter(packageList);
    /**
     * Time of the last purchase attempt for each goods code, in milliseconds; purchase reads it to
     * throttle repeated taps on the same code.
     */
    private Map<String, Long> lastPurchaseTimes = new HashMap<>();
    /**
     * Only loadBackground sets this, to true, when the background type is "4", and nothing resets
     * it; it is still false if the background reply has not arrived before a purchase finishes.
     */
    private boolean isChildrenVip;

    private SkyworthPackagePresenter presenter;

    private void loadBackground() {
        presenter.loadBackground(this.packageId, (url, type) -> {
            if (TextUtils.equals(type, "4")) {
                this.isChildrenVip = true;
            }
            Log.d(TAG, "mPackageChild:" + this.isChildrenVip);
            ((AsyncImageView) this.findViewById(UserCenterIds.img_bg)).setImageUrl(url);
        });
    }

    private void loadPackages() {
        presenter.loadPackageList(this.packageId, new SkyworthPackagePresenter.PackageListCallback() {
            @Override
            public void onPackagesLoaded(List<GoodsItem> list, String responseStr) {
                // Clearing first means a retry after an error does not append duplicates; this
                // success path is the only place the loading view is hidden.
                packageList.clear();
                packageList.addAll(list);
                adapter.notifyDataSetChanged();
                // Runs after the refill because the width is computed from packageList.size().
                adjustListWidth();
                hideLoading();
            }

            @Override
            public void onLoadFailed() {
                // Retry reruns loadAll, so the title and background are requested again along with
                // the list; the other button closes the page.
                showErrorDialog("", "重试", (v) -> {
                    loadAll();
                }, "", (v) -> {
                    finish();
                });
            }
        });
    }

    private void loadTitle() {
        presenter.loadTitle(packageId, (title) -> {
            ((TextView) this.findViewById(UserCenterIds.tv_title)).setText(title);
        });
    }

    private void readPackageId() {
        packageId = getIntentString("package_id");

        if (TextUtils.isEmpty(packageId)) {
            ToastManager.getInstance().show3("片包参数为空！");
            finish();
            return;
        }

        loadAll();
    }

    private void setupViews() {
        ((HorizontalGridView) findViewById(UserCenterIds.recycler_content)).setAdapter(adapter);

        // Only the goods code is used; price, discounted price and valid time from the adapter are
        // dropped, and purchase sends empty offer and price strings.
        adapter.setListener((goodsCode, price, discountedPrice, validTime) -> {
            purchase(goodsCode);
        });

        findViewById(UserCenterIds.btn_agreement).setOnClickListener((v) -> {
            startActivity(new Intent(this, UserAgreementActivity.class));
        });
    }
    
    private void showPurchaseResult() {
        presenter.queryExpiry(packageId, (expiryMillis) -> {
            String message;

            // Zero counts as no known expiry, which gives the plain success message with no date
            // and no children VIP update.
            if (expiryMillis != 0) {
                String date = DateUtils2.format(expiryMillis, "yyyy年MM月dd日");
                message = "购买成功，" + "有效期至" + date;
                updateChildrenVip("有效期至" + date);
            } else {
                message = "购买成功";
            }

            ToastManager.getInstance().show3(message);
            setResult(RESULT_OK);

            // The toast stays visible for three seconds before the activity closes with the result
            // set above; the Handler posts to the current thread's looper.
            new Handler().postDelayed(this::finish, 3000);
        });
    }

    private void loadAll() {
        // Shown once here; the three requests then run independently and may finish in any order.
        showLoading(false);

        loadTitle();
        loadPackages();
        loadBackground();
    }

    private void adjustListWidth() {
        // With five or more items the container keeps its layout width; fewer items shrink it to
        // fit, e.g. 3 items give 3 × scaleSize(320), and an empty list gives width 0.
        if (packageList.size() >= 5) {
            return;
        }

        RelativeLayout container = findViewById(UserCenterIds.layout_recycler_parent);
        ViewGroup.LayoutParams params = container.getLayoutParams();

        params.width = SizeUtil.getInstance(this).scaleSize(320) * packageList.size();

        container.setLayoutParams(params);
    }

    private void purchase(String code) {
        long now = System.currentTimeMillis();
        Long lastPurchase = lastPurchaseTimes.get(code);

        if (lastPurchase != null) {
            // The window is 60,000 ms per goods code: a tap at 0 and another at 30,000 ms is
            // rejected, while one at 61,000 ms goes through.
            if (now - lastPurchase < 1000 * 60) { // 1分钟
                ToastManager.getInstance().show3("操作过于频繁，请60秒后再试");
                return;
            }
        }

        // The time is stored before the request is sent, so a failed attempt also starts the
        // 60-second window.
        lastPurchaseTimes.put(code, now);

        presenter.purchase(this, code, "", "", new SkyworthPackagePresenter.PurchaseCallback() {
            @Override
            public void onPurchased() {
                showPurchaseResult();
            }

            @Override
            public void onPurchaseFailed(String desc) {
                // A null or empty failure description falls back to a generic payment failure
                // message.
                if (TextUtils.isEmpty(desc)) {
                    desc = "支付失败，请稍后重试";
                }

                ToastManager.getInstance().show3(desc);
            }
        });
    }

    private void updateChildrenVip(String dateStr) {
        if (isChildrenVip) {
            // A fresh bean carries only the children VIP flag and the date text; the stored date
            // is the prefixed "有效期至" string, not the raw timestamp.
            UserInfoBean bean = new UserInfoBean();
            bean.isChildrenVip = true;
            bean.dateChildrenVip = dateStr;
            UserInfoManager.getInstance().updateChildrenVip(this, bean);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(UserCenterLayouts.usercenter_activity_package_third);

        // disposables comes from the base activity, so every request the presenter starts shares
        // that container.
        presenter = new SkyworthPackagePresenter(disposables);
        setupViews();
        // Runs after setupViews so the adapter is attached before any list data arrives; an empty
        // package id shows a toast and finishes without loading anything.
        readPackageId();
    }
}
