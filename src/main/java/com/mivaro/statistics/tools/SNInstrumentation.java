/*
 * Replaces HTTP, URLConnection, OkHttp and WebView call sites (the @ReplaceCallSite methods) with
 * static wrappers that can route a request through a proxy or an optimized connection factory,
 * depending on the MAAGlobal flags, and record its URL, headers, timing, status and errors into an
 * HttpInformationEntry. For Apache HttpClient calls the order is: set the route planner and trace
 * headers, execute, then pass the entry to handleResponse on success or to getException on
 * failure. Both paths end in SyncHttpList, which files each entry into one of the shared static
 * lists and sends a message to the StatisticsService handler once a list grows past its threshold.
 * The WebView methods set the proxy before each load. setWebViewListener registers a
 * JSWebViewClient per WebView in a weak map, and quitWebView uses that map to inject a quit script
 * and unregister the WebView. Writes to the shared lists and the map are synchronized on the list
 * or map object itself.
 */
package com.mivaro.statistics.tools;

import android.text.TextUtils;
import android.webkit.WebView;

import com.squareup.okhttp.OkUrlFactory;
import com.mivaro.maa.GlobalContext;
import com.mivaro.maa.MAAGlobal;
import com.mivaro.maa.http.HttpOptimizer;
import com.mivaro.maa.utils.ProxySettings;
import com.mivaro.statistics.agent.annotation.ReplaceCallSite;
import com.mivaro.statistics.beans.AjaxErrorInfo;
import com.mivaro.statistics.beans.CodePerfData;
import com.mivaro.statistics.beans.DataBean;
import com.mivaro.statistics.beans.HttpInformationEntry;
import com.mivaro.statistics.beans.JsErrorInfo;
import com.mivaro.statistics.beans.WebViewErrorData;
import com.mivaro.statistics.beans.WebViewTimingData;
import com.mivaro.statistics.tools.httpclient.SNHttpEntity;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.Dns;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class SNInstrumentation {

	/**
	 * Requests whose URL does not end in one of the resource suffixes tested in SyncHttpList; the
	 * combined count with mRHttpInfoList is checked against 100.
	 */
	public static List<HttpInformationEntry> mHttpInfoList = new ArrayList<>();
	/**
	 * Entries judged to be errors when error sampling is on; filled by addErrorHttpInfo, which
	 * sends message 16 once the count passes 50.
	 */
	public static List<HttpInformationEntry> mEHttpInfoList = new ArrayList<>();
	public static List<WebViewTimingData> mWebViewInfoList = new ArrayList<>();
	/**
	 * WebView errors stored as JSON, converted when added by SyncWebViewErrorList.
	 */
	public static List<JSONObject> mWebViewErrorInfoList = new ArrayList<>();
	public static List<JsErrorInfo> mJsErrorList = new ArrayList<>();
	public static List<AjaxErrorInfo> mAjaxErrorData = new ArrayList<>();
	public static final List<DataBean> mSocketList = new ArrayList<>();  // socket数据
	public static final List<CodePerfData> mCodePerfList = new ArrayList<>(); // 代码卡顿
	/**
	 * Requests whose URL ends in an image, script, style or swf suffix, kept apart from
	 * mHttpInfoList.
	 */
	public static List<HttpInformationEntry> mRHttpInfoList = new ArrayList<>();
	/**
	 * Weak keys let a WebView that is no longer referenced elsewhere drop out of the map;
	 * setWebViewListener adds entries and quitWebView removes them, both while holding the map's
	 * lock.
	 */
	public static WeakHashMap<WebView, JSWebViewClient> mWebViewClientList = new WeakHashMap<>();
	public static final WeakHashMap<Integer, okhttp3.Call> callRequest = new WeakHashMap<>();  //okhttp3请求队列

	/**
	 * Being static synchronized, this method locks SNInstrumentation.class, so entries from
	 * different threads pass through it one at a time. Collect mode 0 returns before anything is
	 * stored, including the error list.
	 */
	public static synchronized void SyncHttpList(HttpInformationEntry entry) {

		if (StatisticsService.getInstance().getSettings().getHttpCollectMode() == 0) {
			return;
		}

		StatisticsLog.debugLog("isHttpErrorSamp == " + StatisticsService.getInstance().getSettings().isHttpErrorSamp());

		StatisticsLog.debugLog("isCollectionAllError == " + StatisticsService.getInstance().getSettings().isCollectionAllError());
		String code = entry.getStatusCode();
		// With error sampling on, an entry is an error when its exception code is non-empty, or
		// when its status is empty or at least 400: "404" is stored, while "200" with an empty
		// exception code is not. A null exception code fails the equals test, so it counts as an
		// error.
		if (StatisticsService.getInstance().getSettings().isHttpErrorSamp()) {
			// 只采集http错误
			if ("".equals(entry.getExceptionCode())) {
				//没有错误的情况
				if ("".equals(code) || TextUtils.isEmpty(code) || Integer.valueOf(code) >= 400) {
					addErrorHttpInfo(entry);
				}
			} else {//有错误的情况
				addErrorHttpInfo(entry);
			}
		}

		// Error sampling runs before this check, so an error entry with no URL still reaches
		// mEHttpInfoList but none of the normal lists.
		if (TextUtils.isEmpty(entry.getRequestHostUrl())) {
			return;
		}

		if (!StatisticsUtils.shouldCollectUrl(entry.getRequestHostUrl())) {
			return;
		}

		// Mode 1 keeps every URL that passes the checks above; any other non-zero mode keeps only
		// URLs matching a regex in the settings' URL whitelist.
		if (StatisticsService.getInstance().getSettings().getHttpCollectMode() == 1 || isInWhiteList(entry.getRequestHostUrl())) {
			// The sizes are read before the add and incremented by one, so the sum below includes
			// the entry being added.
			int rsize = mRHttpInfoList.size();
			int size = mHttpInfoList.size();

			if (entry.getRequestHostUrl().endsWith("jpg") || entry.getRequestHostUrl().endsWith("gif")
					|| entry.getRequestHostUrl().endsWith("png") || entry.getRequestHostUrl().endsWith("bmp")
					|| entry.getRequestHostUrl().endsWith("swf") ||
					entry.getRequestHostUrl().endsWith("js") || entry.getRequestHostUrl().endsWith("css")
					|| entry.getRequestHostUrl().endsWith("webp")) {
				synchronized (mRHttpInfoList) {
					mRHttpInfoList.add(entry);
					rsize++;
				}

			} else {
				synchronized (mHttpInfoList) {
					mHttpInfoList.add(entry);
					size++;
				}

			}

			// For example, 60 resource entries plus 41 others gives 101, so message 1 is sent.
			// Every further add sends it again for as long as the total stays above 100.
			if ((rsize + size) > 100) {
				StatisticsService.getInstance().getMessageHandler().sendEmptyMessage(1);
			}
		}
	}

	/**
	 * The eleventh stored error sends message 4, and so does every later add while the list holds
	 * more than 10 entries.
	 */
	public static void SyncWebViewErrorList(WebViewErrorData errorData) {

		synchronized (mWebViewErrorInfoList) {
			mWebViewErrorInfoList.add(errorData.toJson());
			if (mWebViewErrorInfoList.size() > 10) {
				StatisticsService.getInstance().getMessageHandler().sendEmptyMessage(4);
			}
		}
	}

	/**
	 * Returns false when the URL is null, the https start flag is off or the https status is
	 * CLOSE. When filtering is on, it also returns false unless whiteListHttps contains the full
	 * URL or the bare host. Otherwise the answer comes from HttpOptimizer, and a non-null entry is
	 * marked WHITE_FAST or WHITE_NFAST to match.
	 */
	private static boolean isHttpsOptimized(URL url, HttpInformationEntry entry) {

		if (url == null)
			return false;

		if (!MAAGlobal.isMAA_START_HTTPS)
			return false;

		// The bare host is checked as well, so a whitelist may name either the exact URL or just
		// the host.
		String realUrlStr = url.getHost().toString();

		if (MAAGlobal.MAA_STATUS_HTTPS == MAAGlobal.maa_status.CLOSE) {

			return false;
		} else if (!MAAGlobal.whiteListHttps.contains(url.toString()) && MAAGlobal.isMAAFilterHttps
				&& !MAAGlobal.whiteListHttps.contains(realUrlStr)) {
			// 开启过滤时只处理白名单内的地址
			return false;
		}

		boolean isOpenGF = false;
		isOpenGF = HttpOptimizer.isFastestDNSOpenHttps(url);
		if (entry != null) {
			if (isOpenGF) {
				entry.setMaaFast(MAAGlobal.WHITE_FAST);
			} else
				entry.setMaaFast(MAAGlobal.WHITE_NFAST);
		}

		return isOpenGF;

	}

	/**
	 * Same decision as isHttpsOptimized, but for plain HTTP: it uses the proxy start flag,
	 * MAA_STATUS, isMAAFilter and whiteList, and asks HttpOptimizer.isFastestDNSOpen.
	 */
	static boolean isHttpOptimized(URL url, HttpInformationEntry entry) {

		if (url == null)
			return false;

		if (!MAAGlobal.isMAA_START_PROXY)
			return false;

		String realUrlStr = url.getHost().toString();

		if (MAAGlobal.MAA_STATUS == MAAGlobal.maa_status.CLOSE) {

			return false;
		} else if (!MAAGlobal.whiteList.contains(url.toString()) && MAAGlobal.isMAAFilter
				&& !MAAGlobal.whiteList.contains(realUrlStr)) {
			// 开启过滤时只处理白名单内的地址
			return false;
		}

		boolean isOpenGF = false;
		isOpenGF = HttpOptimizer.isFastestDNSOpen(url);
		if (entry != null) {
			if (isOpenGF) {
				entry.setMaaFast(MAAGlobal.WHITE_FAST);
			} else
				entry.setMaaFast(MAAGlobal.WHITE_NFAST);
		}

		return isOpenGF;

	}

	/**
	 * The checked IOException from client.execute passes out as HttpClient.execute declares it,
	 * so the replaced call site keeps its original exception behaviour.
	 */
	@ReplaceCallSite()
	public static HttpResponse execute(HttpClient client, HttpUriRequest request) throws IOException {
		// A request that is not collected still gets the route planner, with a null entry, so
		// proxy routing applies whether or not the request is recorded.
		if (!StatisticsUtils.shouldCollectHttp(request.getURI().toString())) {
			setRoutePlanner(client, null, request);
			return client.execute(request);
		}

		// removeCurrent runs before getCurrent, and again after execute on both the success and
		// the failure path, so the recorder's current record is removed whichever way the call
		// ends.
		com.mivaro.statistics.tools.http.HttpRecorder.removeCurrent();
		HttpInformationEntry entry = com.mivaro.statistics.tools.http.HttpRecorder.getCurrent().getEntry();
		// Trace headers are added before execute so that they go out with the request.
		setTraceHeaders(request, entry);
		HttpResponse response = null;
		try {
			setRoutePlanner(client, entry, request);
			response = client.execute(request);
			com.mivaro.statistics.tools.http.HttpRecorder.removeCurrent();

		} catch (IOException e) {
			com.mivaro.statistics.tools.http.HttpRecorder.removeCurrent();
			// getException fills the entry and hands back the same IOException, so the caller sees
			// the exception the client threw.
			throw getException(e, entry);
		}

		return handleResponse(response, entry);


	}

	/**
	 * Records the end time and the exception details. Unless StatisticsUtils.shouldDiscard rejects
	 * the entry, it goes to SyncHttpList. The entry must not be null.
	 */
	public static IOException getException(IOException e, HttpInformationEntry entry) {
		entry.setEndTime(StatisticsUtils.currentTime());
		StatisticsUtils.fillExceptionInfo(entry, e);
		if (!StatisticsUtils.shouldDiscard(entry)) {
			SNInstrumentation.SyncHttpList(entry);
		}
		return e;
	}

	public static void getRequestInfo(URL url, HttpInformationEntry entry) {
		entry.setRequestHostUrl(url.getProtocol() + "://" + url.getAuthority() + url.getPath());
	}

	/**
	 * Builds a client with the SN proxy selector and event listener and the default DNS.
	 */
	public static OkHttpClient initOKHttpClient3() {

		OkHttpClient.Builder okhttpClientBuilder = newBuilder3();
		return okhttpClientBuilder.build();
	}

	public static void loadDataWithBaseURL(WebView webView, String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
		// The proxy is set before the load starts so that the page's own requests use it; loadUrl,
		// postUrl and the header variant of loadUrl follow the same order.
		setProxyForWebView(webView, baseUrl);
		webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
	}

	public static void loadUrl(WebView webView, String url) {
		setProxyForWebView(webView, url);
		webView.loadUrl(url);
	}

	public static OkHttpClient.Builder newBuilder3() {
		return newBuilder3(null);
	}

	@ReplaceCallSite(methodName = "newCall")
	public static okhttp3.Call newCall3(OkHttpClient client, Request request) {
		return client.newCall(request);
	}

	@ReplaceCallSite
	public static HttpURLConnection open(OkUrlFactory okUrlFactory, URL url) {

		// Returns null instead of a connection when the factory, its client or the URL is null.
		if (okUrlFactory == null || okUrlFactory.client() == null || url == null)
			return null;

		Proxy proxy = okUrlFactory.client().getProxy();
		ProxySelector proxySelector = okUrlFactory.client().getProxySelector();

		//如果不存在代理才会进行优化
		if (proxy == null && proxySelector == null) {
			String protocal = url.getProtocol();
			HttpURLConnection connect;
			if (!StatisticsUtils.shouldCollectHttp(url.toString())) {
				if (protocal.equals("https") && isHttpsOptimized(url, null)) {

					connect = GlobalContext.snMaaOkUrlFactory.open(url);
				} else if (protocal.equals("http") && isHttpOptimized(url, null)) {
					// The proxy is set on a clone, so the factory the caller passed keeps its
					// settings.
					OkUrlFactory okUrlFactoryHttp = okUrlFactory.clone();
					// If MAAGlobal.getProxy() is empty, applyMaaProxy sets nothing and the clone
					// opens a direct connection.
					applyMaaProxy(okUrlFactoryHttp);

					connect = okUrlFactoryHttp.open(url);
				} else {
					connect = okUrlFactory.open(url);
				}
				return connect;
			}

			//采集
			HttpInformationEntry entry = new HttpInformationEntry();
			// The entry is passed into the optimization checks so its fast flag gets recorded;
			// each of the three branches below wraps the connection with that entry.
			getRequestInfo(url, entry);
			if (protocal.equals("https") && isHttpsOptimized(url, entry)) {
				connect = GlobalContext.snMaaOkUrlFactory.open(url);
				connect = wrapConnection(connect, entry);
			} else if (protocal.equals("http") && isHttpOptimized(url, entry)) {
				// Reassigning the parameter to the clone leaves the caller's factory without the
				// MAA proxy.
				okUrlFactory = okUrlFactory.clone();
				applyMaaProxy(okUrlFactory);
				connect = okUrlFactory.open(url);
				connect = wrapConnection(connect, entry);
			} else {
				connect = okUrlFactory.open(url);
				connect = wrapConnection(connect, entry);
			}

			return connect;
		} else {
			HttpURLConnection connection;

			if (!StatisticsUtils.shouldCollectHttp(url.toString())) {

				connection = okUrlFactory.open(url);

				return connection;
			}

			//采集
			HttpInformationEntry entry = new HttpInformationEntry();
			getRequestInfo(url, entry);
			connection = okUrlFactory.open(url);
			connection = wrapConnection(connection, entry);

			return connection;

		}
	}

	@ReplaceCallSite
	public static URLConnection openConnection(URL url) throws IOException {
		// Routing: https goes through the shared snMaaOkUrlFactory, and http goes through an HTTP
		// proxy at MAAGlobal.getProxy() on PROXY_PORT. Anything else, or any request that is not
		// optimized, uses the URL's default connection.
		String protocal = url.getProtocol();

		if (!StatisticsUtils.shouldCollectHttp(url.toString())) {

			if (protocal.equals("https") && isHttpsOptimized(url, null)) {
				return GlobalContext.snMaaOkUrlFactory.open(url);
			} else if (protocal.equals("http") && isHttpOptimized(url, null)) {
				return url.openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(MAAGlobal.getProxy(), MAAGlobal.PROXY_PORT)));
			} else {
				return url.openConnection();
			}

		}

		HttpInformationEntry entry = new HttpInformationEntry();
		entry.setPageInfo();
		if (protocal.equals("https") && isHttpsOptimized(url, entry)) {
			HttpURLConnection connection = GlobalContext.snMaaOkUrlFactory.open(url);

			// The https branch wraps here directly; the other branches go through
			// openUrlConnection, which wraps according to the connection's runtime type.
			return wrapConnection(connection, entry);
		} else if (protocal.equals("http") && isHttpOptimized(url, entry)) {
			return openUrlConnection(url, new Proxy(Proxy.Type.HTTP, new InetSocketAddress(MAAGlobal.getProxy(), MAAGlobal.PROXY_PORT)), entry);
		} else {
			return openUrlConnection(url, null, entry);
		}

	}

	public static void postUrl(WebView webView, String url, byte[] postData) {
		setProxyForWebView(webView, url);
		webView.postUrl(url, postData);
	}

	public static void quitWebView(WebView webView) {
		// Only WebViews registered by setWebViewListener are affected; any other WebView is left
		// untouched.
		JSWebViewClient client = mWebViewClientList.get(webView);
		if (client != null) {
			if (StatisticsUtils.needCollectWebView()) {
				// 正常退出，通知页面采集数据，注入 js，通知 destory对象
				if (client.isJsReady()) {
					// The typeof guard turns the injected script into a no-op on pages that define
					// no quitWebView function.
					webView.loadUrl("javascript:if(typeof quitWebView==\"function\")quitWebView()");
				}
			}

			// Unregistration happens whether or not collection is enabled, provided a client was
			// registered.
			synchronized (mWebViewClientList) {
				mWebViewClientList.remove(webView);
			}
		}
	}

	public static WebView setWebViewListener(WebView webView, String refer, JSWebViewClient webViewClient,
											 JSWebChromeClient webChromeClient) {
		// A null WebView is returned as is, with nothing registered.
		if (webView == null) {
			return webView;
		}
		String referUrl = refer;
		if (TextUtils.isEmpty(refer)) {
			// An empty refer falls back to an id derived from the WebView itself.
			referUrl = StatisticsUtils.getWebViewId(webView);
		}
		
		JSWebViewClient client = webViewClient;
		if (client == null) {
			client = new JSWebViewClient();
		}
		JSWebChromeClient chromeClient = webChromeClient;
		if (chromeClient == null) {
			chromeClient = new JSWebChromeClient();
		}
		
		// bind runs before the client is installed, and the chrome client receives whatever
		// client.getWebViewInfo() returns, so both clients report to that same record.
		client.bind(webView, referUrl);
		webView.setWebViewClient(client);
		webView.setWebChromeClient(chromeClient);
		chromeClient.setWebViewInfo(client.getWebViewInfo());

		synchronized (mWebViewClientList) {
			// put replaces any client registered earlier for the same WebView.
			mWebViewClientList.put(webView, client);
		}

		return webView;
	}

	private static URLConnection openUrlConnection(URL url, Proxy proxy, HttpInformationEntry entry) throws IOException {
		URLConnection connection;
		if (proxy == null) {
			connection = url.openConnection();
		} else {
			connection = url.openConnection(proxy);
		}

		// HttpsURLConnection is tested first because it extends HttpURLConnection. Non-HTTP
		// connections, such as file: URLs, come back unwrapped and are not recorded.
		if (connection instanceof HttpsURLConnection) {
			return new SNHttpsURLConnection((HttpsURLConnection) connection, entry);
		} else if (connection instanceof HttpURLConnection) {
			return new SNHttpURLConnection((HttpURLConnection) connection, entry);
		} else {
			return connection;
		}
	}

	public static OkHttpClient.Builder newBuilder3(Dns dnsMy) {
		// Starting from a fresh OkHttpClient's builder means the caller's settings never carry
		// over; the DNS is replaced only when one is given.
		OkHttpClient.Builder okhttpClientBuilder = new OkHttpClient().newBuilder();

		if (dnsMy != null) {
			okhttpClientBuilder.dns(dnsMy);
		}

		// The SN proxy selector and event listener are always installed, replacing the builder's
		// defaults.
		okhttpClientBuilder.proxySelector(new SNProxySelector());
		okhttpClientBuilder.eventListener(new SNEventListener());
		return okhttpClientBuilder;
	}

	public static void loadUrl(WebView webView, String url, Map<String, String> headers) {
		setProxyForWebView(webView, url);
		webView.loadUrl(url, headers);
	}

	private static void setProxyForWebView(WebView webView, String url) {
		// Both the WebView flag and the proxy start flag must be set; otherwise the WebView keeps
		// its current proxy settings.
		if (!MAAGlobal.isWebViewFaster) {
			return;
		}

		if (!MAAGlobal.isMAA_START_PROXY) {
			return;
		}

		ProxySettings.setProxy(webView, url);
	}


	private static void setRoutePlanner(HttpClient httpClient, HttpInformationEntry entry,HttpRequest httpRequest) {
		if(!MAAGlobal.isMAA_START_PROXY){
			return;
		}
		// Only a DefaultHttpClient whose status is not CLOSE and whose current planner is a
		// ProxySelectorRoutePlanner gets an SNRoutePlanner; any other planner type is left in
		// place. The new planner receives the client's scheme registry, the entry (null when not
		// collecting) and the request.
		if (httpClient instanceof DefaultHttpClient && MAAGlobal.MAA_STATUS != MAAGlobal.maa_status.CLOSE) {
			DefaultHttpClient defaultHttpClient = (DefaultHttpClient) httpClient;
			if (defaultHttpClient.getRoutePlanner() instanceof ProxySelectorRoutePlanner) {
				defaultHttpClient.setRoutePlanner(new SNRoutePlanner(
						httpClient.getConnectionManager().getSchemeRegistry(),entry,httpRequest));
			}
		}
	}


	@ReplaceCallSite()
	public static HttpResponse execute(HttpClient client, HttpHost httpHost, HttpRequest request, HttpContext context) throws IOException {
		if (!StatisticsUtils.shouldCollectHttp(httpHost.toURI())) {
			setRoutePlanner(client, null, request);
			return client.execute(httpHost, request, context);
		}

		com.mivaro.statistics.tools.http.HttpRecorder.removeCurrent();
		HttpInformationEntry entry = com.mivaro.statistics.tools.http.HttpRecorder.getCurrent().getEntry();
		setTraceHeaders(httpHost, request, entry);
		HttpResponse response = null;
		try {
			setRoutePlanner(client, entry, request);
			response = client.execute(httpHost, request, context);
			com.mivaro.statistics.tools.http.HttpRecorder.removeCurrent();
		} catch (IOException e) {
			com.mivaro.statistics.tools.http.HttpRecorder.removeCurrent();
			throw getException(e, entry);
		}

		return handleResponse(response, entry);
	}

	private static void setTraceHeaders(HttpUriRequest request, HttpInformationEntry entry) {
		// 为请求增加头部特征字段

		request.setHeader(entry.getHiro_trace_id_key(), entry.getHiro_trace_id());
		request.setHeader(entry.getHiro_trace_type_key(), entry.getHiro_trace_type());
		entry.setPageInfo();
		// 采集头部信息
		Header[] allheader = request.getAllHeaders();
		if (allheader.length > 0) {
			entry.setRequestHead(Arrays.asList(allheader) + "");
		}

		URI uri = request.getURI();
		// The recorded URL keeps scheme, authority and path but drops the query.
		entry.setRequestHostUrl(uri.getScheme() + "://" + uri.getAuthority() + uri.getPath());

	}

	@ReplaceCallSite
	public static URLConnection openConnection(URL url, Proxy proxy) throws IOException {
		// The caller's proxy is always kept; no optimized route is tried here, only recording.
		if (!StatisticsUtils.shouldCollectHttp(url.toString())) {
			return url.openConnection(proxy);
		}

		HttpInformationEntry entry = new HttpInformationEntry();
		return openUrlConnection(url, proxy, entry);
	}

	private static void setTraceHeaders(HttpHost httpHost, HttpRequest request, HttpInformationEntry entry) {
		// 为请求增加头部特征字段

		request.setHeader(entry.getHiro_trace_id_key(), entry.getHiro_trace_id());
		request.setHeader(entry.getHiro_trace_type_key(), entry.getHiro_trace_type());
		entry.setPageInfo();
		// 采集头部信息
		Header[] allHeader = request.getAllHeaders();
		if (allHeader != null && allHeader.length > 0) {
			entry.setRequestHead(Arrays.asList(allHeader) + "");
		}

		if (httpHost == null || request == null) {
			return;
		}

		String httpHostUrl = httpHost.toURI();
		String requestUrl = request.getRequestLine().getUri();

		try {

			URL httpHostUri = new URL(httpHostUrl);
			URI requestUri = new URI(requestUrl);

			String url = httpHostUri.getProtocol() + "://" + httpHostUri.getAuthority() + requestUri.getPath();
			entry.setRequestHostUrl(url);
		} catch (MalformedURLException e) {
			// If either part fails to parse, the bare host URI is stored as the URL.
			entry.setRequestHostUrl(httpHostUrl);
		} catch (URISyntaxException e) {
			entry.setRequestHostUrl(httpHostUrl);
		}

	}

	@ReplaceCallSite()
	public static <T> T execute(HttpClient client, HttpHost httpHost,
								HttpRequest request, ResponseHandler<? extends T> responseHandler, HttpContext context) throws IOException {

		if (!StatisticsUtils.shouldCollectHttp(httpHost.toURI())) {
			setRoutePlanner(client, null, request);
			return client.execute(httpHost, request, responseHandler, context);
		}

		com.mivaro.statistics.tools.http.HttpRecorder.removeCurrent();
		HttpInformationEntry entry = com.mivaro.statistics.tools.http.HttpRecorder.getCurrent().getEntry();
		setTraceHeaders(httpHost, request, entry);
		T responce = null;
		try {
			setRoutePlanner(client,entry, request);
			// The handler is wrapped so that the response is seen by SNResponseHandler with this
			// entry. This path does not call handleResponse, so the entry is filled only through
			// that wrapper.
			responseHandler = new SNResponseHandler(entry, responseHandler);
			responce = client.execute(httpHost, request, responseHandler, context);
			com.mivaro.statistics.tools.http.HttpRecorder.removeCurrent();

		} catch (ClientProtocolException e) {
			com.mivaro.statistics.tools.http.HttpRecorder.removeCurrent();
			throw getException(e, entry);
		} catch (IOException e) {
			com.mivaro.statistics.tools.http.HttpRecorder.removeCurrent();
			throw getException(e, entry);
		}

		return responce;

	}

	@ReplaceCallSite()
	public static <T> T execute(HttpClient client, HttpHost httpHost,
								HttpRequest request, ResponseHandler<? extends T> responseHandler) throws IOException {

		if (!StatisticsUtils.shouldCollectHttp(httpHost.toURI())) {
			setRoutePlanner(client,null,request);
			return client.execute(httpHost, request, responseHandler);
		}

		com.mivaro.statistics.tools.http.HttpRecorder.removeCurrent();
		HttpInformationEntry entry = com.mivaro.statistics.tools.http.HttpRecorder.getCurrent().getEntry();
		setTraceHeaders(httpHost, request, entry);
		T responce = null;
		try {
			setRoutePlanner(client, entry, request);
			responseHandler = new SNResponseHandler(entry, responseHandler);
			responce = client.execute(httpHost, request, responseHandler);
			com.mivaro.statistics.tools.http.HttpRecorder.removeCurrent();

		} catch (ClientProtocolException e) {
			com.mivaro.statistics.tools.http.HttpRecorder.removeCurrent();
			throw getException(e, entry);
		} catch (IOException e) {
			com.mivaro.statistics.tools.http.HttpRecorder.removeCurrent();
			throw getException(e, entry);
		}

		return responce;

	}

	protected static HttpResponse handleResponse(HttpResponse response, HttpInformationEntry entry) {
		// End time and first-package end are both stamped when execute returns, so they are nearly
		// equal here.
		entry.setEndTime(StatisticsUtils.currentTime());
		if (response != null) {
			int code = response.getStatusLine().getStatusCode();
			entry.setStatusCode(Integer.toString(code));
			entry.setFirstPkgEnd(StatisticsUtils.currentTime());
			// For 5xx responses the body is read in full and stored as exception info. It is then
			// replaced by a UTF-8 StringEntity holding the same text, because reading the original
			// entity consumes it. For example, a 503 with body "busy" records "busy" and still
			// returns "busy" to the caller.
			if (code >= 500) {
				HttpEntity entity = response.getEntity();
				try {
					String result = EntityUtils.toString(entity);
					entry.setExceptionInfo(result);
					StringEntity newStringEntity = new StringEntity(result, "UTF-8");
					response.setEntity(new SNHttpEntity(newStringEntity, entry));
				} catch (ParseException e) {
					// When the body cannot be read, the original entity is wrapped as it stands.
					response.setEntity(new SNHttpEntity(response.getEntity(), entry));

				} catch (IOException e) {
					response.setEntity(new SNHttpEntity(response.getEntity(), entry));

				}

			} else {
				response.setEntity(new SNHttpEntity(response.getEntity(), entry));
			}

			// Only header values are joined, each followed by ";". A "|" becomes a space and the
			// final ";" is cut: values "a" and "b|c" give "a;b c".
			StringBuffer buffer = new StringBuffer("");
			for (int i = 0; response.getAllHeaders().length > i; i++) {
				buffer.append(response.getAllHeaders()[i].getValue());
				buffer.append(";");
			}
			String allHeader = buffer.toString();

			if (allHeader != null) {
				if (allHeader.contains("|"))
					allHeader = allHeader.replace("|", " ");
				if (allHeader.length() > 0) {
					allHeader = allHeader.substring(0, allHeader.length() - 1);
				}
			}

			StatisticsLog.debugLog("response.getAllHeaders()=" + allHeader);

			entry.setResponseHead(allHeader);

			// Only the first Content-Length header is recorded; when there is none, the length
			// stays unset.
			if (response.getHeaders("Content-Length").length != 0) {
				entry.setResponseLength(response.getHeaders("Content-Length")[0].getValue());
			}

		}
		// A null response skips the block above, so only the end time is set before the entry is
		// synced.
		if (!StatisticsUtils.shouldDiscard(entry)) {
			SyncHttpList(entry);
		}
		return response;
	}


	@ReplaceCallSite
	public static HttpResponse execute(HttpClient client, HttpHost httpHost,
									   HttpRequest request) throws IOException {
		if (!StatisticsUtils.shouldCollectHttp(httpHost.toURI())) {
			setRoutePlanner(client,null,request);
			return client.execute(httpHost, request);
		}

		com.mivaro.statistics.tools.http.HttpRecorder.removeCurrent();
		HttpInformationEntry entry = com.mivaro.statistics.tools.http.HttpRecorder.getCurrent().getEntry();
		setTraceHeaders(httpHost, request, entry);
		HttpResponse response = null;

		try {
			setRoutePlanner(client, entry, request);
			response = client.execute(httpHost, request);
			com.mivaro.statistics.tools.http.HttpRecorder.removeCurrent();

		} catch (IOException e) {
			com.mivaro.statistics.tools.http.HttpRecorder.removeCurrent();
			throw getException(e, entry);
		}

		return handleResponse(response, entry);

	}

	@ReplaceCallSite
	public static HttpResponse execute(HttpClient client, HttpUriRequest request, HttpContext context) throws IOException {

		// Unlike the HttpHost overloads, this check sees the full request URI, including its path
		// and query.
		if (!StatisticsUtils.shouldCollectHttp(request.getURI().toString())) {
			setRoutePlanner(client,null,request);
			return client.execute(request, context);
		}

		com.mivaro.statistics.tools.http.HttpRecorder.removeCurrent();
		HttpInformationEntry entry = com.mivaro.statistics.tools.http.HttpRecorder.getCurrent().getEntry();
		setTraceHeaders(request, entry);
		HttpResponse response = null;

		try {

			setRoutePlanner(client, entry, request);
			response = client.execute(request, context);
			com.mivaro.statistics.tools.http.HttpRecorder.removeCurrent();

		} catch (ClientProtocolException e) {
			com.mivaro.statistics.tools.http.HttpRecorder.removeCurrent();
			throw getException(e, entry);
		} catch (IOException e) {
			com.mivaro.statistics.tools.http.HttpRecorder.removeCurrent();
			throw getException(e, entry);
		}

		return handleResponse(response, entry);

	}

	@ReplaceCallSite()
	public static <T> T execute(HttpClient client, HttpUriRequest request, ResponseHandler<? extends T> responseHandler) throws IOException {

		if (!StatisticsUtils.shouldCollectHttp(request.getURI().toString())) {
			setRoutePlanner(client,null,request);
			return client.execute(request, responseHandler);
		}


		com.mivaro.statistics.tools.http.HttpRecorder.removeCurrent();
		HttpInformationEntry entry = com.mivaro.statistics.tools.http.HttpRecorder.getCurrent().getEntry();
		setTraceHeaders(request, entry);
		T responce = null;

		try {

			setRoutePlanner(client, entry, request);
			// As in the HttpHost handler overloads, recording happens inside SNResponseHandler
			// instead of handleResponse.
			responseHandler = new SNResponseHandler<>(entry, responseHandler);
			responce = client.execute(request, responseHandler);
			com.mivaro.statistics.tools.http.HttpRecorder.removeCurrent();

		} catch (ClientProtocolException e) {
			com.mivaro.statistics.tools.http.HttpRecorder.removeCurrent();
			throw getException(e, entry);
		} catch (IOException e) {
			com.mivaro.statistics.tools.http.HttpRecorder.removeCurrent();
			throw getException(e, entry);
		}
		return responce;

	}

	@ReplaceCallSite()
	public static <T> T execute(HttpClient client, HttpUriRequest request, ResponseHandler<? extends T> responseHandler, HttpContext context) throws IOException {

		if (!StatisticsUtils.shouldCollectHttp(request.getURI().toString())) {
			setRoutePlanner(client, null, request);
			return client.execute(request, responseHandler, context);
		}


		com.mivaro.statistics.tools.http.HttpRecorder.removeCurrent();
		HttpInformationEntry entry = com.mivaro.statistics.tools.http.HttpRecorder.getCurrent().getEntry();
		setTraceHeaders(request, entry);
		T responce = null;

		try {

			setRoutePlanner(client, entry, request);
			responseHandler = new SNResponseHandler<>(entry, responseHandler);
			responce = client.execute(request, responseHandler, context);
			com.mivaro.statistics.tools.http.HttpRecorder.removeCurrent();

		} catch (ClientProtocolException e) {
			com.mivaro.statistics.tools.http.HttpRecorder.removeCurrent();
			throw getException(e, entry);
		} catch (IOException e) {
			com.mivaro.statistics.tools.http.HttpRecorder.removeCurrent();
			throw getException(e, entry);
		}
		return responce;

	}

	private static HttpURLConnection wrapConnection(HttpURLConnection connection, HttpInformationEntry entry) {
		// The HTTPS type is tested first since it is a subclass of HttpURLConnection; every other
		// connection gets the plain wrapper.
		if (connection instanceof HttpsURLConnection) {
			return new SNHttpsURLConnection((HttpsURLConnection) connection, entry);
		} else {
			return new SNHttpURLConnection(connection, entry);
		}
	}


	private static Proxy applyMaaProxy(OkUrlFactory okUrlFactory) {

		String proxyIp = MAAGlobal.getProxy();

		if (TextUtils.isEmpty(proxyIp)) {
			return null;
		}

		Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyIp, MAAGlobal.PROXY_PORT));
		okUrlFactory.client().setProxy(proxy);

		return proxy;
	}


	private static boolean isInWhiteList(String url) {

		// The query is stripped before matching, so the whitelist patterns never see query
		// parameters.
		String strippedUrl = StatisticsUtils.stripUrlQuery(url);
		Map<String, ?> urlWiterList = StatisticsService.getInstance().getSettings().getUrlWhiteList();
		if (null != urlWiterList && !urlWiterList.isEmpty()) {
			// The loop runs over a copy of the key set, so changes to the settings map during the
			// loop do not affect it.
			HashSet<String> copy = new HashSet<>(urlWiterList.keySet());
			boolean bMatch;
			for (String urlRegEx : copy) {
				try {
					final Pattern pattern = Pattern.compile(urlRegEx);
					Matcher matcher = pattern.matcher(strippedUrl);
					bMatch = matcher.matches();
					if (bMatch) {
						return true;
					}
				} catch (Exception e) {
					// An invalid pattern is logged and skipped, so the remaining patterns are
					// still tried.
					StatisticsLog.errorLog("urlWiterList.Pattern url:" + strippedUrl + " regEx:" + urlRegEx + " excMessage:" + e.getMessage());
				}
			}
		}
		return false;
	}

	// 记录出错的http请求，超过阈值时通知保存
	private static void addErrorHttpInfo(HttpInformationEntry entry) {
		// count is the size before the add plus one. With 50 entries already stored, count becomes
		// 51 and message 16 is sent, and it is sent again on each later add.
		int size = mEHttpInfoList.size();
		int count;
		synchronized (mEHttpInfoList) {
			mEHttpInfoList.add(entry);
			count = size + 1;
			StatisticsLog.debugLog("mEHttpexeInfoList = " + mEHttpInfoList.size());
		}
		if (count > 50) {
			StatisticsService.getInstance().getMessageHandler().sendEmptyMessage(16);
		}
	}

}
