/*
 * Runs a third-party payment for a program. It first obtains a Product, either from a Parcelable
 * intent extra or by asking GetProductInfoUtils using ids from the intent. It then requests a pay
 * order from the server and hands the returned JSON pay content to KKPayClient. Control moves from
 * onCreate through loadProductInfo to requestPayOrder and startPay, and the product field written
 * while loading is read by requestPayOrder. Failures while loading, ordering or starting payment
 * end in finishWithError, which shows a toast, sets RESULT_CANCELED and finishes; the payment
 * outcome itself is read in onActivityResult.
 */
package com.ixraren.tvsports.activity.pay.third;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.selnolix.tvpay.KKPayClient;
import com.selnolix.tvpay.data.builder.SelnolixPayOrderBuilder;
import com.ixraren.tvsports.R;
import com.ixraren.tvsports.activity.pay.BaseProgramPayActivity;
import com.ixraren.tvsports.common.UserInfoManager;
import com.ixraren.tvsports.common.pay.Product;
import com.ixraren.tvsports.common.pay.GetProductInfoUtils;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.common.utils.TVSportsUtils;
import com.ixraren.tvsports.common.utils.CacheUtil;
import com.ixraren.tvsports.config.ApiConstants;
import com.ixraren.tvsports.model.SelnolixPayContent;
import com.ixraren.tvsports.model.PayOrderBean;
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

import java.net.URLEncoder;

public class SelnolixProgramPayActivity extends BaseProgramPayActivity {
    private Product product;
    private SelnolixPayContent payContent;
    private String contentId;
    private String liveSectionId;
    private int contentType;
    private boolean buySingle;
    private boolean buySubscribe;

    /**
     * Client created in startPay and held for the rest of the activity's life.
     */
    private KKPayClient payClient;
    /**
     * Subscription to the product-loading chain; disposing it in onDestroy stops its callbacks
     * from calling requestPayOrder or failPayment on a destroyed activity.
     */
    private Disposable productDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(this, R.layout.activity_check_validate, null);
        setContentView(view);

