/*
 * Client for the pay server. Each query builds a parameter map, signs it, sends it through
 * HttpManager and turns the reply body into a result object. Most calls build their URL with
 * assembleUrl and pass their map through setSystemParameters, which adds common fields, a version,
 * a timestamp and a sign to the caller's map in place. queryEntrustPay builds its own URL and
 * works on a copy of the map, and getShortUrl posts JSON to a separate host. When a request fails,
 * the body string stays "" or the result stays null.
 */
package com.zalmevik.hitvganme.sdk.net;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.zalmevik.hitvgame.sdk.global.Global;
import com.zalmevik.hitvgame.sdk.service.PayLog;
import com.zalmevik.hitvgame.sdk.service.PayStatusBean;
import com.zalmevik.hitvgame.sdk.service.PayStatusResponse;
import com.zalmevik.hitvgame.sdk.util.MD5Signature;
import com.zalmevik.hitvgame.sdk.util.ParamUtil;
import com.zalmevik.hitvganme.sdk.net.entrustbean.EntrustResponse;
import com.ju.lib.datacommunication.network.http.HttpManager;
import com.ju.lib.datacommunication.network.http.builder.GetBuilder;
import com.ju.lib.datacommunication.network.http.builder.PostFormBuilder;
import com.ju.lib.datacommunication.network.http.core.HiResponse;
import com.ju.lib.datacommunication.network.http.core.HttpException;
import com.ju.lib.datacommunication.network.http.core.signature.HiCloudKey;
import com.ju.lib.datacommunication.network.http.core.signature.JsonSignature;
import com.ju.lib.datacommunication.network.http.core.signature.XmlSignature;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentDao {

	private static final String SCHEME = "https";
	private static final String PORT_CUSTOM = "";
	private static final String API_SITE_SYSTEM = "api-pay.example";

    private static PaymentDao instance;

    private PaymentDao() {

    }

    /**
     * Creates the shared instance on first use. The second null check inside the class lock stops
     * a thread that passed the first check from making another instance after one was made.
     */
    public static PaymentDao getInstance() {
        if (instance == null) {
            synchronized (PaymentDao.class) {
                if (instance == null) {
                    instance = new PaymentDao();
                }
            }
        }
        return instance;
    }

    public String assembleUrl(String inString) {

        if (TextUtils.isEmpty(inString)) {
            return "";
        }
        return (SCHEME + "://" + API_SITE_SYSTEM + PORT_CUSTOM) + "/"
                + inString + "?";
    }

	public PermissionCheckResult checkPayPermission(
			HashMap<String, String> params) {
		String xml = "";
		String url = assembleUrl("pay/pay_permission_check");
		// A null map is replaced because setSystemParameters writes into it.
		if (params == null) {
			params = new HashMap<String, String>();
		}
		try {
			
			HiResponse response = HttpManager.getHttpApi().get().url(url)
					.addQueryParams(setSystemParameters(params))
					.signature(new XmlSignature())
					.execute();
			PayLog.i("PAY_SDK",
					"checkPayPermission: GetBuilder execute");
			// On a non-success status or an HttpException, the parser receives "".
			if (response.isSuccessful()) {
				PayLog.i("PAY_SDK",
						"checkPayPermission: response Successful");
				xml = response.getBody().string();
				PayLog.i("PAY_SDK",
						"checkPayPermission: response String=:" + xml);
			}

		} catch (HttpException e) {
			e.printStackTrace();
		}

		PayLog.i("PAY_SDK", "checkPayPermission xml===" + xml);

		return PayPermissionCheckParser.parse(xml);

	}

    /**
     * Posts the JSON to the QR-convert service and returns the reply's "data" field. An absent
     * field gives "". The result is null on an HttpException, a non-success status or a body that
     * is not JSON. The body is read and logged before the status is checked.
     */
    public String getShortUrl(String json) {
        String inString = "qrConvert/genShortUrl";
        String urlstr = "https://portal-qrconvert.example/" + inString;
        String data = null;
        try {
            HiResponse response = HttpManager.getHttpApi().postString()
                    .contentType("application/json").content(json)
                    .url(urlstr).signature(JsonSignature.createJsonSignature()).execute();
            if (response != null && response.getBody() != null) {
                String jsonString = response.getBody().string();
                PayLog.d("PAY_SDK", "getShortUrl :" + jsonString);
                if (response.isSuccessful()) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(jsonString);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (jsonObject != null) {
                        data = jsonObject.optString("data");
                    }
                }
            }
        } catch (HttpException e) {
            PayLog.i("PAY_SDK", e.toString());
            e.printStackTrace();
        }
        return data;
    }
	
	/**
	 * Hands the body, or "" on failure, to PollPolicyResultParser. Unlike checkPayPermission,
	 * params must not be null here, because setSystemParameters calls putAll on it.
	 */
	public PollPolicyReply pollPolicyQuery(HashMap<String, String> params) {
		String xml = "";
		String url = assembleUrl("payorder/query/getPollPolicy");
		try {
			HiResponse response = HttpManager.getHttpApi().get().url(url)
					.addQueryParams(setSystemParameters(params)).signature(JsonSignature.createJsonSignature()).execute();
			PayLog.i("PAY_SDK",
					"httpGetStringFromNewOkHttp: GetBuilder execute");
			if (response.isSuccessful()) {
				PayLog.i("PAY_SDK",
						"httpGetStringFromNewOkHttp: response Successful");
				xml = response.getBody().string();
				PayLog.i("PAY_SDK",
						"httpGetStringFromNewOkHttp: response String=:" + xml);
			}

		} catch (HttpException e) {
			e.printStackTrace();
		}
		PayLog.i("PAY_SDK", "xml == " + xml);

		return PollPolicyResultParser.parse(xml);
	}

	/**
	 * Changes params in place and returns the same map. Common fields come first and replace
	 * caller entries with the same key. version, sourceType and timeStamp then override any
	 * same-named entries; the timestamp is in whole seconds, so 12345 ms gives "12". The sign
	 * comes last so that it covers the timestamp, using the same md5key-or-RSA rule as
	 * Utils.setSignData.
	 */
	protected HashMap<String, String> setSystemParameters(
			HashMap<String, String> params) {
		params.putAll(ParamUtil.getCommonParams(Global.sdkApp));
		params.put("version", "7.3");
		params.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
		params.put("sourceType", "1");
		String key = params.get("md5key");
		if (!TextUtils.isEmpty(key)) {
			params.remove("md5key");
			params.put("sign",
					MD5Signature.md5(getSignData(params) + key));

		} else {
			params.put("sign",
					HiCloudKey.encyptRSA(getSignData(params),
							HiCloudKey.getPublicKey()));
		}
		return params;
	}

	/**
	 * Asks the queryPayStatus path for a payment's status. autoTradeStatusQuery sends the same
	 * request to a different path.
	 */
	public PayStatusBean tradeStatusQuery(HashMap<String, String> params) {
		String url = assembleUrl("payorder/query/queryPayStatus");

		return doTradeStatusQuery(params, url);

	}

    /**
     * Sends params plus system fields and sign as a GET, parses the body with Gson into
     * PayStatusResponse, and returns its response field. The result is null on a non-success
     * status, an HttpException or an empty body.
     */
    private PayStatusBean doTradeStatusQuery(HashMap<String, String> params, String url) {
        PayStatusBean xml = null;
        try {
            HiResponse response = HttpManager.getHttpApi().get().url(url)
                    .addQueryParams(setSystemParameters(params)).signature(JsonSignature.createJsonSignature()).execute();
            if (response.isSuccessful()) {
                PayLog.i("PAY_SDK", "tradeStatusQuery: response Successful");

                String r = response.getBody().string();
                PayLog.i("PAY_SDK", "tradeStatusQuery: response String=:" + r);

                Gson gson = new Gson();
                PayStatusResponse mResponse = null;
                mResponse = gson.fromJson(r, PayStatusResponse.class);
                if (mResponse != null) {
                    xml = mResponse.response;
                    PayLog.i("PAY_SDK", "tradeStatusQuery xml == " + xml);
                }
            }

        } catch (HttpException e) {
            PayLog.i("PAY_SDK", "tradeStatusQuery: response Exception :" + e.toString());
            e.printStackTrace();
        }
        return xml;
    }
	
	
	/**
	 * Posts params as a form to setPayStatus. The X-Sign-For header is computed from params before
	 * setSystemParameters adds the common fields, timestamp and sign to that same map. Any
	 * exception, a parse failure included, leaves the result null.
	 */
	public PayStatusBean restPayStatus(HashMap<String, String> params ) {
		String url = assembleUrl("payorder/query/setPayStatus");
		
		PayStatusBean xml2 = null;
		try {
			String hashMapsign = HiCloudKey.encyptMapMD5(params);
		HiResponse response = HttpManager.getHttpApi().postForm()
				.contentType("application/x-www-form-urlencoded").params(setSystemParameters(params))
				.header("X-Sign-For", hashMapsign).url(url)
				.signature(JsonSignature.createJsonSignature())
				.execute();
		
		if (response.isSuccessful()) {
			PayLog.i("PAY_SDK", "restPayStatus: response Successful");

			String xml = response.getBody().string();
			PayLog.i("PAY_SDK",
					"restPayStatus: response String=:" + xml);
			Gson gson = new Gson();
			PayStatusResponse mResponse = null;
				mResponse = gson.fromJson(xml, PayStatusResponse.class);
			if (mResponse != null) {
				xml2 = mResponse.response;
				PayLog.i("PAY_SDK", "restPayStatus xml == " + xml2.toString());
			}
		}
	} catch (Exception e) {
		e.printStackTrace();
	}
		return xml2;
	}

	/**
	 * Same rule as Utils.getSignData: sorted keys, empty values skipped, and "&" only between
	 * written pairs. setSystemParameters signs its output.
	 */
	public static String getSignData(Map<String, String> params) {
		StringBuffer content = new StringBuffer();
		List<String> keys = new ArrayList<String>(params.keySet());
		Collections.sort(keys);
		String value1 = "";
		for (int i = 0; i < keys.size(); i++) {
			String key = keys.get(i);
			String value = params.get(key);
			if (!TextUtils.isEmpty(value)) {
				value1 = (content.length() == 0) ? "" : "&";
                content.append(value1 + (key) + "=" + value);
            }
		}
		Log.d("TEST", "before sign is " + content.toString());
		return content.toString();
	}

	
	/**
	 * Adds its own fixed fields to a copy of params: sourceType "1", format "1", a version string
	 * and a timestamp in seconds. The caller's map is unchanged, and no common fields or sign
	 * entry are added. X-Sign-For is computed over the full copy, and H-T carries its accessToken
	 * entry.
	 */
	public EntrustResponse queryEntrustPay(HashMap<String, String> params) {

		String url = "https://" + API_SITE_SYSTEM + PORT_CUSTOM + "/entrustpay/query_entrustpay_info";

		HashMap<String, String> outputMap = new HashMap<>();
		outputMap.putAll(params);
		outputMap.put("sourceType","1");
		outputMap.put("format","1");
		outputMap.put("version","SmartTV4.0: 1.0");
		long timestampL = (System.currentTimeMillis()/1000L);
		outputMap.put("timeStamp",String.valueOf(timestampL));
		String xSignFor = HiCloudKey.encyptMapMD5(outputMap);

		HiResponse response = null;
		GetBuilder buider = (GetBuilder) HttpManager.getHttpApi().get().url(url)
				.addQueryParams(outputMap)
				.header("X-Sign-For", xSignFor);
		buider.header("H-T", outputMap.get("accessToken"));
		try {
			// The body is read and logged before the status check. Only a successful reply is
			// parsed; any other status, or an HttpException, returns null.
			response = buider.execute();
			String xml = response.getBody().string();
			PayLog.i("PAY_SDK", "queryEntrustPay: " + xml);
			if (response.isSuccessful()) {
				return new Gson().fromJson(xml, EntrustResponse.class);
			}
		} catch (HttpException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Same request as tradeStatusQuery, sent to the queryEntrustPaid path.
	 */
	public PayStatusBean autoTradeStatusQuery(HashMap<String, String> params) {
		String url = assembleUrl("payorder/query/queryEntrustPaid");
		return doTradeStatusQuery(params, url);

	}
}
