/*
 * Drives the VIP purchase flow across three panels in one layout. Inflation binds the views, shows
 * only the select panel and wires each of the four plan tiles to showScan. When the price list
 * handler gets its answer, it fills and shows one tile per plan. Once initUserInfoView has
 * supplied the user, a tile click switches to the scan panel and requests a QR code id, whose
 * answer becomes the pay QR image url. The confirm button closes the hosting activity, and
 * stopQueryPolling ends the pending QR code request.
 */
package com.zalnera.androidxl.view.tvsvip;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.rxjava.RetrofitManger;
import com.zalnera.androidxl.rxjava.RetrofitServiceApi;
import com.zalnera.androidxl.rxjava.RxSchedulers;
import com.zalnera.androidxl.tmvp.module.accountSvipBuy.AccountSvipBuyContract;
import com.zalnera.androidxl.view.setting.AccountSettingBtn;
import com.ixraren.common.atv.epg.svip.BuyPrice;
import com.ixraren.common.atv.epg.svip.QRCodeId;
import com.ixraren.common.atv.url.UrlHost;
import com.ixraren.common.data.HttpEventHandler;
import com.ixraren.common.data.passport.SvipPriceListObj;
import com.ixraren.common.data.passport.UserInfo;
import com.ixraren.launcher.url.UrlFactory;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * VIP purchase page: the select panel (up to four plans of the price list), the scan panel (the
 * chosen plan and its pay QR code) and the success panel. The screen hands it the signed-in user
 * and the title it came from (initUserInfoView), and the price list (mSvipPriceListHandler).
 */
public class BuySvipMasterLayout extends RelativeLayout {

    private static final String TAG = "BuySvipMasterLayout";

    /**
     * QR image of the scan panel; its layout width also sets the pixel size requested for the
     * image.
     */
    @BindView(R.id.tvsvip_scan_iv_erweima)
    AsyncQLImageView mIv_Scan_ErWeiMa;
    @BindView(R.id.tvsvip_scan_tv_month)
    PriceItemTextView mTv_Scan_Message_Month;
    @BindView(R.id.tvsvip_scan_tv_money)
    PriceItemTextView mTv_Scan_message_Price;
    @BindView(R.id.tvsvip_scan_describe_layout)
    LinearLayout Layout_Describe;
    @BindView(R.id.tvsvip_scan_tv_paykind)
    PriceItemTextView mTv_Scan_PayKind;
    @BindView(R.id.tvsvip_scan_layout)
    RelativeLayout Layout_Scan;
    @BindView(R.id.tvsvip_select_item_month_defaultsvip1)
    BuySvipMetroView mTv_Select_item_month_defaultsvip1;
    @BindView(R.id.tvsvip_select_item_month_defaultsvip2)
    BuySvipMetroView mTv_Select_item_month_defaultsvip2;
    @BindView(R.id.tvsvip_select_item_month_defaultsvip3)
    BuySvipMetroView mTv_Select_item_month_defaultsvip3;
    @BindView(R.id.tvsvip_select_item_monthdefaultsvip4)
    BuySvipMetroView mTv_Select_item_month_defaultsvip4;
    @BindView(R.id.tvsvip_select_layout)
    RelativeLayout Layout_Select;
    @BindView(R.id.tvvip_succes_iv_icon)
    ImageView buySuccessImage;
    @BindView(R.id.tvvip_succes_tv_title)
    TextView buySuccessTitle;
    @BindView(R.id.tvvip_success_ll_icon)
    LinearLayout Layout_Success_Icon;
    @BindView(R.id.tvvip_succes_tv_time_message)
    TextView mTv_Success_Time_Message;
    @BindView(R.id.tvvip_succes_tv_validity)
    TextView mTv_Success_Time_validate;
    @BindView(R.id.tvvip_success_confirm)
    AccountSettingBtn mLl_Success_Confirm_Layout;
    @BindView(R.id.tvvip_success_confirm_layout)
    LinearLayout Layout_Success_Confirm;
    @BindView(R.id.tvvip_success_layout)
    RelativeLayout Layout_Success;

    /**
     * The four plan tiles in display order; tile i shows entry i of mPlans, so this array caps how
     * many plans can appear.
     */
    private BuySvipMetroView[] mItems;
    /**
     * Last price list received, or null; showScan looks up the plan by the clicked tile's index
     * here.
     */
    private List<SvipPriceListObj.DetailBean> mPlans;
    private UserInfo mUserInfo;
    /**
     * Channel put into the QR image url; it stays -1 until initUserInfoView is called.
     */
    private int mChannelId = -1;
    private AccountSvipBuyContract.IAccountSvipBuyView mView;
    /**
     * Subscription of the latest QR code id request, kept so a newer tile click or
     * stopQueryPolling can dispose it.
     */
    private Disposable mQRCodeIdDisposable;

