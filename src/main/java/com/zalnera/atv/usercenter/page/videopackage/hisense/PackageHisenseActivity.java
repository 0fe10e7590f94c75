/*
 * Runs a package purchase page. onCreate builds the presenter on the base activity's disposables
 * and wires the goods grid and the agreement button. It then reads "package_id" and starts three
 * separate requests: title, goods list and background. Picking a goods item opens
 * HiSenseQrScanActivity with request code 3, limited to once per 60 seconds per goods number. An
 * OK result looks up the expiry, shows a toast, may record children's VIP, sets RESULT_OK and
 * finishes after 3 seconds. isChildrenPackage is only set by the background response, so the VIP
 * update relies on that response arriving before the purchase result.
 */
package com.zalnera.atv.usercenter.page.videopackage.hisense;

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
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.view.ToastManager;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.leanback.widget.HorizontalGridView;
import com.zalnera.atv.usercenter.LayoutRes2;
import com.zalnera.atv.usercenter.UserCenterIds;
import com.zalnera.atv.usercenter.UserInfoManager;
import com.zalnera.atv.usercenter.page.hisense.HiSenseQrScanActivity;
import com.zalnera.atv.usercenter.page.svip.UserAgreementActivity;
import com.zalnera.atv.usercenter.mvp.model.GoodsItem;
import com.zalnera.atv.usercenter.pay.adapter.SvipThirdAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 海信片包页
 */
public class PackageHisenseActivity extends CommonBaseActivity {

    /** 当前是否是儿童片包 */
    private boolean isChildrenPackage;

    /** 商品列表 */
    private List<GoodsItem> goodsList = new ArrayList<>();

    /** 商品适配器 */
    private SvipThirdAdapter goodsAdapter = new SvipThirdAdapter(goodsList);

    /**
     * Set once in initData from the intent extra, and passed to every presenter request, so it
     * must be non-empty before loadData runs.
     */
    private String packageId;

    /** 记录每个商品最后一次购买时间 */
    private Map<String, Long> lastPurchaseTimes = new HashMap<>();

    /**
     * Created in onCreate before initViews and initData, because every loader and the purchase
     * flow call into it.
     */
    private PackageHisensePresenter presenter;

