/*
 * A static client that registers a device session with a CMS backend and then makes signed HTTP
 * POST calls for registration, multi-CDN play URLs, authorization checks and user info. register
 * must succeed in storing customerId, spId and signKey (and the device guid) before the other
 * public calls pass their checks; clearSession empties those values again. Each public call
 * validates its inputs synchronously, then does the network work on a new thread and reports
 * through the given callback from that thread. If a request throws while hostIndex is still 0, a
 * matching retry method repeats it against hosts[1]; a retry that gets HTTP 200 sets hostIndex to
 * 1, so later first attempts go there and no longer retry.
 */
package app.cms.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.callback.ListCallback;
import app.callback.ResponseListener;
import app.callback.ResultCallback;
import app.callback.SuccessCallback;
import app.response.ApiResponse;
import app.util.device.DeviceIdProvider;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.TreeMap;

import org.json.JSONObject;

public class ApiClient {

    /**
     * Base URLs, indexed by hostIndex: first attempts use hosts[hostIndex], and every retry method
     * uses hosts[1] directly.
     */
    static private final String[] hosts = {"http://" + "api.cms.example:8118" + "/",
            "http://" + "api.cms.example:8118" + "/"};
    static private String [] fallbackHosts = {"http://" + "pay.cms.example" + "/cms/",
            "http://" + "pay.cms.example" + "/cms/"};
    /**
     * Session values written by register and emptied by clearSession; while any of them is empty,
     * getMultiPlayUrl, checkAuth and getUserInfo fail with "params should not null".
     */
    static private String signKey = "";
    /**
     * Device identifier, filled from DeviceIdProvider the first time register runs with it empty;
     * clearSession leaves it as is, so it stays for the life of the process.
     */
    static private String guid = "";
    static private String customerId = "";
    static private String spId = "";
    /**
     * Starts at 0 and is only ever changed to 1, by a retry that gets HTTP 200; it is read and
     * written from the worker threads without synchronization.
     */
    static private int hostIndex = 0;

    /**
     * Drains the whole stream in 1024-byte chunks into memory and decodes it as UTF-8, so the
     * caller gets the full response body as one string.
     */
    private static String getString(DataInputStream in) {
        int len;
        byte[] buf = new byte[1024];
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        String response = "";
        try {
            // read returns -1 only at end of stream; each pass copies exactly the len bytes just
            // read, so a short read does not append stale buffer contents.
            while ((len = in.read(buf)) != -1) {
                baos.write(buf, 0, len);
            }
            response = baos.toString("UTF-8");
        } catch (IOException e) {
            // The IOException is rethrown unchecked; the callers' catch (Exception) picks it up,
            // so a failed read goes down the same retry-or-error path as a failed connect.
            throw new RuntimeException(e);
        }
        return response;
    }