        // A true result means the product field is now set. A false result and an error both end
        // the activity with the generic failure toast.
        productDisposable = loadProductInfo()
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean success) {
                        if (success) {
                            TLog.i("getProductInfo accept: " + product);
                            requestPayOrder();
                        } else {
                            TLog.i("getProductInfo failed: " + product + "");
                            failPayment();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        TLog.i("get product info error: " + throwable.getMessage());
                        failPayment();
                    }
                });
    }

    /**
     * Uses the intent's product_info extra first and queries the server only when that extra is
     * absent, so a caller that already holds a Product skips the network lookup.
     */
    private Single<Boolean> loadProductInfo() {
        Intent intent = getIntent();
        return readProductFromIntent(intent).flatMap(new Function<Boolean, SingleSource<Boolean>>() {
            @Override
            public SingleSource<Boolean> apply(Boolean success) {
                if (!success) {
                    return fetchProductAndQrCode(intent);
                }
                return Single.just(success);
            }
        });
    }

    /**
     * Also reads the buy flags. With a null intent, product keeps its current value, which is null
     * on first creation, so the result is false.
     */
    private Single<Boolean> readProductFromIntent(Intent intent) {
        if (intent != null) {
            product = intent.getParcelableExtra("product_info");
            buySubscribe = intent.getBooleanExtra("buy_subscribe", false);
            buySingle = intent.getBooleanExtra("buy_single", false);
        }
        return Single.just(product != null);
    }

    /**
     * Chooses the lookup by priority. A live section id wins; next comes a VOD lookup when
     * content_type is 0 (also the default when the extra is missing) and content_id is set; then a
     * package lookup when content_type is 1 and package_id is set. With none of these it emits
     * false at once. The callback emits whether the returned Product is non-null, so a null info
     * also ends as false.
     */
    private Single<Boolean> fetchProductAndQrCode(Intent intent) {
        contentId = intent.getStringExtra("content_id");
        liveSectionId = intent.getStringExtra("live_section_id");
        contentType = intent.getIntExtra("content_type", 0);
        String packageId = intent.getStringExtra("package_id");
        String priceId = intent.getStringExtra("price_id");
        String priceDetailId = intent.getStringExtra("price_detail_id");
        return Single.create(new SingleOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final SingleEmitter<Boolean> emitter) {
                GetProductInfoUtils.GetProductInfoCallBack callback = new GetProductInfoUtils.GetProductInfoCallBack() {
                    @Override
                    public void onSuccess(Product info, String payInfo) {
                        TLog.i("jdoe", "ProgramQRCdoe Buy onSuccess: " + info);
                        product = info;
                        emitter.onSuccess(product != null);
                    }

                };
                TLog.i("jdoe", "getProductInfoAndQrCode: priceId" + priceId);
                if (liveSectionId != null) {
                    GetProductInfoUtils.getLiveProductInfo(liveSectionId, callback);
                } else if (contentType == 0 && contentId != null) {
                    GetProductInfoUtils.getVodProductInfo(contentId, callback);
                } else if (contentType == 1 && packageId != null) {
                    GetProductInfoUtils.getPackageProductInfo(packageId, priceId, priceDetailId, callback);
                } else {
                    emitter.onSuccess(false);
                }
            }
        });
    }

    /**
     * Needs product to be non-null, which onCreate ensures by calling this only after a true load
     * result.
     */
    private void requestPayOrder() {
        String priceId = "";
        String priceDetailId = "";
        if (product.getVodPriceInfo() != null) {
            priceId = product.getVodPriceInfo().priceId;
            priceDetailId = product.getVodPriceInfo().priceDetailId;
        }
        // The ids can still be null when VodPriceInfo exists but lacks them; empty strings keep
        // URLEncoder.encode below from being handed null.
        if (priceId == null) {
            priceId = "";
        }
        if (priceDetailId == null) {
            priceDetailId = "";
        }
        TLog.d("sendGetQRIdByPackage() priceId: " + priceId + ", priceDetailId: " + priceDetailId);

        UserInfoManager userManager = UserInfoManager.getInstance();
        // Without a logged-in user there is no user name or token to send, so the order is
        // abandoned with the generic failure.
        if (!userManager.isLogined()) {
            TLog.d("no user info, do nothing__");
            failPayment();
            return;
        }

        // Builds a query-string style list of app id, platform, version and channel. It appends
        // cid and sectionId only when the cache holds them; with just a cached video id it ends in
        // "&channel=<channel>&cid=<id>". The whole string is URL-encoded as one value so its own &
        // and = stay inside a single parameter.
        StringBuilder extraInfo = new StringBuilder();
        extraInfo.append("appid=").append("example.atv.sports").append("&appplt=").append("atv").append("&appver=").append(ApiConstants.versionName).append("&channel=").append(ApiConstants.channel);
        if (CacheUtil.getCurrentBuyingVideoId() != null) {
            extraInfo.append("&cid=").append(CacheUtil.getCurrentBuyingVideoId());
        }
        if (CacheUtil.getCurrentBuyingSectionId() != null) {
            extraInfo.append("&sectionId=").append(CacheUtil.getCurrentBuyingSectionId());
        }

        RequestSender.getInstance().getSelnolixPayOrder(new ResponseCallback() {
            @Override
            public void onSuccess(Object object) {
                PayOrderBean bean = (PayOrderBean) object;
                TLog.i("getSelnolixPayOrder onSuccess: " + bean);
                // An order is usable only when the bean exists, its error code is "0" and its pay
                // content is non-empty. Error code "114" gets its own toast asking the user to
                // retry later; every other failure uses the generic toast.
                if (bean == null || !"0".equals(bean.getErrorCode()) || TextUtils.isEmpty(bean.getPayContent())) {
                    TLog.i("getSelnolixPayOrder failed: " + bean);
                    if (bean != null && "114".equals(bean.getErrorCode())) {
                        finishWithError("获取订单次数太频繁，请稍后再试");
                    } else {
                        failPayment();
                    }
                    return;
                }
                // The pay content is a JSON string that Gson maps onto SelnolixPayContent by field
                // name.
                payContent = parsePayContent(bean.getPayContent());
                startPay(SelnolixProgramPayActivity.this, payContent);
            }

            @Override
            public void onFail(ErrorResponseModel model) {
                super.onFail(model);
                TLog.i("getSelnolixPayOrder error: " + model.getMessage());
                failPayment();
            }
        }, userManager.getUserName(), userManager.getToken(), product.contentId, product.cataId, product.title,
                URLEncoder.encode(priceId), URLEncoder.encode(priceDetailId), URLEncoder.encode(extraInfo.toString()));

    }

    /**
     * Copies each field of the server-provided pay content into the SDK order builder and launches
     * the payment. An exception from any setter or from pay is caught and turned into the generic
     * failure, so the activity still finishes with RESULT_CANCELED.
     */
    private void startPay(Activity activity, SelnolixPayContent payContent) {
        payClient = new KKPayClient(activity);
        SelnolixPayOrderBuilder builder = new SelnolixPayOrderBuilder();
        try {
            builder.setCpId(payContent.getCpId())
                    .setAppId(payContent.getAppId())
                    .setGoodsId(payContent.getGoodsId())
                    .setGoodsName(payContent.getGoodsName())
                    .setCpOrderId(payContent.getCpOrderId())
                    .setPrice(payContent.getPrice())
                    .setPayAmount(payContent.getPayAmou())
                    .setDistributionChannels(payContent.getDistributionChannels())
                    .setNotifyUrl(payContent.getNotifyUrl())
                    .setUseSelnolixUserSys(payContent.getUseSelnolixUserSys())
                    .setSign(payContent.getSign());
            payClient.pay(activity, builder);
        } catch (Exception e) {
            TLog.i("pay error: " + e.getMessage());
            failPayment();
        }
    }

    /**
     * Shared exit for failures without a specific message; the empty string makes finishWithError
     * pick its default text.
     */
    private void failPayment() {
        finishWithError("");
    }

    /**
     * Shows the given message, or the default order-failure text when it is null or empty, then
     * reports RESULT_CANCELED to the caller and closes.
     */
    private void finishWithError(String message) {
        if (TextUtils.isEmpty(message)) {
            TVSportsUtils.showErrorToast(this, "订单获取失败", Toast.LENGTH_SHORT);
        } else {
            TVSportsUtils.showErrorToast(this, message, Toast.LENGTH_SHORT);
        }
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    private SelnolixPayContent parsePayContent(String payContent) {
        Gson gson = new Gson();
        return gson.fromJson(payContent, SelnolixPayContent.class);
    }

    @Override
    protected void onDestroy() {
        if (productDisposable != null) {
            productDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 0 with a data intent is handled here. The result arrives as ret_code
        // and ret_msg extras, and only ret_code "0" counts as success. When data is null, no
        // result is set and the activity is not finished here.
        if (requestCode == 0) {
            if (data != null) {
                String code = data.getStringExtra("ret_code");
                String msg = data.getStringExtra("ret_msg");
                if ("0".equals(code)) {
                    setResult(Activity.RESULT_OK);
                } else {
                    TLog.i("onActivityResult, code: " + code + ", msg: " + msg);
                    setResult(Activity.RESULT_CANCELED);
                }
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
