/*
 * Fetches home-tab video lists through its own Volley queue. createUri builds the list URI,
 * downloaDatas queues a GsonRequest for it, and the parsed EpgListVideoObj goes to the listener
 * registered through setHttpEventLisenner, while failures go to the one set through
 * setHttpErrorLisenner. The listeners, the mType parse target and isCataSelect are instance state
 * shared by the outer class and its inner request, so listeners should be set before downloaDatas
 * is called. readFromAssert offers a local parse path through the same listeners when
 * getAssertFileName names an asset.
 */
package com.ixraren.common.atv.gson.epg.list;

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
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.ixraren.common.atv.utils.AtvUtils;
import com.ixraren.common.atv.utils.CIBNUtils;
import com.ixraren.common.data.gson.epg.list.EpgListVideoObj;
import com.ixraren.common.data.gson.epg.list.EpgListVideoObjTmp;
import com.ixraren.common.data.utils.UriUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * home tab页net 请求地址
 */
public class EpgListVolleyFactoryTmp {
	/**
	 * Selects the catalogue URI shape in createUri, in which args[0] is a raw query fragment; it
	 * is false until set.
	 */
	private boolean isCataSelect;

	public void setIsCataSelect(boolean isCataSelect) {
		this.isCataSelect = isCataSelect;
	}

	private static final String COVERPRE = "sp160";

	private static final String CIBN_EPG_HOST = "http://epg.androidtv.cp61.ott.braletor.net/";
    private final Type mType = EpgListVideoObj.class;
	private RequestQueue mRequestQueue;
	private Response.ErrorListener mErrorListener;
	private Response.Listener<EpgListVideoObj> mResponseListener;

	/**
	 * Declared as a non-static inner class so that its constructor and deliverResponse can read
	 * the outer instance's listeners and mType.
	 */
	public class GsonRequest extends Request<EpgListVideoObj> {
		private final Gson gson = new Gson();

		private final Map<String, String> headers;

		public GsonRequest(String url, Map<String, String> headers, Response.Listener<EpgListVideoObj> listener, Response.ErrorListener errorListener) {
			super(Method.GET, url, errorListener);

			this.headers = headers;
		}

		public GsonRequest(String uri) {
			// The error listener is captured here when the request is built, while the success
			// listener is read again at delivery time in deliverResponse.
			this(uri, null, mResponseListener, mErrorListener);
		}

		@Override
		public Map<String, String> getHeaders() throws AuthFailureError {
			// A null header map falls back to Volley's default headers.
			return headers != null ? headers : super.getHeaders();
		}

		@Override
		protected Response<EpgListVideoObj> parseNetworkResponse(NetworkResponse response) {
			Response<EpgListVideoObj> result = null;
			try {
				String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
				Log.d("GsonRequest", "response json:" + json);
				EpgListVideoObj obj = null;
				// A body containing [ is treated as list-shaped and parsed straight into
				// EpgListVideoObj. Any other body is parsed as EpgListVideoObjTmp and converted
				// through the EpgListVideoObj constructor.
				if(json.contains("[")){
					obj = gson.fromJson(json,  mType);	
				}else{
					EpgListVideoObjTmp tmp = gson.fromJson(json, new TypeToken<EpgListVideoObjTmp>() {
					}.getType());
					obj = new EpgListVideoObj(tmp);
				}
				result = Response.success(obj, HttpHeaderParser.parseCacheHeaders(response));
			} catch (UnsupportedEncodingException e) {
				result = Response.error(new ParseError(e));
			} catch (JsonSyntaxException e) {
				result = Response.error(new ParseError(e));
			}
			return result;
		}

		@Override
		protected void deliverResponse(EpgListVideoObj response) {
			// With no success listener registered, the parsed result is dropped without notice.
			if(mResponseListener != null){
				mResponseListener.onResponse(response);
			}
		}
	}

	protected boolean shouldCache() {
		return true;
	}

