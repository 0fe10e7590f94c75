/*
 * Runs the purchase page for a package sold through the ObriLor third-party payment flow. onCreate
 * attaches the horizontal grid and its click listener, then checks the package id. refreshData
 * starts the title, video and background loads in parallel. Clicking a video calls startPayment,
 * which allows one attempt per goods id every 60 seconds. A successful payment leads to
 * showPurchaseResult, which queries the expiry, shows a toast, may update the children VIP record,
 * sets RESULT_OK and finishes after 3 seconds.
 */
package com.zalnera.atv.usercenter.page.videopackage.obrilor;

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
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.utils.DateUtils2;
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

/**
 * 第三方视频片包购买页
 */
public class PackageObriLorActivity extends CommonBaseActivity {

    private PackageObriLorPresenter presenter;

    private boolean isChildrenPackage;//是否是少儿片包

    // 片包中的视频
    private List<GoodsItem> videoList = new ArrayList<>();

    /**
     * The adapter wraps videoList itself, so loadVideos has to change this same list instance and
     * then call notifyDataSetChanged.
     */
    private SvipThirdAdapter adapter = new SvipThirdAdapter(videoList);
    /**
     * 保存各个item最近一次点击支付的时间点，用来限制
     */
    private Map<String, Long> playTimeMap = new HashMap<>();

    private String packageId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.usercenter_activity_package_third);
        presenter = new PackageObriLorPresenter(disposables);
        // Views and the adapter are set up before parseArguments starts any load, so data never
        // arrives before the grid has its adapter.
        setupViews();
        parseArguments();
    }

    private void parseArguments() {
        packageId = getIntentString("package_id");
        if (TextUtils.isEmpty(packageId)) {
            ToastManager.getInstance().show3("片包参数为空！");
            finish();
            return;
        }

        refreshData();
    }

    private void setupViews() {
        //视频集合
        ((HorizontalGridView) findViewById(UserCenterIds.recycler_content)).setAdapter(adapter);
        // 视频条目监听
        adapter.setListener((id, title, price, selected) -> {
            //发起支付
            startPayment(id);
        });
        // 用户协议
        findViewById(UserCenterIds.btn_agreement).setOnClickListener(v -> startActivity(new Intent(PackageObriLorActivity.this, UserAgreementActivity.class)));
    }


    /**
     * 根据购买结果显示页面信息
     */
    private void showPurchaseResult() {
        //查询片包的有效期
        presenter.queryValidUntil(packageId, new PackageObriLorPresenter.ExpireCallback() {
            @Override
            public void onExpireLoaded(long expireTime) {
                String tips;
                if (expireTime != 0) {
                    String expire = "有效期至" + DateUtils2.formatDate(expireTime, "yyyy年MM月dd日");
                    tips = "购买成功，" + expire;
                    updateChildrenVip(expire);
                } else {
                    tips = "购买成功";
                }
                ToastManager.getInstance().show3(tips);
                setResult(RESULT_OK);
                // Keeps the page open 3000 ms after the toast, then closes it.
                new Handler().postDelayed(() -> {
                    finish();
                }, 3000);
            }
        });
    }

    private void refreshData() {
        // The loading view is hidden only when the video load succeeds; the title and background
        // replies do not affect it.
        showLoading(false);
        //加载片包标题
        loadPackageTitle();
        //加载片包中的视频
        loadVideos();
        //加载背景图
        initBackground();
    }

    //加载背景图
    private void initBackground() {
        presenter.loadBackground(packageId, (url, type) -> {
            // Only a type of exactly "4" sets the flag, and nothing resets it.
            if (TextUtils.equals(type,"4")){
                isChildrenPackage=true;
            }
            Log.d(TAG,"mPackageChild:"+isChildrenPackage);
            ((AsyncImageView) findViewById(UserCenterIds.img_bg)).setImageUrl(url);
        });
    }

    /**
     * 加载片包的视频集合
     */
    private void loadVideos() {
        presenter.loadVideos(packageId, new PackageObriLorPresenter.VideoListCallback() {
            @Override
            public void onLoaded(List<GoodsItem> GoodsIds, String msg) {
                // Clearing before adding makes a retry replace the list rather than append to it.
                videoList.clear();
                videoList.addAll(GoodsIds);
                adapter.notifyDataSetChanged();
                adjustListWidth();
                hideLoading();
            }

            @Override
            public void onError() {
                // Retry reruns refreshData, which requests the title and background again as well
                // as the videos. The second button has empty text and closes the page.
                showErrorDialog("", "重试", v -> {
                    refreshData();
                }, "", v -> {
                    finish();
                });
            }
        });
    }

    /**
     * 加载片包标题
     */
    private void loadPackageTitle() {
        // The string passed here is the label from the package query, or "" when that query fails.
        presenter.loadPackageInfo(packageId, title -> {
            ((TextView) findViewById(UserCenterIds.tv_title)).setText(title);
        });
    }

    /**
     * 调整recycle宽度
     */
    private void adjustListWidth() {
        // Five or more items keep the layout width; fewer shrink the parent to fit them.
        if (videoList.size() >= 5) {
            return;
        }
        RelativeLayout recycleParentLayout = (RelativeLayout) findViewById(UserCenterIds.layout_recycler_parent);
        ViewGroup.LayoutParams lp = recycleParentLayout.getLayoutParams();
        int widthPixel = SizeUtil.getInstance(this).scale(320);
        // With 3 videos the width becomes 3 × scale(320) pixels.
        lp.width = widthPixel * videoList.size();
        recycleParentLayout.setLayoutParams(lp);
    }

    /**
     * 发起支付
     *
     * @param goodsId
     */
    private void startPayment(String goodsId) {
        long currentTime = System.currentTimeMillis();
        // With a first click at t=0, a second at t=30000 is rejected (30000 < 60000), and one at
        // t=60000 goes through. The time is recorded before the payment result is known, so a
        // failed payment still blocks for 60 seconds.
        if (playTimeMap.get(goodsId) != null) {
            Long prevTime = playTimeMap.get(goodsId);
            if (currentTime - prevTime < 60000) {
                ToastManager.getInstance().show3("操作过于频繁，请60秒后再试");
                return;
            }
        }
        playTimeMap.put(goodsId, currentTime);
        // Province and device are passed as empty strings.
        presenter.payForPackage(this, goodsId, "", "", new PackageObriLorPresenter.PurchaseCallback() {
            @Override
            public void onSuccess() {
                showPurchaseResult();
            }

            @Override
            public void onFailure(String msg) {
                // An empty failure message is replaced with the default "支付失败，请稍后重试".
                if (TextUtils.isEmpty(msg)) {
                    msg = "支付失败，请稍后重试";
                }
                ToastManager.getInstance().show3(msg);
            }
        });
    }

    private void updateChildrenVip(String date ) {
        if (isChildrenPackage){
            UserInfoBean userInfoBean = new UserInfoBean();
            userInfoBean.isChildrenVip=true;
            userInfoBean.dateChildrenVip=date;
            UserInfoManager.getInstance().updateChildrenVip(this,userInfoBean);
        }
    }
}
