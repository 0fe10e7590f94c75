/*
 * Fetches a channel recommendation list through Volley and delivers the ListRecommendALL to a
 * registered listener. Callers set the listeners and then call downloaDatas. downloadDatas cancels
 * this factory's pending requests and queues a new GsonRequest tagged with the factory. The inner
 * GsonRequest decodes the body as a CmsRecommendList and passes on only its data. readFromAssert
 * delivers the same way from a bundled asset, but only when getAssertFileName returns a name. Here
 * it returns null.
 */
package com.ixraren.common.data.cms.list;

import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ixraren.common.data.utils.AtvUtils;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.common.data.utils.UriUtils;
import com.ixraren.common.data.volley.VolleyQueue;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.Map;

public class CmsRecommendVolleyFactory {

	private final Type mType = CmsRecommendList.class;
	/**
	 * The queue is fetched once, when the factory is built. Each method that uses it checks for
	 * null first.
	 */
	private RequestQueue mRequestQueue = VolleyQueue.getInstance(AtvUtils.sContext);
	private Response.Listener<ListRecommendALL> mResponseListener;
	private Response.ErrorListener mErrorListener;

	protected boolean shouldCache() {

		return true;
	}

	/**
	 * Needs at least two params, cid then channel_id. For example, params (5, 12) end the URL with
	 * "cid=5&channel_id=12". Fewer params throw ArrayIndexOutOfBoundsException.
	 */
	public String createUri(Object... params) {
		String url = String.format(
				"%sppos/channel_list_four?version=%s&user_level=%s&cid=%s&channel_id=%s",
				UriUtils.CmsHost,
				AtvUtils.getAppVersionName(),
				UriUtils.UserLevel,
				params[0],
				params[1]
		);
		LogUtils.v("CmsRecommendVolleyFactory", "url="+url);
		return url;
	}

	public void setHttpEventLisenner(Response.Listener<ListRecommendALL> mResponseListener) {
		this.mResponseListener = mResponseListener;
	}

	public void setHttpErrorLisenner(Response.ErrorListener mErrorListener) {
		this.mErrorListener = mErrorListener;
	}

	public void downloaDatas(Object... params) {
		String url = createUri(params);
		GsonRequest request = new GsonRequest(url);
		// Caching is turned off on each request, so every download goes to the network.
		request.setShouldCache(false);
		// The tag lets cancelAll(this) drop this factory's earlier requests before the new one is
		// queued. Volley does not deliver cancelled requests, so only the latest download reaches
		// the listener.
		request.setTag(this);
		if (mRequestQueue != null) {
			mRequestQueue.cancelAll(this);
			mRequestQueue.add(request);
		}

	}

	/**
	 * Cancels every queued or running request tagged with this factory.
	 */
	public void stop() {
		if (mRequestQueue != null) {
			mRequestQueue.cancelAll(this);
		}
	}

	public RequestQueue getRequestQueue() {
		return mRequestQueue;
	}

	public class GsonRequest extends Request<ListRecommendALL> {
		private final Gson gson = new Gson();
		private final Map<String, String> headers;

		/**
		 * Make a GET request and return a parsed object from JSON.
		 *
		 * @param url
		 *            URL of the request to make
		 * @param headers
		 *            Map of request headers
		 */
		public GsonRequest(String url, Map<String, String> headers,
						   Response.Listener<ListRecommendALL> listener, Response.ErrorListener errorListener) {
			super(Method.GET, url, errorListener);
			this.headers = headers;
		}

		/**
		 * The outer error listener is read at this moment and handed to Volley, so
		 * setHttpErrorLisenner must come before downloaDatas. Responses go through the outer
		 * mResponseListener as it is when deliverResponse runs.
		 */
		public GsonRequest(String url) {
			this(url, null, mResponseListener, mErrorListener);

		}

		@Override
		public Map<String, String> getHeaders() throws AuthFailureError {
			// A null header map falls back to Volley's default headers.
			return headers != null ? headers : super.getHeaders();
		}

		@Override
		protected Response<ListRecommendALL> parseNetworkResponse(
				NetworkResponse response) {
			try {
				// Bytes are decoded with the charset from the Content-Type header, or with
				// Volley's default when none is given.
				String json = new String(response.data,
						HttpHeaderParser.parseCharset(response.headers));
				Log.d("GsonRequest", "response json:" + json);
				CmsRecommendList t = gson.fromJson(json, mType);
				// Only the data member reaches listeners. The cache entry is still derived from
				// the response headers.
				return Response.success(t.getData(),
						HttpHeaderParser.parseCacheHeaders(response));
			} catch (UnsupportedEncodingException e) {
				// Encoding errors and JSON syntax errors both become a ParseError, which goes to
				// the error listener captured at construction.
				return Response.error(new ParseError(e));
			} catch (JsonSyntaxException e) {
				return Response.error(new ParseError(e));
			}
		}

		@Override
		protected void deliverResponse(ListRecommendALL response) {
			// With no listener set, a parsed response is dropped.
			if (mResponseListener != null) {
				mResponseListener.onResponse(response);
			}
		}

	}

	/**
	 * Runs on the caller's thread and calls the listeners directly, not through Volley.
	 * IOExceptions from opening, reading or closing the asset go to the error listener.
	 */
	public void readFromAssert(Context c) {
		String assertFile = getAssertFileName();
		if (assertFile == null) {
			Log.d("HttpVolleyBase", "getAssertFileName is null,do nothing");
		} else {
			Log.d("HttpVolleyBase", "read from assert " + assertFile);
			InputStream is = null;
			try {
				is = c.getResources().getAssets().open(assertFile);
				InputStreamReader isr= new InputStreamReader(is, "UTF-8");
				Gson gson = new Gson();
				CmsRecommendList list = gson.fromJson(isr, mType);
				final ListRecommendALL response = list.getData();
				if (mResponseListener != null) {
					mResponseListener.onResponse(response);
				}
			} catch (IOException e) {
				if (mErrorListener != null) {
					mErrorListener.onErrorResponse(new VolleyError(e));
				}
				e.printStackTrace();
			} finally {
				// Closing happens in finally, so the asset stream is released whether or not
				// parsing succeeded.
				try {
					if (is != null) {
						is.close();
					}
				} catch (IOException e) {
					if (mErrorListener != null) {
						mErrorListener.onErrorResponse(new VolleyError(e));
					}
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Returns null, so readFromAssert only logs and does nothing unless a subclass overrides this
	 * to name an asset.
	 */
	public String getAssertFileName() {
		return null;
	}
}
