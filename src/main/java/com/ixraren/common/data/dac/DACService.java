/*
 * Sends reporting hits to the DAC server as GET requests and keeps failed URLs in a local database
 * for later retry. A DacBaseInfo becomes a query string through getDacSendURL, which strips the
 * trailing '&', scrambles the string with encryption and appends it to a fixed page. User actions
 * take their URL from getBipData instead. Each send, whether on a new thread or direct, first
 * tries its own URL, then replays the stored queue through resendFailedDAC, and only then stores
 * its own URL if it failed. get builds a new instance on every call, so shared state lives in
 * statics and the database.
 */
package com.ixraren.common.data.dac;

import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Log;

import com.ixraren.common.data.db.dac.DACDataBaseItem;
import com.ixraren.common.data.db.dac.DACLocalFactory;
import com.ixraren.common.data.model.bip.BaseUserAction;
import com.ixraren.common.data.model.logclient.DataLog;
import com.ixraren.common.data.model.logclient.DataLogSource;
import com.ixraren.common.data.model.logclient.PostResult;
import com.ixraren.common.data.utils.Base64;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.common.data.utils.UriUtils;

import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Map;

public class DACService {

    private static final String TAG = "DACService";
    public static final int DAC_REPORT_UNKNOWN = -1;
    public static final int DAC_REPORT_JUMPURL = 0;
    public static final int DAC_REPORT_GETTAG = 1;
    public static final int DAC_REPORT_GETTYPE = 2;
    public static final int DAC_REPORT_GETCOVER = 3;
    public static final int DAC_REPORT_GETRECOMMEND = 4;
    public static final int DAC_REPORT_GETRECOMMENDCHANNELLIST = 5;
    public static final int DAC_REPORT_GETCATEGORYCHANNELLIST = 6;
    public static final int DAC_REPORT_GETRANK = 7;
    public static final int DAC_REPORT_GETSEARCHCAHNNELLIST = 8;
    public static final int DAC_REPORT_GETHOTWORDS = 9;
    public static final int DAC_REPORT_GETRELEVANCE = 10;
    public static final int DAC_REPORT_DETAIL = 11;
    public static final int DAC_REPORT_COVERRECOMMEND = 12;
    public static final int DAC_REPORT_ONEAPK_CHECKDEVICE = 13;
    public static final int DAC_REPORT_TREELEFT = 14;
    public static final int DAC_REPORT_BOXPLAY = 15;
    /**
     * Equals the last code, DAC_REPORT_BOXPLAY, which is 15.
     */
    public static final int DAC_REPORT_END = DAC_REPORT_BOXPLAY;
    private static final int HTTPOK = 200;

    /**
     * The timeout applies to connect and read separately, so one request can wait up to about 10
     * s.
     */
    private static int BIP_SEND_TIME_OUT = 5000;//超时时间(ms)
    private Context context;
    private DACLocalFactory dacLocalFactory;
    private static long succeedAllFunctionTime = 0;
    private static long succeedTotalFunctionCount = 0;

    private DACService(Context context) {
        this.context = context;
        dacLocalFactory = new DACLocalFactory(context);
    }

    /**
     * Each call builds a fresh instance that holds the application context, so the caller's own
     * context is not retained.
     */
    public static DACService get(Context context) {
        return new DACService(context.getApplicationContext());
    }

    /**
     * Returns 0 when either total is 0, which avoids dividing by zero. Otherwise integer division
     * truncates: 1000 ms over 3 calls gives 333.
     */
    public static int getAverageTimeOfAllFunction() {
        if (succeedAllFunctionTime == 0 || succeedTotalFunctionCount == 0) {
            return 0;
        } else {
            return (int) (succeedAllFunctionTime / succeedTotalFunctionCount);
        }
    }

