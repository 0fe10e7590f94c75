/*
 * Shows a prize's name, amount and unit next to a QR code of its redirect URL, with a scanning
 * animation over the code. It is opened through the router path below and expects a serializable
 * PrizeItemBean under the extra key prize. If that item, its ext object or a non-empty redirect
 * URL is missing, it logs and finishes before showing anything.
 */
package com.zalnera.atv.usercenter.page.history;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalnera.atv.common.base.CommonBaseActivity;
import com.zalnera.atv.common.bean.ppms.PrizeItemBean;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.usercenter.AnimRes2;
import com.zalnera.atv.usercenter.LayoutRes2;
import com.zalnera.atv.usercenter.UserCenterIds;
import com.zalnera.atv.usercenter.util.QrCodeUtil;

@Route(path = "/usercenter/prize_scan_activity")
public class PrizeScanActivity extends CommonBaseActivity {

    private PrizeItemBean prizeItem;

    private TextView goodsNameView;
    private TextView priceView;
    private TextView numSecondView;
    private AsyncImageView qrImageView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes2.usercenter_prize_scan);

        goodsNameView = findViewById(UserCenterIds.tv_goods_name);
        priceView = findViewById(UserCenterIds.tv_goods_price);
        numSecondView = findViewById(UserCenterIds.tv_num_second);
        qrImageView = findViewById(UserCenterIds.img_qr);

        prizeItem = (PrizeItemBean) getIntent().getSerializableExtra("prize");
        // The checks are ordered so getExt is only called on a non-null item and getRedirect_url
        // only on a non-null ext.
        if (prizeItem == null || prizeItem.getExt() == null||TextUtils.isEmpty(prizeItem.getExt().getRedirect_url())) {
            LogUtil.error(TAG, "prizeItemBean is NULL");
            finish();
            return;
        }
        goodsNameView.setText(prizeItem.getName()+":");
        priceView.setText(prizeItem.getExt().getSuperBonusAmount());
        numSecondView.setText(prizeItem.getExt().getUnit());

        showRedirectQr();
    }

    private void showRedirectQr() {
        // The QR bitmap is rendered at 300 by 300 pixels from the redirect URL checked in
        // onCreate.
        Bitmap qrCodeBitmap = QrCodeUtil.createQrCode(prizeItem.getExt().getRedirect_url(), 300, 300);
        showQr(qrCodeBitmap, "");
    }

    /**
     * Sets the bitmap, starts the scan animation and passes the message on; showRedirectQr always
     * passes an empty one.
     */
    private void showQr(Bitmap bitmap, String error) {
        qrImageView.setImageBitmap(bitmap);
        toggleScanAnimation(true);
        showMessage(error);
    }

    private void showMessage(String s) {
    }

    /**
     * 切换扫描二维码动画
     * @param isStart 是否开启
     */
    private void toggleScanAnimation(boolean isStart) {
        // The scan view is looked up on each call rather than kept in a field like the other
        // views.
        View vScan = findViewById(UserCenterIds.img_scan);
        if (isStart) {
            vScan.startAnimation(AnimationUtils.loadAnimation(this, AnimRes2.common_anim_svip_scan));
            vScan.setVisibility(View.VISIBLE);
        } else {
            vScan.clearAnimation();
            vScan.setVisibility(View.GONE);
        }
    }
}
