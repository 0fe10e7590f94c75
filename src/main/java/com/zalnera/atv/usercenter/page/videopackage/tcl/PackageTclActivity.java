/*
 * Shows a package page for a package id from the launching intent, listing the goods and the
 * package's videos in one vertical grid. Loading runs as a chain: goods list, then the package
 * movies with their title, then the expiry. Only after that is PackageAdapter built and attached
 * and the loading view hidden; the background loads alongside the chain. When a purchase is
 * reported back through retryCallback, the page queries the expiry, shows it in a toast, may
 * record a children VIP date, sets RESULT_OK and closes after three seconds.
 */
package com.zalnera.atv.usercenter.page.videopackage.tcl;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.zalnera.atv.common.base.CommonBaseActivity;
import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.common.utils.DateUtils2;
import com.zalnera.atv.common.view.ToastManager;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.leanback.widget.VerticalGridView;
import com.zalnera.atv.usercenter.UserCenterIds;
import com.zalnera.atv.usercenter.UserCenterLayouts;
import com.zalnera.atv.usercenter.UserInfoManager;
import com.zalnera.atv.usercenter.mvp.model.GoodsItem;
import com.zalnera.atv.usercenter.mvp.model.RecommendItem;
import com.zalnera.atv.usercenter.page.videopackage.PackageAdapter;
import com.zalnera.atv.usercenter.page.videopackage.PayCallback;

import java.util.ArrayList;
import java.util.List;

public class PackageTclActivity extends CommonBaseActivity {

    private String packageId;
    /**
     * Becomes true only when the background type is "4" and is never reset; showPurchaseResult
     * reads it.
     */
    private boolean isChildrenVip;
    private List<GoodsItem> packageList = new ArrayList<>();
    private List<RecommendItem> videoList = new ArrayList<>();
    private PackageAdapter adapter;

    private TclPackagePresenter presenter;

    /**
     * Handed to PackageAdapter; whenever it is invoked it runs showPurchaseResult on this
     * activity.
     */
    private PayCallback retryCallback = () -> {
        showPurchaseResult();
    };

    private void loadBackground() {
        presenter.loadBackground(packageId, (url, type) -> {
            if (TextUtils.equals(type, "4")) {
                isChildrenVip = true;
            }
            Log.d(TAG, "mPackageChild:" + isChildrenVip);
            ((AsyncImageView) this.findViewById(UserCenterIds.img_background)).setImageUrl(url);
        });
    }

    private void loadPackages() {
        showLoading(false);

        presenter.loadPackageList(packageId, new TclPackagePresenter.PackageListCallback() {
            @Override
            public void onPackagesLoaded(List<GoodsItem> list, String responseStr) {
                packageList.clear();
                packageList.addAll(list);
                // Videos are requested only after the goods arrive, so a goods failure never
                // reaches the video step.
                loadVideos();
            }

            @Override
            public void onLoadFailed() {
                // Retry restarts only the goods step; the background is not requested again.
                showErrorDialog("", "确定", (v) -> {
                    showLoading(false);
                    loadPackages();
                }, "取消", (v) -> {
                    finish();
                });
            }
        });
    }

    private void loadVideos() {
        presenter.loadVideos(packageId, new TclPackagePresenter.VideoListCallback() {
            @Override
            public void onVideosFailed() {
                // Retry repeats only the video step and keeps the goods already loaded.
                showErrorDialog("", "确定", (v) -> {
                    showLoading(false);
                    loadVideos();
                }, "取消", (v) -> {
                    finish();
                });
            }

            @Override
            public void onVideosLoaded(List<RecommendItem> videos, String title, String bgUrl) {
                videoList.clear();
                videoList.addAll(videos);
                setupAdapter(title, bgUrl);
            }
        });
    }

    private void readPackageId() {
        packageId = getIntentString("package_id");

        if (TextUtils.isEmpty(packageId)) {
            ToastManager.getInstance().show3("片包参数为空！");
            finish();
            return;
        }

        loadPackages();
        loadBackground();
    }

    private void updateChildrenVip(String dateStr) {
        if (isChildrenVip) {
            UserInfoBean bean = new UserInfoBean();
            bean.isChildrenVip = true;
            bean.dateChildrenVip = dateStr;
            UserInfoManager.getInstance().updateChildrenVip(this, bean);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(UserCenterLayouts.usercenter_activity_package_default);

        presenter = new TclPackagePresenter(disposables);
        // An empty package id shows a toast and finishes before any request is made.
        readPackageId();
    }

    private void setupAdapter(String title, String coverUrl) {
        presenter.queryExpiry(this.packageId, (expiryTime) -> {
            // A new adapter is built on each pass and takes both lists by reference, together with
            // the expiry just fetched, so it is created only after both lists are filled.
            adapter = new PackageAdapter(this.packageList, this.videoList, title, expiryTime, coverUrl, this.disposables, retryCallback, this);
            ((VerticalGridView) findViewById(UserCenterIds.recycler_content)).setAdapter(adapter);
            hideLoading();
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

            // The toast stays visible for three seconds before the activity closes; the Handler
            // posts to the current thread's looper.
            new Handler().postDelayed(this::finish, 3000);
        });
    }
}