    /**
     * Reads mItems, so the price list must arrive after onFinishInflate has built that array.
     */
    public final HttpEventHandler<BuyPrice> mSvipPriceListHandler = new HttpEventHandler<BuyPrice>() {
        @Override
        public void httpSucessHandler(BuyPrice result) {
            // A null result or null detail list hides every tile.
            mPlans = result == null ? null : result.detail;
            for (int i = 0; i < mItems.length; i++) {
                if (mPlans != null && i < mPlans.size()) {
                    SvipPriceListObj.DetailBean plan = mPlans.get(i);
                    // Amounts are divided by 100 for display: an amount of 1990 shows as 19.9, and
                    // a count of 12 shows as 12.
                    mItems[i].setTitle(String.valueOf(plan.getCounts()), String.valueOf(plan.getAmount() / 100f));
                    mItems[i].setVisibility(VISIBLE);
                } else {
                    // Tiles past the plan count are hidden, for example the fourth when three
                    // plans arrive.
                    mItems[i].setVisibility(GONE);
                }
            }
            if (mPlans != null && !mPlans.isEmpty()) {
                // Focus moves to the first tile only when there is a plan, so the remote starts on
                // a visible tile.
                mItems[0].requestFocus();
            }
        }

        @Override
        public void httpFailHandler() {
            // On failure only a log line is written; the tiles keep whatever visibility they had.
            Log.d(TAG, "price list failed");
        }
    };

    public BuySvipMasterLayout(Context context) {
        this(context, null);
    }

    public BuySvipMasterLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BuySvipMasterLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
        mItems = new BuySvipMetroView[]{mTv_Select_item_month_defaultsvip1, mTv_Select_item_month_defaultsvip2,
                mTv_Select_item_month_defaultsvip3, mTv_Select_item_month_defaultsvip4};
        for (int i = 0; i < mItems.length; i++) {
            // Copied to a final local so each lambda keeps its own tile index.
            final int index = i;
            mItems[i].setOnVipItemClickListener((itemView, title, summary) -> showScan(index, title, summary));
        }
        mLl_Success_Confirm_Layout.setOnClickListener(v -> {
            // Only an Activity context can be finished; in any other context the button does
            // nothing.
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        });
        // The page always opens on the select panel, with the scan and success panels hidden.
        Layout_Select.setVisibility(VISIBLE);
        Layout_Scan.setVisibility(GONE);
        Layout_Success.setVisibility(GONE);
    }

    public void initUserInfoView(UserInfo userInfo, int channelId) {
        mUserInfo = userInfo;
        mChannelId = channelId;
    }

    public void setIAccoutSvipBuyView(AccountSvipBuyContract.IAccountSvipBuyView view) {
        mView = view;
    }

    /** The chosen plan and its pay QR code (id from getqrcodeid, image from getqrcode). */
    private void showScan(int index, String month, String price) {
        // Nothing happens until both the price list and the user are known, or when the clicked
        // tile has no plan.
        if (mPlans == null || index >= mPlans.size() || mUserInfo == null) {
            return;
        }
        mTv_Scan_Message_Month.setText(month);
        mTv_Scan_message_Price.setText(price);
        Layout_Select.setVisibility(GONE);
        Layout_Scan.setVisibility(VISIBLE);
        SvipPriceListObj.DetailBean plan = mPlans.get(index);
        // The earlier request is disposed first, so its late answer cannot replace the QR image of
        // the plan just chosen.
        stopQueryPolling();
        // The request carries the user's name and token, the plan's detail id and its count, plus
        // fixed values. It is composed with RxSchedulers.io_main_observerable before subscribing,
        // and onNext touches views.
        RetrofitManger.getInstance(UrlHost.getSvipQRcodeHost())
                .create(RetrofitServiceApi.class)
                .getQRCodeId(mUserInfo.username, mUserInfo.token, "defaultsvip", plan.getDetailId(), "0", "json",
                        String.valueOf(plan.getCounts()))
                .compose(RxSchedulers.io_main_observerable())
                .subscribe(new io.reactivex.Observer<QRCodeId>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mQRCodeIdDisposable = d;
                    }

                    @Override
                    public void onNext(QRCodeId qrCodeId) {
                        // The image is requested square at the view's layout width in pixels; a
                        // width of 300 asks for 300 by 300.
                        int size = mIv_Scan_ErWeiMa.getLayoutParams().width;
                        mIv_Scan_ErWeiMa.setImageUrl(UrlFactory.getSvipQRcodeUrl(qrCodeId.qrcodeid, size, size, mChannelId));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed id request only logs, and the scan panel gets no new image.
                        Log.d(TAG, "qrcode id failed: " + e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /** Stops the pay request of the scan panel when the screen is left. */
    public void stopQueryPolling() {
        // Does nothing when no request has started, or when the last one has already ended or been
        // disposed.
        if (mQRCodeIdDisposable != null && !mQRCodeIdDisposable.isDisposed()) {
            mQRCodeIdDisposable.dispose();
        }
    }
}
