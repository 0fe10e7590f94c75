/*
 * Gates playback of a video or live section by checking login, validity and purchase status, then
 * either returns RESULT_OK or sends the user to login, package selection or a QR purchase page.
 * checkValidity chains an RxJava pipeline: a validity check that maps to play (1) or "needs
 * purchase" (0), then for 0 a price fetch plus an optional coupon check that yields 3 (package
 * selection) or 4 (QR page). handleCheckResult dispatches on that code and launches children with
 * request codes 0 (login), 1 (QR) and 2 (packages). Any non-cancelled child result re-runs the
 * whole check. A cancelled child result closes this activity.
 */
package com.zalnera.atv.sports.activity.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnera.atv.common.arouter.service.IUserCenterService;
import com.zalnera.atv.common.codec.digest.DigestUtils;
import com.zalnera.atv.common.utils.AtvUtils;
import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.activity.BaseActivity;
import com.zalnera.atv.sports.bip.BipAdPrefs;
import com.zalnera.atv.sports.common.ActivityStack;
import com.zalnera.atv.sports.common.LoginHelper;
import com.zalnera.atv.sports.common.pay.PriceFetcher;
import com.zalnera.atv.sports.common.pay.Product;
import com.zalnera.atv.sports.common.pay.ValidityChecker;
import com.zalnera.atv.sports.common.utils.CacheUtil;
import com.zalnera.atv.sports.common.utils.DialogUtils;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.common.utils.SizeUtil;
import com.zalnera.atv.sports.config.AppKeys;
import com.zalnera.atv.sports.model.vip.UserCouponCountBean;
import com.zalnera.atv.sports.sender.DefaultCallback;
import com.zalnera.atv.sports.sender.ErrorResponseModel;
import com.zalnera.atv.sports.sender.SenderProvider;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class CheckValidityActivity extends BaseActivity {
    private static final String TAG = "CheckValidityActivity";
    /**
     * Holds only the subscription from the most recent checkValidity call; onDestroy disposes it.
     */
    private Disposable disposable;
    /**
     * Filled by the price fetch and read later by the QR and package-selection launchers, so those
     * launchers rely on a successful fetch having happened first.
     */
    private Product product;
    View loadingView;
    private String videoId;
    private String sectionId;
    private int videoType;
    private boolean onDetailPage;
    private boolean buySubscribe;
    private String liveStartTime;

    /**
     * Becomes true once any child activity returns a non-cancelled result; playVideo then marks
     * the QR source.
     */
    private boolean shouldRefreshUser = false;

    /**
     * Wraps the callback-based ValidityChecker in a Single. The emitter.isDisposed guard drops
     * results that arrive after onDestroy has disposed the chain.
     */
    private Single<Integer> createCheckValidityObservable() {
        return Single.create(new SingleOnSubscribe<Integer>() {
            @Override
            public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                ValidityChecker.ValidityCallback callback = new ValidityChecker.ValidityCallback() {
                    @Override
                    public void onResult(ValidityChecker.ValidityResult result) {
                        if (emitter.isDisposed()) {
                            return;
                        }

                        if (result == null) {
                            return;
                        }

                        String reason;
                        LogUtils2.logError("check validity result code = " + result.code);
                        // Translates checker codes into pipeline codes. Checker 0 becomes 1, which
                        // means play. Checker 1 becomes 0, which triggers the purchase check in
                        // checkValidity. Checker 2 becomes an error whose message comes from the
                        // bundle's "error" key, with "unknown error" as the default, and that
                        // message is shown in the retry dialog.
                        switch (result.code) {
                            case 0:
                                emitter.onSuccess(1);

                                break;
                            case 1:
                                emitter.onSuccess(0);
                                break;
                            case 2:
                                reason = result.bundle.getString("error", "unknown error");
                                emitter.onError(new Throwable(reason));
                                break;
                        }

                    }
                };
                ValidityChecker.getInstance().checkVideoValidity(getActivityContext(), videoId, sectionId, videoType, callback);
            }
        });
    }

    /**
     * Fetches the price, decides whether the item should be bought directly, and maps that
     * decision to 4 (true, QR page) or 3 (false, package selection).
     */
    private Single<Integer> createCheckIsBuySingleObservable() {
        return Single.create(new SingleOnSubscribe<Product>() {
            @Override
            public void subscribe(SingleEmitter<Product> emitter) throws Exception {
                if (emitter.isDisposed()) {
                    return;
                }

                LogUtils2.logDebugTagged(TAG, "createCheckIsBuySingleObservable-subscribe-=" + emitter.isDisposed());
                PriceFetcher.PriceCallback callback = new PriceFetcher.PriceCallback() {
                    @Override
                    public void onResult(Product product, String errorMsg) {
                        if (emitter.isDisposed()) {
                            return;
                        }
                        // The field is assigned before the null check, so a failed fetch leaves
                        // product null while the chain errors into the retry dialog.
                        CheckValidityActivity.this.product = product;
                        if (product == null) {
                            emitter.onError(new Throwable(errorMsg));
                        } else {
                            // Copies the intent's start time onto the product so that later
                            // purchase screens receive it along with the Product.
                            CheckValidityActivity.this.product.liveStartTime = liveStartTime;
                            emitter.onSuccess(product);
                        }
                    }
                };

                // Only videoType 1 uses the live price keyed by sectionId. Any other value,
                // including the default of -1 when the extra is missing, fetches the VOD price by
                // videoId.
                if (videoType == 1) {
                    PriceFetcher.fetchLivePrice(sectionId, callback);
                } else {
                    PriceFetcher.fetchVodPrice(videoId, callback);
                }
            }
        }).flatMap(new Function<Product, SingleSource<Boolean>>() {
            @Override
            public SingleSource<Boolean> apply(Product product) throws Exception {
                int payFlags = product.getPayFlags();
                // Bit 0 of the pay flags sends the product through the coupon check. For example,
                // flags of 5 give 5 & 1 = 1, so the coupon path is taken, while flags of 4 give 0,
                // so the package and subscribe test below is used.
                if ((payFlags & 1) == 1) {
                    return checkUserCoupon(product);
                }

                if (product.isWithoutPackageOrTicket() || buySubscribe) {
                    return Single.just(true);
                } else {
                    return Single.just(false);
                }
            }
        }).map(new Function<Boolean, Integer>() {
            @Override
            public Integer apply(Boolean isBuySingle) throws Exception {
                LogUtils2.logErrorTagged(TAG, "check is buy single resultCode: " + isBuySingle);
                int status = 0;
                if (!isBuySingle) {
                    status = 3;
                } else {
                    status = 4;
                }
                return status;
            }
        });
    }

    /**
     * Every child started from here, including login, QR purchase and package selection, receives
     * from_buy_video = true. This extra is added after the launcher's own extras.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (intent != null) {
            intent.putExtra("from_buy_video", true);
        }
        super.startActivityForResult(intent, requestCode);
    }

    private void initIntentData() {
        Intent intent = getIntent();
        videoId = intent.getStringExtra("video_id");
        sectionId = intent.getStringExtra("section_id");
        // Defaults to -1 when absent, which the price fetch treats as VOD.
        videoType = intent.getIntExtra("video_type", -1);
        onDetailPage = intent.getBooleanExtra("on_detail_page", false);
        buySubscribe = intent.getBooleanExtra("buy_subscribe", false);
        liveStartTime = intent.getStringExtra("live_start_time");
        LogUtils2.logInfoTagged("CheckValidityActivity", "mLiveStartTime: " + liveStartTime);
        intent.getIntExtra("mark_view_position", 0);

        // These values stay in CacheUtil while this screen is alive; onDestroy clears them with
        // CacheUtil.reset.
        CacheUtil.setSportId(sectionId);
        CacheUtil.setScheduleDate(videoId);
        CacheUtil.onIndexSelected(videoType);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = View.inflate(this, LayoutRes2.activity_check_validate, null);
        setContentView(rootView);
        // Must run before any check starts, because showRetryDialog and showLoading dereference
        // loadingView.
        initLoadingView();
        initIntentData();

        // When no user-center service is registered, the login step is skipped and validity is
        // checked directly. A user who is not logged in goes to login first (request code 0), and
        // the check only runs after that result returns.
        IUserCenterService serviceIm = ARouter.getInstance().navigation(IUserCenterService.class);

        if (serviceIm != null) {
            boolean isLogin = serviceIm.isLogined();

            if (!isLogin) {
                startLogin();
            } else {
                checkValidity();
            }
        } else {
            checkValidity();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        LogUtils2.logInfoTagged("CheckValidityActivity", "onBackPressed: ");
    }

    private void playVideo() {
        LogUtils2.logErrorTagged("CheckValidityActivity", "playVideo: mIsOnDetailPage: " + onDetailPage);

        // Only set when this check followed a child activity's successful result.
        if (shouldRefreshUser) {
            BipAdPrefs.getInstance(this).markQrSource();
        }
        // The result is set before the activity is removed from the stack so that the caller
        // receives RESULT_OK.
        setResult(Activity.RESULT_OK);

        ActivityStack.remove(this);
    }

    private void initLoadingView() {
        this.loadingView = findViewById(ViewIdConstants.loading_view);
        SizeUtil.getInstance(this).scaleViewTree(loadingView);
    }

    private void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    private void checkValidity() {

        // Validity code 0 continues into the purchase check, whose result is 3 or 4. Code 1 passes
        // straight through to handleCheckResult, and any error goes to the retry dialog.
        disposable = createCheckValidityObservable()
                .flatMap(new Function<Integer, SingleSource<Integer>>() {
                    @Override
                    public SingleSource<Integer> apply(Integer integer) throws Exception {
                        if (integer == 0) {
                            return createCheckIsBuySingleObservable();
                        } else {
                            return Single.just(integer);
                        }
                    }
                })
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {

                        LogUtils2.logDebugTagged(TAG, "subscribe----");
                        handleCheckResult(integer);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils2.logWarnTagged(TAG, throwable.getMessage());
                        LogUtils2.logInfoTagged("CheckValidityActivity", "final step: " + throwable.getMessage());
                        showRetryDialog(throwable.getMessage());
                    }
                });
    }

    private Single<Boolean> checkUserCoupon(Product product){
        // Non-VIP users and users with an empty name skip the network call, and the decision falls
        // back to isWithoutPackage alone. In this fallback buySubscribe is not considered.
        if (!AtvUtils.isVipUser()) {
            return Single.just(product.isWithoutPackage());
        }

        final String userName = AtvUtils.getUserName();
        if(TextUtils.isEmpty(userName)){
            return Single.just(product.isWithoutPackage());
        }

        // The request is signed with a digest of "OTT-sports", the user name and the active secret
        // key joined by "&".
        String str = "OTT-sports" + "&" + userName + "&" + AppKeys.getActiveSecretKey();
        final String digestHex = DigestUtils.digestHex(str);

        return Single.create(new SingleOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final SingleEmitter<Boolean> emitter) throws Exception {
                SenderProvider.getSender().getUserCouponCount(new DefaultCallback<UserCouponCountBean>() {
                    @Override
                    public void onSuccess(UserCouponCountBean resp) {
                        super.onSuccess(resp);
                        if(resp != null && resp.isSuccess() && resp.getData() != null){
                            // The fetched count overwrites product.ticketCount only when the
                            // response succeeded and has data; otherwise the existing value is
                            // kept.
                            product.ticketCount = resp.getData().getCount();
                        }

                        LogUtils2.logDebug("CheckUserCouponCount--ticketCount="+ product.ticketCount+","+product.getSportsTicketCount());

                        // This test passes when the product needs at least one ticket and the user
                        // holds enough of them. For example, 2 needed and 3 held gives true, so
                        // the result is buySubscribe: true means the QR page, false means package
                        // selection.
                        boolean isBuyByOneCoupon = product.getSportsTicketCount() > 0 && product.getSportsTicketCount() <= product.ticketCount;

                        if(isBuyByOneCoupon){
                            emitter.onSuccess(buySubscribe);
                        }else{
                            emitter.onSuccess(product.isWithoutPackage() || buySubscribe);
                        }
                    }

                    @Override
                    public void onFail(ErrorResponseModel errorResponseModel) {
                        super.onFail(errorResponseModel);

                        LogUtils2.logDebug("CheckUserCouponCount-onFail--->>>>>");

                        // A failed coupon request does not error the chain; it falls back to the
                        // same test used when the user holds too few tickets.
                        emitter.onSuccess(product.isWithoutPackage() || buySubscribe);
                    }



                }, "OTT-sports",
                        digestHex, userName, "10");

            }
        });
    }

    private void startLogin() {
        LoginHelper.startLogin(this, 0);
    }

    private void startQRcodePageForResult() {

        LogUtils2.logErrorTagged(TAG, "startQRcodePageForResult: mBuySubscribe: " + buySubscribe);
        // The subscribe flow is used only when subscribing was requested and the product is not a
        // no-package, no-ticket item. Both paths use request code 1.
        if (buySubscribe && !product.isWithoutPackageOrTicket()) {
            BaseProgramPayActivity.startBuyProgramSubscribe(this, product, true, 1);
        } else {
            BaseProgramPayActivity.startBuyProgramForResult(this, product, 1);
        }

    }

    private void startSelectPackageForResult() {
        // Request code 2, which onActivityResult handles by re-running the check.
        SelectPackageActivity.startPackageSelect(this, videoId, sectionId, liveStartTime, product, videoType, 2);
    }

    private void handleCheckResult(int resultCode) {
        switch (resultCode) {
            case 1:
                playVideo();
                break;
            case 2:
                startLogin();
                break;
            case 3:
                startSelectPackageForResult();
                break;
            case 4:
                startQRcodePageForResult();
                break;
        }
    }

    /**
     * Hides the spinner while the dialog is shown. Retry shows the spinner again and restarts the
     * whole pipeline from the validity check, while cancel closes the activity without setting a
     * result.
     */
    private void showRetryDialog(String content) {
        loadingView.setVisibility(View.GONE);
        LogUtils2.logInfoTagged("CheckValidityActivity", "showLoading: " + content);

        DialogUtils.showDialog(this, "付费信息获取失败，是否重试？", content, "重试", "取消", new DialogUtils.ConfirmCallback() {
            @Override
            public void onConfirm() {
                showLoading();
                checkValidity();
            }
        }, new DialogUtils.OnCancelCallback() {
            @Override
            public void onCancel() {
                ActivityStack.remove(CheckValidityActivity.this);
            }
        }, -1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        LogUtils2.logInfoTagged("CheckValidityActivity", "check validity onActivityResult: resultCode： " + resultCode);
        // A cancelled result from any child, whether login, QR or packages, ends this screen.
        // Because no result is set here, the activity keeps the default RESULT_CANCELED.
        if (resultCode == Activity.RESULT_CANCELED) {
            ActivityStack.remove(this);
            return;
        }

        switch (requestCode) {
            case 0: //login
            case 1: //buy qrcode
            case 2: //select package
                //refresh then check
                shouldRefreshUser = true;
                checkValidity();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the values cached in initIntentData. Disposing the subscription makes any late
        // checker, price or coupon callback hit its isDisposed guard, so nothing is emitted after
        // destruction.
        CacheUtil.reset();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