	public String createUri(Object... args) {
		String uri = "";
		String epgUrl = UriUtils.EpgHost;
		// The alternate host and the fixed canal are used only when getPrisonStatus() and the
		// nested flag check are both true, and only then does the platform rewrite below run;
		// every other case keeps UriUtils.EpgHost and UriUtils.Channel.
		boolean isSafe = AtvUtils.getPrisonStatus();
		String cannal = null;
		boolean isCibnInitSuccess = false;
		if (isSafe) {
			if (CIBNUtils.isCibnFlag()) {
				epgUrl = CIBN_EPG_HOST;
				cannal = "CIBN";
				isCibnInitSuccess = true;
			} else {
				cannal = UriUtils.Channel;
			}
		} else {
			cannal = UriUtils.Channel;
		}

		Log.d("EpgListVolleyFactory", "isSafe=" + isSafe + ",isCibnInitSuccess=" + isCibnInitSuccess);
		if (isCataSelect) {
			uri = String.format("%slist.api?auth=%s&appver=%s&canal=%s&platform=%s&virtual=%s&%s&c=%s&s=%s&tag=%s&order=%s&coverPre=%s&ppi=%s&format=json",
					epgUrl, "1", UriUtils.Version, cannal, "launcher", UriUtils.Virtual, args[0], args[1], args[2], args[3], args[4], COVERPRE,
					AtvUtils.getPpi());
			// An empty tag leaves tag=& in the URI. The stripped form is kept only if tag= still
			// appears, for example in the raw fragment from args[0]; otherwise the empty tag
			// stays.
			String new_uri = uri.replace("tag=&", "");
			if (new_uri.contains("tag=")) {
				uri = new_uri;
			}
		} else {
			uri = String.format("%slist.api?auth=%s&appver=%s&canal=%s&platform=%s&virtual=%s&type=%s&c=%s&s=%s&tag=%s&order=%s&contype=0&coverPre=%s&ppi=%s&format=json",
					epgUrl, "1", UriUtils.Version, cannal, "launcher", UriUtils.Virtual, args[0], args[1], args[2], args[3], args[4], COVERPRE,
					AtvUtils.getPpi());

			// Type values 4, 2 and 75400 get an extra vt=21 parameter. args[0] is compared as a
			// String, so an Integer 4 does not match.
			if("4".equals(args[0]) || "2".equals(args[0]) || "75400".equals(args[0])){
				uri += "&vt=21";
			}
		}

		if (isCibnInitSuccess && isSafe) {
			// String.replace renames the platform parameter to appplt and replaces every
			// occurrence of that text in the URI.
			uri = uri.replace("platform", "appplt");
			uri += "&appid=PPTVLauncherSafe&ver=1";
		}

		Log.v("EpgListVolleyFactory", "url=" + uri);
		return uri;
	}

	public void setHttpEventLisenner(Response.Listener<EpgListVideoObj> lisenner) {
		mResponseListener = lisenner;
	}

	public void setHttpErrorLisenner(Response.ErrorListener errorListener) {
		mErrorListener = errorListener;
	}

	public EpgListVolleyFactoryTmp(){
		// The queue is created from AtvUtils.sContext, which must be set before construction; each
		// instance owns its own queue, and stop() shuts it down.
		mRequestQueue = Volley.newRequestQueue(AtvUtils.sContext);
	}

	public void downloaDatas(Object... args) {
		String uri = createUri(args);
		GsonRequest request = new GsonRequest(uri);
		// 缓存设置
		request.setShouldCache(false);
		if (mRequestQueue != null) {
			mRequestQueue.add(request);
		}
	}

	public void stop() {
		// Once stopped, the queue no longer dispatches requests, including ones that downloaDatas
		// adds later.
		if (mRequestQueue != null) {
			mRequestQueue.stop();
		}
	}


	public  void readFromAssert(Context context){
		// Reads the named asset synchronously on the calling thread and hands the parsed object
		// directly to the success listener; because getAssertFileName returns null here, only a
		// log line is written.
		String fileName = getAssertFileName();
		if(fileName != null){
			Log.d("HttpVolleyBase","read from assert "+fileName );
			InputStream is = null;
			try {
                is = context.getResources().getAssets().open(fileName);
                InputStreamReader reader = new InputStreamReader(is,"UTF-8");
                Gson gson = new Gson();
                EpgListVideoObj o = gson.fromJson(reader, mType);
                if(mResponseListener != null){
                    mResponseListener.onResponse(o);
                }
            } catch (IOException e) {
				if(mErrorListener != null){
					mErrorListener.onErrorResponse(new VolleyError(e));
				}

                e.printStackTrace();
            }finally {
                if(is != null){
                    // A close failure is also reported, so the error listener can fire after the
                    // success listener for the same read.
                    try {
                        is.close();
                    } catch (IOException e) {
                        if(mErrorListener != null){
                            mErrorListener.onErrorResponse(new VolleyError(e));
                        }
                        e.printStackTrace();
                    }
                }
            }
		}else{
			Log.d("HttpVolleyBase","getAssertFileName is null,do nothing" );
		}
	}

	public  String getAssertFileName(){
		return null;
	}

}
