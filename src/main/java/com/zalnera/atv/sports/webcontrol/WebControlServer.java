/*
 * Runs a single NanoHTTPD server on port 7070 that takes screen-cast requests and opens the given
 * URI in the app. serve refuses paths failing sanitizeUri with 401, dispatchRequest routes the
 * exact path /screencast to handleScreenCast and answers anything else with 404, and
 * handleScreenCast reads the first action_uri parameter of a PUT or POST and posts the opening
 * onto the main thread. Replies are JSON from WebControlResponseBean, with code 0 for success and
 * 1 for a refused request. appendParams and copyParams are static query-map helpers outside the
 * request path.
 */
package com.zalnera.atv.sports.webcontrol;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import fi.iki.elonen.NanoHTTPD;
import com.zalnera.atv.sports.common.ActivityStack;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.common.utils.UriUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class WebControlServer extends NanoHTTPD {
    /**
     * Created lazily by getInstance; the first caller's context is the one kept.
     */
    private static WebControlServer instance;
    /**
     * Application context, so the long-lived singleton holds no Activity.
     */
    private final Context appContext;
    /**
     * Bound to the main looper so request threads can hand UI work to the main thread.
     */
    private Handler mainHandler=new Handler(Looper.getMainLooper());

    private WebControlServer(Context context) {
        super(7070);
        appContext=context.getApplicationContext();
    }

    public static WebControlServer getInstance(Context context) {
        if (instance == null) {
            synchronized (WebControlServer.class) {
                if (instance == null) {
                    instance = new WebControlServer(context);
                }
            }
        }
        return instance;
    }


    private static final Pattern VALID_PATH_PATTERN = Pattern.compile("[0-9a-zA-Z_./]+");


    private Response handleScreenCast(IHTTPSession session) {
        Map<String, String> jsonDataMap = new HashMap<>();
        Method method=session.getMethod();
        // Other methods get HTTP 200 with code 1 in the JSON body and no CORS headers.
        if (!Method.PUT.equals(method)&&!Method.POST.equals(method)){
            Gson gson = new Gson();
            String json = gson.toJson(new WebControlResponseBean(1,"invalid http method:"+method));
            return newFixedLengthResponse(Response.Status.OK, "text/json", json);
        }
        try {
            // parseBody must run before getParameters so that form fields of a POST body are
            // merged with the query parameters; the map it fills is not read here.
            session.parseBody(jsonDataMap);
            // Takes the first action_uri value; if the parameter is absent the get on null throws
            // and the generic catch answers 500.
            String actionUri=(String) ((List) session.getParameters().get("action_uri")).get(0);
            final Uri uri= Uri.parse(actionUri);
            LogUtils2.logDebugTagged("WebControlServer","screenCast uri: "+actionUri);
            // The URI is opened later on the main thread, so the success reply is sent without
            // waiting for, or knowing, the outcome.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The top activity is looked up when the task runs, not when the request
                    // arrived.
                    UriUtils.openUri(ActivityStack.top(), uri);
                }
            });

            Gson gson = new Gson();
            String json = gson.toJson(new WebControlResponseBean(0,null));
            Response response= newFixedLengthResponse(Response.Status.OK, "text/json", json);
            // Only the success reply carries CORS headers.
            addCorsHeaders(session,response);
            return response;
        } catch (IOException e) {
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, "text/plain", "SERVER INTERNAL ERROR: IOException: " + e.getMessage());
        } catch (ResponseException e) {
            // Errors raised by parseBody keep their own HTTP status and message.
            return newFixedLengthResponse(e.getStatus(), "text/plain", e.getMessage());
        } catch (Exception e) {
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, "text/plain", "SERVER INTERNAL ERROR: IOException: " + e.getMessage());
        }

    }

    private Response dispatchRequest(IHTTPSession session) {
        // Exact match only: /screencast/ or a different letter case gets the 404, whose JSON body
        // is sent as text/html.
        if (session.getUri().equals("/screencast")){
            return handleScreenCast(session);
        }
        Gson gson = new Gson();
        String json = gson.toJson(new WebControlResponseBean(1,"invalid path"));
        return newFixedLengthResponse(Response.Status.NOT_FOUND, "text/html", json);
    }

    public void startServer() {
        // Checks and starts the shared instance, so repeated calls start the server only once; an
        // IOException from start is logged to file and not rethrown.
        if (!WebControlServer.getInstance(appContext).isAlive()) {
            LogUtils2.logErrorTagged("WebControlServer","start server");
            try {
                WebControlServer.getInstance(appContext).start();
            } catch (IOException e) {
                LogUtils2.logErrorToFile("WebControlServer","can not start server", e);
            }
        }
    }

    @Override
    public Response serve(IHTTPSession session) {
        String uri = session.getUri();
        LogUtils2.logDebugTagged("WebControlServer", "uri: " + uri);
        // Paths failing the allowlist, e.g. /a/../b or one with a space, are refused with 401
        // before routing.
        if (TextUtils.isEmpty(sanitizeUri(uri))) {
            Gson gson = new Gson();
            String json = gson.toJson(new WebControlResponseBean(1,"invalid path"));
            return newFixedLengthResponse(Response.Status.UNAUTHORIZED, "text/html", json);
        }
        return dispatchRequest(session);
    }


    private Response addCorsHeaders(IHTTPSession session, Response response) {
        response.addHeader("Access-Control-Allow-Origin", "*");
        response.addHeader("Access-Control-Allow-Methods", "PUT, POST, OPTIONS");
        response.addHeader("Access-Control-Allow-Headers", "X-Requested-With");
        // NanoHTTPD keeps one value per header name, so this second call replaces the first and
        // clients see X-Requested-With, Authorization.
        response.addHeader("Access-Control-Allow-Headers", "X-Requested-With, Authorization");

        return response;
    }


    /**
     * Returns the path unchanged, or null for null, any .. sequence or any character outside
     * letters, digits, underscore, dot and slash; callers only test for empty.
     */
    private String sanitizeUri(String uri) {
        if (uri == null || uri.contains("..") || !VALID_PATH_PATTERN.matcher(uri).matches()) {
            return null;
        }
        return uri;
    }

    public static String appendParams(String url, Map<String, String> params) {
        if (TextUtils.isEmpty(url)) return url;
        StringBuilder sb = new StringBuilder(url);
        if (params != null && params.size() > 0) {
            // A ? at index 0 counts as absent, so such a URL gets a second ?.
            if (url.indexOf('?') > 0) {
                sb.append('&');
            } else {
                sb.append('?');
            }
            for (Map.Entry<String, String> entry : params.entrySet()) {
                sb.append(Uri.encode(entry.getKey()))
                        .append('=')
                        .append(Uri.encode(entry.getValue()))
                        .append('&');
            }
            // Drops the trailing & left after the last pair.
            sb.deleteCharAt(sb.length() - 1);
            url = sb.toString();
        }
        return url;
    }

    @NonNull
    public static Map<String, String> copyParams(Map<String, String> params) {
        Map<String, String> newParams = new HashMap<>();
        if (params != null) {
            newParams.putAll(params);
        }
        return newParams;
    }


}
