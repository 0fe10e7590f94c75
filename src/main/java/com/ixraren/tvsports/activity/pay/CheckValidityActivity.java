/*
 * Checks whether the user may play a video and sends them to login, package selection or a payment
 * page, or back to the caller with RESULT_OK. onCreate reads the video identifiers from the intent
 * and either starts login or runs startValidityCheck. That RxJava chain first asks
 * CheckValidityUtils about the video. When the video is not yet paid for, it fetches the Product
 * and may fetch the user's coupon count to choose between package selection and the QR payment
 * page. The chain ends in an integer code that handleResultCode acts on, and each page started for
 * result returns to onActivityResult, which reruns the whole check unless that page was cancelled.
 */
package com.ixraren.tvsports.activity.pay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import org.apache.commons.codec.digest.DigestUtils;
import com.ixraren.tvsports.R;
import com.ixraren.tvsports.activity.BaseActivity;
import com.ixraren.tvsports.bip.BipSharePreferencesUtils;
import com.ixraren.tvsports.common.ActivityManager;
import com.ixraren.tvsports.common.LoginHelper;
import com.ixraren.tvsports.common.UserInfoManager;
import com.ixraren.tvsports.common.pay.CheckValidityUtils;
import com.ixraren.tvsports.common.pay.GetProductInfoUtils;
import com.ixraren.tvsports.common.pay.Product;
import com.ixraren.tvsports.common.utils.DialogUtil;
import com.ixraren.tvsports.common.utils.SizeUtil;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.common.utils.CacheUtil;
import com.ixraren.tvsports.config.ApiConstants;
import com.ixraren.tvsports.model.vip.UserCouponCountBean;
import com.ixraren.tvsports.sender.ErrorResponseModel;
import com.ixraren.tvsports.sender.RequestSender;
import com.ixraren.tvsports.sender.ResponseCallback;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * 校验视频付费并跳转相应页面
 */
public class CheckValidityActivity extends BaseActivity {

    /**
     * 2 means a live section, so the product is looked up by sectionId; any other value uses
     * videoId. Defaults to -1 when the extra is absent.
     */
    private int videoType;
    private String videoId;
    private String sectionId;
    private String liveStartTime;
    private boolean onDetailPage;
    private int markViewPosition;
    private boolean buySubscribe;
    /**
     * Set by the product lookup, to null when that lookup fails, and read later by startQRcodePage
     * and selectPackage.
     */
    private Product product;
    /**
     * Set once a child page returns without being cancelled; tells playVideo to save the QR
     * source.
     */
    private boolean needRefresh = false;
    private Disposable disposable;
    View loadingView;

