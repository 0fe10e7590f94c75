/*
 * Fetches payment QR images in two network steps. A factory request first obtains a QR code id. On
 * success, an image URL built from that id is queued as a Volley ImageRequest, and the decoded
 * bitmap and id are handed to the caller wrapped in a QrObj. The channel and SVIP variants share
 * this pattern, and each step's success or failure is reported through logUpload with the token
 * masked out of the URL. Failures of either step reach the caller's errorListener, so both
 * listeners must be non-null.
 */
package com.ixraren.launcher.utils;

import android.graphics.Bitmap;
import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.ixraren.common.data.model.bip.BipManager;
import com.ixraren.common.data.passport.QrIdChannelObj;
import com.ixraren.common.data.passport.QrIdChannelVolleyFactory;
import com.ixraren.common.data.passport.QrIdSvipObj;
import com.ixraren.common.data.passport.QrIdSvipVolleyFactory;
import com.ixraren.common.data.passport.QrObj;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.common.data.utils.NetWorkUtil;
import com.ixraren.common.data.utils.UriUtils;
import com.ixraren.common.data.volley.VolleyQueue;
import com.ixraren.launcher.model.TvApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class PayUtils {
	private final static String TAG = "PayUtils";

    /**
     * Convenience overload that fixes the request source, content type, app identifiers and the
     * Constants values, and uses a 440-pixel square image.
     */
    public static void getChannelPayQR(String username, String token, int contentid, final Response.Listener<QrObj> eventListener, final Response.ErrorListener errorListener) {
		getChannelPayQR(username, token, "ottqrcode", "0", contentid, "0", "", "atv", "atv", "PPTVATVSafe", Constants.APPVER, Constants.DEVICETYPE, Constants.CHANNEL, Constants.UID, 440, eventListener, errorListener);
	}

	static public void getChannelPayQR(String username, final String token, String from, String contenttype, int contentid, String sectionid, String liveStartTime, String fromchannel, String appplt, String appid, String appver, String devicetype, String channel, String uid, final int size, final Response.Listener<QrObj> eventListener, final Response.ErrorListener errorListener){
		try {
			// String.valueOf turns a null name into the text "null" instead of throwing. The
			// encoded value is used both for the id request and for the image URL. If encoding
			// fails, the raw name is kept.
			username = URLEncoder.encode(String.valueOf(username), "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		final QrIdChannelVolleyFactory qrIdChannelVF = new QrIdChannelVolleyFactory();
		// The inner listener needs an effectively final copy because username is reassigned above.
		final String finalUsername = username;
		qrIdChannelVF.setHttpEventLisenner(new Response.Listener<QrIdChannelObj>() {
			@Override
			public void onResponse(final QrIdChannelObj qrCodeObj) {
				String errCode = qrCodeObj.errorcode;
				// Only the exact string "0" counts as success. Any other code, including null,
				// goes to the else branch and is reported with the server's message.
				if("0".equals(errCode)){
					try {
						// The id is encoded in place, so the qrid delivered to the caller below is
						// also the URL-encoded form, not the raw one.
						qrCodeObj.qrcode = URLEncoder.encode(String.valueOf(qrCodeObj.qrcode),"utf-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
                    // The same size fills both height and width, so the server renders a square
                    // image. ImageRequest below also gets it as its maximum width and height.
                    final String imgUrl = UriUtils.DDPHostHttps+String.format("qrcodepay/getimage?username=%1$s&token=%2$s&qrcode=%3$s&height=%4$s&width=%5$s", finalUsername,token,qrCodeObj.qrcode,size,size);
                    final String logUrl = maskToken(imgUrl, token);
                    // the session token is masked in the local log
                    LogUtils.i(TAG, "getChannelPayQR onResponse imgUrl-->"+logUrl);
                    ImageRequest imgR = new ImageRequest(imgUrl, new Response.Listener<Bitmap>() {
						@Override
						public void onResponse(Bitmap bitmap) {
							QrObj qrObj = new QrObj();
							qrObj.qr = bitmap;
							qrObj.qrid = qrCodeObj.qrcode;
							// The caller gets the bitmap first, and only then is the image step
							// logged as a success.
							eventListener.onResponse(qrObj);
                            logUpload(logUrl,"", false, "");
						}
					}, size, size, Bitmap.Config.ARGB_8888, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(final VolleyError volleyError) {
                            errorListener.onErrorResponse(volleyError);
                            logUpload(logUrl,volleyError);
                        }
                    });
                    VolleyQueue.getInstance(TvApplication.getContext()).add(imgR);
					// The id-lookup success is logged right after the image is queued, so it is
					// usually uploaded before the image result. mUri is read from the factory at
					// response time.
					logUpload(maskToken(qrIdChannelVF.mUri, token), errCode, false, qrCodeObj.message);
				}else{
					errorListener.onErrorResponse(new VolleyError(qrCodeObj.message));
					logUpload(maskToken(qrIdChannelVF.mUri, token), errCode,true,qrCodeObj.message);
				}
			}
		});
		qrIdChannelVF.setHttpErrorLisenner(new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				errorListener.onErrorResponse(volleyError);
                // Transport-level failure of the id lookup; the image request is never made.
                logUpload(maskToken(qrIdChannelVF.mUri, token),volleyError);
			}
		});
		qrIdChannelVF.downloaDatas(username, token, from, contenttype, contentid, sectionid, liveStartTime, fromchannel, appplt, appid, appver, devicetype, channel, uid, size);
	}

    public static void getSvipPayQR(String username,String token, String goodsNo,final  int fromChannel,boolean isBuySvip, final Response.Listener<QrObj> eventListener,final Response.ErrorListener errorListener) {
        // Same as the full overload, with a fixed 616-pixel square image.
        getSvipPayQR(username, token, goodsNo, 616,fromChannel,isBuySvip, eventListener, errorListener);
    }

    /**
     * Same two-step flow as the channel variant, but the username is encoded only for the image URL.
     */
    static public void getSvipPayQR(final String username, final String token, String goodsNo, final int size,final int fromChannel,final boolean isBuySvip, final Response.Listener<QrObj> eventListener, final Response.ErrorListener errorListener) {
        final QrIdSvipVolleyFactory qrIdSvipVF = new QrIdSvipVolleyFactory();
        qrIdSvipVF.setHttpEventLisenner(new Response.Listener<QrIdSvipObj>() {
            @Override
            public void onResponse(final QrIdSvipObj qrCodeObj) {
                Log.d("请求二维码编号成功", qrCodeObj.toString());
                String errCode = qrCodeObj.getCode();
                // As in the channel flow, only the code "0" leads to the image request.
                if ("0".equals(errCode)) {
                    String baseUrl;
                    final String imgUrl;
                    // The switch has only a default branch, so every fromChannel value takes the
                    // same path.
                    switch (fromChannel){
                        default:
                            if (isBuySvip) {
                                // isBuySvip only chooses which pay page is passed to the image
                                // service as baseUrl.
                                baseUrl = "http://pay.vip.ixraren.com/wxpay/h5vip";
                            } else {
                                baseUrl = "http://pay.vip.ixraren.com/wxpay/h5pay";
                            }
                            String   baseurl = baseUrl;
                            try {
                                // Neither literal contains '%' or '+', so decoding returns it
                                // unchanged. It is then inserted into the query string without
                                // encoding.
                                baseurl = URLDecoder.decode(baseurl, "utf-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            // Unlike the channel variant, the raw name is sent to downloaDatas at
                            // the end, and the encoded copy goes only into this URL.
                            String encodedName = username;
                            try {
                                encodedName = URLEncoder.encode(String.valueOf(username), "utf-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            imgUrl = UriUtils.OrderHost + String.format("ddpos-web/qrcode/img.htm?userName=%1$s&userType=%2$s&token=%3$s&qrCodeNo=%4$s&height=%5$s&width=%6$s&baseUrl=%7$s", encodedName, "0", token, qrCodeObj.getData(), size, size, baseurl);
                            final String logUrl = maskToken(imgUrl, token);
                            // the session token is masked in the local log
                            Log.d(TAG, "getSvipPayQR onResponse imgUrl-->" + logUrl);
                            ImageRequest imgR = new ImageRequest(imgUrl, new Response.Listener<Bitmap>() {
                                @Override
                                public void onResponse(Bitmap bitmap) {
                                    QrObj qrObj = new QrObj();
                                    qrObj.qr = bitmap;
                                    // The qrid here is the raw data value, whereas the channel
                                    // variant delivers an encoded id.
                                    qrObj.qrid = qrCodeObj.getData();
                                    eventListener.onResponse(qrObj);
                                    logUpload(logUrl, "", false, "");
                                }
                            }, size, size, Bitmap.Config.ARGB_8888, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(final VolleyError volleyError) {
                                    errorListener.onErrorResponse(volleyError);
                                    logUpload(logUrl, volleyError);
                                }
                            });
                            VolleyQueue.getInstance(TvApplication.getContext()).add(imgR);
                            logUpload(maskToken(qrIdSvipVF.mUri, token), errCode, false, qrCodeObj.getMsg());
                            break;
                    }
                } else {
                    errorListener.onErrorResponse(new VolleyError(qrCodeObj.getMsg()));
                    logUpload(maskToken(qrIdSvipVF.mUri, token), errCode, true, qrCodeObj.getMsg());
                }
            }
        });
        qrIdSvipVF.setHttpErrorLisenner(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                errorListener.onErrorResponse(volleyError);
                logUpload(maskToken(qrIdSvipVF.mUri, token), volleyError);

            }
        });
        // Starts the id request; nothing else happens until one of the two listeners above fires.
        qrIdSvipVF.downloaDatas(username, token, goodsNo);
    }

	/**
	 * Replaces every literal "token=<token>" with "token=***". For example, "a?token=abc&q=1" with
	 * token "abc" becomes "a?token=***&q=1". A null URL, or a null or empty token, returns the URL
	 * untouched, and a token written differently in the URL is not matched.
	 */
	private static String maskToken(String url, String token) {
		if (url == null || token == null || token.length() == 0) {
			return url;
		}
		return url.replace("token=" + token, "token=***");
	}

	public static void logUpload(String url, VolleyError volleyError) {
		// An error with no HTTP response, such as a timeout, is logged with 502. Otherwise the
		// real status code is used, for example 404.
		NetworkResponse networkResponse = volleyError.networkResponse;
		logUpload(url, "", String.valueOf(networkResponse == null ? 502 : networkResponse.statusCode), true, volleyError.getMessage());
	}

	/**
	 * Same as the full overload with empty params.
	 */
	public static void logUpload(final String url, final String errCode, final boolean isError, final String msg) {
		logUpload(url, "", errCode, isError, msg);
	}

	public static void logUpload(final String url,final String params, final String errCode, final boolean isError, final String msg) {
		// Logging is silently skipped when offline or with no user info. The check runs on the
		// caller's thread, while sUserInfo is read again on the background thread.
		if (!NetWorkUtil.isConnected() || TvApplication.sUserInfo == null) {
			return;
		}
		// The upload is moved off the calling thread, which for Volley listeners is typically the
		// main thread.
		ThreadUtils.runOnSub(new Runnable() {
			@Override
			public void run() {
                String code;
                // Errors carry their own code, for example "PY_404" or "PY_-1". Any success is
                // reported as "PY_200", whatever errCode held, so the "0" from a lookup becomes
                // "PY_200".
                if(isError){
                    code = String.format("PY_%1$s", errCode);
                }else{
                    code = String.format("PY_%1$s", "200");
                }
                String ll = TvApplication.sUserInfo.loginType;
                // The event type is fixed to "PY", and the user's login type is passed as the last
                // argument.
                BipManager.getInstance().onCommonLog(url, params, code,
                        "", isError, "PY",msg, ll);
			}
		});
	}
}
