/*
 * Adds common fields and a signature to GET and POST requests. intercept writes appkey, timestamp,
 * sdkVersion and aid into the query bundle for GET or the post bundle for POST, and writes device
 * and app info into extras. It then merges the query, post and per-path ExtraParams bundles into a
 * scratch bundle and drops excluded keys and unsupported values. The remaining keys and values are
 * URL-encoded and passed to JNIUtils.getSign, and the result is stored in extras under "sign".
 * Requests of any other type are left untouched.
 */
package cn.telsarel.extension.sdk.network.interceptor;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.telsarel.extension.logsdk.utils.AppInfo;
import cn.telsarel.extension.sdk.network.IRequestParam;
import cn.telsarel.extension.sdk.network.RequestInterceptor;
import cn.telsarel.extension.sdk.network.base.ExtraParams;
import cn.telsarel.utils.JNIUtils;

import sdk.video.core.settings.config.SdkConfig;
import vendor.sdk.core.utils.common.DeviceInfo;
import d.a.a.common.DeviceInfo3;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 签名拦截器
 */
public class SignInterceptor implements RequestInterceptor {

    /**
     * Millisecond wall-clock time as a string, taken fresh on each call, so two signings of the
     * same parameters differ.
     */
    private String currentTimestamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * 获取签名
     *
     * @param keys   key list
     * @param values value list
     * @return sign
     */
    private static String computeSign(String[] keys, String[] values) {
        // Any Throwable from the native call is printed and turned into null, which putSign treats
        // as having no signature.
        try {
            String signJni = JNIUtils.getSign(keys, values, "cn.telsarel.video.sdk");
            return signJni;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 返回排除字段
     */
    private Set<String> getExcludedKeys(Bundle bundle) {
        // "data" and "exclude" are always excluded, and the bundle's own "exclude" string adds
        // more names split on commas. For example, "a,b" also excludes a and b, but "a, b" yields
        // " b", which does not match b.
        Set<String> ks = new HashSet<>();
        ks.add("data");
        ks.add("exclude");
        String exclude = bundle.getString("exclude");
        if (!TextUtils.isEmpty(exclude)) {
            ks.addAll(Arrays.asList(exclude.split(",")));
        }
        return ks;
    }

    private void putCommonParams(Context context, Bundle bundle) {
        bundle.putString("appkey", SdkConfig.getAppKey());
        bundle.putString("timestamp", currentTimestamp());
        bundle.putString("sdkVersion", "1.1.7");
        // aid is written only when non-empty, so an empty aid leaves out both the field and its
        // part of the signature.
        String aid = DeviceInfo3.getUserAid();
        if (!TextUtils.isEmpty(aid)) {
            bundle.putString("aid", aid);
        }
    }

    private void putSign(Bundle params, Bundle extras) {
        if (params == null || extras == null) {
            return;
        }
        Set<String> keySet = params.keySet();
        List<String> keyList = new ArrayList<>();
        List<String> valList = new ArrayList<>();
        Set<String> excludeKeys = getExcludedKeys(params);
        // Keys and values are added as pairs, so index i in keyList matches index i in valList
        // when passed to computeSign.
        for (String key : keySet) {
            if (excludeKeys.contains(key)) {
                continue;
            }
            try {
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                Object value = params.get(key);
                if (value == null) {
                    continue;
                }
                // Only String, Integer and Long values are signed. Booleans, other types and empty
                // strings are skipped, and a Long such as 42L is signed as "42".
                String val = null;
                if (value instanceof String) {
                    val = (String) value;
                }
                if (value instanceof Integer || value instanceof Long) {
                    val = String.valueOf(value);
                }
                if (TextUtils.isEmpty(val)) {
                    continue;
                }
                // UTF-8 URL encoding is applied to both sides, so "a b" becomes "a+b" and "x&y"
                // becomes "x%26y" before signing.
                keyList.add(URLEncoder.encode(key, "UTF-8"));
                valList.add(URLEncoder.encode(String.valueOf(value), "UTF-8"));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // Runs even when both lists are empty. A null or empty result leaves extras without a
        // "sign" key.
        String sign = computeSign(keyList.toArray(new String[0]), valList.toArray(new String[0]));
        if (!TextUtils.isEmpty(sign)) {
            extras.putString("sign", sign);
        }
    }


    /**
     * Later putAll calls win on duplicate keys: post values override query values, and path extras
     * from ExtraParams override both. Only this scratch copy is filtered, so the request's own
     * bundles are not changed.
     */
    private void collectParams(String path, Bundle queryParams, Bundle postParams, Bundle extras) {
        Bundle params = new Bundle();
        if (queryParams != null) {
            params.putAll(queryParams);
        }
        if (postParams != null) {
            params.putAll(postParams);
        }
        Bundle pathExtra = ExtraParams.getParams(path);
        if (pathExtra != null) {
            params.putAll(pathExtra);
        }
        putSign(params, extras);
    }


    /**
     * These fields go into extras, which collectParams does not merge, so device and app info are
     * not part of the signature. "sub" is added only for a non-empty uid.
     */
    private void putAppInfo(Context context, Bundle bundle) {
        putDeviceInfo(context, bundle);
        bundle.putString("appVersion", AppInfo.version);
        bundle.putString("appPkg", AppInfo.packageName);
        bundle.putString("sdkVersion", "1.1.7");
        String uid = DeviceInfo3.getUid();
        if (!TextUtils.isEmpty(uid)) {
            bundle.putString("sub", uid);
        }
    }


    /**
     * Values are stored as returned, including null, with no emptiness check.
     */
    private void putDeviceInfo(Context context, Bundle bundle) {
        String os = DeviceInfo.getOs();
        String androidId = DeviceInfo.getAndroidId(context);
        String cpu = DeviceInfo.getCpu();
        String model = DeviceInfo.getModel();
        String resolution = DeviceInfo.getResolution(context);
        String deviceName = DeviceInfo.getDeviceName();
        bundle.putString("os", os);
        bundle.putString("androidId", androidId);
        bundle.putString("cpu", cpu);
        bundle.putString("model", model);
        bundle.putString("resolution", resolution);
        bundle.putString("deviceName", deviceName);
    }


    @Override
    public boolean intercept(IRequestParam params, Bundle wrapper) {
        Bundle bundle = null;
        // Any request type other than GET or POST leaves bundle null, so nothing is added or
        // signed.
        if (params.getRequestType() == IRequestParam.RequestType.GET) {
            bundle = params.getQueryParams();
        } else if (params.getRequestType() == IRequestParam.RequestType.POST) {
            bundle = params.getPostParams();
        }
        if (bundle != null) {
            Bundle extras = params.getExtras();
            // putCommonParams must run before collectParams so that appkey, timestamp and aid are
            // already in the bundle that gets signed. Swapping the order would sign without them.
            putCommonParams(params.getContext(), bundle);
            putAppInfo(params.getContext(), extras);
            // Both bundles are passed whatever the request type, so for a POST any query
            // parameters are signed as well.
            collectParams(params.getUrl(), params.getQueryParams(), params.getPostParams(), extras);
        }
        return false;
    }

    @Override
    public boolean isRequired(IRequestParam params, Bundle wrapper) {
        return true;
    }
}