    /**
     * Starts a new thread for each call and returns at once, with no outcome passed back.
     */
    public void sendUARequest(final BaseUserAction userAction) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                sendUARequestDirectly(userAction);
            }
        }).start();
    }

    public void sendUARequestDirectly(BaseUserAction userAction) {

        // Only action entries are passed, with no data entries. The URL is the post result's base,
        // then '?', then its parameters.
        PostResult postResult = DACService.getBipData(userAction.getEntry(), null);
        String encodeUrl = postResult.getUrl() + "?" + postResult.getParams();

        Log.d(TAG, "user action encodeUrl: " + encodeUrl);

        boolean isSucessed = false;
        // Any exception counts as a failed send and is not logged.
        try {
            isSucessed = this.sendRequest(encodeUrl);
        } catch (Exception e) {

        }
        // The stored queue is replayed before the current URL is added, so a URL that has just
        // failed is not retried in the same call.
        this.resendFailedDAC(); //尝试重发之前发送失败的DAC
        if (!isSucessed) {
            if (context != null) {
                DACDataBaseItem item = new DACDataBaseItem();
                item.setMsg(encodeUrl);
                dacLocalFactory.addDAC(item);
                LogUtils.d(TAG, "sendRequest failed,add current to Database.");
            }
        }
    }

    /**
     * If getfill gives "A=1&B=2&", the string sent is "A=1&B=2". A buffer of one character or
     * fewer leaves the string empty before encryption.
     */
    public String getDacSendURL(DacBaseInfo dacInfo) {

        String send = "";
        StringBuffer sb = dacInfo.getfill();
        if (sb != null && sb.length() > 1) {

            send = sb.substring(0, sb.length() - 1);
        }
        LogUtils.d("DAC", ""+send);
        String encrypt = DACService.encryption(send);
        String url = UriUtils.IosSynacastUrl + "1" + ".html"
                + "?" + encrypt;
        return url;
    }

    public void sendRequestDirectly(DacBaseInfo dacInfo) {
        sendRequestDirectly(dacInfo, null);
    }

    /**
     * The callback runs after the send, the replay and any queuing, whether or not the send
     * succeeded.
     */
    public void sendRequestDirectly(DacBaseInfo dacInfo, BipLogoutCallBackInterface callback) {
        String url = getDacSendURL(dacInfo);
        boolean isSucessed = false;
        try {
            isSucessed = this.sendRequest(url);
        } catch (Exception e) {
        }
        this.resendFailedDAC(); //尝试重发之前发送失败的DAC
        if (!isSucessed) {
            if (context != null) {
                DACDataBaseItem item = new DACDataBaseItem();
                item.setMsg(url);
                dacLocalFactory.addDAC(item);
                LogUtils.d(TAG, "sendRequest failed,add current to Database.");
            }
        }

        if (callback != null) {
            callback.bipLogoutFinish();
        }
    }

    public void sendRequest(final DacBaseInfo dacInfo, final BipLogoutCallBackInterface callback) {
        // The lock on dacInfo is held only while the thread starts, and the send itself runs
        // outside it.
        synchronized (dacInfo) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    sendRequestDirectly(dacInfo, callback);
                }
            }).start();
        }
    }

    public void sendRequest(final DacBaseInfo dacInfo) {
        this.sendRequest(dacInfo, null);
    }

    /**
     * Returns true only when an active network exists and reports itself available. A null context
     * gives false.
     */
    private boolean isNetWorkOk(Context c) {
        if (c != null) {
            ConnectivityManager mConManager = (ConnectivityManager) c.
                    getSystemService(Context.CONNECTIVITY_SERVICE);

            if (mConManager.getActiveNetworkInfo() != null) {
                if (mConManager.getActiveNetworkInfo().isAvailable()) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Success means exactly HTTP 200, and any other code returns false. I/O errors propagate to
     * the caller. The connection is disconnected in every case.
     */
    public boolean sendRequest(String url) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
        try {
            http.setRequestMethod("GET");
            http.setConnectTimeout(BIP_SEND_TIME_OUT);
            http.setReadTimeout(BIP_SEND_TIME_OUT);
            LogUtils.d(TAG, "Send Request to DAC Server: " + url);

            int reponseCode = http.getResponseCode();


            LogUtils.d(TAG, "Send Request to DAC Server: " + reponseCode);
            return (reponseCode == HTTPOK);
        } finally {
            http.disconnect();
        }
    }

    private void resendFailedDAC() {
        // The class-level lock lets only one instance at a time replay the shared queue.
        synchronized (DACService.class) {
            try {
                if (context == null) {
                    LogUtils.d(TAG, "context = null ,not Resend DAC!");
                    return;
                }
                ArrayList<DACDataBaseItem> list = dacLocalFactory.getDAC();
                // With an empty queue the network is never checked. With no network the queue is
                // left untouched.
                if (list.size() > 0) {
                    if (!isNetWorkOk(context)) {
                        LogUtils.d(TAG, "Resend DAC failed Durto no network!");
                        return;
                    }
                    LogUtils.d(TAG, "Resend DAC!");
                    for (DACDataBaseItem item : list) {
                        boolean isSucessed = false;

                        try {
                            isSucessed = this.sendRequest(item.getMsg());
                        } catch (Exception e) {
                            LogUtils.d(TAG, "Resend DAC Failed." + item.getMsg());
                        }
                        // Only rows that got HTTP 200 are removed by id, and the rest stay for the
                        // next replay.
                        if (isSucessed) {
                            dacLocalFactory.removeDAC(item.getId());
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    private static String API_DAC_SECRET_KEY = "<DAC_SECRET_KEY>";

    /**
     * Encodes the text as UTF-8 and adds the key's bytes to it one by one, repeating the key as
     * needed. Each sum wraps to 8 bits, and the result is Base64-encoded. For example, source byte
     * 65 with key byte 10 becomes 75. Empty input returns null.
     */
    public static String encryption(String str) {
        String key = API_DAC_SECRET_KEY;
        byte[] src = null;
        int srcLength = 0;
        try {
            src = str.getBytes("utf-8");
            srcLength = src.length;
        } catch (UnsupportedEncodingException e) {
        }
        if (null == src || srcLength <= 0)
            return null;

        // getBytes() without a charset uses the platform default, as decryption does too, so both
        // sides must run with the same default.
        byte[] keys = key.getBytes();

        byte[] result = new byte[srcLength];
        for (int i = 0; i < srcLength; i++) {
            // Bytes above 127 are negative in Java, but the cast keeps the low 8 bits, so each sum
            // still wraps modulo 256.
            result[i] = (byte) ((src[i] + keys[i % keys.length]) % 256);
        }
        byte[] data = Base64.encode(result);
        return new String(data);
    }

    /**
     * Reverses encryption: it Base64-decodes the input, subtracts the repeating key bytes and
     * reads the result as UTF-8. For example, 75 minus key byte 10 gives back 65. Empty decoded
     * input returns null.
     */
    public static String decryption(String decodeStr) {
        String key = API_DAC_SECRET_KEY;

        byte[] dStr = Base64.decode(decodeStr);

        byte[] keys = key.getBytes();

        if (null == dStr || dStr.length <= 0)
            return null;

        byte[] result = new byte[dStr.length];
        for (int i = 0; i < dStr.length; i++) {
            result[i] = (byte) ((dStr[i] - keys[i % keys.length]) % 256);
        }
        String resultStr = null;
        try {
            resultStr = new String(result, "utf-8");
        } catch (UnsupportedEncodingException e) {
        }
        return resultStr;
    }


    /**
     * Builds the URL and parameters for a user-action log through a DataLog whose source is
     * UserAction.
     */
    public static PostResult getBipData(Map.Entry<String, String>[] metaMaps, Map.Entry<String, String>[] metaDatas) {
        DataLog dataLog = new DataLog(DataLogSource.UserAction);
        PostResult result = dataLog.getPostResult(metaMaps, metaDatas, true, null);
        return result;
    }

    /**
     * Works like getBipData but uses the PlainLog source and returns a single URL string.
     */
    public static String getLogBipData(Map.Entry<String, String>[] metaMaps, Map.Entry<String, String>[] metaDatas) {
        DataLog dataLog = new DataLog(DataLogSource.PlainLog);
        String result = dataLog.getCountLogUrl(metaMaps, metaDatas);
        return result;
    }

    /**
     * Writes the UTF-8 body as raw octets. Because output is enabled and no method is set,
     * HttpURLConnection sends a POST. Any exception leaves the code at 0, so the result is false,
     * and the connection is always disconnected.
     */
    public static boolean upload(String urlStr, String data) {

        int res = 0;
        HttpURLConnection urlConn = null;
        try {

            byte[] byteBuffer = data.getBytes("utf-8");
            URL httpurl = new URL(urlStr);
            urlConn = (HttpURLConnection) httpurl.openConnection();
            urlConn.setRequestProperty("Content-Type", "application/octet-stream");
            urlConn.setRequestProperty("Content-length", "" + byteBuffer.length);
            urlConn.setRequestProperty("pure-data", "yes");
            urlConn.setRequestProperty("Connection", "Keep-Alive");
            urlConn.setDoOutput(true);
            urlConn.setConnectTimeout(BIP_SEND_TIME_OUT);
            urlConn.setReadTimeout(BIP_SEND_TIME_OUT);
            OutputStream out = urlConn.getOutputStream();
            try {
                out.write(byteBuffer);
            } finally {
                out.flush();
                out.close();
            }
            res = urlConn.getResponseCode();
        } catch (Exception e) {
        } finally {
            if (urlConn != null) urlConn.disconnect();
        }

        return res == HTTPOK;
    }

    /**
     * Sends a GET through sendRequest and returns false on failure. Unlike sendRequestDirectly, a
     * failed URL is not queued and no replay follows.
     */
    public boolean upload(String url) {
        boolean isSucessed = false;

        try {
            isSucessed = this.sendRequest(url);
        } catch (Exception e) {
        }
        return isSucessed;
    }

    /**
     * Lets a caller learn when sendRequestDirectly has finished, including the replay and any
     * queuing.
     */
    public interface BipLogoutCallBackInterface {
        public void bipLogoutFinish();
    }

}
