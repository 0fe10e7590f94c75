/*
 * Presents several purchasable packages in a list with one payment QR code beside it. Choosing an
 * item stores its goods number, agreement flag and price, then requests a QR code. Once a code is
 * shown, payment status is polled for its order: a paid result goes to the PayCallback and a
 * failed one requests a fresh code. bindData only fills the title and the list, so no QR code is
 * requested until the list reports an item action.
 */
package com.zalnera.atv.usercenter.page.videopackage;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.common.glide.GlideHelper;
import com.zalnera.atv.common.utils.PriceUtils;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.usercenter.AnimRes2;
import com.zalnera.atv.usercenter.UserCenterDrawableIds;
import com.zalnera.atv.usercenter.page.svip.UserAgreementActivity;
import com.zalnera.atv.usercenter.UserCenterIds;
import com.zalnera.atv.usercenter.UserInfoManager;
import com.zalnera.atv.usercenter.listener.PayUrlProvider;
import com.zalnera.atv.usercenter.pay.adapter.SvipBuyAdapter;
import com.zalnera.atv.usercenter.mvp.model.GoodsItem;
import com.zalnera.atv.usercenter.presenter.QrPayPresenter;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class MultiPackageViewHolder extends RecyclerView.ViewHolder {

    private List<GoodsItem> packages = new ArrayList<>();
    private TextView titleView;
    private TextView priceView;
    private AsyncImageView qrImage;
    private SvipBuyAdapter listAdapter = new SvipBuyAdapter(packages);

    private boolean agreementChecked;
    private String goodsId;
    private QrPayPresenter qrRequester;
    /**
     * Read once when the holder is created; its username and token are sent with every QR request
     * and status poll.
     */
    private UserInfoBean userInfo = UserInfoManager.getInstance().getUserInfo();
    private PayCallback callback;
    private Activity activity;

    public MultiPackageViewHolder(@NonNull View itemView, CompositeDisposable disposables, PayCallback callback, Activity activity) {
        super(itemView);
        SizeUtil.getInstance(activity).scaleView(itemView);
        this.callback = callback;
        this.activity = activity;
        qrRequester = new QrPayPresenter(disposables);
        bindViews(itemView);
    }

    private void bindViews(@NonNull View itemView) {
        RecyclerView recyclerView = itemView.findViewById(UserCenterIds.list_content);
        recyclerView.setAdapter(listAdapter);
        titleView = itemView.findViewById(UserCenterIds.tv_title);
        priceView = itemView.findViewById(UserCenterIds.tv_goods_price);
        qrImage = itemView.findViewById(UserCenterIds.img_qr);

        RelativeLayout layoutAgreement = itemView.findViewById(UserCenterIds.layout_agreement);
        // Swaps the selected and unselected agreement labels as focus enters or leaves the
        // agreement row, so one of the two is visible at a time.
        layoutAgreement.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                itemView.findViewById(UserCenterIds.tv_agreement_select).setVisibility(View.VISIBLE);
                itemView.findViewById(UserCenterIds.tv_agreement_unselect).setVisibility(View.GONE);
            } else {
                itemView.findViewById(UserCenterIds.tv_agreement_unselect).setVisibility(View.VISIBLE);
                itemView.findViewById(UserCenterIds.tv_agreement_select).setVisibility(View.GONE);
            }
        });
        layoutAgreement.setOnClickListener(v -> {
            activity.startActivity(new Intent(activity, UserAgreementActivity.class));
        });

        listAdapter.setListener(new SvipBuyAdapter.BuyItemListener() {
            @Override
            public void onItemAction(String goodsNo, String name, String price, boolean agreementChecked, boolean checkAgreement, int position) {
                // The goods number and agreement flag are stored first because loadQrCode reads
                // both fields when it builds the request.
                goodsId = goodsNo;
                MultiPackageViewHolder.this.agreementChecked = agreementChecked;
                priceView.setText(PriceUtils.trimTrailingZeros(price));
                // Re-measures the price container, since the new price text may be wider or
                // narrower than the previous one.
                itemView.findViewById(UserCenterIds.layout_price_content).requestLayout();

                loadQrCode();
            }
        });
    }

    void bindData(List<GoodsItem> packages, String title) {
        titleView.setText(title);

        this.packages.clear();
        this.packages.addAll(packages);
        // The container height is set from the new count before the adapter is notified, so it
        // already has its size when the rows are laid out.
        updateListHeight();
        listAdapter.notifyDataSetChanged();
    }

    private void pollStatus(String orderNumber) {
        qrRequester.startPolling(userInfo.username, "", orderNumber, new QrPayPresenter.PayStatusCallback() {
            @Override
            public void onPaid() {
                callback.onPaid();
            }

            @Override
            public void onPayFailed() {
                // A failed payment status starts a new QR request, which shows the loading image
                // again and, if it succeeds, polls a new order.
                loadQrCode();
            }
        });
    }

    private void loadQrCode() {
        // The loading image replaces any previous code at once, so an old QR code is not left on
        // screen while a new one is fetched.
        qrImage.setImageResource(UserCenterDrawableIds.common_qr_code_loading);
        // The agreement flag picks the pay URL, so an item action with a different flag changes
        // where the next request goes.
        String payUrl = PayUrlProvider.getPayUrl(agreementChecked);
        qrRequester.fetchQrCode(goodsId, "", "", payUrl, userInfo.username, userInfo.token, new QrPayPresenter.QrCodeCallback() {
            @Override
            public void onQrCodeLoaded(String qrCodeUrl, String orderNumber) {
                GlideHelper.with(activity).load(qrCodeUrl).into(qrImage);
                setScanVisible(true);
                // Polling starts only after a code has been delivered, using the order number
                // returned with it.
                pollStatus(orderNumber);
            }

            @Override
            public void onQrCodeFailed() {
                qrImage.setImageResource(UserCenterDrawableIds.common_qr_code_failed);
                setScanVisible(false);
            }
        });
    }

    /**
     * 根据会员包的数量，更新会员列表的高度
     */
    private void updateListHeight() {
        // With more than two packages the container keeps its layout height; with one or two it is
        // fitted to the rows, e.g. two packages give 2 × scaleSize(144) pixels and an empty list
        // gives a height of zero.
        if (packages.size() > 2) {
            return;
        }

        int itemHeight = 144;
        RelativeLayout layoutListParent = itemView.findViewById(UserCenterIds.list_parent);
        ViewGroup.LayoutParams lp = layoutListParent.getLayoutParams();
        lp.height = packages.size() * SizeUtil.getInstance(itemView.getContext()).scaleSize(itemHeight);
        layoutListParent.setLayoutParams(lp);
    }

    private void setScanVisible(boolean visible) {
        View view = itemView.findViewById(UserCenterIds.img_scan);
        if (visible) {
            // Starts the scan animation over a freshly loaded code; a failed request clears the
            // animation and hides the view.
            view.startAnimation(AnimationUtils.loadAnimation(activity, AnimRes2.common_anim_multi_package_scan));
            view.setVisibility(View.VISIBLE);
        } else {
            view.clearAnimation();
            view.setVisibility(View.GONE);
        }
    }
}
