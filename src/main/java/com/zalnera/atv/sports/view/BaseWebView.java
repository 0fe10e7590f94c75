/*
 * Extends the Android WebView with JavaScript-enabled settings, a JavaScript bridge, built-in page
 * clients and optional nested scrolling inside a scrolling parent. Pages call the bridge's
 * callFunc, which posts the request to the view's handler. The first "onJsSdkLoaded" call fills
 * jsMethods by reflecting over HostJsScope, and later calls look up a HostJsScope method by name
 * and invoke it. Replies go back through emitSuccess or emitError, which build an escaped script
 * and hand it to runJs. When shouldNestedScroll is set, onTouchEvent splits each vertical move
 * between the nested scrolling parent and the page, with nestedHelper carrying the nested
 * scrolling calls.
 */
package com.zalnera.atv.sports.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.NestedScrollingChildHelper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalnera.atv.common.arouter.service.IUserCenterService;
import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.sports.StyleableRes;
import com.zalnera.atv.sports.activity.RouterFilterActivity;
import com.zalnera.atv.sports.bip.BipUtils;
import com.zalnera.atv.sports.cloudytrace.CustomCloudytraceLogUtils;
import com.zalnera.atv.sports.common.CommonConfigManager;
import com.zalnera.atv.usercenter.util.LoginDes3Util;
import com.zalnera.atv.sports.common.utils.SizeUtil;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.common.utils.DeviceUtils;
import com.zalnera.atv.sports.model.LoginAccountObj;
import com.zalnera.atv.sports.config.AppKeys;
import com.zalnera.atv.sports.sender.DefaultCallback;
import com.zalnera.atv.sports.sender.ErrorResponseModel;
import com.zalnera.atv.sports.sender.SenderProvider;
import com.mivaro.statistics.tools.JSWebChromeClient;
import com.mivaro.statistics.tools.JSWebViewClient;
import com.mivaro.statistics.tools.SNInstrumentation;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the support-library NestedScrollingChild so support-library parents can drive it.
 * Each interface method goes to nestedHelper while shouldNestedScroll is true, and to the platform
 * WebView otherwise.
 */
public class BaseWebView extends WebView implements NestedScrollingChild {

    private String TAG = "BaseWebView";

    /**
     * Optional loading indicator, shown and hidden by the built-in clients and by enableLoading.
     * While it is null, every one of those calls skips it.
     */
    protected View progressBar;
    /**
     * The constructor's context, kept for starting activities and reading the package manager.
     * Every constructor assigns it before initAttributes, which needs it when attributes are
     * present.
     */
    private Context context;
    protected WebViewLoadListener loadListener;
    /**
     * Built with the no-argument constructor, so it binds to the looper of the thread that creates
     * the view. Bridge calls arrive on a background thread, and post() moves them and the script
     * callbacks back onto this looper in posting order.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * Read from the XML attribute in initAttributes. While it is true, attachWebClients installs
     * nothing, so the host must supply its own clients.
     */
    private boolean withFragment = false;
    /**
     * False until setShouldNestedScroll(true). Each nested scrolling override and the custom path
     * in onTouchEvent check this flag before touching nestedHelper.
     */
    private boolean shouldNestedScroll = false;
    /**
     * Stays null until setShouldNestedScroll(true), which is why each use is guarded by
     * shouldNestedScroll.
     */
    private NestedScrollingChildHelper nestedHelper;
    /**
     * Last touch position used to turn each ACTION_MOVE into a delta. The Y value is corrected by
     * the parent's window offset after nested scrolling.
     */
    private int lastTouchY;
    private int lastTouchX;
    /**
     * 横滑是否接管 即禁止父parent接收事件
     */
    private boolean hScrollHandle = false;
    /**
     * 父类是否禁止横滑事件接管，默认为有接管
     */
    private boolean parentInterceptAllowed = true;

    public BaseWebView(Context context) {
        super(context);
        this.context = context;
        initAttributes(null);
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttributes(attrs);
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttributes(attrs);
    }