    /**
     * Closes the response stream and then disconnects; both arguments may be null because a
     * failure can happen before the stream or even the connection exists.
     */
    private static void closeQuietly(DataInputStream in, HttpURLConnection connection) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (connection != null) {
            connection.disconnect();
        }
    }

    /**
     * Checks its arguments, stores them as the session, and posts customerId, guid and spId with a
     * signature to appReg on a worker thread; on success the callback gets the userId from the
     * response data.
     */
    public static void register(Context context, String customerId, String spId, String signKey, final ResponseListener callback) {
        // With no callback there is nowhere to report, so the call does nothing at all, not even
        // storing the session values.
        if (callback == null) {
            return;
        }

        if (context == null) {
            callback.onError("params should not null");
            return;
        }

        if (TextUtils.isEmpty(customerId)) {
            callback.onError("params should not null");
            return;
        }

        if (TextUtils.isEmpty(spId)) {
            callback.onError("params should not null");
            return;
        }

        if (TextUtils.isEmpty(signKey)) {
            callback.onError("params should not null");
            return;
        }

        // The guid is fetched only when still empty, so calling register again keeps the first
        // device id.
        if (TextUtils.isEmpty(guid)) {
            guid = DeviceIdProvider.getDeviceId(context);
        }
        // The fields are written before the thread starts, so the worker (and a later retry) reads
        // these new values from the statics.
        ApiClient.spId = spId;
        ApiClient.signKey = signKey;
        ApiClient.customerId = customerId;

        // The callback runs on this worker thread, not the caller's thread; callers that touch UI
        // must switch threads themselves.
        new Thread(new Runnable() {
            @Override
            public void run() {
                DataInputStream input = null;
                HttpURLConnection connection = null;
                try {
                    String url = ApiClient.hosts[hostIndex] + "v20/base/appReg";
                    URL target = new URL(url);
                    connection = (HttpURLConnection) target.openConnection();
                    connection.setConnectTimeout(5000);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    // A TreeMap iterates its keys in ascending order, so the signature and the
                    // joined body both see customerId, guid, spId (and later signature) in a fixed
                    // order whatever the insertion order.
                    TreeMap<String, String> reqParams = new TreeMap<>();
                    reqParams.put("customerId", ApiClient.customerId);
                    reqParams.put("guid", guid);
                    reqParams.put("spId", ApiClient.spId);
                    // 添加签名
                    reqParams.put("signature", SignUtils.md5Sign(reqParams, ApiClient.signKey));
                    String content = SignUtils.joinParams(reqParams);
                    // setDoOutput(true) with POST makes this write the form-encoded body; the
                    // request is actually sent when the response code is first asked for.
                    connection.getOutputStream().write(content.getBytes());

                    // Only HTTP 200 is parsed; any other status is reported as its number, for
                    // example "404", and does not trigger a retry.
                    if (connection.getResponseCode() == 200) {
                        input = new DataInputStream(connection.getInputStream());
                        String body = getString(input);
                        ApiResponse result = new ApiResponse(body);
                        // A code of 0 in the response envelope means success; any other code
                        // forwards the server's message instead.
                        if (result.getCode() == 0) {
                            JSONObject dataJsonObject = new JSONObject(result.getData());
                            // The data field is itself parsed as a JSON object; a missing userId
                            // key throws JSONException, which lands in the catch below.
                            callback.onSuccess(dataJsonObject.getString("userId"));
                        } else {
                            callback.onError(result.getMsg());
                        }
                    } else {
                        callback.onError(String.valueOf(connection.getResponseCode()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception in the try, including malformed JSON or a missing key, causes
                    // one retry on hosts[1] while hostIndex is 0; once it is 1 the exception text
                    // goes straight to the callback.
                    if (hostIndex == 0) {
                        retryRegister(callback);
                    } else {
                        callback.onError(e.toString());
                    }
                } finally {
                    // Runs on every path, including the one that hands off to a retry, which opens
                    // its own connection.
                    closeQuietly(input, connection);
                }

            }
        }).start();
    }

    /**
     * Repeats the appReg request once against hosts[1] on a new thread, using the session values
     * stored in the statics; it never retries again.
     */
    protected static void retryRegister(final ResponseListener callback) {
        Log.e("SDK", "retryAppReg");
        new Thread(new Runnable() {
            @Override
            public void run() {
                DataInputStream input = null;
                HttpURLConnection connection = null;
                try {
                    String url = ApiClient.hosts[1] + "v20/base/appReg";
                    URL target = new URL(url);
                    connection = (HttpURLConnection) target.openConnection();
                    connection.setConnectTimeout(5000);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    TreeMap<String, String> reqParams = new TreeMap<>();
                    reqParams.put("customerId", ApiClient.customerId);
                    reqParams.put("guid", guid);
                    reqParams.put("spId", ApiClient.spId);
                    // 添加签名
                    reqParams.put("signature", SignUtils.md5Sign(reqParams, ApiClient.signKey));
                    String content = SignUtils.joinParams(reqParams);
                    connection.getOutputStream().write(content.getBytes());

                    if (connection.getResponseCode() == 200) {
                        input = new DataInputStream(connection.getInputStream());
                        // Set as soon as the alternate host answers 200, before the body is
                        // parsed, so the switch sticks even if the envelope reports an error or
                        // parsing fails.
                        hostIndex = 1;
                        String body = getString(input);
                        ApiResponse result = new ApiResponse(body);
                        if (result.getCode() == 0) {
                            JSONObject dataJsonObject = new JSONObject(result.getData());
                            callback.onSuccess(dataJsonObject.getString("userId"));
                        } else {
                            callback.onError(result.getMsg());
                        }
                    } else {
                        callback.onError(String.valueOf(connection.getResponseCode()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // No further fallback from here: every failure of the retry ends in onError
                    // with the exception text.
                    callback.onError(e.toString());
                } finally {
                    closeQuietly(input, connection);
                }

            }
        }).start();
    }

    /**
     * Ends the session only when uid equals the stored customerId, returning true; it compares
     * against customerId, not against the userId that register delivered.
     */
    public static boolean clearSession(String uid) {
        if (TextUtils.isEmpty(uid)) {
            Log.e("SkGarden", "params should not null");
            return false;
        }

        // An empty stored customerId can never match here, because an empty uid has already been
        // rejected above.
        if (!uid.equals(customerId)) {
            Log.e("SkGarden", "this uid did't registered");
            return false;
        } else {
            // After this, the other request methods fail their checks until register is called
            // again; guid and hostIndex keep their values.
            customerId = "";
            spId = "";
            signKey = "";
            return true;
        }
    }

    /**
     * Requests play URLs for programCode from multiCdnUrl and delivers them as an array that has
     * at least two elements whenever only one URL comes back.
     */
    public static void getMultiPlayUrl(Context context, final String programCode, final ListCallback callback) {

        if (callback == null) {
            return;
        }

        if (context == null) {
            callback.onError("params should not null");
            return;
        }

        // These session checks make getMultiPlayUrl usable only after register has stored its
        // values and before clearSession empties them.
        if (TextUtils.isEmpty(ApiClient.customerId)) {
            callback.onError("params should not null");
            return;
        }

        if (TextUtils.isEmpty(ApiClient.guid)) {
            callback.onError("params should not null");
            return;
        }

        if (TextUtils.isEmpty(ApiClient.spId)) {
            callback.onError("params should not null");
            return;
        }

        if (TextUtils.isEmpty(ApiClient.signKey)) {
            callback.onError("params should not null");
            return;
        }

        if (TextUtils.isEmpty(programCode)) {
            callback.onError("params should not null");
            return;
        }


        // The programCode and callback parameters are final so the anonymous Runnable can capture
        // them.
        new Thread(new Runnable() {
            @Override
            public void run() {
                DataInputStream input = null;
                HttpURLConnection connection = null;
                try {
                    String url = ApiClient.hosts[hostIndex] + "v20/base/multiCdnUrl";
                    URL target = new URL(url);
                    connection = (HttpURLConnection) target.openConnection();
                    connection.setConnectTimeout(5000);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

                    TreeMap<String, String> reqParams = new TreeMap<>();
                    reqParams.put("customerId", ApiClient.customerId);
                    reqParams.put("guid", ApiClient.guid);
                    reqParams.put("spId", ApiClient.spId);
                    reqParams.put("programCode", programCode);
                    // bitRate and resolution are always sent as these fixed values; callers cannot
                    // choose them.
                    reqParams.put("bitRate", "8M");
                    reqParams.put("resolution", "4K");
                    // 添加签名
                    reqParams.put("signature", SignUtils.md5Sign(reqParams, ApiClient.signKey));
                    String content = SignUtils.joinParams(reqParams);
                    connection.getOutputStream().write(content.getBytes());

                    if (connection.getResponseCode() == 200) {
                        input = new DataInputStream(connection.getInputStream());
                        String body = getString(input);
                        ApiResponse result = new ApiResponse(body);
                        if (result.getCode() == 0) {
                            JSONObject dataJsonObject = new JSONObject(result.getData());
                            // The urls string must be longer than one character: "" or "a" reports
                            // "urls is empty", while "ab" goes on to the split.
                            if (dataJsonObject.getString("urls").length() > 1) {
                                // String.split drops trailing empty pieces, so "a,b" gives
                                // ["a","b"], "a,b,c" gives three elements and "ab," gives ["ab"].
                                String[] array = dataJsonObject.getString("urls").split(",");
                                // A single URL is padded with an empty second entry, so "ab" is
                                // delivered as ["ab",""].
                                if (array.length == 1) {
                                    array = new String[]{array[0], ""};
                                }
                                callback.onSuccess(array);
                            } else {
                                callback.onError("urls is empty");
                            }

                        } else {
                            callback.onError(result.getMsg());
                        }
                    } else {
                        callback.onError(String.valueOf(connection.getResponseCode()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // As in register, only an exception starts the retry, and only while hostIndex
                    // is still 0.
                    if (hostIndex == 0) {
                        retryGetMultiPlayUrl(programCode, callback);
                    } else {
                        callback.onError(e.toString());
                    }
                } finally {
                    closeQuietly(input, connection);
                }

            }
        }).start();
    }

    /**
     * Retry of the play-URL request against hosts[1], with the same fixed bitRate and resolution
     * and the same urls handling as the first attempt.
     */
    protected static void retryGetMultiPlayUrl(String programCode, final ListCallback callback) {
        Log.e("SDK", "retryGetMultiPlayUrl");
        // A final copy lets the anonymous Runnable capture the parameter.
        final String programCode2 = programCode;
        new Thread(new Runnable() {
            @Override
            public void run() {
                DataInputStream input = null;
                HttpURLConnection connection = null;
                try {
                    String url = ApiClient.hosts[1] + "v20/base/multiCdnUrl";
                    URL target = new URL(url);
                    connection = (HttpURLConnection) target.openConnection();
                    connection.setConnectTimeout(5000);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

                    TreeMap<String, String> reqParams = new TreeMap<>();
                    reqParams.put("customerId", ApiClient.customerId);
                    reqParams.put("guid", ApiClient.guid);
                    reqParams.put("spId", ApiClient.spId);
                    reqParams.put("programCode", programCode2);
                    reqParams.put("bitRate", "8M");
                    reqParams.put("resolution", "4K");
                    // 添加签名
                    reqParams.put("signature", SignUtils.md5Sign(reqParams, ApiClient.signKey));
                    String content = SignUtils.joinParams(reqParams);
                    connection.getOutputStream().write(content.getBytes());

                    if (connection.getResponseCode() == 200) {
                        input = new DataInputStream(connection.getInputStream());
                        // A 200 from the alternate host makes it the host for later first
                        // attempts, before the body is even read.
                        hostIndex = 1;
                        String body = getString(input);
                        ApiResponse result = new ApiResponse(body);
                        if (result.getCode() == 0) {
                            JSONObject dataJsonObject = new JSONObject(result.getData());
                            if (dataJsonObject.getString("urls").length() > 1) {
                                String[] array = dataJsonObject.getString("urls").split(",");
                                if (array.length == 1) {
                                    array = new String[]{array[0], ""};
                                }
                                callback.onSuccess(array);
                            } else {
                                callback.onError("urls is empty");
                            }
                        } else {
                            callback.onError(result.getMsg());
                        }
                    } else {
                        callback.onError(String.valueOf(connection.getResponseCode()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError(e.toString());
                } finally {
                    closeQuietly(input, connection);
                }

            }
        }).start();
    }

    /**
     * Asks checkAuth whether contentId within seriesCode is authorized for the registered session
     * and passes the boolean checkAuth field from the response data to onResult.
     */
    public static void checkAuth(Context context, final String contentId, final String seriesCode, final ResultCallback callback) {

        if (callback == null) {
            return;
        }

        if (context == null) {
            callback.onError("params should not null");
            return;
        }

        if (TextUtils.isEmpty(ApiClient.customerId)) {
            callback.onError("params should not null");
            return;
        }

        if (TextUtils.isEmpty(ApiClient.guid)) {
            callback.onError("params should not null");
            return;
        }

        if (TextUtils.isEmpty(ApiClient.spId)) {
            callback.onError("params should not null");
            return;
        }

        if (TextUtils.isEmpty(ApiClient.signKey)) {
            callback.onError("params should not null");
            return;
        }

        if (TextUtils.isEmpty(contentId)) {
            callback.onError("params should not null");
            return;
        }

        if (TextUtils.isEmpty(seriesCode)) {
            callback.onError("params should not null");
            return;
        }


        new Thread(new Runnable() {
            @Override
            public void run() {
                DataInputStream input = null;
                HttpURLConnection connection = null;
                try {
                    String url = ApiClient.hosts[hostIndex] + "v20/base/checkAuth";
                    URL target = new URL(url);
                    connection = (HttpURLConnection) target.openConnection();
                    connection.setConnectTimeout(5000);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

                    TreeMap<String, String> reqParams = new TreeMap<>();
                    reqParams.put("customerId", ApiClient.customerId);
                    reqParams.put("guid", ApiClient.guid);
                    reqParams.put("spId", ApiClient.spId);
                    reqParams.put("contentId", contentId);
                    reqParams.put("seriesCode", seriesCode);
                    // 添加签名
                    reqParams.put("signature", SignUtils.md5Sign(reqParams, ApiClient.signKey));
                    String content = SignUtils.joinParams(reqParams);
                    connection.getOutputStream().write(content.getBytes());

                    // The input stream is opened before the status is checked; HttpURLConnection's
                    // getInputStream throws for error statuses, so such a response lands in the
                    // catch and may be retried instead of being reported by number.
                    input = new DataInputStream(connection.getInputStream());
                    if (connection.getResponseCode() == 200) {
                        String body = getString(input);
                        ApiResponse result = new ApiResponse(body);
                        if (result.getCode() == 0) {
                            JSONObject dataJsonObject = new JSONObject(result.getData());
                            // getBoolean accepts a JSON boolean or the strings "true"/"false" and
                            // throws JSONException otherwise, which leads to the catch.
                            callback.onResult(dataJsonObject.getBoolean("checkAuth"));
                        } else {
                            callback.onError(result.getMsg());
                        }
                    } else {
                        callback.onError(String.valueOf(connection.getResponseCode()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // The first attempt gives up its own connection in finally; the retry thread
                    // builds a new request from the captured contentId and seriesCode.
                    if (hostIndex == 0) {
                        retryCheckAuth(contentId, seriesCode, callback);
                    } else {
                        callback.onError(e.toString());
                    }
                } finally {
                    closeQuietly(input, connection);
                }

            }
        }).start();
    }

    /**
     * One retry of checkAuth against hosts[1], with final copies of the arguments for the
     * anonymous Runnable.
     */
    protected static void retryCheckAuth(String contentId, String seriesCode, final ResultCallback callback) {
        Log.e("SDK", "retryCheckAuth");
        final String contentId2 = contentId;
        final String seriesCode2 = seriesCode;
        new Thread(new Runnable() {
            @Override
            public void run() {
                DataInputStream input = null;
                HttpURLConnection connection = null;
                try {
                    String url = ApiClient.hosts[1] + "v20/base/checkAuth";
                    URL target = new URL(url);
                    connection = (HttpURLConnection) target.openConnection();
                    connection.setConnectTimeout(5000);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

                    TreeMap<String, String> reqParams = new TreeMap<>();
                    reqParams.put("customerId", ApiClient.customerId);
                    reqParams.put("guid", ApiClient.guid);
                    reqParams.put("spId", ApiClient.spId);
                    reqParams.put("contentId", contentId2);
                    reqParams.put("seriesCode", seriesCode2);
                    // 添加签名
                    reqParams.put("signature", SignUtils.md5Sign(reqParams, ApiClient.signKey));
                    String content = SignUtils.joinParams(reqParams);
                    connection.getOutputStream().write(content.getBytes());

                    // As in checkAuth, an error status makes this throw, and on the retry that
                    // ends in onError with the exception text.
                    input = new DataInputStream(connection.getInputStream());
                    if (connection.getResponseCode() == 200) {
                        // Reaching this line means the alternate host returned 200, and later
                        // first attempts use hosts[1].
                        hostIndex = 1;
                        String body = getString(input);
                        ApiResponse result = new ApiResponse(body);
                        if (result.getCode() == 0) {
                            JSONObject dataJsonObject = new JSONObject(result.getData());
                            callback.onResult(dataJsonObject.getBoolean("checkAuth"));
                        } else {
                            callback.onError(result.getMsg());
                        }
                    } else {
                        callback.onError(String.valueOf(connection.getResponseCode()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError(e.toString());
                } finally {
                    closeQuietly(input, connection);
                }

            }
        }).start();
    }

    /**
     * Fetches userInfo for the registered session and hands the raw data string from the response
     * envelope to onSuccess without parsing it.
     */
    public static void getUserInfo(Context context, final SuccessCallback callback) {

        if (callback == null) {
            return;
        }

        if (context == null) {
            callback.onError("params should not null");
            return;
        }

        if (TextUtils.isEmpty(ApiClient.customerId)) {
            callback.onError("params should not null");
            return;
        }

        if (TextUtils.isEmpty(ApiClient.guid)) {
            callback.onError("params should not null");
            return;
        }

        if (TextUtils.isEmpty(ApiClient.spId)) {
            callback.onError("params should not null");
            return;
        }

        if (TextUtils.isEmpty(ApiClient.signKey)) {
            callback.onError("params should not null");
            return;
        }


        new Thread(new Runnable() {
            @Override
            public void run() {
                DataInputStream input = null;
                HttpURLConnection connection = null;
                try {
                    String url = ApiClient.hosts[hostIndex] + "v20/base/userInfo";
                    URL target = new URL(url);
                    connection = (HttpURLConnection) target.openConnection();
                    connection.setConnectTimeout(5000);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

                    TreeMap<String, String> reqParams = new TreeMap<>();
                    // The unqualified names are the same static session fields that the other
                    // requests read through ApiClient.
                    reqParams.put("customerId", customerId);
                    reqParams.put("guid", guid);
                    reqParams.put("spId", spId);
                    // 添加签名
                    reqParams.put("signature", SignUtils.md5Sign(reqParams, signKey));
                    String content = SignUtils.joinParams(reqParams);
                    connection.getOutputStream().write(content.getBytes());

                    if (connection.getResponseCode() == 200) {
                        input = new DataInputStream(connection.getInputStream());
                        String body = getString(input);
                        ApiResponse result = new ApiResponse(body);
                        if (result.getCode() == 0) {
                            // Unlike the other calls, no JSON is parsed here, so a malformed data
                            // value is passed through instead of causing a retry.
                            callback.onSuccess(result.getData());
                        } else {
                            callback.onError(result.getMsg());
                        }
                    } else {
                        callback.onError(String.valueOf(connection.getResponseCode()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Only an exception while hostIndex is 0 leads to the single retry; any
                    // non-200 status goes to onError as its number.
                    if (hostIndex == 0) {
                        retryGetUserInfo(callback);
                    } else {
                        callback.onError(e.toString());
                    }

                } finally {
                    closeQuietly(input, connection);
                }

            }
        }).start();
    }

    /**
     * Repeats the userInfo request once against hosts[1]; a failure of this attempt goes straight
     * to onError.
     */
    protected static void retryGetUserInfo(final SuccessCallback callback) {
        Log.e("SDK", "retryCheckAuth");
        new Thread(new Runnable() {
            @Override
            public void run() {
                DataInputStream input = null;
                HttpURLConnection connection = null;
                try {
                    String url = ApiClient.hosts[1] + "v20/base/userInfo";
                    URL target = new URL(url);
                    connection = (HttpURLConnection) target.openConnection();
                    connection.setConnectTimeout(5000);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

                    TreeMap<String, String> reqParams = new TreeMap<>();
                    reqParams.put("customerId", customerId);
                    reqParams.put("guid", guid);
                    reqParams.put("spId", spId);
                    // 添加签名
                    reqParams.put("signature", SignUtils.md5Sign(reqParams, signKey));
                    String content = SignUtils.joinParams(reqParams);
                    connection.getOutputStream().write(content.getBytes());

                    if (connection.getResponseCode() == 200) {
                        input = new DataInputStream(connection.getInputStream());
                        // The switch to hosts[1] happens on any 200 here, even when the envelope
                        // code is not 0.
                        hostIndex = 1;
                        String body = getString(input);
                        ApiResponse result = new ApiResponse(body);
                        if (result.getCode() == 0) {
                            callback.onSuccess(result.getData());
                        } else {
                            callback.onError(result.getMsg());
                        }
                    } else {
                        callback.onError(String.valueOf(connection.getResponseCode()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError(e.toString());
                } finally {
                    closeQuietly(input, connection);
                }

            }
        }).start();
    }
}
