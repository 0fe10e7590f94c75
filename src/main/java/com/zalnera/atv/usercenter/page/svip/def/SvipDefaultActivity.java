/*
 * Sells a membership package through QR code payment. It loads the product list and account flags,
 * lets the user pick a product, and fetches a QR code with an order number for it. It then polls
 * that order until payment succeeds, or until the poll times out and a fresh code is fetched.
 * isSvip, wechatPay and qrRequired decide whether a code is shown at all; for a member paying by
 * WeChat the monthly-effected icon replaces it and polling stops. Polling stops in onPause, and
 * the code is fetched again in onResume once a product has been selected.
 */
package com.zalnera.atv.usercenter.page.svip.def;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.atv.common.base.CommonBaseActivity;
import com.zalnera.atv.common.glide.GlideLoader;
import com.zalnera.atv.common.utils.PriceUtils;
import com.zalnera.atv.common.view.ToastManager;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.usercenter.ResourceIds.AnimIds;
import com.zalnera.atv.usercenter.ResourceIds.DrawableIds;
import com.zalnera.atv.usercenter.ResourceIds.LayoutIds;
import com.zalnera.atv.usercenter.ResourceIds.ViewIds;
import com.zalnera.atv.usercenter.page.svip.SvipProduct;
import com.zalnera.atv.usercenter.page.svip.UserAgreementActivity;

import java.util.ArrayList;
import java.util.List;

public class SvipDefaultActivity extends CommonBaseActivity {

