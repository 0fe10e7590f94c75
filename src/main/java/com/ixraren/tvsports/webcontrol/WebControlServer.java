/*
 * Runs a singleton embedded HTTP server on port 7070 that lets a browser on the same network send
 * a URI for the TV app to open. serve first checks the request path against a character whitelist,
 * then serveFiles sends only "/screencast" to screenCast and answers everything else with a 404
 * JSON error. screenCast reads action_uri from a PUT or POST body and posts the navigation to the
 * main thread for the top activity. Static helpers build query strings, copy extras maps and
 * produce the address text shown to users.
 */
package com.ixraren.tvsports.webcontrol;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import fi.iki.elonen.NanoHTTPD;
import com.zalnera.atv.sports.webcontrol.WebControlResponseBean;
import com.ixraren.tvsports.common.ActivityManager;
import com.ixraren.tvsports.common.utils.IntentUtil;
import com.ixraren.tvsports.common.utils.NetworkUtil2;
import com.ixraren.tvsports.common.utils.TLog;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebControlServer extends NanoHTTPD {
    private static final String TAG = "WebControlServer";

    public static final int PORT = 7070;

    private static final String MIME_HTML = "text/html";
    private static final String MIME_JSON = "text/json";

    /**
     * Whitelist for request paths: letters, digits, underscore, dot and slash only.
     */
    private static final Pattern sPathPattern = Pattern.compile("[0-9a-zA-Z_./]+");

    /**
     * Hides the constructor of this singleton class
     */
    private WebControlServer(Context context) {
        super(PORT);
        mContext = context.getApplicationContext();
    }

    private WebControlCommandBean mCommand;
    private final Context mContext;

    /**
     * Bound to the main looper so work posted from NanoHTTPD's request threads runs on the UI
     * thread, where activities can be started.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private static WebControlServer sInstance;

    /**
     * Lazy double-checked singleton; the context only matters on the first call, because later
     * calls find the instance already built.
     */
    public static WebControlServer getInstance(Context context) {
        if (sInstance == null) {
            synchronized (WebControlServer.class) {
                if (sInstance == null) {
                    sInstance = new WebControlServer(context);
                }
            }
        }
        return sInstance;
    }

    public void safeStart() {
        // isAlive keeps the same server from being started twice; a start failure is only logged,
        // so callers get no error.
        if (!getInstance(mContext).isAlive()) {
            TLog.e(TAG, "start server");
            try {
                getInstance(mContext).start();
            } catch (IOException e) {
                TLog.e(TAG, "can not start server", e);
            }
        }
    }

    public void setCommand(WebControlCommandBean command) {
        this.mCommand = command;
    }

    @Override
    public Response serve(IHTTPSession session) {
        final String uri = session.getUri();
        TLog.d(TAG, "uri: " + uri);
        Response rr;
        // safePath returns null for a rejected path, so /a/../b or /a b gets 401 with error code 1
        // in a JSON body.
        if (TextUtils.isEmpty(safePath(uri))) {
            String result = new Gson().toJson(new WebControlResponseBean(1, "invalid path"));
            rr = newFixedLengthResponse(Response.Status.UNAUTHORIZED, WebControlServer.MIME_HTML, result);
        } else {
            rr = serveFiles(session);
        }
        return rr;
    }

    private Response screenCast(IHTTPSession session) {
        String result;
        Response rc;

        Map<String, String> params = new HashMap<>();

        Method method = session.getMethod();

        // Only PUT and POST carry the form body; other methods still get HTTP 200, with error code
        // 1 in the JSON.
        if (!Method.PUT.equals(method) && !Method.POST.equals(method)) {
            result = new Gson().toJson(new WebControlResponseBean(1, "invalid http method:" + method));
            rc = newFixedLengthResponse(Response.Status.OK, MIME_JSON, result);
        } else {
            try {
                // parseBody must run before getParameters so fields from the request body are
                // included; the params map is not read afterwards.
                session.parseBody(params);
                // Takes the first action_uri value; if the parameter is missing, the exception
                // falls to the generic catch and becomes a 500 response.
                final String uriString = (String) ((List) session.getParameters().get("action_uri")).get(0);
                final Uri uri = Uri.parse(uriString);
                TLog.d(TAG, "screenCast uri: " + uriString);
                // Navigation runs on the main thread after this method returns, so the success
                // reply means the URI was accepted, not that a page opened.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        IntentUtil.gotoUriPage(ActivityManager.topActivity(), uri);
                    }
                });
                result = new Gson().toJson(new WebControlResponseBean(0, null));
                rc = newFixedLengthResponse(Response.Status.OK, MIME_JSON, result);
                // CORS headers are added only to this success response, letting pages from other
                // origins read it.
                rc = fixedResponse(session, rc);
            } catch (IOException ioe) {
                rc = newFixedLengthResponse(Response.Status.INTERNAL_ERROR, "text/plain", "SERVER INTERNAL ERROR: IOException: " + ioe
                        .getMessage());
            } catch (ResponseException re) {
                rc = newFixedLengthResponse(re.getStatus(), "text/plain", re.getMessage());
            } catch (Exception e) {
                rc = newFixedLengthResponse(Response.Status.INTERNAL_ERROR, "text/plain", "SERVER INTERNAL ERROR: IOException: " + e
                        .getMessage());
            }
        }
        return rc;
    }

    private Response fixedResponse(IHTTPSession session, Response res) {
        res.addHeader("Access-Control-Allow-Origin", "*");
        res.addHeader("Access-Control-Allow-Methods", "PUT, POST, OPTIONS");
        res.addHeader("Access-Control-Allow-Headers", "X-Requested-With");
        res.addHeader("Access-Control-Allow-Headers", "X-Requested-With, Authorization");
        return res;
    }

    /**
     * 提供服务入口
     */
    private Response serveFiles(IHTTPSession session) {
        // Exact match, so /screencast/ falls through to the 404 below.
        if (session.getUri().equals("/screencast")) {
            return screenCast(session);
        }
        return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_HTML, new Gson().toJson(new WebControlResponseBean(1, "invalid path")));
    }

    // Reject paths with parent directory references or characters outside the allowed set
    private String safePath(String path) {
        // Any ".." is refused, since the pattern alone would allow dots.
        if (path == null || path.contains("..")) {
            return null;
        }
        // matches() needs the whole string to fit, and the + makes an empty path fail as well.
        Matcher matcher = sPathPattern.matcher(path);
        if (!matcher.matches()) {
            return null;
        }
        return path;
    }

    /**
     * Appends the extras to the url as query parameters.
     */
    public static String appendExtraInfo(String uriString, Map<String, String> extras) {
        String uri = uriString;
        if (!TextUtils.isEmpty(uriString)) {
            StringBuilder sb = new StringBuilder(uriString);
            if (extras != null && extras.size() > 0) {
                if (uriString.indexOf('?') > 0) {
                    sb.append('&');
                } else {
                    sb.append('?');
                }

                for (Map.Entry<String, String> entry : extras.entrySet()) {
                    sb.append(Uri.encode(entry.getKey())).append('=').append(Uri.encode(entry.getValue())).append('&');
                }
                // Each pair ends with '&', so the last character is cut; null or empty extras
                // return the input unchanged.
                uri = sb.substring(0, sb.length() - 1);
            }
        }
        return uri;
    }

    /**
     * Copies the given extras into a new map.
     */
    @NonNull
    public static Map<String, String> buildExtraInfo(Map<String, String> params) {
        // Always returns a new map, empty when params is null, so callers can add entries without
        // touching the source.
        Map<String, String> newParams = new HashMap<>();
        if (params != null) {
            newParams.putAll(params);
        }
        return newParams;
    }

    public static String buildWebControllerServerContent() {
        String sn = NetworkUtil2.getIpAddress(true);
        int port = com.ixraren.tvsports.webcontrol.WebControlServer.PORT;
        if (!TextUtils.isEmpty(sn)) {
            return String.format(Locale.US, "http://%s:%d", sn, port);
        }
        return String.format(Locale.US, "请查看电视的IP地址，比如查看到的ip为192.168.1.3，则在手机浏览器中访问http://192.168.1.3:%d", port);
    }
}
