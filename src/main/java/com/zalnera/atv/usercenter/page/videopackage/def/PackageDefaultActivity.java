/*
 * Runs the purchase page for a video package whose id comes from the "package_id" intent extra,
 * without a third-party payment SDK. After the id is checked, the videos, then the package info,
 * then the expiry date load one after another, and only then is the grid adapter built. The
 * background image loads in parallel and sets the children-package flag. The adapter is handed
 * refreshCallback, which runs showPurchaseResult. That method queries the expiry again, shows a
 * toast, may update the children VIP record, sets RESULT_OK and finishes the page after 3 seconds.
 */
package com.zalnera.atv.usercenter.page.videopackage.def;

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
import com.zalnera.atv.usercenter.LayoutRes2;
import com.zalnera.atv.usercenter.UserCenterIds;
import com.zalnera.atv.usercenter.UserInfoManager;
import com.zalnera.atv.usercenter.page.videopackage.PackageAdapter;
import com.zalnera.atv.usercenter.page.videopackage.PayCallback;
import com.zalnera.atv.usercenter.mvp.model.GoodsItem;
import com.zalnera.atv.usercenter.mvp.model.RecommendItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 不使用第三方影视版和支付sdk的片包购买界面
 */
public class PackageDefaultActivity extends CommonBaseActivity {

    /**
     * Built in onCreate with the activity's disposables container, which it passes to every helper
     * presenter it creates.
     */
    private PackageDefaultPresenter presenter;

    /**
     * Set only by the background callback and read only by updateChildrenVip. It is never reset to
     * false, and it stays false if the purchase result arrives before the background reply.
     */
    private boolean isChildrenPackage;//是否是少儿片包

    // 片包中的视频
    private List<GoodsItem> videoList = new ArrayList<>();

    /**
     * Filled by loadPackageInfo and passed with videoList into the adapter in setupVideoGrid.
     */
    private List<RecommendItem> packageItems = new ArrayList<>();

    private PackageAdapter adapter;

    private String packageId;

    /**
     * Given to the adapter so that a completed purchase can trigger showPurchaseResult.
     */
    private PayCallback refreshCallback = () -> showPurchaseResult();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.usercenter_activity_package_default);
        // Must be created before parseArguments, because every load started there calls into the
        // presenter.
        presenter = new PackageDefaultPresenter(disposables);
        parseArguments();
    }

    private void parseArguments() {
        packageId = getIntentString("package_id");
        // An empty id shows a toast and closes the page; the return keeps the loads below from
        // running with no id.
        if (TextUtils.isEmpty(packageId)) {
            ToastManager.getInstance().show3("片包参数为空！");
            finish();
            return;
        }

        // The video chain and the background request run independently, so their replies can
        // arrive in either order.
        loadVideos();

        initBackground();
    }

    private void initBackground() {
        //加载背景图
        presenter.loadBackground(packageId, (url, type) -> {
            // Only a type of exactly "4" sets the flag; any other type, including null, leaves it
            // unchanged.
            if (TextUtils.equals(type,"4")){
                isChildrenPackage=true;
            }
            Log.d(TAG,"mPackageChild:"+isChildrenPackage);
            ((AsyncImageView) findViewById(UserCenterIds.img_background)).setImageUrl(url);
        });
    }

    private void loadVideos() {
        showLoading(false);
        //加载片包中的视频
        presenter.loadVideos(packageId, new PackageDefaultPresenter.VideoListCallback() {
            @Override
            public void onLoaded(List<GoodsItem> goodsItems, String msg) {
                // Clearing before adding makes a retry replace the list instead of appending a
                // second copy.
                videoList.clear();
                videoList.addAll(goodsItems);
                // Package info is requested only after the videos succeed, so the grid is never
                // built without both lists.
                loadPackageInfo();
            }

            @Override
            public void onError() {
                // The confirm button shows the loading view again and reruns only the video load;
                // the cancel button closes the page.
                showErrorDialog("", "确定", v -> {
                    showLoading(false);
                    loadVideos();
                }, "取消", v -> {
                    finish();
                });
            }
        });
    }

    private void loadPackageInfo() {
        //加载片包标题丶视频集合个数信息
        presenter.loadPackageInfo(packageId, new PackageDefaultPresenter.PackageInfoCallback() {
            @Override
            public void onLoaded(String movieCount, List<RecommendItem> movies, String label, String title) {
                packageItems.clear();
                packageItems.addAll(movies);
                // The grid is built only after the expiry query answers, because the adapter needs
                // expireTime.
                setupVideoGrid(movieCount, label, title);
            }

            @Override
            public void onError() {
                showErrorDialog("", "确定", v -> {
                    showLoading(false);
                    loadPackageInfo();
                }, "取消", v -> {
                    finish();
                });
            }
        });
    }

    private void setupVideoGrid(String movieCount, String label, String title) {
        presenter.queryValidUntil(packageId, new PackageDefaultPresenter.ExpireCallback() {
            @Override
            public void onExpireLoaded(long expireTime) {
                // A new adapter is created each time this callback runs. It shares videoList and
                // packageItems directly, not copies.
                adapter = new PackageAdapter(videoList, packageItems, label, expireTime, title, disposables, refreshCallback, PackageDefaultActivity.this);
                VerticalGridView recyclerContent = findViewById(UserCenterIds.recycler_content);
                recyclerContent.setAdapter(adapter);
                // A movieCount of "12" gives the footer "(12部)".
                adapter.setFooterText("(" + movieCount + "部)");
                // Hides the loading view shown by loadVideos; on an error path it stays up behind
                // the dialog.
                hideLoading();
            }
        });

    }


    /**
     * 根据购买结果显示页面信息
     */
    private void showPurchaseResult() {
        //查询片包的有效期
        presenter.queryValidUntil(packageId, new PackageDefaultPresenter.ExpireCallback() {
            @Override
            public void onExpireLoaded(long expireTime) {
                String tips;
                // An expireTime of 0 gives the plain "购买成功" toast and skips the children VIP
                // update. Any other value is formatted as a date.
                if (expireTime != 0) {
                    String expire = "有效期至" + DateUtils2.formatDate(expireTime, "yyyy年MM月dd日");
                    tips = "购买成功，" + expire;
                    updateChildrenVip(expire);
                } else {
                    tips = "购买成功";
                }
                ToastManager.getInstance().show3(tips);
                // The result is set right away, so the caller receives RESULT_OK when the delayed
                // finish runs.
                setResult(RESULT_OK);
                // The page stays open for 3000 ms after the toast, then closes.
                new Handler().postDelayed(() -> {
                    finish();
                }, 3000);
            }
        });
    }


    /**
     * date is the whole "有效期至…" text, not a bare date. Nothing is written unless the background
     * reply marked this as a children package.
     */
    private void updateChildrenVip(String date ) {
        if (isChildrenPackage){
            UserInfoBean userInfoBean = new UserInfoBean();
            userInfoBean.isChildrenVip=true;
            userInfoBean.dateChildrenVip=date;
            UserInfoManager.getInstance().updateChildrenVip(this,userInfoBean);
        }
    }
}