    private TextView goodsNameView, goodsPriceView, promptView;
    private AsyncImageView qrImageView;
    private RecyclerView goodsList;
    private RelativeLayout agreementLayout;
    private SvipPresenter presenter;
    private String goodsNo;
    /**
     * qrRequired starts true and is recomputed on each selection; isSvip comes from the goods-list
     * load and wechatPay from the selected product.
     */
    private boolean isSvip, wechatPay, qrRequired = true;
    private List<SvipProduct> rightsList = new ArrayList<>();
    /**
     * The adapter wraps rightsList itself, so clearing and refilling that list changes what the
     * adapter shows without building a new adapter.
     */
    private GoodsAdapter adapter = new GoodsAdapter(rightsList);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.usercenter_activity_svip_default);

        initViews();
        // getSvipType looks up views, so it must run after setContentView; the presenter needs the
        // type before any load below.
        presenter = SvipPresenter.create(context, getSvipType());
        showLoading(false);
        loadBackground();
        loadGoods();
    }


    @Override
    protected boolean enableBaseBehavior() {
        return false;
    }


    private void initViews() {
        goodsNameView = (TextView) findViewById(ViewIds.tv_goods_name);
        goodsPriceView = (TextView) findViewById(ViewIds.tv_goods_price);
        promptView = (TextView) findViewById(ViewIds.tv_prompt);
        qrImageView = (AsyncImageView) findViewById(ViewIds.img_qr);
        goodsList = (RecyclerView) findViewById(ViewIds.list_content);
        goodsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter.setOnGoodsSelectedListener((goodsNo, describe, price, wechatPay)
                -> onGoodsSelected(goodsNo, describe, price, wechatPay));
        agreementLayout = (RelativeLayout) findViewById(ViewIds.layout_agreement);
        // The select and unselect texts swap on focus change, so only one of them is visible for
        // the agreement row.
        agreementLayout.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                findViewById(ViewIds.tv_agreement_select).setVisibility(View.VISIBLE);
                findViewById(ViewIds.tv_agreement_unselect).setVisibility(View.GONE);
            } else {
                findViewById(ViewIds.tv_agreement_unselect).setVisibility(View.VISIBLE);
                findViewById(ViewIds.tv_agreement_select).setVisibility(View.GONE);
            }
        });
        agreementLayout.setOnClickListener(v -> startActivity(new Intent(this, UserAgreementActivity.class)));

    }

    /**
     * 加载背景图片
     */
    private void loadBackground() {
        presenter.fetchBackground(url -> ((AsyncImageView) findViewById(ViewIds.iv_bg)).setImageUrl(url));
    }

    /**
     * Returns "" when the intent, its extras or the svip_type value is missing or empty. Any other
     * value is returned unchanged, and only "type_4k" also sets the title, shows the subtitle and
     * swaps the rights image.
     */
    private String getSvipType() {
        Intent intent = getIntent();
        if (intent == null) {
            return "";
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return "";
        }
        String type = bundle.getString("svip_type");
        if (TextUtils.isEmpty(type)) {
            return "";
        }
        ImageView view = (ImageView) findViewById(ViewIds.img_rights);
        TextView title = (TextView) findViewById(ViewIds.tv_title);
        TextView subtitle = (TextView) findViewById(ViewIds.tv_subtitle);
        if (TextUtils.equals(type, "type_4k")) {
            //4k 会员
            title.setText("聚精彩4K会员包");
            subtitle.setVisibility(View.VISIBLE);
            view.setImageResource(DrawableIds.icon_svip_4k_tips);
        }

        return type;
    }

    /**
     * 显示二维码扫描动画
     *
     * @param show 是否显示
     */
    private void showScanAnimation(boolean show) {
        View imgScan = findViewById(ViewIds.img_scan);
        if (show) {
            Animation animScan = AnimationUtils.loadAnimation(this, AnimIds.common_anim_svip_scan);
            imgScan.startAnimation(animScan);
            imgScan.setVisibility(View.VISIBLE);
        } else {
            imgScan.clearAnimation();
            imgScan.setVisibility(View.GONE);
        }
    }

    /**
     * 异步加载商品
     */
    private void loadGoods() {
        showLoading(false);
        presenter.fetchGoods(new SvipPresenter.GoodsCallback() {
            @Override
            public void onProductsLoaded(List<SvipProduct> products, String defaultGoodsNo) {
                // Clearing and then adding keeps the same list instance the adapter holds; the
                // per-account flags are fetched next by onGoodsLoaded.
                rightsList.clear();
                rightsList.addAll(products);
                onGoodsLoaded(defaultGoodsNo);
            }

            @Override
            public void onLoadFailed() {
                showRetryDialog("", "重试", view -> loadGoods(), "", view -> finish());
            }
        });


    }

    private void onGoodsLoaded(String defaultGoodsNo) {
        presenter.fetchGoodsList(defaultGoodsNo, new SvipPresenter.GoodsListCallback() {

            @Override
            public void onGoodsListLoaded(boolean wechat, boolean qrUsed, boolean svip) {
                isSvip = svip;
                adapter.setWechatSupported(wechat);
                //init list
                goodsList.setAdapter(adapter);
                hideLoading();
            }

            @Override
            public void onLoadFailed() {
                // A failure here restarts from loadGoods, so the products are fetched again as
                // well.
                showRetryDialog("", "重试", view -> loadGoods(), "", view -> finish());
            }
        });
    }

    /**
     * 商品选中
     *
     * @param goodsNo    商品编号
     * @param describe   商品名称
     * @param price      商品价格
     * @param wechatPlay 是否微信支付
     */
    private void onGoodsSelected(String goodsNo, String describe, String price, boolean wechatPlay) {
        this.wechatPay = wechatPlay;
        this.goodsNo = goodsNo;
        goodsNameView.setText(describe + "价格:");
        goodsPriceView.setText(PriceUtils.trimTrailingZeros(price));
        Log.d(TAG, "选中的商品列表 -> goodsNo:" + goodsNo + ",describe:" + describe + ",price:" + price);
        if (wechatPlay) {
            promptView.setText("使用苏宁金融APP.微信支付工具扫码支付");
        } else {
            promptView.setText("使用苏宁金融APP.微信.支付宝支付工具扫码支付");
        }
        // A code is needed unless the user is a member paying by WeChat: isSvip true with
        // wechatPlay true gives false, and a non-member always gets true.
        qrRequired = !isSvip || !wechatPlay;
        loadQrCode();
    }

    private void loadQrCode() {
        // The loading image stays until a QR result or a failure replaces it.
        qrImageView.setImageResource(DrawableIds.common_qr_code_loading);
        presenter.fetchQrCode(goodsNo, wechatPay, new SvipPresenter.QrCallback() {
            @Override
            public void onQrCodeLoaded(String qrUrl, String orderNo) {
                //加载二维码
                GlideLoader.with(SvipDefaultActivity.this).load(qrUrl)
                        .into(new com.bumptech.glide.request.a.g<Drawable>() {
                            @Override
                            public void a(@NonNull Drawable resource,
                                          @Nullable com.bumptech.glide.request.b.d<? super Drawable> transition) {
                                // When this target receives the drawable, it passes the drawable
                                // and the order number to showQrCode, which decides whether to
                                // display it.
                                showQrCode(resource, orderNo);
                            }
                        });
            }

            @Override
            public void onQrFailed() {
                qrImageView.setImageResource(DrawableIds.common_qr_code_failed);
                showScanAnimation(false);
            }
        });
    }

    /**
     * 显示二维码
     */
    private void showQrCode(Drawable resource, String orderNo) {
        // The code is fetched even when it is not required; in that case it is dropped, the
        // effected icon is shown and polling is stopped.
        if (qrRequired) {
            qrImageView.setImageDrawable(resource);
            showScanAnimation(true);
            startPayPolling(orderNo);
        } else {
            qrImageView.setImageResource(DrawableIds.icon_monthly_effected);
            showScanAnimation(false);
            presenter.stopPolling();
        }
    }

    private void startPayPolling(String orderNo) {
        presenter.pollPayment(orderNo, new SvipPresenter.PollCallback() {
            @Override
            public void onPollSuccess() {
                SvipDefaultActivity.this.onPaySuccess();
            }

            @Override
            public void onPollTimeout() {
                // A timed-out poll fetches a new code and order, and showQrCode then starts
                // polling that new order.
                loadQrCode();
            }
        });


    }

    /**
     * 支付成功后查询支付结果
     */
    private void onPaySuccess() {
        // Runs after polling reports payment and queries the final result; on failure, retry
        // repeats this query, not the payment.
        presenter.queryPayResult(new SvipPresenter.PayCallback() {

            @Override
            public void onSuccess(String message) {
                hideLoading();
                String msg = "支付成功";
                if (!TextUtils.isEmpty(message)) {
                    msg += "，" + message;
                }
                ToastManager.getInstance().show(msg);
                setResult(RESULT_OK);
                // The caller's result is set first, then closing waits 3000 ms while the success
                // toast is shown.
                new Handler().postDelayed(SvipDefaultActivity.this::finish, 3000);
            }

            @Override
            public void onPayFailed() {
                showRetryDialog("", "重试", view -> {
                            showLoading(true);
                            onPaySuccess();
                        }
                        , "", view -> finish());
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                // For a member paying by WeChat, the OK key only shows the effected icon and
                // fetches nothing.
                if (isSvip && wechatPay) {
                    qrImageView.setImageResource(DrawableIds.icon_monthly_effected);
                    return super.onKeyDown(keyCode, event);
                }
                // While the agreement row has focus no code is fetched; otherwise the OK key
                // fetches a fresh code for the current selection.
                if (!agreementLayout.isFocused()) {
                    loadQrCode();
                }
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onReload() {
        loadGoods();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // goodsNo stays empty until the first selection, so resuming before a product is chosen
        // fetches nothing.
        if (!TextUtils.isEmpty(goodsNo)) {
            loadQrCode();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Polling stops on every pause; onResume fetches a new code, and that restarts polling.
        presenter.stopPolling();
    }


}
