/*
 * Builds a payment page inside the given parent: a transparent WebView that fills it and a
 * centered ProgressBar drawn above it, with the WebView kept invisible until a page finishes. The
 * WebViewClient drives the shared pageLoaded flag and the bar's visibility, and it keeps every
 * link inside this WebView. The key listener reads pageLoaded, so Back is turned into a simulated
 * delete key only after loading. Load errors go through showLoadError, which shows a toast and
 * reports a JSON Result to the NetErrorCallback.
 */
package com.selnolix.tvpay.pay;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.gson.Gson;
import com.selnolix.tvpay.data.Result;
import com.selnolix.tvpay.utils.DeviceUtils;
import com.selnolix.tvpay.utils.KKLog;

/**
 * WebView容器，用来处理页面的网页加载和js交互
 * */
public final class PayWebContainer {

	Context context;
	PayStage webView;
	ProgressBar progressBar;
	ViewGroup container;
	JsInterface jsInterface;
	NetErrorCallback callback;
	//页面是否已经加载出来
	boolean pageLoaded = false;

	/**
	 * The parent must hand out FrameLayout.LayoutParams to its children, as a FrameLayout or a
	 * subclass does, because the bar's params are cast to that type after addView.
	 */
	public PayWebContainer(ViewGroup parent, NetErrorCallback callback, JsInterface jsInterface) {
		
		//初始化容器
		this.container = parent;
		//页面是否加载成功了，首次初始化设为false
		pageLoaded = false;
		this.context = container.getContext();
		this.callback = callback;
		//设置js交互接口
		this.jsInterface = jsInterface;

		// 创建WebView
		webView = new PayStage(context.getApplicationContext());

		// 创建进度条ProgressBar
		progressBar = new ProgressBar(context);

		// Both views are added before their layout params are read, because addView is what fills
		// in getLayoutParams. The bar is added second so that it draws above the WebView.
		container.addView(webView);
		container.addView(progressBar);

		//让webview填满父视图
		ViewGroup.LayoutParams wvParams = webView.getLayoutParams();
		wvParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
		wvParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		webView.setLayoutParams(wvParams);
		//让进度条居中
		FrameLayout.LayoutParams pbParams = (FrameLayout.LayoutParams) progressBar.getLayoutParams();
		pbParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		pbParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		pbParams.gravity = Gravity.CENTER;
		progressBar.setLayoutParams(pbParams);

		// 让webview背景透明
		webView.setBackgroundColor(0);
		// 页面加载完成前先隐藏webview
		webView.setAlpha(0f);

		//让webview拦截返回键
		webView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
				// Before the page has loaded, Back falls through and returns false, so the usual
				// back handling runs. Afterwards a Back key-down is consumed and replaced by a
				// delete key sent from a background thread.
				if(keyEvent.getAction() == KeyEvent.ACTION_DOWN & pageLoaded){
					if(keyCode == KeyEvent.KEYCODE_BACK){
						DeviceUtils.sendDeleteKey();
						return true;
					}
				}

				return false;
			}
		});

		// 设置JS交互
		webView.addJavascriptInterface(jsInterface, "control");

		// 处理页面访问，监控加载进度
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onLoadResource(WebView view, String url) {
				super.onLoadResource(view, url);

			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				KKLog.logDebug("onPageFinished");
				// Hiding the bar, revealing the WebView and setting pageLoaded all happen together
				// here, and pageLoaded also turns on the Back-to-delete mapping.
				progressBar.setVisibility(View.GONE);// 隐藏ProgressBar
				webView.setAlpha(1f);
				pageLoaded = true;
			}

			@Override
			public void onPageStarted(WebView view, String url,
									  Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				KKLog.logDebug("onPageStarted");
				progressBar.setVisibility(View.VISIBLE);// 显示ProgressBar
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
										String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				KKLog.logInfo("errorCode: " + errorCode + "    description: " + description + "    failingUrl: " + failingUrl);

				showLoadError(errorCode);
			}


			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				// 链接跳转的时候都在当前链接加载，不会跳进到手机浏览器里
				view.loadUrl(url);

				// 消费这个事件
				return true;
			}

			@Override
			public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
				return super.shouldOverrideKeyEvent(view, event);
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// 证书校验失败时不继续加载
				handler.cancel();
			}
		});

		webView.setWebChromeClient(new WebChromeClient());
	}

	/**
	 * 显示页面加载错误
	 */
	public void showLoadError(int errorCode) {
		String errInfo = "加载失败，请重试";
		// Host-lookup and timeout errors fall through into default with the network message. Every
		// other code keeps the generic message, so a toast is shown for every error.
		switch (errorCode) {
			case WebViewClient.ERROR_HOST_LOOKUP: // 网络未连接
			case WebViewClient.ERROR_TIMEOUT: // 请求超时
				errInfo = "网络异常，请检查您的网络";
			default:
				Toast.makeText(context, errInfo, Toast.LENGTH_LONG).show();
				break;
		}

		// 关闭进度条
		if (progressBar != null && progressBar.isShown()) {
			progressBar.setVisibility(View.GONE);

			//页面加载错误回调
			Result r = new Result();
			// A fixed return code is paired with the displayed message, and the Result is turned
			// into JSON with Gson before it reaches the callback.
			r.ret.ret_code = "265014";
			r.ret.ret_msg = errInfo;

			callback.netErrorReturn(new Gson().toJson(r));
		}
	}

	interface NetErrorCallback{
		void netErrorReturn(String errorMsg);
	}
}