    /**
     * 请求背景图
     */
    private void loadBackground() {
        presenter.loadBackground(packageId, (imageUrl, childType) -> {
            // The second background value is matched against "4" to mark a children's package. The
            // flag is never reset to false, even when the error dialog's retry reloads.
            if (TextUtils.equals(childType, "4")) {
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
        presenter.loadPackages(packageId, new PackageHisensePresenter.PackagesCallback() {
            @Override
            public void onSuccess(List<GoodsItem> goodsItems, String channel) {
                // Clearing and refilling the same list instance the adapter was built with lets
                // notifyDataSetChanged show the new items. Assigning a new list to the field would
                // leave the adapter on the old one.
                goodsList.clear();
                goodsList.addAll(goodsItems);
                goodsAdapter.notifyDataSetChanged();
                // Resizing runs after the list is refilled because the width depends on the new
                // item count. Only this success path dismisses the loading view; the title and
                // background responses do not.
                updateLayoutWidth();
                PackageHisenseActivity.this.hideLoading();
            }

            @Override
            public void onError() {
                // Retry calls loadData, which shows loading again and re-requests title, goods and
                // background. The other button closes the page.
                showErrorDialog("", "重试", v -> loadData(), "", v -> finish());
            }
        });
    }

    /**
     * 请求标题
     */
    private void loadTitle() {
        presenter.loadTitle(packageId, new PackageHisensePresenter.TitleCallback() {
            @Override
            public void onTitle(String title) {
                // The presenter turns a failed title query into "", so a failure shows a blank
                // title here instead of an error.
                TextView tvTitle = findViewById(UserCenterIds.tv_title);
                tvTitle.setText(title);

            }
        });
    }

    private void initData() {
        packageId = getIntentString("package_id");
        // A missing or empty id shows a toast and finishes the page. The return keeps loadData
        // from sending requests with no package id.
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
        // The agreement name from the adapter is dropped; only the goods number, name and price
        // reach the scan page.
        goodsAdapter.setListener((payGoodsNo, goodsName, goodsPrice, agreemntName) -> {
            startQrScan(payGoodsNo, goodsName, goodsPrice);
        });

        findViewById(UserCenterIds.btn_agreement).setOnClickListener(v -> startActivity(new Intent(this, UserAgreementActivity.class)));
    }

    /**
     * 支付成功后
     */
    private void onPaySuccess() {
        presenter.loadExpiry(packageId, new PackageHisensePresenter.ExpiryCallback() {
            @Override
            public void onExpiry(long expiryTime) {
                String msg;
                // An expiry of 0 is treated as unknown: the toast leaves out the date and
                // children's VIP is not updated.
                if (expiryTime != 0) {
                    String str = DateUtils2.formatDate(expiryTime, "yyyy年MM月dd日");
                    str = "有效期至" + str;
                    msg = "购买成功，" + str;
                    // The stored children's VIP date is this whole prefixed display string, not a
                    // raw timestamp.
                    updateChildrenVip(str);
                } else {
                    msg = "购买成功";
                }
                ToastManager.getInstance().show3(msg);
                // RESULT_OK reports the purchase to whoever started this page. The finish is
                // delayed 3000 ms so the success toast stays visible first.
                setResult(Activity.RESULT_OK);
                new Handler().postDelayed(PackageHisenseActivity.this::finish, 3000);
            }
        });
    }

    private void loadData() {
        // Called from initData and from the error dialog's retry. The three requests are
        // independent, so their callbacks may arrive in any order.
        this.showLoading(false);
        loadTitle();
        loadPackageInfo();
        loadBackground();
    }

    private void updateLayoutWidth() {
        // With five or more items the XML width is kept. With fewer, the parent shrinks to
        // scaleSize(320) per item; for example, 3 items give scaleSize(320) * 3, and 0 items give
        // width 0.
        if (goodsList.size() >= 5) {
            return;
        }
        RelativeLayout layoutRecyclerParent = findViewById(UserCenterIds.layout_recycler_parent);
        ViewGroup.LayoutParams layoutParams = layoutRecyclerParent.getLayoutParams();
        layoutParams.width = SizeUtil.getInstance(this).scaleSize(320) * goodsList.size();
        layoutRecyclerParent.setLayoutParams(layoutParams);
    }

    private void updateChildrenVip(String date) {
        if (isChildrenPackage) {
            UserInfoBean childVip = new UserInfoBean();
            childVip.isChildrenVip = true;
            childVip.dateChildrenVip = date;
            UserInfoManager.getInstance().updateChildrenVip(PackageHisenseActivity.this, childVip);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.log(TAG, "onActivityResult requestCode: " + requestCode + ",resultCode: " + resultCode);
        // Only request code 3, the one startQrScan uses, is handled. A cancelled or non-OK scan
        // result is ignored without a message.
        if (requestCode != 3) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        onPaySuccess();
    }

    ///////////////////////////////////////////////////////////////////////////
    // Activity override
    ///////////////////////////////////////////////////////////////////////////

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.usercenter_activity_package_third);

        // Each request the presenter makes goes through a helper presenter built on this same
        // disposables container inherited from CommonBaseActivity.
        presenter = new PackageHisensePresenter(disposables);

        // Views and the adapter are wired before initData starts any request whose callbacks fill
        // them.
        initViews();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.log(TAG, "onResume");
    }

    /**
     * 启动扫码页面
     */
    private void startQrScan(String outPackageId, String goodsName, String goodsPrice) {

        // 获取当前时间
        long currentTime = System.currentTimeMillis();

        // 检查上一次购买时间记录
        Long lastPurchase = lastPurchaseTimes.get(outPackageId);
        // Example: two taps on the same goods at t=0 s and t=45 s give 45000 < 60000, so the
        // second is blocked; a tap at t=61 s passes. Each goods number is tracked separately. The
        // time is stored before the scan page opens, so a cancelled scan still blocks that goods
        // for a minute.
        if (lastPurchase != null && currentTime - lastPurchase < 60 * 1000) {
            // 如果一分钟内购买过相同商品，禁止购买并提示
            ToastManager.getInstance().show3("操作过于频繁，请60秒后再试");
            return;
        }
        // 更新购买时间记录
        lastPurchaseTimes.put(outPackageId, currentTime);
        // The request code 3 used when starting this intent must match the check in
        // onActivityResult.
        Intent intent = new Intent(this, HiSenseQrScanActivity.class);
        // 商品id
        intent.putExtra("goodsNo", outPackageId);
        // "from" and "cid" are always sent as empty strings from this page.
        intent.putExtra("from", "");
        intent.putExtra("cid", "");
        // 片包名称
        intent.putExtra("goodsName", goodsName);
        // 片包价格
        intent.putExtra("goodsPrice", goodsPrice);
        // 启动支付activity
        startActivityForResult(intent, 3);
    }
}
