// Stand-in for the device fingerprint SDK's entry (com.mivaro.fpinterface.DeviceFp). It collects the
// device features with com.mivaro.fpcore and asks the fingerprint service (a *.example host, the
// local backend stand-in here) for a device token; no token is ever made up locally.
package com.mivaro.fpinterface;

import android.content.Context;

import com.mivaro.fpcore.Common;
import com.mivaro.fpcore.DeviceFeatureScanner;
import com.mivaro.fpcore.EnvironmentChecker;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * On a new thread, the three feature readings are joined with "|", MD5-hashed and posted with the
 * app key and API level. The request goes to the pre endpoint for PREN and to production
 * otherwise, including a null env. A non-200 status, an empty token or any exception goes to
 * onFail. Both callbacks run on that worker thread, not the caller's.
 */
public class DeviceFp {

    public enum ENV {
        PRD,
        PREN
    }

    private static final String PRD_URL = "https://devicefp.service.example/fp/token";
    private static final String PRE_URL = "https://devicefp-pre.service.example/fp/token";

    public static void init(final Context context, final FpInitCallback callback, final String appKey,
                            final ENV env, final String extra) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String features = DeviceFeatureScanner.collectFeatureInfo(context) + "|"
                            + DeviceFeatureScanner.collectExistingFeatureIndices() + "|"
                            + EnvironmentChecker.countForeignMemberEntries();
                    String body = "appKey=" + URLEncoder.encode(String.valueOf(appKey), "UTF-8")
                            + "&fp=" + Common.encryptionMd5(features.getBytes("UTF-8"))
                            + "&api=" + Common.getApiLevel();
                    HttpURLConnection conn = (HttpURLConnection) new URL(env == ENV.PREN ? PRE_URL : PRD_URL)
                            .openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    OutputStream out = conn.getOutputStream();
                    out.write(body.getBytes("UTF-8"));
                    out.close();
                    if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        callback.onFail("fingerprint service answered " + conn.getResponseCode());
                        return;
                    }
                    InputStream in = conn.getInputStream();
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    byte[] buf = new byte[1024];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        bytes.write(buf, 0, n);
                    }
                    in.close();
                    final String token = new JSONObject(bytes.toString("UTF-8")).optString("token");
                    if (token.isEmpty()) {
                        callback.onFail("fingerprint service issued no token");
                        return;
                    }
                    callback.onSuccess(new DeviceFpInter() {
                        @Override
                        public String getToken() {
                            return token;
                        }

                        @Override
                        public String toString() {
                            return "DeviceFpInter{token=" + token + "}";
                        }
                    });
                } catch (Exception e) {
                    callback.onFail(String.valueOf(e));
                }
            }
        }, "DeviceFp-init").start();
    }
}
