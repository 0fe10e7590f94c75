/*
 * Shows the purchasable items of one video package, identified by the package_id intent extra, and
 * starts the purchase of whichever item the user picks. onCreate builds the presenter and wires
 * the list and agreement button, then reads the id. loadData starts the title, item-list and
 * background requests together, and each fills its own view through a callback. A tap goes through
 * buy, which throttles repeated taps per item. After a successful payment, onPaySuccess queries
 * the package validity, updates the stored children-VIP info when the background type marked it,
 * reports RESULT_OK and closes three seconds later.
 */
package com.zalnera.atv.usercenter.page.videopackage.xiaomi;

import android.app.Activity;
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
import com.zalnera.atv.usercenter.LayoutRes2;
import com.zalnera.atv.usercenter.UserCenterIds;
import com.zalnera.atv.usercenter.UserInfoManager;
import com.zalnera.atv.usercenter.page.svip.UserAgreementActivity;
import com.zalnera.atv.usercenter.pay.adapter.SvipThirdAdapter;
import com.zalnera.atv.usercenter.mvp.model.GoodsItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PackageXiaomiActivity extends CommonBaseActivity {
    private PackageXiaomiPresenter presenter;
    /**
     * Set only by the background callback when its type is "4", and read by updateUserVip after a
     * purchase, so it is still false if the payment completes before the background reply arrives.
     */
    private boolean childrenVip;
    private List<GoodsItem> packageItems = new ArrayList<>();
    /**
     * The adapter is built on this same list instance, so the list is refilled in place and then
     * followed by notifyDataSetChanged instead of being replaced.
     */
    private SvipThirdAdapter adapter = new SvipThirdAdapter(packageItems);

    private String packageId;
    /**
     * Time of the last accepted purchase tap per goods number, in milliseconds since the epoch.
     */
    private Map<String, Long> clickTimes = new HashMap();

    private void loadBackground() {
        presenter.loadBgImage(packageId, (url, type) -> {
            if (TextUtils.equals(type, "4")) {
                childrenVip = true;
            }
            Log.d(TAG, "mPackageChild:" + childrenVip);
            ((AsyncImageView) findViewById(UserCenterIds.img_bg)).setImageUrl(url);
        });
    }


    private void loadPackageList() {
        presenter.loadPackages(packageId, new PackageXiaomiPresenter.PackageListCallback() {

            @Override
            public void onSuccess(List<GoodsItem> items, String available) {
                // hideLoading runs only here, so the loading state shown by loadData ends when the
                // item list arrives, not when the title or background does.
                packageItems.clear();
                packageItems.addAll(items);
                adapter.notifyDataSetChanged();
                updateListWidth();
                hideLoading();
            }

            @Override
            public void onError() {
                // An empty goods list also lands here; the retry button reruns all of loadData, so
                // title and background are requested again too, and the other button closes the
                // page.
                showErrorDialog("", "重试", v-> loadData(), "",v-> finish());
            }
        });
    }

    private void loadTitle() {
        presenter.loadTitle(packageId, title -> ((TextView) findViewById(UserCenterIds.tv_title)).setText(title));
    }

    private void initData() {
        packageId = getIntentString("package_id");
        // Without an id no request is made; the page shows a toast and closes.
        if (TextUtils.isEmpty(packageId)) {
            ToastManager.getInstance().show3("片包参数为空！");
            finish();
            return;
        }
        loadData();
    }

    private void initViews() {
        HorizontalGridView recyclerContent = ((HorizontalGridView) findViewById(UserCenterIds.recycler_content));
        recyclerContent.setAdapter(adapter);
        // Only the goods number of the tapped item is used; the name, price and flag are ignored.
        adapter.setListener((goodsNo, goodsName, price, gtvOnly) -> buy(goodsNo));
        findViewById(UserCenterIds.btn_agreement).setOnClickListener(v-> startActivity(new Intent(PackageXiaomiActivity.this, UserAgreementActivity.class)));
    }

    private void onPaySuccess() {
        presenter.queryValidity(packageId, new PackageXiaomiPresenter.ValidityCallback() {

            @Override
            public void onResult(long dateChildrenVip) {
                String text;
                // A zero date means no validity came back, so only the plain success toast is
                // shown and the stored user info is left unchanged.
                if (dateChildrenVip != 0) {
                    String detailText = "有效期至" + DateUtils2.format(dateChildrenVip, "yyyy年MM月dd日");
                    text = "购买成功，" + detailText;
                    updateUserVip(detailText);
                } else {
                    text = "购买成功";
                }
                ToastManager.getInstance().show3(text);
                setResult(Activity.RESULT_OK);
                // The 3000 ms delay keeps the toast visible before the page closes.
                new Handler().postDelayed(() -> finish(), 3000);
            }
        });
    }

    private void loadData() {
        showLoading(false);
        loadTitle();
        loadPackageList();
        loadBackground();
    }

    private void updateListWidth() {
        int count = packageItems.size();
        // Five or more items keep the layout's own width; fewer items shrink the parent to 320
        // scaled units per item, e.g. 3 items give scale(320) * 3, and an empty list gives width
        // 0.
        if (count >= 5) {
            return;
        }
        RelativeLayout layoutRecyclerParent = (RelativeLayout) findViewById(UserCenterIds.layout_recycler_parent);
        ViewGroup.LayoutParams layoutParams = layoutRecyclerParent.getLayoutParams();
        layoutParams.width = SizeUtil.getInstance(this).scale(320) * count;
        layoutRecyclerParent.setLayoutParams(layoutParams);
    }

    private void buy(String goodsNo) {
        long now = System.currentTimeMillis();
        Long lastClick = clickTimes.get(goodsNo);
        // Taps on the same goods within 60,000 ms of its last accepted tap are rejected and do not
        // move the stored time. For example, a tap accepted at 0 s blocks a tap at 30 s, and a tap
        // at 61 s goes through. The time is stored before payment starts, so a failed payment also
        // blocks another try for that window.
        if (lastClick != null) {
            if (now - lastClick < 1000 * 60) {
                ToastManager.getInstance().show3("操作过于频繁，请" + 60 + "秒后再试");
                return;
            }
        }
        clickTimes.put(goodsNo, now);


        // Content code and channel id are passed as empty strings.
        presenter.pay(this, goodsNo, "", "", new PackageXiaomiPresenter.PayCallback() {
            @Override
            public void onSuccess() {
                onPaySuccess();
            }

            @Override
            public void onFail(String message) {
                if (TextUtils.isEmpty(message)) {
                    // An empty failure message falls back to a generic payment-failed text.
                    message = "支付失败，请稍后重试";
                }
                ToastManager.getInstance().show3(message);
            }
        });
    }

    private void updateUserVip(String dateChildrenVip) {
        // The validity date is written to the user info only when the background type marked this
        // package as a children's package.
        if (childrenVip) {
            UserInfoBean userInfo = new UserInfoBean();
            userInfo.isChildrenVip = true;
            userInfo.dateChildrenVip = dateChildrenVip;
            UserInfoManager.getInstance().updateChildrenVip(this, userInfo);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.usercenter_activity_package_third);
        // The presenter registers its requests in the activity's disposables, and it must exist
        // before initData because loadData and buy use it.
        presenter = new PackageXiaomiPresenter(disposables);
        initViews();
        initData();
    }
}