    /**
     * 添加JavascriptInterface
     */
    private void addJsBridge() {
        /**
         * 页面通过window.ppsportExternal.callFunc调用原生方法
         *    window.ppsportExternal.callFunc(eventId, funcName, paramJson);
         */
        addJavascriptInterface(new JsBridge(), JsBridge.JS_INTERFACE_NAME);
    }

    /**
     * Any download the page starts becomes an ACTION_VIEW intent for its URL, so another app
     * handles it. If no activity matches, the stack trace is printed and the download is dropped.
     */
    private void setupDownloadListener() {
        /**
         * 处理下载交给第三方处理
         */
        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void configureWebSettings() {
        WebSettings settings = getSettings();
        // 支持javascript
        settings.setJavaScriptEnabled(true);
        // setAllowFileAccessFromFileURLs exists from API 16 on, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowFileAccessFromFileURLs(true);
        }

        // 使用软件绘制层
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Renders this view in a software layer instead of hardware acceleration.
            setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
        }

        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        // 设置可以支持缩放
        settings.setSupportZoom(true);
        // 设置内置的缩放控件。若为false，则该WebView不可缩放
        settings.setBuiltInZoomControls(true);
        // 设置此属性，可任意比例缩放
        settings.setUseWideViewPort(true);
        // 扩大比例的缩放
        settings.setLoadWithOverviewMode(true);
        // web cache 设置
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        /**
         * database and appcache db in local cache
         */
        settings.setDatabaseEnabled(true);
        // 1024 * 1024 * 8 = 8,388,608 bytes, the limit for the application cache stored in the
        // directory below.
        settings.setAppCacheMaxSize(1024 * 1024 * 8);
        // A "webview_cache" folder under the app's cache directory, passed to setAppCachePath
        // after the app cache is enabled.
        File file = new File(getContext().getCacheDir().getAbsolutePath(), "webview_cache");
        String appCachePath = file.getAbsolutePath();
        settings.setAppCacheEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAppCachePath(appCachePath);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setAllowContentAccess(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            settings.setDisplayZoomControls(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // A static switch, so it enables remote debugging for every WebView in the process,
            // not just this one.
            WebView.setWebContentsDebuggingEnabled(true);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and later, a secure page may load some insecure subresources such as
            // images under the compatibility rules.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Lets media start playing without a user gesture on API 17 and later.
            settings.setMediaPlaybackRequiresUserGesture(false);
        }
        settings.setSavePassword(false);
    }

    /**
     * Builds the two inner clients and passes them to attachWebClients. Subclasses can override it
     * to supply other clients.
     */
    protected void setupWebClients() {
        JSWebViewClient mWebViewClient = new MyWebViewClient();
        JSWebChromeClient mWebChromeClient = new MyWebChromeClient();
        attachWebClients(mWebViewClient, mWebChromeClient);
    }