    @Override
    protected boolean shouldCheckUpdate() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(this, R.layout.activity_check_validate, null);
        setContentView(view);
        initLoadingView();
        readIntentExtras();
        // Without a login the check does not run now; it starts from onActivityResult after the
        // login page returns with request code 0.
        if (!UserInfoManager.getInstance().isLogined()) {
            login();
        } else {
            startValidityCheck();
        }
    }


    /**
     * Final codes: 1 plays, 3 selects a package and 4 opens the payment page, while an error shows
     * the retry dialog. Code 0 from the validity step means payment is needed and is replaced by
     * the outcome of the product and coupon checks.
     */
    private void startValidityCheck() {
        disposable = createValidityResultObservable()
                .flatMap(new Function<Integer, SingleSource<Integer>>() {
                    @Override
                    public SingleSource<Integer> apply(Integer resultCode) throws Exception {
                        if (resultCode == 0) {
                            return createBuySingleObservable();
                        }
                        return Single.just(resultCode);
                    }
                })
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer code) throws Exception {
                        TLog.d("CheckValidityActivity", "subscribe----");
                        handleResultCode(code);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        TLog.w("CheckValidityActivity", throwable.getMessage());
                        TLog.i("CheckValidityActivity", "final step: " + throwable.getMessage());
                        showErrorDialog(throwable.getMessage());
                    }
                });

    }


    /**
     * Maps CheckValidityUtils results to chain codes: 0 becomes 1 (play), 1 becomes 0 (check the
     * purchase) and 2 becomes an error carrying the bundle's error text. A null result, any other
     * code or a disposed emitter emits nothing, so the chain stays pending.
     */
    private Single<Integer> createValidityResultObservable() {
        return Single.create(new SingleOnSubscribe<Integer>() {
            @Override
            public void subscribe(final SingleEmitter<Integer> emitter) throws Exception {
                CheckValidityUtils.CheckValidityCallBack payCallback = new CheckValidityUtils.CheckValidityCallBack() {
                    @Override
                    public void onResult(CheckValidityUtils.CheckValidityResult payResult) {
                        if (!emitter.isDisposed() && payResult != null) {
                            TLog.e("check validity result code = " + payResult.resultCode);
                            switch (payResult.resultCode) {
                                // success
                                case 0:
                                    emitter.onSuccess(1);
                                    break;
                                // failure
                                case 1:
                                    emitter.onSuccess(0);
                                    break;
                                // error
                                case 2:
                                    // Falls back to the text unknown error when the bundle has no
                                    // error entry.
                                    String error = payResult.bundle.getString("error", "unknown error");
                                    emitter.onError(new Throwable(error));
                                    break;
                            }
                        }
                    }
                };

                CheckValidityUtils.getInstance().checkVideoValidity(getActivityContext(), videoId, sectionId, videoType, payCallback);
            }
        });
    }


    /**
     * Fetches the product and turns the purchase decision into 3 (package selection) or 4 (payment
     * page). For example, a product without bit 1 in its pay flags, with isWithoutPackageOrTicket
     * false and buySubscribe false, yields false and so code 3.
     */
    private Single<Integer> createBuySingleObservable() {
        return Single.create(new SingleOnSubscribe<Product>() {
            @Override
            public void subscribe(final SingleEmitter<Product> emitter) throws Exception {
                if (!emitter.isDisposed()) {
                    TLog.d("CheckValidityActivity", "createCheckIsBuySingleObservable-subscribe-=" + emitter.isDisposed());
                    GetProductInfoUtils.GetProductInfoCallBack queryCallback = new GetProductInfoUtils.GetProductInfoCallBack() {
                        @Override
                        public void onSuccess(Product p, String msg) {
                            if (!emitter.isDisposed()) {
                                product = p;
                                if (p == null) {
                                    // 信息获取失败
                                    emitter.onError(new Throwable(msg));
                                } else {
                                    // 正常返回信息
                                    product.liveStartTime = liveStartTime;
                                    emitter.onSuccess(p);
                                }
                            }
                        }
                    };
                    if (videoType == 2) {
                        GetProductInfoUtils.getLiveProductInfo(sectionId, queryCallback);
                    } else {
                        GetProductInfoUtils.getVodProductInfo(videoId, queryCallback);
                    }
                }
            }
        }).flatMap(new Function<Product, SingleSource<Boolean>>() {
            @Override
            public SingleSource<Boolean> apply(Product product) throws Exception {
                // When bit 1 of the pay flags is set, the decision goes through the coupon count
                // check; otherwise the product flag or a subscription request decides alone.
                if ((product.getPayFlags() & 1) == 1) {
                    return checkCouponTicket(product);
                } else {
                    return Single.just(product.isWithoutPackageOrTicket() || buySubscribe);
                }
            }

        }).map(new Function<Boolean, Integer>() {
            @Override
            public Integer apply(Boolean temp) throws Exception {
                TLog.e("CheckValidityActivity", "check is buy single resultCode: " + temp);
                // false opens package selection (3) and true opens the payment page (4).
                return !temp ? 3 : 4;
            }
        });


    }

    /**
     * Decides whether the product can go straight to payment, taking the user's coupon count into
     * account. Without a logged-in user or a user id it answers with isWithoutPackage alone and
     * ignores buySubscribe.
     */
    private Single<Boolean> checkCouponTicket(final Product product) {
        Single<Boolean> result;
        if (!UserInfoManager.getInstance().isLogined()) {
            result = Single.just(product.isWithoutPackage());
        } else {
            final String uid = UserInfoManager.getInstance().getUserInfo().userid;
            if (TextUtils.isEmpty(uid)) {
                result = Single.just(product.isWithoutPackage());
            } else {
                StringBuffer sb = new StringBuffer();
                // The request signature is the MD5 hex of OTT-sports, the user id and the API key
                // joined by ampersands.
                sb.append("OTT-sports").append("&").append(uid).append("&").append(ApiConstants.getApiKey());
                final String signature = DigestUtils.md5Hex(sb.toString());
                result = Single.create(new SingleOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(final SingleEmitter<Boolean> emitter) throws Exception {
                        RequestSender.getInstance().getUserCouponCount(new ResponseCallback<UserCouponCountBean>() {
                            @Override
                            public void onSuccess(UserCouponCountBean resultBean) {
                                super.onSuccess(resultBean);
                                int ticketCount = 0;
                                // When the response fails or has no data, product.ticketCount
                                // keeps the value it already held.
                                if (resultBean != null && resultBean.isSuccess() && resultBean.getData() != null) {
                                    ticketCount = resultBean.getData().getCount();
                                    product.ticketCount = ticketCount;
                                }
                                TLog.d("CheckUserCouponCount--ticketCount=" + product.ticketCount + "," + product.getSportsTicketCount());
                                // count is 1 only when the product needs a positive number of
                                // tickets and the user holds at least that many. Needing 2 with 3
                                // held gives 1, so the result is just buySubscribe; needing 2 with
                                // 1 held gives 0, so the result becomes isWithoutPackage or
                                // buySubscribe.
                                int count = product.getSportsTicketCount() > 0 && product.getSportsTicketCount() <= product.ticketCount ? 1 : 0;
                                emitter.onSuccess((count == 0 && product.isWithoutPackage()) || buySubscribe);
                            }

                            @Override
                            public void onFail(ErrorResponseModel model) {
                                super.onFail(model);
                                TLog.d("CheckUserCouponCount-onFail--->>>>>");
                                // A failed request falls back to the product flag and still honors
                                // a subscription request.
                                emitter.onSuccess(product.isWithoutPackage() || buySubscribe);
                            }
                        }, "OTT-sports", signature, uid, "10");

                    }
                });
            }
        }
        return result;

    }

    /**
     * Unknown codes do nothing and leave the activity open.
     */
    private void handleResultCode(int resultCode) {
        switch (resultCode) {
            case 1:
                playVideo();
                break;
            case 2:
                login();
                break;
            case 3:
                selectPackage();
                break;
            case 4:
                startQRcodePage();
                break;
        }

    }


    private void startQRcodePage() {
        TLog.e("CheckValidityActivity", "startQRcodePageForResult: mBuySubscribe: " + buySubscribe);
        // A subscription is offered only when one was requested and the product cannot be paid
        // without a package or ticket; every other case buys the single item. Both use request
        // code 1.
        if (buySubscribe && !product.isWithoutPackageOrTicket()) {
            BaseProgramPayActivity.startSubscribePayForResult(this, product, true, 1);
        } else {
            BaseProgramPayActivity.startSinglePayForResult(this, product, 1);
        }
    }


    private void login() {
        // Request code 0 brings the result back to onActivityResult, which reruns the check.
        LoginHelper.startLoginForPurchase(this, 0);
    }

    private void playVideo() {
        TLog.e("CheckValidityActivity", "playVideo: mIsOnDetailPage: " + onDetailPage);
        // needRefresh is true only after a child page has returned, so playing straight away saves
        // nothing.
        if (needRefresh) {
            BipSharePreferencesUtils.getInstance(this).saveQRSource();
        }
        setResult(RESULT_OK);
        ActivityManager.removeActivity(this);
    }


    private void selectPackage() {
        // Passes the product found by the lookup and uses request code 2.
        SelectPackageActivity.startForLive(this, videoId, sectionId, liveStartTime,
                product, videoType, 2);
    }

    /**
     * Every page started for result from here gets from_buy_video set to true. This includes the
     * pay screens launched through BaseProgramPayActivity with this activity, and it overwrites
     * any value the caller put there.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // 标记为从购买视频流程启动
        if (intent != null) {
            intent.putExtra("from_buy_video", true);
        }
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        TLog.i("CheckValidityActivity", "check validity onActivityResult: resultCode： " + resultCode);
        // A cancelled login, payment or package page ends the whole flow without setting a result
        // here.
        if (resultCode == RESULT_CANCELED) {
            ActivityManager.removeActivity(this);
            return;
        }
        // Codes 0, 1 and 2 are the login, payment and package pages; each successful return reruns
        // the full check so the new login or purchase is seen.
        switch (requestCode) {
            case 0:
            case 1:
            case 2:
                needRefresh = true;
                startValidityCheck();
                break;
        }

    }

    private void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }


    /**
     * The retry button shows the loading view and runs a new check; the back button closes the
     * activity.
     */
    private void showErrorDialog(String msg) {
        loadingView.setVisibility(View.GONE);
        TLog.i("CheckValidityActivity", "showDialog: " + msg);
        DialogUtil.showDialog(this, "付费信息获取失败，是否重试？", msg, "重试", "取消",
                new DialogUtil.RetryCallback() {
                    @Override
                    public void onRetry() {
                        showLoading();
                        startValidityCheck();
                    }
                }, new DialogUtil.BackCallback() {

                    @Override
                    public void onBack() {
                        ActivityManager.removeActivity(CheckValidityActivity.this);
                    }
                }, -1);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        videoId = intent.getStringExtra("video_id");
        sectionId = intent.getStringExtra("section_id");
        videoType = intent.getIntExtra("video_type", -1);
        onDetailPage = intent.getBooleanExtra("on_detail_page", false);
        buySubscribe = intent.getBooleanExtra("buy_subscribe", false);
        liveStartTime = intent.getStringExtra("live_start_time");
        TLog.i("CheckValidityActivity", "mLiveStartTime: " + liveStartTime);
        markViewPosition = intent.getIntExtra("mark_view_position", 0);
        // The ids being bought stay in CacheUtil until onDestroy clears them.
        CacheUtil.setCurrentBuyingSectionId(sectionId);
        CacheUtil.setCurrentBuyingVideoId(videoId);
        CacheUtil.setCurrentPlayingVideoType(videoType);
    }

    private void initLoadingView() {
        loadingView = findViewById(R.id.loading_view);
        SizeUtil.getInstance(this).adapt(loadingView);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        CacheUtil.clearCurrentBuyingInfo();
        // Disposing stops a pending check; the validity and product callbacks test isDisposed
        // before emitting.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        TLog.i("CheckValidityActivity", "onBackPressed: ");
    }
}
