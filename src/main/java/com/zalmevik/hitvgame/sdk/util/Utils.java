/*
 * Static helpers for the payment SDK: package lookups, loading an image file, a device detail
 * string, building and signing request parameter maps, and opening the market app. The signing
 * helpers share one rule. getSignData joins the non-empty entries, in sorted key order, as
 * key=value pairs. setSignData and getSignParameters then sign a string of that kind with MD5 or
 * with HiCloudKey RSA. Several methods read Global.sdkApp, so it must be set before they are
 * called.
 */
package com.zalmevik.hitvgame.sdk.util;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.zalmevik.hitv.hicloud.util.SDKUtil;
import com.ju.lib.datacommunication.network.http.core.signature.HiCloudKey;
import com.zalmevik.hitvgame.sdk.global.Global;
import com.zalmevik.hitvgame.sdk.service.PayLog;
import com.fenmevik.tv.SystemManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class Utils {

    private static final String TAG = "Utils";

    /**
     * Returns true when the package manager knows pkgName. The GET_UNINSTALLED_PACKAGES flag also
     * matches packages that were uninstalled but kept their data. A missing package raises
     * NameNotFoundException, which is printed and turned into false.
     */
    public static boolean checkPkgExist(String pkgName) {
        PackageManager pm = Global.sdkApp.getPackageManager();
        try {
            pm.getPackageInfo(pkgName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reads the whole file into memory in 1024-byte chunks and decodes it with BitmapFactory.
     * Returns null when the file is absent, and BitmapFactory also gives null for bytes that are
     * not a decodable image. Read errors propagate as IOException, and the finally block closes
     * the input stream either way.
     */
    public static Bitmap getImage(String path) throws IOException {
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        FileInputStream inStream = new FileInputStream(file);
        try {
            while ((len = inStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, len);
            }
        } finally {
            inStream.close();
        }
        byte[] btyeBitmap = outStream.toByteArray();
        return BitmapFactory
                .decodeByteArray(btyeBitmap, 0, btyeBitmap.length);
    }

    /**
     * Joins three parts: the product name, the software version from its second character up to
     * the first dot, and the last three characters of the PLM number. For example, product "P",
     * version "V0123.01" and PLM "AB456" give "P" + "0123" + "456" = "P0123456".
     */
    public static String getOperationDetail() {
        String operationDetail = "";
        String productName = "";
        String plmNumber = "";
        String swVersion = "";
        // The result stays "" without a SystemManager, or when any call or substring fails, for
        // example a version with no dot or a PLM number shorter than three characters.
        if (Global.mSystemManager != null) {
            try {
                SystemManager mSystemManager = Global.mSystemManager;
                productName = mSystemManager.getProductName();
                plmNumber = mSystemManager.getPLMNumber();
                swVersion = mSystemManager.getSoftwareVersion();
                Log.d("CEXX", "CEXX-getOperationDetail-productName : "
                        + productName);
                Log.d("CEXX", "CEXX-getOperationDetail-plmNumber : " + plmNumber);
                Log.d("CEXX", "CEXX-getOperationDetail-swVersion : " + swVersion);
                operationDetail = productName
                        + swVersion.substring(1, swVersion.indexOf("."))
                        + plmNumber.substring(plmNumber.length() - 3);
                Log.d("CEXX", "CEXX-getOperationDetail-operationDetail : "
                        + operationDetail);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (NoClassDefFoundError e) {
                Log.e("CEXX", "NoClassDefFoundError", e);
            } catch (Throwable e) {
                Log.e("CEXX", "CEXX Throw", e);
            }
        }
        return operationDetail;
    }

    /**
     * Joins the non-empty entries as name=value with "&" in the map's own iteration order, with no
     * sorting and no URL encoding, and logs the result.
     */
    public static String getParamContent(HashMap<String, String> params) {
        StringBuffer para = new StringBuffer();
        List<String> keys = new ArrayList<String>(params.keySet());
        String value1 = "";
        for (int i = 0; i < keys.size(); i++) {
            String name = keys.get(i);
            String value = params.get(name);
            if (!TextUtils.isEmpty(value)) {
                value1 = (i == 0) ? "" : "&";
                para.append(value1 + name + "=" + value);
            }
        }
        PayLog.i("PAY_SDK", "url is " + para.toString());
        return para.toString();
    }

    /**
     * Returns the versionCode of pkgName, or 0 when the package is not found, so callers cannot
     * tell "not installed" apart from a real version 0.
     */
    public static int getPkgVersion(String pkgName) {
        PackageManager pm = Global.sdkApp.getPackageManager();
        int pkgVersion = 0;
        try {
            PackageInfo pkgInfo = pm.getPackageInfo(pkgName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            if (pkgInfo != null) {
                pkgVersion = pkgInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pkgVersion;
    }

    /**
     * Resolves a resource id by name and type, such as "drawable", in the host app's package.
     * getIdentifier returns 0 when no such resource exists.
     */
    public static int getResourceId(String name, String type) {
        String pkgName = Global.sdkApp.getPackageName();
        if (SDKUtil.isEmpty(pkgName)) {
            pkgName = Global.sdkApp.getPackageName();
        }
        return Global.sdkApp.getResources().getIdentifier(name, type, pkgName);
    }

    /**
     * Builds the string that gets signed. Keys are sorted in natural String order and entries with
     * null or empty values are left out. The "&" depends on whether anything has been written yet,
     * so a skipped first key never leaves a leading separator. Example: {b=2, a=1, c=""} gives
     * "a=1&b=2".
     */
    public static String getSignData(Map<String, String> params) {
        StringBuffer content = new StringBuffer();
        List<String> keys = new ArrayList<String>(params.keySet());
        Collections.sort(keys);
        String value1 = "";
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            String value = params.get(key);
            if (!TextUtils.isEmpty(value)) {
                value1 = (content.length() == 0) ? "" : "&";
                content.append(value1 + (key) + "=" + value);
            }
        }
        Log.d("TEST", "before sign is " + content.toString());
        return content.toString();
    }

    /**
     * Returns trade parameters in two forms, under "URL" and "Json". Keys are sorted, and a null
     * or empty value is replaced by "1". The signed string and the JSON hold raw values, while the
     * URL string holds UTF-8 URL-encoded values. Example: {name="a b", note=""} signs "name=a
     * b&note=1" and yields URL "name=a+b&note=1&sign=...".
     */
    public static Map<String, String> getSignParameters(
            Map<String, String> tradeParams) {
        java.security.PublicKey appPrivateKey = null;

        Map<String, String> mapData = new HashMap<String, String>();
        StringBuilder getData = new StringBuilder();
        JSONObject jsonObject = new JSONObject();
        // A null map gives "" for URL and "{}" for Json.
        if (tradeParams != null) {
            List<String> keys = new ArrayList<String>(tradeParams.keySet());
            Collections.sort(keys);
            StringBuilder signData = new StringBuilder();
            for (int i = 0; i < keys.size(); i++) {
                String key = keys.get(i);
                String value = tradeParams.get(key);
                if (TextUtils.isEmpty(value)) {
                    value = "1";
                }
                if (!TextUtils.isEmpty(value)) {
                    String valueEncoder = value;

                    try {
                        valueEncoder = URLEncoder.encode(value, "UTF-8");
                        jsonObject.put(key, value);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    String data = (signData.length() <= 0 ? "" : "&") + key
                            + "=" + value;
                    signData.append(data);
                    String getSignStr = (getData.length() <= 0 ? "" : "&")
                            + key + "=" + valueEncoder;
                    getData.append(getSignStr);
                }
                PayLog.i("PAY_SDK", "key=" + key + "--value=" + value);
            }
            // The RSA sign covers the unencoded signData. It goes into the JSON as it is, and into
            // the URL string URL-encoded, after all other pairs. If any of these steps throws, the
            // URL string has no sign pair.
            String sign = null;
            try {
                appPrivateKey = HiCloudKey.getPublicKey();
                sign = HiCloudKey.encyptRSA(signData.toString(), appPrivateKey);
                jsonObject.put("sign", sign);
                sign = URLEncoder.encode(sign, "UTF-8");
                if (sign != null) {
                    String data = "&" + "sign" + "=" + sign;
                    getData.append(data);
                }
            } catch (UnsupportedEncodingException e) {
                PayLog.i("PAY_SDK", "UnsupportedEncodingException=" + e);

            } catch (Exception e) {
                e.printStackTrace();
            }
            PayLog.i("PAY_SDK", "post sign=" + sign);
        }
        mapData.put("URL", getData.toString());
        mapData.put("Json", jsonObject.toString());
        return mapData;
    }

    /**
     * Checks an H5 payment request and maps its fields onto the parameter names sent to the pay
     * server. Returns null at the first failed check. Each successful call also gets a new random
     * UUID as "sid".
     */
    public static HashMap<String, String> putCommonParamForH5(JSONObject JSONParams) {
        String token = JSONParams.optString("token");
        // A missing token is the only failure shown to the user, as a long Toast. Toast.makeText
        // needs a thread with a Looper.
        if (TextUtils.isEmpty(token)) {
            Toast.makeText(Global.sdkApp, "token is null!!",
                    Toast.LENGTH_LONG).show();
            return null;
        }
        String packageName = JSONParams.optString("packageName");
        String appName = JSONParams.optString("appName");
        String paymentMD5Key = JSONParams.optString("paymentMD5Key");
        String tradeNum = JSONParams.optString("tradeNum");
        String goodsName = JSONParams.optString("goodsName");
        String goodsPrice = JSONParams.optString("goodsPrice");
        String notifyUrl = JSONParams.optString("notifyUrl");
        int flowType = JSONParams.optInt("flowType");
        final String productNo = JSONParams.optString("productNo");
        String productAvailDays = JSONParams.optString("productAvailDays");
        final String planId = JSONParams.optString("planId");
        final String scene = JSONParams.optString("scene");
        final String body = JSONParams.optString("body");
        // Absent optional fields get fixed defaults: relationFlag "0", status 1, productCode
        // "HIEDU", and "-1" for sourcetype, sourceid and buyContent. Other missing strings become
        // "" through optString, and a missing flowType becomes 0.
        final String relationFlag = JSONParams.optString("relationFlag", "0");
        final int status = JSONParams.optInt("status", 1);
        PayLog.i("PAY_SDK", "status is " + status);
        final String subTradeNo = JSONParams.optString("subTradeNo");
        final String productCode = JSONParams.optString("productCode", "HIEDU");
        final String productId = JSONParams.optString("productId");
        final String sourceType = JSONParams.optString("sourcetype", "-1");
        final String sourceId = JSONParams.optString("sourceid", "-1");
        final String buyContent = JSONParams.optString("buyContent", "-1");
        // Flow type 3, the one that sets isAutoPay to "1" below, also requires productNo,
        // productAvailDays, planId and body.
        if (flowType == 3) {
            if (TextUtils.isEmpty(productNo)
                    || TextUtils.isEmpty(productAvailDays)
                    || TextUtils.isEmpty(planId) || TextUtils.isEmpty(body)) {
                PayLog.i("PAY_SDK", "productNo=" + productNo);
                PayLog.i("PAY_SDK", "productAvailDays=" + productAvailDays);
                PayLog.i("PAY_SDK", "planId=" + planId);
                PayLog.i("PAY_SDK", "body=" + body);
                return null;
            }
        }

        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(appName)
                || TextUtils.isEmpty(paymentMD5Key)
                || TextUtils.isEmpty(tradeNum) || TextUtils.isEmpty(goodsName)
                || TextUtils.isEmpty(goodsPrice)) {
            PayLog.i("PAY_SDK", "packageName=" + packageName);
            PayLog.i("PAY_SDK", "appName=" + appName);
            // the key itself is never logged, only whether it was given
            PayLog.i("PAY_SDK", "paymentMD5Key="
                    + (TextUtils.isEmpty(paymentMD5Key) ? "" : "***"));
            PayLog.i("PAY_SDK", "tradeNum=" + tradeNum);
            PayLog.i("PAY_SDK", "goodsName=" + goodsName);
            PayLog.i("PAY_SDK", "goodsPrice=" + goodsPrice);
            return null;
        }

        // Order numbers longer than 32 characters are rejected without any log line.
        if (tradeNum.length() > 32) {
            return null;
        }
        // Prices must be 1 to 10 digits with an optional one or two decimals: "12" and "12.5"
        // pass, while "12.505", ".5" and "-1" fail.
        if (!goodsPrice.matches("[0-9]{1,10}(\\.[0-9]{1,2})?$")) {
            return null;
        }

        // Common device parameters go in first, so every field put after them replaces a common
        // entry with the same key.
        HashMap<String, String> params = new HashMap<String, String>();
        Map<String, String> commParams = ParamUtil.getCommonParams(Global.sdkApp);
        params.putAll(commParams);
        params.put("totalFee", goodsPrice); // 销售价格
        params.put("orderId", tradeNum); // 订单号

        params.put("packageName", packageName); // 包名
        params.put("thirdAppName", appName); // 应用名称

        params.put("thirdAppCallBack", notifyUrl); // 第三方回调地址
        params.put("productName", goodsName);
        // Copies the common parameter "deviceExt" and is null when that entry is absent.
        params.put("deviceMsg",
                commParams.get("deviceExt"));
        params.put("productCode", productCode);
        params.put("apiVersion", "");
        // The request JSON uses the lowercase keys "sourcetype" and "sourceid", but the output
        // keys are "sourceType" and "sourceId".
        params.put("sourceType", sourceType);
        params.put("sourceId", sourceId);
        // srcPackageName repeats packageName, and productType below carries the same value as
        // productCode.
        params.put("srcPackageName", packageName);
        params.put("productType", productCode);
        params.put("productNo", productNo);
        params.put("productAvailDays", productAvailDays);
        params.put("planId", planId);
        params.put("relationFlag", relationFlag);
        params.put("productId", productId);
        // subTradeNo is the only field left out when empty; the others are sent even as empty
        // strings.
        if (!TextUtils.isEmpty(subTradeNo)) {
            params.put("subTradeNo", subTradeNo);
        }
        params.put("status", "" + status);
        // 免确认商品
        params.put(
                "isAutoPay",
                flowType == 3 ? "1"
                        : "0");
        params.put("buyContent", buyContent);
        // 生成sid
        params.put("sid", UUID.randomUUID().toString());
        params.put("type", "3");
        return params;
    }

    /**
     * Adds a "sign" entry to params in place and returns the same map. If an "md5key" entry is
     * present, it is removed first so it stays out of the signed string. The sign is then the MD5
     * of getSignData(params) followed by that key, so {a=1, md5key=K} signs "a=1K". Without md5key
     * the sign is HiCloudKey RSA over the same string, and a failure there stores a null sign.
     */
    public static HashMap<String, String> setSignData(
            HashMap<String, String> params) {

        final String key = params.get("md5key");
        if (!TextUtils.isEmpty(key)) {
            params.remove("md5key");
            params.put(
                    "sign",
                    MD5Signature.md5(getSignData(params)
                            + key));

        } else {
            String sign = null;
            try {
                sign = HiCloudKey.encyptRSA(getSignData(params),
                        HiCloudKey.getPublicKey());
            } catch (Exception e) {
                e.printStackTrace();
            }
            params.put("sign", sign);
        }
        return params;
    }

    /**
     * Appends qrCodeUrl to the base showQRcodeUrl, or returns null when qrCodeUrl is null.
     */
    public static String showQr(String showQRcodeUrl, String qrCodeUrl) {
        return qrCodeUrl != null ? showQRcodeUrl + qrCodeUrl : null;
    }

    public static void toDownload(String appId) {
        Intent intent = new Intent("android.intent.action.VIEW");
        StringBuilder uri = new StringBuilder("himarket://details?");
        String paraId = "id=" + appId;
        uri.append(paraId);
        intent.setData(Uri.parse(uri.toString()));
        // FLAG_ACTIVITY_NEW_TASK is needed when the context is not an Activity. If no installed
        // app handles the scheme, startActivity throws ActivityNotFoundException.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Global.sdkApp.startActivity(intent);

    }

}
