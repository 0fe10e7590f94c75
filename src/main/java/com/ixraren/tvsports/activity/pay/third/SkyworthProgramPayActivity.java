/*
 * Runs a third-party payment for a program through the CcApi purchase SDK. It obtains a Product
 * from the intent or, failing that, from GetProductInfoUtils, then requests a pay order from the
 * server. It parses the returned JSON pay content and opens the purchase with a display name built
 * from the product's pricing fields. The order response also records the server time in
 * serverTime, which buildProductName prefers over the local clock when counting months, so the
 * order request has to complete before startPay runs. Failures end in finishWithError, which shows
 * a toast, sets RESULT_CANCELED and finishes; a purchase callback with code 0 sets RESULT_OK
 * instead.
 */
package com.ixraren.tvsports.activity.pay.third;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.coocaa.ccapi.CcApi;
import com.google.gson.Gson;
import com.ixraren.tvsports.R;
import com.ixraren.tvsports.activity.pay.BaseProgramPayActivity;
import com.ixraren.tvsports.common.UserInfoManager;
import com.ixraren.tvsports.common.pay.Product;
import com.ixraren.tvsports.common.pay.GetProductInfoUtils;
import com.zalnera.atv.sports.common.utils.DateUtils2;
import com.ixraren.tvsports.common.utils.SizeUtil;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.common.utils.TVSportsUtils;
import com.ixraren.tvsports.common.utils.CacheUtil;
import com.ixraren.tvsports.config.ApiConstants;
import com.ixraren.tvsports.model.PayOrderBean;
import com.ixraren.tvsports.model.SkyworthPayContent;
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SkyworthProgramPayActivity extends BaseProgramPayActivity {
    private Product product;
    private SkyworthPayContent payContent;
    /**
     * Loading indicator from the inflated layout; it is hidden once an order is ready, just before
     * the purchase is started.
     */
    private View loadingView;
    private String contentId;
    private String liveSectionId;
    private int contentType;
    private boolean buySingle;
    private boolean buySubscribe;
    /**
     * Server clock in milliseconds, taken from the order response. It stays 0 until then, and
     * while it is 0 buildProductName falls back to CacheUtil.realCurrentTimeMillis.
     */
    private long serverTime;
    /**
     * Subscription to the product-loading chain; disposed in onDestroy so its callbacks cannot act
     * on a destroyed activity.
     */
    private Disposable productDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(this, R.layout.activity_check_validate, null);
        // The view is scaled before it is attached, and loadingView can be looked up only after
        // setContentView has installed it.
        SizeUtil.getInstance(this).scaleView(view);
        setContentView(view);

        loadingView = findViewById(R.id.loading_view);
        // A true result means product is set and the order can be requested; false or an error
        // ends the activity with the generic failure toast.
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
     * Uses the product_info extra when present and falls back to a server lookup only when it is
     * missing.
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
     * With a null intent, product keeps its current value, which is null on first creation, so the
     * result is false.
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
     * Lookup priority: a live section id first, then a VOD lookup when content_type is 0 (the
     * default) and content_id is set, then a package lookup when content_type is 1 and package_id
     * is set; otherwise it emits false at once. A null Product from the callback also emits false.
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
     * Requires a non-null product, which onCreate ensures by calling this only after a true load
     * result.
     */
    private void requestPayOrder() {
        String priceId = "";
        String priceDetailId = "";
        if (product.getVodPriceInfo() != null) {
            priceId = product.getVodPriceInfo().priceId;
            priceDetailId = product.getVodPriceInfo().priceDetailId;
        }
        // Null ids become empty strings so the URLEncoder.encode calls below always receive a
        // string.
        if (priceId == null) {
            priceId = "";
        }
        if (priceDetailId == null) {
            priceDetailId = "";
        }
        TLog.d("sendGetQRIdByPackage() priceId: " + priceId + ", priceDetailId: " + priceDetailId);

        UserInfoManager userManager = UserInfoManager.getInstance();
        // The order request needs the user name and token, so without a login it fails with the
        // generic toast.
        if (!userManager.isLogined()) {
            TLog.d("no user info, do nothing__");
            failPayment();
            return;
        }

        // Extra info is app id, platform, version and channel, plus cid and sectionId when the
        // cache holds them. It is URL-encoded as one value so its inner & and = remain inside a
        // single request parameter.
        StringBuilder extraInfo = new StringBuilder();
        extraInfo.append("appid=").append("example.atv.sports").append("&appplt=").append("atv").append("&appver=").append(ApiConstants.versionName).append("&channel=").append(ApiConstants.channel);
        if (CacheUtil.getCurrentBuyingVideoId() != null) {
            extraInfo.append("&cid=").append(CacheUtil.getCurrentBuyingVideoId());
        }
        if (CacheUtil.getCurrentBuyingSectionId() != null) {
            extraInfo.append("&sectionId=").append(CacheUtil.getCurrentBuyingSectionId());
        }

        RequestSender.getInstance().getSkyworthPayOrder(new ResponseCallback() {
            @Override
            public void onSuccess(Object object, Date serverDate) {
                // The server date is stored before the bean is checked, so serverTime is updated
                // even when the order itself is rejected.
                if (serverDate != null) {
                    serverTime = serverDate.getTime();
                    TLog.d("serverDate = " + serverTime);
                }
                PayOrderBean bean = (PayOrderBean) object;
                TLog.i("getSkyworthPayOrder onSuccess: " + bean);
                // An order is usable only with a non-null bean, error code "0" and non-empty pay
                // content. Code "114" shows a retry-later message; any other failure shows the
                // generic one.
                if (bean == null || !"0".equals(bean.getErrorCode()) || TextUtils.isEmpty(bean.getPayContent())) {
                    TLog.i("getSkyworthPayOrder failed: " + bean);
                    if (bean != null && "114".equals(bean.getErrorCode())) {
                        finishWithError("获取订单次数太频繁，请稍后再试");
                    } else {
                        failPayment();
                    }
                    return;
                }
                payContent = parsePayContent(bean.getPayContent());
                // The loading indicator is hidden before the purchase opens. On the failure paths
                // above it stays visible until the activity finishes.
                loadingView.setVisibility(View.GONE);
                startPay(SkyworthProgramPayActivity.this, payContent);
            }

            @Override
            public void onFail(ErrorResponseModel model) {
                super.onFail(model);
                TLog.i("getSkyworthPayOrder error: " + model.getMessage());
                failPayment();
            }
        }, userManager.getUserName(), userManager.getToken(), product.contentId, product.cataId, product.title,
                URLEncoder.encode(priceId), URLEncoder.encode(priceDetailId), URLEncoder.encode(extraInfo.toString()));

    }

    /**
     * Appends a suffix describing what is bought. A live section id or a single-live product gets
     * the single-live suffix, a non-zero endTime marks a time-limited product, and anything else
     * gets the single-VOD suffix. For priceType 0 the suffix is payTime plus a unit, where unit 0,
     * 1 and 2 give days, months and years; payTime 3 with unit 1 gives "name-3个月". Any other unit
     * leaves the unit text empty. Other price types count whole months from now until endTime.
     */
    private String buildProductName(String productName) {
        String newProductName = "";
        if (!TextUtils.isEmpty(product.liveSectionId)) {
            newProductName = String.format("%s-单场直播", productName);
        } else if (product.isSingleLive()) {
            newProductName = String.format("%s-单场直播", productName);
        } else if (product.endTime != 0) {
            TLog.i("jdoe", "showProductInfo: endTime " + product.endTime + "; unit = " + product.unit
                    + "; pay_time = " + product.payTime + "; price_type = " + product.priceType);
            if (product.priceType == 0) {
                String unit = "";
                if (product.unit == 0) {
                    unit = "天";
                } else if (product.unit == 1) {
                    unit = "个月";
                } else if (product.unit == 2) {
                    unit = "年";
                }
                newProductName = String.format("%s-%d%s", productName, product.payTime, unit);
            } else {
                // Server time is used when the order response supplied it; otherwise the cached
                // real time stands in for now.
                long curTime = serverTime > 0 ? serverTime : CacheUtil.realCurrentTimeMillis();
                String curTimeString = formatServerDate(curTime);
                String endTimeString = formatServerDate(product.endTime);
                int months = monthsBetween(curTimeString, endTimeString);
                newProductName = String.format("%s-%d个月", productName, months);
            }
        } else {
            newProductName = String.format("%s-单场点播", productName);
        }
        TLog.d("asmith, pay product name : " + newProductName);
        return newProductName;
    }

    // Pads the timestamp to 13 digits (milliseconds) before formatting it.
    private String formatServerDate(long serverDateTime) {
        long time = serverDateTime;
        // A 10-digit value in seconds gives m = 3 and is multiplied by 1000. Values with 13 or
        // more digits are left unchanged.
        int m = 13 - String.valueOf(time).length();
        if (m > 0) {
            time = time * ((long) Math.pow(10, m));
        }
        Date serverDate = new Date(time);
        // This pattern matches the one monthsBetween parses, since both formatted strings are
        // passed straight into it.
        return DateUtils2.format2(serverDate, "yyyy年M月d日");
    }


    /**
     * Maps the pay content onto a CcApi OrderData, replacing the plain product name with the one
     * from buildProductName, and starts the purchase. The outcome is handled in pBack.
     */
    private void startPay(final Activity activity, SkyworthPayContent payContent) {
        CcApi mUtil = new CcApi(activity);
        com.coocaa.ccapi.OrderData payInfo = new com.coocaa.ccapi.OrderData();
        payInfo.setappcode(payContent.getAppcode());
        payInfo.setProductName(buildProductName(payContent.getProductname()));
        payInfo.setProductType(payContent.getProducttype());
        payInfo.setSpecialType(payContent.getSpecialtype());
        payInfo.setTradeId(payContent.getTradeid());
        payInfo.setamount(payContent.getAmount());
        CcApi.PurchaseCallBack callback = new CcApi.PurchaseCallBack() {
            @Override
            public void pBack(int resultCode, String tradeid, String account_level,
                              String resultmsg, double balance, String paymethod, String orderinfo) {
                String payMsg;
                // Code 0 shows a success toast and finishes with RESULT_OK. Code 1 and any other
                // code both finish as cancelled, with the SDK's resultmsg appended to a failure or
                // exception prefix. The summary log still runs because finish only schedules the
                // close.
                if (resultCode == 0) {
                    payMsg = "支付成功";
                    TVSportsUtils.showErrorToast(SkyworthProgramPayActivity.this, "支付成功", Toast.LENGTH_SHORT);
                    setResult(Activity.RESULT_OK);
                    finish();
                } else if (resultCode == 1) {
                    payMsg = "支付失败";
                    finishWithError("支付失败:" + resultmsg);
                } else {
                    payMsg = "支付异常";
                    finishWithError("支付异常:" + resultmsg);
                }
                TLog.d("支付：" + payMsg + "\n"
                        + "订单号：" + tradeid + "\n"
                        + "返回信息：" + resultmsg + "\n"
                        + "用户等级：" + account_level + "\n"
                        + "账户余额：" + balance + "\n"
                        + "支付方式：" + paymethod);
            }

        };
        mUtil.purchase(payInfo, callback);
    }

    /**
     * Shared exit for failures without a specific message; the empty string selects the default
     * order-failure text.
     */
    private void failPayment() {
        finishWithError("");
    }

    /**
     * Shows the given message, or the default text when it is null or empty, then returns
     * RESULT_CANCELED and closes.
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

    private SkyworthPayContent parsePayContent(String payContent) {
        Gson gson = new Gson();
        return gson.fromJson(payContent, SkyworthPayContent.class);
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
        // Handles request code 0 only when data is present. Both extras are logged before
        // deciding, and only ret_code "0" gives RESULT_OK. With null data nothing is set or
        // finished here.
        if (requestCode == 0) {
            if (data != null) {
                String code = data.getStringExtra("ret_code");
                String msg = data.getStringExtra("ret_msg");
                TLog.i("onActivityResult, code: " + code + ", msg: " + msg);
                if ("0".equals(code)) {
                    setResult(Activity.RESULT_OK);
                } else {
                    setResult(Activity.RESULT_CANCELED);
                }
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // Whole months between two dates, counting an unfinished month as not elapsed.
    public int monthsBetween(String firstTime, String secondTime) {
        int months = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年M月d日");
        Calendar first = Calendar.getInstance();
        Calendar second = Calendar.getInstance();
        try {
            // If a string fails to parse, the stack trace is printed and that Calendar keeps the
            // current time, so the count is taken against now.
            first.setTime(sdf.parse(firstTime));
            second.setTime(sdf.parse(secondTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The raw difference is the month difference plus 12 times the year difference. The day
        // difference then removes a month that is not complete. For example, from day 20 of month
        // 3 to day 10 of month 5 in one year gives m = 2 and di = -10, so months becomes 1. With
        // the arguments swapped, m = -2 and di = 10, so months becomes -1 and the absolute value
        // is again 1.
        int y = second.get(Calendar.YEAR) - first.get(Calendar.YEAR);
        int di = second.get(Calendar.DAY_OF_MONTH) - first.get(Calendar.DAY_OF_MONTH);
        int m = second.get(Calendar.MONTH) - first.get(Calendar.MONTH);
        months = m + 12 * y;
        if (months >= 0) {
            if (di >= 0) {
                months = months + 0;
            } else {
                months = months + -1;
            }
        } else {
            if (di <= 0) {
                months = months - 0;
            } else {
                months = months - -1;
            }
        }
        return Math.abs(months);
    }


}