    /**
     * The order matters: withFragment must be read before init(), because init reaches
     * attachWebClients, which checks it. With null attrs the flag keeps its default of false.
     */
    private void initAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableRes.BaseWebView);
            // 为true时不挂载内置的WebViewClient和WebChromeClient
            withFragment = a.getBoolean(StyleableRes.BaseWebView_withFragment, false);
            a.recycle();
        }
        configureWebSettings();
        addJsBridge();
        // init is overridable and runs inside the constructor, so a subclass override executes
        // before the subclass's own field initializers.
        init();
    }

    /**
     * 初始化
     */
    protected void init() {
        setupDownloadListener();
        setupWebClients();
    }

    /**
     * Public so a host that set withFragment can call it. In that case the call does nothing, and
     * the clients must be attached some other way.
     */
    public void attachWebClients(JSWebViewClient webViewClient,
                                 JSWebChromeClient webChromeClient) {
        if (!withFragment) {
            SNInstrumentation.setWebViewListener(this, null, webViewClient, webChromeClient);
        }
    }

    public void setProgressBar(View progressBar) {
        this.progressBar = progressBar;
    }

    /**
     * Shows the progress bar while progress is below 95 and hides it from 95 on. For example, 40
     * leaves it visible and 95 hides it, before the load reaches 100.
     */
    public class MyWebChromeClient extends JSWebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (progressBar == null) return;
            if (newProgress < 95) {
                progressBar.setVisibility(VISIBLE);
            } else {
                progressBar.setVisibility(GONE);
            }
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message,
                                  String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
    }

    /**
     * Drives the progress bar around page loads and reports finished pages to loadListener. It
     * also keeps same-host links inside this view.
     */
    protected class MyWebViewClient extends JSWebViewClient {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Shows the progress bar at the start of each navigation. onPageFinished hides it
            // again.
            super.onPageStarted(view, url, favicon);
            LogUtils2.logDebugTagged(TAG, "onPageStarted");
            if (progressBar != null) {
                progressBar.setVisibility(VISIBLE);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LogUtils2.logDebugTagged(TAG, "onPageFinished");
            if (loadListener != null) {
                loadListener.onPageFinished(view, url);
            }
            if (progressBar != null) {
                progressBar.setVisibility(GONE);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 其他主机的页面不在挂着JS桥的本视图内打开，交给系统处理
            if (view.getUrl() != null && !TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(view.getUrl()).getHost())) {
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                // Returning true tells the WebView not to load the URL itself, whether or not an
                // activity was found.
                return true;
            }
            // Same-host links are loaded explicitly, and the method returns true so the WebView
            // does not load them a second time.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            super.onReceivedSslError(view, handler, error);
            // Cancels the request, so a page with a certificate error does not load.
            handler.cancel();
        }
    }

    /**
     * When the flag is true, the user agent is replaced with the fixed string below. When it is
     * false, the current user agent is left as it is; the default is not restored.
     */
    public void setUserAgent(boolean isVitamio) {
        if (isVitamio) {
            String userAgent = "Mozilla/5.0 (Linux; Android 5.1; m1 note Build/LMY47D) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/40.0.2214.127 Mobile Safari PPTVSPORTS/537.36";
            getSettings().setUserAgentString(userAgent);
        }

    }

    public class JsBridge {
        private final static String JS_INTERFACE_NAME = "ppsportExternal";

        @JavascriptInterface
        public void callFunc(final String eventId, final String funcName, final String paramJson) {
            // An empty name is ignored without a reply. The check dereferences funcName, so null
            // is not tolerated.
            if (funcName.isEmpty()) {
                return;
            }
            // Bridge methods run on a WebView background thread. Posting moves the registry
            // lookup, reflection and reply onto the handler's thread and keeps calls in arrival
            // order.
            handler.post(new Runnable() {

                @Override
                public void run() {
                    // Handled before the registry check because this call is what creates the
                    // registry.
                    if ("onJsSdkLoaded".equals(funcName)) {
                        onJsSdkLoaded(eventId, paramJson);
                        return;
                    }

                    // Until registration, every other call is dropped with no reply, so the page's
                    // pending event is never answered.
                    if (jsMethods == null) {
                        // 还没注册不能使用其他接口
                        return;
                    }

                    // A fresh scope for each call. HostJsScope has no fields and reads its state
                    // from the enclosing view.
                    HostJsScope hostScope = new HostJsScope();
                    Method method = jsMethods.get(funcName);
                    if (method != null) {
                        try {
                            // Every method is invoked with (eventId, paramJson).
                            // getDeclaredMethods also registers private helpers such as loginViaQR
                            // and saveUser, and invoking them by name fails the argument or access
                            // check. That failure, like any exception thrown by the target, is
                            // reported as error code 100 with the exception text.
                            method.invoke(hostScope, eventId, paramJson);
                        } catch (Exception e) {
                            emitError(eventId, 100, "execption:" + e.toString());
                        }
                    } else {
                        // A name missing from the registry is answered with error code 1.
                        emitError(eventId, 1, "not found function");
                    }
                }
            });
        }

        /**
         * An empty paramJson is ignored. Any other value triggers registration without reading its
         * content, and null would throw. Each registration replaces the previous map.
         */
        public void onJsSdkLoaded(final String eventId, final String paramJson) {
            if (paramJson.isEmpty()) {
                return;
            }
            // 同步注册接口
            registerJsMethods(eventId, null);
        }
    }

    /**
     * Maps JavaScript-callable names to HostJsScope methods. It is null until the first
     * onJsSdkLoaded, and written and read only inside handler-posted runnables.
     */
    private Map<String, Method> jsMethods;

    /**
     * After registration, each method declared here becomes callable from the page by its name.
     * Renaming or adding one changes the page-facing API, and callable methods need the (String
     * eventId, String paramJson) signature.
     */
    public class HostJsScope {

        /**
         * 获取步行计等传感器能力
         */
        public void getDeviceCapabilities(final String eventId, final String paramJson) {
            Map<String, Object> map = new HashMap<String, Object>();
            try {
                // The + "" turns the boolean into a string, so the reply is {"stepSensor":"true"}
                // or {"stepSensor":"false"}. If the lookup throws, the map stays empty and the
                // reply is "{}".
                map.put("stepSensor", context
                        .getPackageManager()
                        .hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER) + "");
                PackageManager pm = context.getPackageManager();
            } catch (Exception e) {
            }

            Gson gson = new GsonBuilder().create();
            String json = gson.toJson(map);
            emitSuccess(eventId, json);
        }

        /**
         * Expects paramJson with "username", "token" and "prid". A missing key throws
         * JSONException, which is answered with error 100. Otherwise the reply comes later from
         * the loginViaQR callback.
         */
        public void login(final String eventId, final String paramJson) {
            Log.i("webdebug---", "获取登录信息");
            try {
                JSONObject jsonObject = new JSONObject(paramJson);
                String userName = jsonObject.getString("username");
                String token = jsonObject.getString("token");
                String partnerCode = jsonObject.getString("prid");

                //执行登录操作
                loginViaQR(token, userName, partnerCode, eventId);

            } catch (JSONException e) {
                e.printStackTrace();
                emitError(eventId, 100, "execption:" + e.toString());
            }
        }

        private void loginViaQR(String encodeStr, String userName, String partnerCode, String eventId) {

            // Arguments after the callback go in the order sendGetLoginQr defines. The token has
            // all whitespace removed, so "ab c\n" is sent as "abc". Each callback path replies
            // through emitSuccess, so the page tells outcomes apart by the "msg" field.
            SenderProvider.getSender().sendGetLoginQr(new DefaultCallback<String>() {
                                                          @Override
                                                          public void onFail(ErrorResponseModel errorResponseModel) {
                                                              try {
                                                                  JSONObject jsObj = new JSONObject();
                                                                  jsObj.put("msg", "登录接口回调失败");
                                                                  emitSuccess(eventId, jsObj.toString());
                                                              } catch (JSONException e) {
                                                                  e.printStackTrace();
                                                              }
                                                          }

                                                          @Override

                                                          public void onSuccess(String s, Date date, Object[] objects) {
                                                              LogUtils2.logDebugTagged("webdebug", "quaryQRLoginStatus loginViaQR onSuccess");
                                                              try {
                                                                  // The response body is decoded with LoginDes3Util
                                                                  // before Gson parses it. Any exception from
                                                                  // decoding, parsing or building the reply goes to
                                                                  // the catch below.
                                                                  String json = LoginDes3Util.decode(s);
                                                                  Log.i("webdebug------", " Json decoded");

                                                                  LoginAccountObj respObj = new Gson().fromJson(json, LoginAccountObj.class);
                                                                  // Stores the parsed object in slot 0 of the array
                                                                  // the sender supplied. The catch below stores the
                                                                  // exception in slot 1.
                                                                  objects[0] = respObj;
                                                                  if (respObj != null) {
                                                                      final JSONObject jsObj = new JSONObject();
                                                                      //登录成功
                                                                      if (respObj.getErrorCode() == 0) {
                                                                          saveUser(respObj);
                                                                          jsObj.put("msg", "登录成功");
                                                                      } else {
                                                                          jsObj.put("msg", "登录失败");
                                                                          jsObj.put("resultmsg", respObj.getMessage());
                                                                          jsObj.put("errorCode", respObj.getErrorCode());

                                                                      }
                                                                      emitSuccess(eventId, jsObj.toString());
                                                                  } else {
                                                                      final JSONObject jsObj = new JSONObject();
                                                                      jsObj.put("msg", "登录失败 返回对象为空");
                                                                      emitSuccess(eventId, jsObj.toString());
                                                                  }

                                                                  //生成自定义日志
                                                                  HashMap<String, Object> hashMap = new HashMap<>();
                                                                  hashMap.put("Tag", "QrLayout loginViaQR onSuccess");
                                                                  // The trace log is sent for both outcomes. Its
                                                                  // errorCode is null when the parsed object is null.
                                                                  hashMap.put("errorCode", respObj != null ? respObj.getErrorCode() : null);
                                                                  CustomCloudytraceLogUtils.sendCustomLog(CustomCloudytraceLogUtils.CustomCloudyTraceType.TYPE_VIP_LOGIN, hashMap);
                                                              } catch (Exception e) {
                                                                  // Records the failure for the sender, then answers
                                                                  // the page and sends a separate trace entry carrying
                                                                  // the exception message.
                                                                  objects[1] = e;

                                                                  e.printStackTrace();
                                                                  try {
                                                                      final JSONObject jsObj = new JSONObject();
                                                                      jsObj.put("msg", "登录执行异常");
                                                                      emitSuccess(eventId, jsObj.toString());
                                                                  } catch (JSONException e1) {
                                                                      e1.printStackTrace();
                                                                  }
                                                                  HashMap<String, Object> hashMap = new HashMap<String, Object>();
                                                                  hashMap.put("Tag", "QrLayout loginViaQR onSuccess Exception");
                                                                  hashMap.put("message", e.getMessage());
                                                                  CustomCloudytraceLogUtils.sendCustomLog(CustomCloudytraceLogUtils.CustomCloudyTraceType.TYPE_VIP_LOGIN, hashMap);

                                                              }
                                                          }
                                                      }, AppKeys.platform, partnerCode, userName,
                    encodeStr.replaceAll("\\s", ""), AppKeys.platform,
                    AppKeys.appId, "pptv.atv.sports", BipUtils.getBuildId(),
                    AppKeys.channelId, DeviceUtils.MacAddress().toUpperCase(), "json", CommonConfigManager.packageName);
        }

        private void saveUser(LoginAccountObj respObj) {
        }

        /**
         * Looks up the user service through ARouter. When the service or user is missing, the user
         * fields are left out, but the four app fields are still sent. Gson built this way omits
         * null values, so a user with a null token gets no "token" key.
         */
        public void getUserInfo(final String eventId, final String paramJson) {
            Map<String, Object> map = new HashMap<String, Object>();
            IUserCenterService loginService = ARouter.getInstance().navigation(IUserCenterService.class);
            UserInfoBean userInfoBean = loginService != null ? loginService.getUserInfo() : null;
            try {
                if (userInfoBean != null) {
                    map.put("username", userInfoBean.username);
                    map.put("token", userInfoBean.token);
                    map.put("nickname", userInfoBean.nickname);
                    // The JSON keys differ from the bean fields: "custno" comes from partnerCode
                    // and "avatar" from userPic.
                    map.put("custno", userInfoBean.partnerCode);
                    map.put("avatar", userInfoBean.userPic);
                }
                map.put("appver", AppKeys.appId);
                map.put("channel", AppKeys.channelId);
                map.put("appid", "pptv.atv.sports");
                map.put("appplt", AppKeys.platform);
            } catch (Throwable e) {
                e.printStackTrace();
            }

            Gson gson = new GsonBuilder().create();
            String json = gson.toJson(map);
            Log.i("webdebug---", "获取用户信息.");
            emitSuccess(eventId, json);
        }

        /**
         * Expects {"path": uri} and routes that URI through RouterFilterActivity with the extra
         * from_where=from_h5. No reply is emitted on success or on a JSON error.
         */
        public void openNativePage(final String eventId, final String paramJson) {
            Log.i("webdebug---", "打开原生界面 " + paramJson);
            try {
                JSONObject jsonObject = new JSONObject(paramJson);
                String uriString = jsonObject.getString("path");
                Intent intent = new Intent();
                intent.putExtra("from_where","from_h5");
                RouterFilterActivity.startWithExtras(context, Uri.parse(uriString), intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        public void enableLoading(final String eventId, final String paramJson) {
            if (progressBar != null) {
                // Compares the raw paramJson text with "true", ignoring case. Any other text,
                // including JSON such as {"show":true}, hides the bar, and no reply is sent.
                progressBar.setVisibility("true".equalsIgnoreCase(paramJson) ? VISIBLE : GONE);
            }
        }
    }

    /**
     * With a pattern list, each pattern takes the first declared method with that name, and a
     * repeated pattern appears twice in the reply but once in the map. With null, every declared
     * method is registered, and an overload later in getDeclaredMethods' unspecified order
     * overwrites an earlier one.
     */
    private void registerJsMethods(final String eventId, List<String> methodPattern) {
        // 反射所有方法，当前支持体育的接口的注册
        jsMethods = new HashMap<String, Method>();
        HostJsScope hostScope = new HostJsScope();
        Method[] methods = hostScope.getClass().getDeclaredMethods();

        JsonArray jsonMethods = new JsonArray();
        if (methodPattern != null) {
            for (String pattern : methodPattern) {
                for (Method m : methods) {
                    String mName = m.getName();
                    if (mName.equals(pattern)) {
                        jsMethods.put(mName, m);
                        try {
                            jsonMethods.add(mName);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                }
            }
        } else {
            for (Method m : methods) {
                String mName = m.getName();
                jsMethods.put(mName, m);
                try {
                    jsonMethods.add(mName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        //返回的数据
        JsonObject result = new JsonObject();
        // The reply carries a version string, a platform string and the list of registered names
        // under the key "avaiableJsApiList", spelled exactly as written.
        result.addProperty("nativeCodeVersion", "1.0.0");
        result.addProperty("plt", "aph");
        result.add("avaiableJsApiList", jsonMethods);
        String json = new Gson().toJson(result);
        emitSuccess(eventId, json);
    }

    // 接口回调成功
    public void emitSuccess(final String eventId, final String json) {
        // Both values go inside single-quoted JavaScript literals. For example, a JSON reply
        // {"m":"it's"} is embedded as {"m":"it\'s"}.
        final String jsScript = "javascript:ppsport._emit('success', '" + escapeJs(eventId) + "', '" + escapeJs(json) + "');";
        runJs(jsScript);
    }

    // 接口回调失败
    public void emitError(final String eventId, int errorCode, String errorMsg) {
        final String eventJson = "{errorCode: '" + errorCode + "', errorMsg: '" + errorMsg + "'}";
        // The page receives 'error', the escaped event id and the escaped errorMsg text as the
        // three arguments of _emit.
        final String jsScript = "javascript:ppsport._emit('error', '" + escapeJs(eventId) + "', '" + escapeJs(errorMsg) + "');";
        runJs(jsScript);
    }

    // 转义后放入js单引号字符串，避免数据中的引号、反斜杠或换行破坏脚本
    private static String escapeJs(String value) {
        // Null comes back as null, and string concatenation then inserts the text null into the
        // script. Backslashes are doubled first; otherwise the backslashes added before quotes
        // would be doubled too. For example, a'b\c becomes a\'b\\c.
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    // 调用js
    public void runJs(final String jsScript) {
        // Posting defers the script until the handler's turn, even when the caller is already on
        // that thread. It also keeps replies in the order they were emitted.
        handler.post(new Runnable() {

            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // evaluateJavascript exists from API 19 on; its result value is ignored. Older
                    // versions run the same javascript: URL through loadUrl.
                    evaluateJavascript(jsScript, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {

                        }
                    });
                } else {
                    loadUrl(jsScript);
                }
            }
        });
    }


    /**
     * onPageFinished is called from MyWebViewClient, which is attached only while withFragment is
     * false.
     */
    public interface WebViewLoadListener {
        void onPageFinished(WebView view, String url);

        void onPageError();
    }

    /**
     * Holds one listener, and setting a new one replaces the previous one.
     */
    public void setWvLoadListener(WebViewLoadListener listener) {
        this.loadListener = listener;
    }


    /**
     * Total distance the nested parent has moved this view during the current gesture. It is reset
     * on ACTION_DOWN and added to each incoming event's location.
     */
    private int nestedOffsetY;

    /**
     * Out-arrays reused by the nested pre-scroll and scroll dispatches. Index 1 holds the vertical
     * value.
     */
    private final int[] nestedOffset = new int[2];
    private final int[] scrollConsumed = new int[2];

    /**
     * Set after a synthetic ACTION_CANCEL stops the WebView's own gesture while the parent
     * consumes the scroll. The next move the parent leaves alone is sent to the WebView as
     * ACTION_DOWN, which restarts its tracking.
     */
    private boolean cancelSent;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result;
        if (!shouldNestedScroll) {
            return super.onTouchEvent(ev);
        }

        // A copy of the event that receives the parent's offsets. It is the event passed to the
        // WebView when the parent takes nothing.
        final MotionEvent vtev = MotionEvent.obtain(ev);
        final int action = MotionEventCompat.getActionMasked(ev);

        if (action == MotionEvent.ACTION_DOWN) {
            nestedOffsetY = 0;
        }
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        // x and y were read before this shift, so deltas use the raw touch position while the
        // WebView sees the offset-corrected one.
        ev.offsetLocation(0, nestedOffsetY);

        switch (action) {

            case MotionEvent.ACTION_DOWN: {
                lastTouchX = x;
                lastTouchY = y;

                // Starts a vertical nested scroll so the parent can claim part of each move.
                startNestedScroll(View.SCROLL_AXIS_VERTICAL);
                result = super.onTouchEvent(ev);
                cancelSent = false;
                break;
            }

            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves up. For example, a last Y of 500 and a current Y
                // of 470 give deltaY 30.
                int deltaY = lastTouchY - y;
                int deltaX = lastTouchX - x;

                // Horizontal-dominant moves keep the parent from intercepting only when
                // hScrollHandle is set and parentInterceptAllowed is false. These moves skip
                // nested dispatch and go straight to the WebView below.
                if (Math.abs(deltaX) > Math.abs(deltaY) && hScrollHandle && !parentInterceptAllowed) { //忽略竖滑处理
                    //webview处理
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    //NestedScrollView 的嵌套滑动处理
                    getParent().requestDisallowInterceptTouchEvent(false);

                    //优先处理父布局的嵌套滚动

                    if (dispatchNestedPreScroll(0, deltaY, scrollConsumed, nestedOffset)) {
                        // The parent consumes first. For example, with deltaY 30 and 10 consumed
                        // by the parent, 20 is left for the page.
                        deltaY -= scrollConsumed[1];
                        vtev.offsetLocation(0, nestedOffset[1]);
                        nestedOffsetY += nestedOffset[1];
                    }

                    int oldY = getScrollY();
                    //因为webview是独立的View是在listView中是独立的Item 在页面滚动的时候需要考虑到在ScrollView或者ListView中的位置
                    lastTouchY = y - nestedOffset[1];
                    // Estimates the page's own scroll, clamped at the top; super.onTouchEvent does
                    // the actual scroll. For example, oldY 5 and deltaY -20 give newScrollY 0,
                    // dyConsumed -5 and dyUnconsumed -15, which is offered to the parent.
                    int newScrollY = Math.max(0, oldY + deltaY);
                    int dyConsumed = newScrollY - oldY;
                    int dyUnconsumed = deltaY - dyConsumed;

                    if (dispatchNestedScroll(0, dyConsumed, 0, dyUnconsumed, nestedOffset)) {
                        lastTouchY -= nestedOffset[1];
                        vtev.offsetLocation(0, nestedOffset[1]);
                        nestedOffsetY += nestedOffset[1];
                    }
                    // When the parent neither consumed nor moved anything, the corrected copy goes
                    // to the WebView, sent as ACTION_DOWN if a cancel was sent earlier, and the
                    // method returns.
                    if (scrollConsumed[1] == 0 && nestedOffset[1] == 0) {
                        // 是否通知 VelocityTracker

                        if (cancelSent) {
                            // Velocity 重置
                            cancelSent = false;
                            vtev.setAction(MotionEvent.ACTION_DOWN);
                            result = super.onTouchEvent(vtev);
                        } else {
                            result = super.onTouchEvent(vtev);
                        }

                        vtev.recycle();
                        break;

                    } else if (!cancelSent) {
                        // Velocity 停止
                        cancelSent = true;
                        // The first time the parent takes over, a cancel at (0,0) ends the
                        // WebView's own gesture tracking. The original event still reaches the
                        // WebView below.
                        super.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0));
                    }
                }

                result = super.onTouchEvent(ev);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Pointer down, up and cancel end the nested scroll before the WebView sees the
                // event.
                stopNestedScroll();
                result = super.onTouchEvent(ev);

                break;
            default:
                // A secondary pointer going up and any other action return false without reaching
                // the WebView.
                result = false;
                break;
        }

        return result;
    }


    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        // While nested scrolling is on, the enabled state lives in nestedHelper and not in the
        // platform view.
        if (shouldNestedScroll) {
            nestedHelper.setNestedScrollingEnabled(enabled);
            return;
        }
        super.setNestedScrollingEnabled(enabled);
    }

    public void setShouldNestedScroll(boolean shouldNestedScroll) {
        this.shouldNestedScroll = shouldNestedScroll;
        // The helper is created before setNestedScrollingEnabled, because the flag is already true
        // and that call goes to the helper. Calling this with true again builds a new helper and
        // drops the old helper's state. Calling it with false keeps the helper, but every override
        // goes back to the platform.
        if (this.shouldNestedScroll) {
            nestedHelper = new NestedScrollingChildHelper(BaseWebView.this);
            setNestedScrollingEnabled(true);
        }
    }

    @Override
    public boolean startNestedScroll(int axes) {
        if (!shouldNestedScroll) {
            return super.startNestedScroll(axes);
        }
        return nestedHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        if (shouldNestedScroll) {
            nestedHelper.stopNestedScroll();
            return;
        }
        super.stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        if (!shouldNestedScroll) {
            return super.hasNestedScrollingParent();
        }
        return nestedHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        // While hScrollHandle is set, vertical amounts under 5 px scaled by SizeUtil are not
        // dispatched and report false. For example, a dyConsumed of 3 against a threshold of 5 is
        // dropped. The check applies whether or not nested scrolling is on.
        if (hScrollHandle && Math.abs(dyConsumed) < SizeUtil.getInstance(context).scaleWidthPx(5)) {
            return false;
        }
        if (!shouldNestedScroll) {
            return super.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
        }
        return nestedHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        // Uses the same small-move filter for the pre-scroll, so the parent is not offered
        // vertical jitter during horizontal handling.
        if (hScrollHandle && Math.abs(dy) < SizeUtil.getInstance(context).scaleWidthPx(5)) {
            return false;
        }

        if (!shouldNestedScroll) {
            return super.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
        }
        return nestedHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        if (!shouldNestedScroll) {
            return super.isNestedScrollingEnabled();
        }
        return nestedHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        if (!shouldNestedScroll) {
            return super.dispatchNestedFling(velocityX, velocityY, consumed);
        }
        return nestedHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        if (!shouldNestedScroll) {
            return super.dispatchNestedPreFling(velocityX, velocityY);
        }
        return nestedHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    /**
     * Turns on the small-move filter in both dispatch methods and allows the horizontal branch in
     * onTouchEvent.
     */
    public void setmHScrollHandle(boolean hScrollHandle) {
        this.hScrollHandle = hScrollHandle;
    }

}
