/*
 * Shows one package with its cover, name, price and the date the purchase would be valid until,
 * next to a payment QR code. bindData fills the views and at once requests a QR code for that
 * package. Once a code has loaded, payment status is polled: paid goes to the PayCallback and a
 * failed status requests a new code. A separate entry opens the SVIP purchase page.
 */
package com.zalnera.atv.usercenter.page.videopackage;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.common.glide.GlideHelper;
import com.zalnera.atv.common.utils.DateUtils2;
import com.zalnera.atv.common.utils.PriceUtils;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.usercenter.AnimRes2;
import com.zalnera.atv.usercenter.UserCenterDrawableIds;
import com.zalnera.atv.usercenter.page.svip.SVIPBuyActivity;
import com.zalnera.atv.usercenter.UserCenterIds;
import com.zalnera.atv.usercenter.UserInfoManager;
import com.zalnera.atv.usercenter.listener.PayUrlProvider;
import com.zalnera.atv.usercenter.mvp.model.GoodsItem;
import com.zalnera.atv.usercenter.presenter.QrPayPresenter;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class SinglePackageViewHolder extends RecyclerView.ViewHolder {

    private TextView titleView;
    private TextView dateView;
    private TextView priceView;
    private TextView goodsPriceView;
    private AsyncImageView qrImage;
    private AsyncImageView coverImage;

    private String goodsId;
    private boolean agreementChecked;
    private UserInfoBean userInfo = UserInfoManager.getInstance().getUserInfo();
    private QrPayPresenter qrRequester;
    private PayCallback callback;
    private Activity activity;

    public SinglePackageViewHolder(@NonNull View itemView, CompositeDisposable disposables, PayCallback callback, Activity activity) {
        super(itemView);
        // Scales the layout with the application context before bindViews looks up the child
        // views.
        SizeUtil.getInstance(BaseApplication.sContext).scaleView(itemView);
        qrRequester = new QrPayPresenter(disposables);
        // The SVIP click listener set in bindViews reads the activity field only when clicked, so
        // assigning the field afterwards still gives it a value for any click after construction.
        bindViews(itemView);
        this.callback = callback;
        this.activity = activity;
    }

    private void bindViews(@NonNull View itemView) {
        titleView = itemView.findViewById(UserCenterIds.title_package);
        dateView = itemView.findViewById(UserCenterIds.tv_date);
        priceView = itemView.findViewById(UserCenterIds.tv_price);
        goodsPriceView = itemView.findViewById(UserCenterIds.tv_goods_price);
        qrImage = itemView.findViewById(UserCenterIds.img_qr);
        coverImage = itemView.findViewById(UserCenterIds.img_cover);

        View tvSvip = itemView.findViewById(UserCenterIds.tv_svip);
        tvSvip.setOnClickListener(v -> {
            activity.startActivity(new Intent(activity, SVIPBuyActivity.class));
        });
    }

    void bindData(List<GoodsItem> singlePackage, String coverUrl, long duration) {
        // The list must hold at least one item; only the first is used, and an empty list makes
        // get(0) throw.
        GoodsItem item = singlePackage.get(0);
        goodsId = item.getGoodsNo();
        // The item's monthly-rate flag serves as the agreement flag that selects the pay URL in
        // loadQrCode.
        agreementChecked = item.isMonthlyRate();

        titleView.setText(item.getName());
        priceView.setText(PriceUtils.formatPrice(item.getPrice()));
        goodsPriceView.setText(PriceUtils.formatPrice(item.getPrice()));
        coverImage.setImageUrlWithPlaceholder(coverUrl, UserCenterDrawableIds.common_album_default_bg);

        String validDays = item.getValidDays();
        // A duration of 0 counts the valid days from now; any other value is passed together with
        // the valid days to addDaysToDate instead.
        String date = duration == 0 ? DateUtils2.formatNow(validDays) : DateUtils2.addDaysToDate(duration, validDays);
        String dateStr = "本次购买有效期至 ";
        dateStr += date;
        dateView.setText(dateStr);

        // Unlike the multi-package row, the QR request starts as soon as data is bound, since
        // there is no item to choose here.
        loadQrCode();
    }

    private void pollStatus(String orderNumber) {
        qrRequester.startPolling(userInfo.username, "", orderNumber, new QrPayPresenter.PayStatusCallback() {
            @Override
            public void onPaid() {
                callback.onPaid();
            }

            @Override
            public void onPayFailed() {
                // A failed status requests a fresh code, which shows the loading image again and,
                // on success, polls the new order number.
                loadQrCode();
            }
        });
    }

    private void loadQrCode() {
        // The loading image goes up first so a stale code is not left visible during the request.
        qrImage.setImageResource(UserCenterDrawableIds.common_qr_code_loading);
        String payUrl = PayUrlProvider.getPayUrl(agreementChecked);
        qrRequester.fetchQrCode(goodsId, "", "", payUrl, userInfo.username, userInfo.token, new QrPayPresenter.QrCodeCallback() {
            @Override
            public void onQrCodeLoaded(String qrCodeUrl, String orderNumber) {
                GlideHelper.with(activity).load(qrCodeUrl).into(qrImage);
                setScanVisible(true);
                // Polling uses the order number returned with this QR code.
                pollStatus(orderNumber);
            }

            @Override
            public void onQrCodeFailed() {
                qrImage.setImageResource(UserCenterDrawableIds.common_qr_code_failed);
                setScanVisible(false);
            }
        });
    }

    private void setScanVisible(boolean visible) {
        View scanView = itemView.findViewById(UserCenterIds.img_scan);
        if (visible) {
            // Uses the single-package scan animation; a failed request clears it and hides the
            // view.
            scanView.startAnimation(AnimationUtils.loadAnimation(activity, AnimRes2.common_anim_single_scan));
            scanView.setVisibility(View.VISIBLE);
        } else {
            scanView.clearAnimation();
            scanView.setVisibility(View.GONE);
        }
    }
}
