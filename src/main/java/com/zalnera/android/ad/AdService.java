/*
 * AdService builds ad request URLs from device, app and caller data, fetches them over HTTP, and
 * turns the JSON or VAST XML replies into AdInfo or VastAdInfo lists. Policy lookups run
 * getVastPolicy, then getAdPolicy, which reads a per-URL policy file on disk while it is under a
 * day old and otherwise fetches it and rewrites that file. getVastAdInfos fetches and parses VAST,
 * resolves each wrapper's third-party tag with requestVastThirdAdInfos, then copies creative data
 * into flat fields with migrateAdMediaFile, drops ignored ads and renumbers play order. Any HTTP
 * status outside 200–299 is reported by cloning the adlogContext given to get into an AdErrorLog,
 * when one was given. The open-ad cache reply is kept as raw JSON under one shared-preferences
 * key.
 */
package com.zalnera.android.ad;

import com.ixraren.ottplayer.ad.entity.AdMonitor;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;

import com.ixraren.ottplayer.ad.entity.AdLocation;
import com.zalnera.android.ad.vast.SendMonitorRequest;
import com.zalnera.android.ad.vast.VastAdInfoParser;
import com.zalnera.android.ad.vast.VastAdPolicyParser;
import com.zalnera.atv.ad.AdErrorEnum;
import com.zalnera.android.ad.vast.bip.AdErrorLog;
import com.zalnera.android.ad.vast.bip.AdPlayLog;
import com.zalnera.android.ad.vast.bip.BaseBipLog;
import com.zalnera.android.ad.vast.model.VastAdInfo;
import com.zalnera.android.ad.vast.model.VastAdInfo.AdOrder;
import com.zalnera.android.ad.vast.model.VastAdInfo.PlayMode;
import com.zalnera.android.ad.vast.model.VastAdInfo.InLine.Creative.Linear.ClickTracking;
import com.zalnera.android.ad.vast.model.VastAdInfo.InLine.Creative.Linear.CreativeExtension.Macro;
import com.zalnera.android.ad.vast.model.VastAdInfo.InLine.Creative.Linear.TrackingEvent;
import com.zalnera.android.ad.vast.model.VastAdPolicy;
import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.network.CookieUtils;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.AdUtils;
import com.zalnera.android.util.DeviceInfo;
import com.zalnera.android.util.DirectoryManager;
import com.zalnera.android.util.DnsTest;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.MD5;
import com.ixraren.ottplayer.protocols.utils.NetworkUtils;
import com.ixraren.ottplayer.protocols.utils.PreferencesUtils;
import com.ixraren.ottplayer.protocols.utils.TimeUtil;
import com.ixraren.ad.BipHelper;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URI;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance only carries the context and the optional log template; state that lives longer is
 * kept in shared preferences and in the policy cache files.
 */
@SuppressWarnings("deprecation")
public class AdService {

	private static final String LOGTAG = AdService.class.getSimpleName();
	
	/**
	 * Timeout passed to HttpUtils.httpGet by both doAdHttpGetRequest overloads; the page-ad and
	 * getAdInfos requests pass 0 and the policy fetch passes 30000 instead.
	 */
	private static final int Ad_TIMEOUT = 5000;

	private Context context;
	/**
	 * Template for failure reports: every report clones it and casts the copy to AdErrorLog, so
	 * the object passed in is expected to be an AdErrorLog. When it is null, no failure is
	 * reported anywhere in this class.
	 */
	private BaseBipLog adlogContext; // 广告监控日志base

	public static final String POLICY_TAG = "Policy";

	private AdService(Context context, BaseBipLog adlogContext) {
		super();
		this.context = context;
		this.adlogContext = adlogContext;
	}

	/**
	 * Builds a new instance on every call; nothing is cached between callers.
	 */
	public static AdService get(Context context, BaseBipLog adlogParam) {
		return new AdService(context, adlogParam);
	}
	
	/**
	 * Key under which the last cache-endpoint reply that parsed is stored verbatim, to be re-read
	 * by getVastAdInfosCacheForOpenLocal.
	 */
	private static final String PREF_OPENAD_CACHE = "pref_openad_cache";
	
	/**
	 * Offline counterpart of getVastAdInfosCacheForOpen: it parses the stored JSON for the given
	 * position. If nothing was ever stored, the default "" makes the JSONObject constructor throw,
	 * so the result is null. If JSON is stored but has no array for pos, the result is an empty
	 * list.
	 */
	public ArrayList<VastAdInfo> getVastAdInfosCacheForOpenLocal(String pos) {
		ArrayList<VastAdInfo> vastAdInfos = null;
		
		SharedPreferences preferences = PreferencesUtils.getPreferences(context);
		String jsonString = preferences.getString(PREF_OPENAD_CACHE, "");

		try {

			// Same parser as the online cache path, so the stored JSON and a fresh reply are read
			// the same way.
			vastAdInfos = jsonStringToListCache(jsonString, pos);

		} catch (JSONException e1) {

			e1.printStackTrace();

		}
		if (vastAdInfos == null) {
			vastAdInfos = null;
		}
			
		
		return vastAdInfos;
	}
	
	/**
	 * Requests the whole cache description for a position. A failed status is reported and its
	 * body discarded, and the JSON is persisted only when it parses, so a failed request leaves
	 * the earlier stored copy for the local method to use.
	 */
	public ArrayList<VastAdInfo> getVastAdInfosCacheForOpen(String pos,AdParam adParam) {
		
		StringBuffer requestParams = new StringBuffer("http://ads.example/ikandelivery/cache/");
		requestParams.append("?");

		requestParams.append("pos=" + pos);
		requestParams.append("&platform=" + DataService.getPlatform());
		requestParams.append("&ctype=7");
		requestParams.append("&os=");
		requestParams.append("&osv="+Build.VERSION.RELEASE);
		requestParams.append("&carrier=");
		requestParams.append("&devicetype=3");
		requestParams.append("&appid=" + context.getPackageName());
		// Both did and mac carry the MAC address here, unlike getAdInfos, which sends the IMEI as
		// did.
		requestParams.append("&did=" + NetworkUtils.getMacAddressPure(context));
		requestParams.append("&mac="+NetworkUtils.getMacAddressPure(context));
		try {
			requestParams.append("&o=" + URLEncoder.encode(DataService.getReleaseChannel(), "UTF-8"));
			requestParams.append("&make=" + URLEncoder.encode(Build.MANUFACTURER, "UTF-8"));
			requestParams.append("&language=" + URLEncoder.encode(DeviceInfo.getLanguage(), "UTF-8"));
			requestParams.append("&dpid=" + URLEncoder.encode(DeviceInfo.getAndroidID(context), "UTF-8"));
			requestParams.append("&model=" + URLEncoder.encode(Build.MODEL, "UTF-8"));
			requestParams.append("&ver=" + URLEncoder.encode(DeviceInfo.getAppVersionName(context), "UTF-8"));
			// The ROM value comes from a system property read by reflection and is appended
			// without URL encoding; it is "unknown" when the lookup fails.
			requestParams.append("&rom=" + getSysProp("ro.product.version"));
			requestParams.append("&player=WPP-1.1.0_release_76");
		} catch (UnsupportedEncodingException e) {
			LogUtils.error("encode vast url params error:" + e.toString());
		}

		// Height comes before width, so a display reported as 1920 wide and 1080 high is sent as
		// "1080x1920".
		requestParams.append("&resolution=" + DeviceInfo.getDisplayHeight(context) + "x" + DeviceInfo.getDisplayWidth(context));
		
		// 广告的请求URL，请求广告文件
		String vastAdUrl = requestParams.toString();

		LogUtils.info("adlog: ad cache url:" + vastAdUrl);
		
		// The instance overload applies the 5-second Ad_TIMEOUT and the user-agent header.
		BaseLocalModel rspData = doAdHttpGetRequest(vastAdUrl);

		String jsonString = "";
		if (rspData != null) {
			
			if (rspData.getData()!=null) {
				jsonString = rspData.getData();
			} else {
				jsonString = "";
			}
			// Any status outside 200–299 counts as failure, including 0; a 404, for example, is
			// reported with rspCode "404". The report is skipped when no log template was
			// supplied.
			if ((rspData.getErrorCode() < 200 || rspData.getErrorCode() >= 300) && adlogContext != null) {
				if(rspData.getErrorCode()==0){
					LogUtils.error("adlog: request vast http status code is 0 happened, vast url : " +vastAdUrl);
				}
				//保存错误日志
				try {
					AdErrorLog adErrlog = (AdErrorLog) adlogContext.clone();
					adErrlog.setErrorType(AdErrorEnum.REQ_VAST_FAIL.val());
					adErrlog.setCnt(0);
					adErrlog.setReqUrl(vastAdUrl);
					adErrlog.setRspCode(rspData.getErrorCode() + "");

					adErrlog.sendLog(context);
				} catch (CloneNotSupportedException e) {
					LogUtils.error("clone error log obj fails");
				}

				// The body is blanked only inside the reporting branch, so a failed reply with no
				// adlogContext is still parsed. Parsing "" throws JSONException, which leaves the
				// result null and the stored cache unchanged.
				jsonString = "";
			}
		}

		ArrayList<VastAdInfo> vastAdInfos = null;

		LogUtils.error("online json:" + jsonString);
		try {
			// A reply that is not a JSON object throws here; the catch leaves vastAdInfos null, so
			// nothing is persisted below.
			vastAdInfos = jsonStringToListCache(jsonString, pos);

		} catch (JSONException e) {

			jsonString = "";
			e.printStackTrace();

		}
		if (vastAdInfos == null) {
			vastAdInfos = null;
		} else {
			// Persisting only after a parse that worked keeps unparseable replies out of
			// preferences.
			if(!jsonString.equals("") && jsonString != null) {
				SharedPreferences.Editor editor = PreferencesUtils.getEditor(context);
				editor.putString(PREF_OPENAD_CACHE, jsonString).commit();
			}
		}
		
		return vastAdInfos;
		
	}
	
	/**
	 * Fetches open-screen ads from the JSON ad endpoint with a fixed ap value. A failed status is
	 * reported but, unlike the cache variant, its body is still parsed, and nothing is persisted.
	 * The result is null only when the reply is not a JSON array.
	 */
	public ArrayList<VastAdInfo> getVastAdInfosOnlineForOpen(AdParam adParam) {
		
		StringBuffer requestParams = new StringBuffer("http://ads.example/ikandelivery/ipadad");
		requestParams.append("?");
		requestParams.append("ap=" + "500074");
		requestParams.append("&ct=" + "json");
		requestParams.append("&os=" + "Android");
		requestParams.append("&osv="+Build.VERSION.RELEASE);
		requestParams.append("&devicetype=3");
		requestParams.append("&mac="+NetworkUtils.getMacAddressPure(context));
		try {
			requestParams.append("&o=" + URLEncoder.encode(DataService.getReleaseChannel(), "UTF-8"));
			requestParams.append("&make=" + URLEncoder.encode(Build.MANUFACTURER, "UTF-8"));
			requestParams.append("&model=" + URLEncoder.encode(Build.MODEL, "UTF-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		requestParams.append("&username=");
		requestParams.append("&appid=" + context.getPackageName());
		
		// 广告的请求URL，请求广告文件
		String vastAdUrl = requestParams.toString();

		LogUtils.info("adlog: ad cache url:" + vastAdUrl);
		
		// Uses the 5-second instance overload; a null reply leaves jsonString as "", which then
		// fails to parse.
		BaseLocalModel rspData = doAdHttpGetRequest(vastAdUrl);

		String jsonString = "";
		if (rspData != null) {
			
			if (rspData.getData()!=null) {
				jsonString = rspData.getData();
			} else {
				jsonString = "";
			}
			if ((rspData.getErrorCode() < 200 || rspData.getErrorCode() >= 300) && adlogContext != null) {
				if(rspData.getErrorCode()==0){
					LogUtils.error("adlog: request vast http status code is 0 happened, vast url : " +vastAdUrl);
				}
				//保存错误日志
				try {
					AdErrorLog adErrlog = (AdErrorLog) adlogContext.clone();
					adErrlog.setErrorType(AdErrorEnum.REQ_VAST_FAIL.val());
					adErrlog.setCnt(0);
					adErrlog.setReqUrl(vastAdUrl);
					adErrlog.setRspCode(rspData.getErrorCode() + "");

					adErrlog.sendLog(context);
				} catch (CloneNotSupportedException e) {
					LogUtils.error("clone error log obj fails");
				}

			}
		}

		ArrayList<VastAdInfo> vastAdInfos = null;
		
		LogUtils.error("open ad online mode json:" + jsonString);
		try {
			// Each material of each returned group becomes one VastAdInfo.
			vastAdInfos = jsonStringToListOnline(jsonString);

		} catch (JSONException e) {

			e.printStackTrace();

		}
		if (vastAdInfos == null) {
			vastAdInfos = null;
		}
		
		return vastAdInfos;
		
	}

	/**
	 * Fetches page ads for params and rethrows every failure, including a null position, as a bare
	 * Exception with no message. It returns null, not an empty list, when the reply parses but
	 * holds no ads.
	 */
	public ArrayList<AdInfo> getAdInfos(AdInfo.Param params) throws Exception {
		StringBuffer requestParams = new StringBuffer("http://ads.example/ikandelivery/ipadad");
		requestParams.append("?");
		// Position is the only required parameter; chid and clid are appended only when present.
		if (params.getPos() != null) {
			requestParams.append("pos=" + params.getPos());
		} else {
			// pos 为空则抛出异常
			throw new Exception();
		}
		if (params.getChid() != null) {
			requestParams.append("&chid=" + params.getChid());
		}
		if (params.getClid() != null) {
			requestParams.append("&clid=" + params.getClid());
		}
		requestParams.append("&dnt=0");
		// did here is the IMEI and carrier the ISP name, both appended without URL encoding.
		requestParams.append("&did=" + DeviceInfo.getIMEI(context));
		requestParams.append("&carrier=" + DeviceInfo.getISP(context));
		requestParams.append("&platform=32");
		try {
			requestParams.append("&make=" + URLEncoder.encode(Build.MANUFACTURER, "UTF-8"));
			requestParams.append("&language=" + URLEncoder.encode(DeviceInfo.getLanguage(), "UTF-8"));
			requestParams.append("&dpid=" + URLEncoder.encode(DeviceInfo.getAndroidID(context), "UTF-8"));
			requestParams.append("&model=" + URLEncoder.encode(Build.MODEL, "UTF-8"));
			requestParams.append("&ver=" + URLEncoder.encode(DeviceInfo.getAppVersionName(context), "UTF-8"));
			requestParams.append("&o=" + URLEncoder.encode(DataService.getReleaseChannel(), "UTF-8"));
		} catch (Exception e) {
			LogUtils.error(e.toString());
		}
		requestParams.append("&os=android");
		requestParams.append("&osv="+Build.VERSION.RELEASE);
		requestParams.append("&connectiontype="+NetworkUtils.getConnectionType(context));
		requestParams.append("&devicetype=1");
		requestParams.append("&mac="+NetworkUtils.getMacAddressPure(context));
		requestParams.append("&js=1");
		requestParams.append("&flashver=");
		// Username is sent only for a non-"0" user kind with a non-empty name, and it is appended
		// raw.
		if (!BipHelper.s_userKind.equals("0") && !TextUtils.isEmpty(BipHelper.s_userName)){
			requestParams.append("&username="+BipHelper.s_userName);
		}

		//分辨率
		requestParams.append("&resolution=" + DeviceInfo.getDisplayHeight(context) + "x" + DeviceInfo.getDisplayWidth(context));

		// 参数结束，开始请求广告
		try {
			ArrayList<AdInfo> allAdInfoList = null;
			String url = requestParams.toString();
			Map<String, String> headers = new HashMap<String, String>();
	        String key = "user-agent";
	        String value = NetworkUtils.USER_AGENT;
	        headers.put(key, value);
			LogUtils.error(url);
			// Timeout 0 is passed here, not Ad_TIMEOUT; the response model also reports an
			// exception kind through getExpType.
			BaseLocalModel dataBaseLocalModel = HttpUtils.httpGet(context, url, null, 0, true, headers, true, null, null, 0, false);

			if(dataBaseLocalModel!=null && dataBaseLocalModel.getData()!=null){
				String jsonString = dataBaseLocalModel.getData();
				allAdInfoList = jsonStringToList(jsonString);
			}
			LogUtils.error("responseContent:"+dataBaseLocalModel.getData());

			// The log messages tie expType 0 to a connect timeout, 4 to a socket timeout and 2 to
			// a general exception. -1 and any other value fall through and the parsed list is
			// returned.
			if (dataBaseLocalModel != null && 
					dataBaseLocalModel.getExpType() != -1) {

				int expType = dataBaseLocalModel.getExpType();
				if (expType == 0) {

					Log.i(LOGTAG, "ConnectTimeoutException");
					throw new Exception();

				} else if (expType == 4) {

					Log.i(LOGTAG, "SocketTimeoutException");
					throw new Exception();

				} else if (expType == 2) {

					Log.i(LOGTAG, "Exception");
					throw new Exception();

				}

			}
			return allAdInfoList;

		} catch (Exception e) {
			Log.i(LOGTAG, "Exception");
			throw new Exception();
		}
	}

	/**
	 * Shared GET helper with the user-agent header and the 5-second timeout. It returns whatever
	 * HttpUtils returns, and every caller in this class checks it for null.
	 */
	public static BaseLocalModel doAdHttpGetRequest(Context context, String url) {
		Map<String, String> headers = new HashMap<String, String>();
		String key = "user-agent";
		String value = NetworkUtils.USER_AGENT;
		headers.put(key, value);
		// 请求设定为5秒后超时
		return HttpUtils.httpGet(context, url, null, Ad_TIMEOUT, true, headers, false, null, null, 0, false);
	}

	public BaseLocalModel doAdHttpGetRequest(String url) {
		return doAdHttpGetRequest(context, url);
	}

	/**
	 * 取本地广告策略
	 * @param file
	 * @throws IOException
	 */
	public static String getAdPolicyFromLocal(File file) throws IOException {
		// Reads the cached policy file as UTF-8 and joins its lines with no separator, so a file
		// holding "<a>" and "</a>" on two lines yields "<a></a>". An empty file yields "", and
		// read errors propagate after the finally closes the readers.
		String responseContent = "";
		InputStreamReader streamReader = null;
		BufferedReader bufferedReader = null;
		try {
			streamReader = new InputStreamReader(
					new FileInputStream(file), "UTF-8");
			bufferedReader = new BufferedReader(streamReader);
			String oneLine = "";
			while ((oneLine = bufferedReader.readLine()) != null) {
				responseContent += oneLine;
			}
		} finally {
			// Closing runs even when reading throws, so the file handle is released on failure
			// too.
			if (bufferedReader != null) {
				bufferedReader.close();
			}

			if (streamReader != null) {
				streamReader.close();
			}
		}

		return responseContent;
	}

	/** 
	 * @param url
	 * @param file
	 * @return
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	public String getAdPolicyFromServer(Context context, 
			String url, File file) 
					throws ClientProtocolException, IOException {

		// Fetches the policy with a 30-second timeout. A non-2xx status is reported as
		// REQ_POLICY_FAIL, but its body is still returned and cached, so only an empty body counts
		// as no policy.
		String responseContent = "";

		Map<String, String> headers = new HashMap<String, String>();
		String key = "user-agent";
		String value = NetworkUtils.USER_AGENT;
		headers.put(key, value);

		int timeout = 30000;
		BaseLocalModel content = HttpUtils.httpGet(context, url, null, timeout, true, headers, true, null, null, 0, true);

		if(content != null) {

			responseContent = content.getData();

			// The empty branch covers both a 2xx reply and a missing log template; only the
			// remaining case files a report.
			if ((content.getErrorCode() < 300 && content.getErrorCode() >= 200)
					|| adlogContext == null) {
			} else {
				//保存错误日志
				try {
					AdErrorLog adErrlog = (AdErrorLog) adlogContext.clone();
					adErrlog.setErrorType(AdErrorEnum.REQ_POLICY_FAIL.val());
					adErrlog.setCnt(0);
					adErrlog.setReqUrl(url);
					adErrlog.setRspCode(content.getErrorCode() + "");

					adErrlog.sendLog(context);
				} catch (Exception e) {
					LogUtils.error("adlog: clone ad log fails, message:" + e.getMessage());
				}

			}
		}

		// An empty or null body becomes null and leaves any old cache file untouched. Otherwise
		// the file is overwritten, which resets its modification time and restarts the one-day
		// freshness window in getAdPolicy.
		if (TextUtils.isEmpty(responseContent)) {
			responseContent = null;
		} else {
			//保存本地广告策略文件
			savePolicyFile(responseContent, file);
		}

		return responseContent;
	}

	/**
	 * 保存策略xml文件 
	 * @param responseContent 游览器get请求返回的策略xml字符串
	 * @param file 本地广告策略缓存xml文件
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	private void savePolicyFile(String responseContent, File file) 
			throws ClientProtocolException, IOException {

		// Writes only non-empty content to a non-null file; FileOutputStream truncates an existing
		// file before the write.
		if (!TextUtils.isEmpty(responseContent) && file != null) {
			OutputStreamWriter streamWriter = null;
			BufferedWriter bufferedWriter = null;
			try {
				streamWriter = new OutputStreamWriter(
						new FileOutputStream(file), "UTF-8");
				bufferedWriter = new BufferedWriter(streamWriter);
				if (bufferedWriter != null) {
					bufferedWriter.write(responseContent);
				}
			} finally {
				if (bufferedWriter != null) {
					bufferedWriter.close();
				}
				if (streamWriter != null) {
					streamWriter.close();
				}
			}
		}


	}

	/**
	 * 取Ad策略
	 * @param adId
	 * @param videoLength
	 * @param watchTimeSinceLastAd
	 * @param isLocalPlayer
	 * @return
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
    @SuppressWarnings("resource")
	public VastAdPolicy getAdPolicy(String adId, long videoLength,
			long watchTimeSinceLastAd, boolean isLocalPlayer)
					throws ClientProtocolException, IOException {

    	// Returns a policy for one ad position. For the pause position it is a fixed policy string
    	// with no parsing; otherwise it is the parsed result of the cached or freshly fetched XML,
    	// or null when no XML could be obtained.
    	LogUtils.info("adlog: getAdPolicy---local: "+isLocalPlayer);
		VastAdPolicy vastAdPolicy = null;
		// The pause position bypasses network, disk and parser, so its VastAdPolicy carries only
		// policystr and default values in its other fields.
		if (adId.equals(AdPosition.VAST_PAUSE_AD)) {
			vastAdPolicy = new VastAdPolicy();
			vastAdPolicy.policystr = VastAdPolicyParser.PAUSE_AD_POLICY;
		} else {
			StringBuffer requestParams = new StringBuffer("http://ads.example/policy/v1.0/app");
			requestParams.append("?");
			requestParams.append("format=xml");
			requestParams.append("&platform=aph");
			// The channel is appended without encoding, and the full URL also names the cache
			// file, so each channel gets its own cached policy.
			requestParams.append("&channel="+DataService.getReleaseChannel());
			

			String url = requestParams.toString();
			LogUtils.info("adlog: policy url: "+url);
			String responseContent = null;
			// The directory must exist before the cache file is written by savePolicyFile.
			File folder = new File(DirectoryManager.VAST_AD_DIR);
			if (!folder.exists()) {
				folder.mkdirs();
			}

			// The file name is the 32-character MD5 of the request URL, joined straight onto
			// VAST_AD_DIR, so that path needs its trailing separator for the file to land inside
			// the folder.
			File file = new File(DirectoryManager.VAST_AD_DIR + MD5.MD5_32(url));
			// A cache file is used only if it exists and TimeUtil does not judge its last-modified
			// time to be more than one day old; otherwise the server is asked.
			if (file.exists() && !TimeUtil.longerThanOneDay(file.lastModified())) {
				//本地广告策略缓存文件存在，读取
				responseContent = getAdPolicyFromLocal(file);
			} else {
				//本地广告策略缓存文件不存在，通过get请求服务器文件
				responseContent = getAdPolicyFromServer(context, url, file);
			}

			// Null here means the server fetch returned an empty body; a cached file always yields
			// a string, possibly "".
			if (responseContent == null) {

				vastAdPolicy = null;

			} else {

				//进行解析
				VastAdPolicyParser parser = new VastAdPolicyParser(videoLength,
						watchTimeSinceLastAd, adId, responseContent, isLocalPlayer);

				// The parser works from the video length, the watch time since the last ad, the
				// position and the local-player flag; none of them affect which file is read.
				vastAdPolicy = parser.parsePolicy();

			}
		}
		return vastAdPolicy;
	}

	/**
	 * Returns the policy to apply, or null for "show no ad". For local playback the VAST host must
	 * first resolve through DnsTest, and the cached-video probability gate is applied afterwards.
	 */
	public VastAdPolicy getVastPolicy(AdParam adParam){
		//先检查广告源是否可用
		if(adParam.localPlay){
			DnsTest dnsTest = new DnsTest();
			Uri uri = Uri.parse("http://ads.example/ikandelivery/vast/3.0draft/");
			// A DNS failure returns null before any policy file is read or fetched.
			if(dnsTest.testDNS(uri.getHost())==false){
				return null;
			}
		}
		LogUtils.info("adlog: adParam :" + adParam.getProgramVideoLength()+ "---"+ adParam.getWatchTimeSinceLastAd()+"---"+adParam.localPlay);
		VastAdPolicy vastAdPolicy = null;

		try {
			// IO and protocol errors from getAdPolicy are swallowed here, so they reach callers
			// only as a null policy.
			vastAdPolicy = getAdPolicy(adParam.getAdId(), adParam.getProgramVideoLength(), adParam.getWatchTimeSinceLastAd(), adParam.localPlay);
		} catch (Exception e) {
			LogUtils.error("request vast ad policy error");
		}

		if (vastAdPolicy == null) {

			vastAdPolicy = null;

		} else {

			String policy = vastAdPolicy.policystr;
			LogUtils.info("adlog: policy :"+policy);
			// NO_STRATEGY is a sentinel string from VastAdPolicyParser meaning the policy forbids
			// ads, and it is treated like a missing policy.
			if (policy == null
					|| policy.equals(VastAdPolicyParser.NO_STRATEGY)) {

				vastAdPolicy = null;

			} else {

				if (adParam.localPlay) {

					// Only local playback uses the gate. A probability of 0 or less always drops
					// the policy and 1 or more always keeps it. In between, a Math.random() draw
					// in [0,1) above the probability drops it: with 0.3, a draw of 0.45 gives null
					// and a draw of 0.2 keeps it, so about 30% are kept.
					if (vastAdPolicy.CachedVideoAdsPosibility <= 0.0f) {
						vastAdPolicy = null;
					} else {
						if (vastAdPolicy.CachedVideoAdsPosibility < 1.0f
								&& Math.random() > vastAdPolicy.CachedVideoAdsPosibility) {
							vastAdPolicy = null;
						} else {
							LogUtils.debug("~~has local ad~~~");
						}
					}

				}

			}

		}

		return vastAdPolicy;
	}
	
	/**
	 * Fetches page ads for adParam and never throws. It returns an empty list when the ad id is
	 * null, but jsonStringToList returns null for an empty reply, so callers can still receive
	 * null.
	 */
	public ArrayList<AdInfo> getPageAdInfo(AdParam adParam){
		ArrayList<AdInfo> allAdInfoList = new ArrayList<AdInfo>();
		StringBuffer requestParams = new StringBuffer("http://ads.example/ikandelivery/ipadad");
		requestParams.append("?");
		if (adParam.getAdId() != null) {
			requestParams.append("pos=" + adParam.getAdId());
		} else {
			// pos 为空则返回空列表
			return allAdInfoList;
		}
		if (adParam.getChid() != null) {
			requestParams.append("&chid=" + adParam.getChid());
		}
		if (adParam.getClid() != null) {
			requestParams.append("&clid=" + adParam.getClid());
		}
		if (adParam.getSkeyword() != null) {
			// Only the search keyword goes through Uri.encode; ids and msg are appended as given.
			requestParams.append("&skeyword=").append(Uri.encode(adParam.getSkeyword()));
		}
		requestParams.append("&dnt=0");
		requestParams.append("&did=" + DeviceInfo.getIMEI(context));
		requestParams.append("&carrier=" + DeviceInfo.getISP(context));
		requestParams.append("&platform=32");
		try {
			requestParams.append("&make=" + URLEncoder.encode(Build.MANUFACTURER, "UTF-8"));
			requestParams.append("&language=" + URLEncoder.encode(DeviceInfo.getLanguage(), "UTF-8"));
			requestParams.append("&dpid=" + URLEncoder.encode(DeviceInfo.getAndroidID(context), "UTF-8"));
			requestParams.append("&model=" + URLEncoder.encode(Build.MODEL, "UTF-8"));
			requestParams.append("&ver=" + URLEncoder.encode(DeviceInfo.getAppVersionName(context), "UTF-8"));
			requestParams.append("&o=" + URLEncoder.encode(DataService.getReleaseChannel(), "UTF-8"));
		} catch (Exception e) {
			LogUtils.error(e.toString());
		}
		requestParams.append("&os=android");
		requestParams.append("&osv="+Build.VERSION.RELEASE);
		requestParams.append("&connectiontype="+NetworkUtils.getConnectionType(context));
		requestParams.append("&devicetype=1");
		requestParams.append("&mac="+NetworkUtils.getMacAddressPure(context));
		requestParams.append("&js=1");
		requestParams.append("&flashver=");
		if (!BipHelper.s_userKind.equals("0") && !TextUtils.isEmpty(BipHelper.s_userName)){
			requestParams.append("&username="+BipHelper.s_userName);
		}
		
		//分辨率
		requestParams.append("&resolution=" + DeviceInfo.getDisplayHeight(context) + "x" + DeviceInfo.getDisplayWidth(context));

		// msg is appended raw, so it must already be URL-safe.
		if(!TextUtils.isEmpty(adParam.msg)){
			requestParams.append("&msg=" + adParam.msg);
		}
		// 参数结束，开始请求广告
		try {
			String url = requestParams.toString();
			LogUtils.info("adlog: request page ad url: " + url);
			
			Map<String, String> headers = new HashMap<String, String>();
	        String key = "user-agent";
	        String value = NetworkUtils.USER_AGENT;
	        headers.put(key, value);
	        // Same call shape as in getAdInfos, with timeout 0 rather than Ad_TIMEOUT.
	        BaseLocalModel dataBaseLocalModel = HttpUtils.httpGet(context, url, null, 0, true, headers, true, null, null, 0, false);

			if(dataBaseLocalModel!=null && dataBaseLocalModel.getData()!=null){
				String jsonString = dataBaseLocalModel.getData();
				allAdInfoList = jsonStringToList(jsonString);
			}
			// allAdInfoList was assigned before these throws, so a reply that parsed but carried
			// an exception kind is only logged, and its parsed list is still returned.
			if (dataBaseLocalModel != null && 
					dataBaseLocalModel.getExpType() != -1) {

				int expType = dataBaseLocalModel.getExpType();
				if (expType == 0) {

					Log.i(LOGTAG, "ConnectTimeoutException");
					throw new Exception();

				} else if (expType == 4) {

					Log.i(LOGTAG, "SocketTimeoutException");
					throw new Exception();

				} else if (expType == 2) {

					Log.i(LOGTAG, "Exception");
					throw new Exception();

				}
			}
		} catch (Exception e) {
			LogUtils.error("adlog: request page ad fails: " + e.getMessage());
		}
		
		return allAdInfoList;
	}
	
	/**
	 * Convenience entry that logs the timing inputs, calls the three-argument overload with a null
	 * policy, and turns any exception into a null result.
	 */
	public ArrayList<VastAdInfo> getVastAdInfos(String pos, AdParam adParam) {

		ArrayList<VastAdInfo> vastAdInfos = null;

		try {
			LogUtils.info("VideoLength=" + adParam.getProgramVideoLength() + ", WatchTimeSinceLastAd="
					+ adParam.getWatchTimeSinceLastAd());
			vastAdInfos = getVastAdInfos(pos, adParam, null);
		} catch (Exception e) {
			LogUtils.debug(e.toString());
		}

		return vastAdInfos;
	}
	
	/**
	 * Calls the static android.os.SystemProperties.get(String) by reflection, so the receiver
	 * passed to invoke is ignored. Any reflection failure returns "unknown".
	 */
	private String getSysProp(String propName) {
        String ret = "unknown";
        try {
            Class<?> spClz = Class.forName("android.os.SystemProperties");
            Method method = spClz.getDeclaredMethod("get", String.class);
            ret = (String) method.invoke(spClz, propName);
        } catch (Exception e) {
            e.printStackTrace();
            return ret;
        }
        return ret;
    }
    
    /**
     * 取广告内容，并进行解析
     * @param adId
     * @param adParam
     * @param vastAdPolicy
     * @return
     */
	public ArrayList<VastAdInfo> getVastAdInfos(String adId, AdParam adParam, VastAdPolicy vastAdPolicy) {

		// Builds the VAST request, fetches and parses it, then post-processes the ads. The result
		// is null when parsing yields null or anything before post-processing throws; otherwise it
		// holds only ads whose ignoreAdvert is 0, with playIndex renumbered from 0.
		ArrayList<VastAdInfo> vastAdInfos = null;
		
		StringBuffer requestParams = new StringBuffer("http://ads.example/ikandelivery/vast/3.0draft/");
		requestParams.append("?");

		requestParams.append("pos=" + adId);
		// externParam is appended verbatim after "&", so it must already be an encoded key=value
		// string.
		if (!TextUtils.isEmpty(adParam.externParam)) {
			requestParams.append("&" + adParam.externParam);
		}
		requestParams.append("&vvid=" + adParam.getVvid());
		requestParams.append("&clid=" + adParam.getClid());
		// chid carries setId when that is non-empty and the channel id otherwise, while sid always
		// carries the channel id.
		requestParams.append("&chid=" + (TextUtils.isEmpty(adParam.setId)?adParam.getChid():adParam.setId));
		requestParams.append("&sid=" + adParam.getChid());
		requestParams.append("&platform=" + DataService.getPlatform());
        
		// Location comes from the AdLocation singleton as it stands at request time; nothing here
		// waits for a fix.
		requestParams.append("&latitude=" + AdLocation.getinstance().getLatitude());
		requestParams.append("&longitude=" + AdLocation.getinstance().getLongitude());
		requestParams.append("&accuracy=" + AdLocation.getinstance().getAccuracy()); //精度
		requestParams.append("&appid=" + context.getPackageName());
		
		try {
			try {
				requestParams.append("&bra=" + URLEncoder.encode(Build.MANUFACTURER, "UTF-8"));
				requestParams.append("&mod=" + URLEncoder.encode(Build.MODEL, "UTF-8"));
				requestParams.append("&ver=" + URLEncoder.encode(DeviceInfo.getAppVersionName(context), "UTF-8"));
				requestParams.append("&o=" + URLEncoder.encode(DataService.getReleaseChannel(), "UTF-8"));
				requestParams.append("&make=" + URLEncoder.encode(Build.MANUFACTURER, "UTF-8"));
				requestParams.append("&language=" + URLEncoder.encode(DeviceInfo.getLanguage(), "UTF-8"));
				requestParams.append("&dpid=" + URLEncoder.encode(DeviceInfo.getAndroidID(context), "UTF-8"));
				requestParams.append("&model=" + URLEncoder.encode(Build.MODEL, "UTF-8"));
				requestParams.append("&rom=" + getSysProp("ro.product.version"));
				requestParams.append("&player=WPP-1.1.0_release_76");
			} catch (UnsupportedEncodingException e) {
				LogUtils.error("encode vast url params error:" + e.toString());
			}
			requestParams.append("&osver=" + Build.VERSION.RELEASE);
			requestParams.append("&dnt=0");
			// did and mac both carry the MAC address in this request.
			requestParams.append("&did="+NetworkUtils.getMacAddressPure(context));
			requestParams.append("&carrier="+DeviceInfo.getISP(context));
			requestParams.append("&os=android");
			requestParams.append("&osv="+Build.VERSION.RELEASE);
			requestParams.append("&connectiontype="+NetworkUtils.getConnectionType(context));
			requestParams.append("&devicetype=3");
			requestParams.append("&mac="+NetworkUtils.getMacAddressPure(context));
			requestParams.append("&js=1");
			requestParams.append("&flashver=");
			requestParams.append("&vlen=" + adParam.getProgramVideoLength());
			if (!BipHelper.s_userKind.equals("0") && !TextUtils.isEmpty(BipHelper.s_userName)){
				requestParams.append("&username="+BipHelper.s_userName);
			}

			requestParams.append("&resolution=" + DeviceInfo.getDisplayHeight(context) + "x" + DeviceInfo.getDisplayWidth(context));
			// 广告的请求URL，请求广告文件
			String vastAdUrl = requestParams.toString();

			LogUtils.info("adlog: ad url:" + vastAdUrl);
			// 请求广告接口，取xml
			BaseLocalModel rspData = doAdHttpGetRequest(vastAdUrl);

			// Unlike the cache path, a failed status is reported but its body is still handed to
			// the parser; a null reply leaves "" for it.
			String responseContent = "";
			if (rspData != null) {
				
				if (rspData.getData()!=null) {
					responseContent = rspData.getData();
				} else {
					responseContent = "";
				}
				if ((rspData.getErrorCode() < 200 || rspData.getErrorCode() >= 300) && adlogContext != null) {
					if(rspData.getErrorCode()==0){
						LogUtils.error("adlog: request vast http status code is 0 happened, vast url : " +vastAdUrl);
					}
					//保存错误日志
					try {
						AdErrorLog adErrlog = (AdErrorLog) adlogContext.clone();
						adErrlog.setErrorType(AdErrorEnum.REQ_VAST_FAIL.val());
						adErrlog.setCnt(0);
						adErrlog.setReqUrl(vastAdUrl);
						adErrlog.setRspCode(rspData.getErrorCode() + "");

						adErrlog.sendLog(context);
					} catch (CloneNotSupportedException e) {
						LogUtils.error("clone error log obj fails");
					}
				}
			}
			// 解析广告
			VastAdInfoParser vastAdInfoParser = new VastAdInfoParser(responseContent);
			vastAdInfos = vastAdInfoParser.parse();

		} catch (Exception e) {
			LogUtils.debug(e.toString());
		}

		if (vastAdInfos == null) {
			vastAdInfos = null;
		} else {
			// Backup ads are read once from the first ad's first extension and matched to main ads
			// by their position in this list.
			List<VastAdInfo> backupAds = getBackupAdList(vastAdInfos);
			for (int i = 0, len = vastAdInfos.size(); i < len; i++) {
				VastAdInfo vastAdInfo = vastAdInfos.get(i);
				LogUtils.debug("adlog: "+vastAdInfo.getId());
				// Third-party resolution must run before migrateAdMediaFile, because for
				// wrapper-first ads the media file, duration and third-party tracking come from
				// the thirdAdInfo that this call sets.
				requestVastThirdAdInfos(vastAdInfo, adParam);
				migrateAdMediaFile(vastAdInfo, backupAds, i, false);
			}
			//ignoreAdvert 不为0 的广告不显示
			//返回新的vastAdInfos;
			ArrayList<VastAdInfo> tempContainer = new ArrayList<VastAdInfo>();
			// Ads whose creative extension set ignoreAdvert to a non-zero value are dropped after
			// migration, since that value is only known once migrateAdMediaFile has copied it.
			for(int i=0;i<vastAdInfos.size();i++){
				VastAdInfo ad = vastAdInfos.get(i);
				if(ad.ignoreAdvert == 0){
					tempContainer.add(ad);
				}
			}
			// playIndex is renumbered after filtering so it stays contiguous: if ads at 0, 1 and 2
			// exist and the one at 1 is ignored, the survivors become 0 and 1. Each backup follows
			// its main ad, but the backup was already picked by the original index.
			for (int i = 0; i < tempContainer.size(); i++) {
				VastAdInfo ad = tempContainer.get(i);
				ad.playIndex = i;
				if(ad.getBackupAd()!=null){
					ad.getBackupAd().playIndex = i;
				}
			}
			vastAdInfos = tempContainer;
		}
		return vastAdInfos;
	}

	/**
	 * 获取和主广告顺序一致的备用广告片列表
	 * @param ads
	 * @return
	 */
	private List<VastAdInfo> getBackupAdList(ArrayList<VastAdInfo> ads) {
		// Only the first ad's first extension is consulted, in either order mode; when any part is
		// missing, an empty list is returned.
		List<VastAdInfo> backupAdList = new ArrayList<VastAdInfo>();
		if (ads != null && !ads.isEmpty()) {

			VastAdInfo ad = ads.get(0);

			// 需要后备的广告片要兼容InlineFirst/WarapperFirst
			// 后备广告片放在Extension的备片列表里
			if (ad.getOrder() == VastAdInfo.AdOrder.INLINE_FIRST) {
				if (ad.getInLine() != null
						&& ad.getInLine().getExtensions() != null
						&& !ad.getInLine().getExtensions().isEmpty()) {
					backupAdList = ad.getInLine().getExtensions().get(0).getBackupAdList();
				}
			} else if (ad.getOrder() == VastAdInfo.AdOrder.WRAPPER_FIRST) {
				if (ad.getWrapper() != null
						&& ad.getWrapper().getExtensions() != null
						&& !ad.getWrapper().getExtensions().isEmpty()) {
					backupAdList = ad.getWrapper().getExtensions().get(0).getBackupAdList();

				}
			}
		}
		return backupAdList;
	}

	/**
	 * 替换广告素材url等数据
	 * @param vastAdInfo        当前主广告
	 * @param backupAds		    备片广告列表
	 * @param order				当前广告片顺序
	 * @param isBackupAd		是否为备片
	 */
	private void migrateAdMediaFile(VastAdInfo vastAdInfo,
			List<VastAdInfo> backupAds,
			int order, boolean isBackupAd) {

		// playIndex and isbackup are set before the try, so they hold even when a later step
		// throws and the rest of the migration is abandoned.
		vastAdInfo.playIndex = order;
		vastAdInfo.isbackup = isBackupAd;
		// Any exception in migration is only logged, leaving the ad partly filled, for example
		// without currentMediaFile or a backup.
		try {

			VastAdInfo.InLine.Creative.Linear.MediaFile mediafile = null;
			int duration = 0;
			VastAdInfo backupAd = null;
			// Inline-first: impressions, media file, duration and tracking all come from the
			// inline's first creative. Lists are appended to, not replaced, so migrating the same
			// ad twice would duplicate entries.
			if (vastAdInfo.getOrder() == AdOrder.INLINE_FIRST && vastAdInfo.getInLine() != null) {
				/**
				 * inlineFirst
				 */

				List<String> itr = vastAdInfo.getInLine().getImpressions();
				if (itr != null && !itr.isEmpty()) {
					vastAdInfo.impressions.addAll(itr);
				}
				//获取Creatives
				List<VastAdInfo.InLine.Creative> creatives = vastAdInfo.getInLine().getCreatives();
				if (creatives != null && !creatives.isEmpty()) {
					// Only the first creative's Linear and its first media file are used; other
					// creatives and media files are ignored.
					VastAdInfo.InLine.Creative.Linear linear = creatives.get(0).getLinear();
					if(linear!=null && linear.getMediaFiles()!=null && !linear.getMediaFiles().isEmpty()){
						//获取MadiaFile
						mediafile = linear.getMediaFiles().get(0);
						//获取Duration
						if(linear.getDuration()!=null){
							// Duration is in seconds as computed by TimeUtil.getSeconds; it stays
							// 0 when the Linear has no duration, which the backup step below
							// replaces with 15.
							duration = TimeUtil.getSeconds(linear.getDuration());
						}

						if(linear.getTrackingEvents()!=null){
							vastAdInfo.trackingEvents.addAll(linear.getTrackingEvents());
						}
						if(linear.getClickTrackings()!=null){
							vastAdInfo.clickTrackings.addAll(linear.getClickTrackings());
						}
						if(linear.getVideoClicks()!=null){
							vastAdInfo.videoClicks.addAll(linear.getVideoClicks());
						}
						//pvast扩展
						if (linear.getCreativeExtensions()!=null && !linear.getCreativeExtensions().isEmpty()) {
							VastAdInfo.InLine.Creative.Linear.CreativeExtension mCreativeExtension = linear.getCreativeExtensions().get(0);
							vastAdInfo.sdkMonitor = mCreativeExtension.getSdkMonitor();
							vastAdInfo.mute = mCreativeExtension.getMute();
							vastAdInfo.owner = mCreativeExtension.getOwner();
							vastAdInfo.ignoreAdvert = mCreativeExtension.getIgnoreAdvert();
							vastAdInfo.isOral = mCreativeExtension.isOraAd();
							vastAdInfo.adUi = mCreativeExtension.getUi();
							vastAdInfo.noAdReturnNoticeUrl = mCreativeExtension.getNoAdReturnNoticeUrl();
							vastAdInfo.macros = mCreativeExtension.getMacros();
						}
					}
				}
				//根据顺序匹配备片广告
				if (backupAds != null && order < backupAds.size() && !isBackupAd && !vastAdInfo.isOral) {
					backupAd = backupAds.get(order);
				}

			} 
			//无备片的时候，wrapperFirst 的wrapper可能没有linear
			//现在只支持1个creative+Linear+other
			else if (vastAdInfo.getOrder() == AdOrder.WRAPPER_FIRST && vastAdInfo.getWrapper() != null) {
				/**
				 * warpperFirst
				 */

				List<String> warpitr = vastAdInfo.getWrapper().getImpressions();
				if (warpitr != null && !warpitr.isEmpty()) {
					vastAdInfo.impressions.addAll(warpitr);
				}


				List<VastAdInfo.InLine.Creative> wrappercreatives = vastAdInfo.getWrapper().getCreatives();

				if (wrappercreatives != null && !wrappercreatives.isEmpty()) {

					VastAdInfo.InLine.Creative.Linear wrapperlinear = wrappercreatives.get(0).getLinear();
					if(wrapperlinear!=null){
						vastAdInfo.trackingEvents.addAll(wrapperlinear.getTrackingEvents());
						vastAdInfo.clickTrackings.addAll(wrapperlinear.getClickTrackings());
						vastAdInfo.videoClicks.addAll(wrapperlinear.getVideoClicks());
						if (wrapperlinear.getCreativeExtensions()!=null && !wrapperlinear.getCreativeExtensions().isEmpty()) {
							VastAdInfo.InLine.Creative.Linear.CreativeExtension mCreativeExtension = wrapperlinear.getCreativeExtensions().get(0);
							vastAdInfo.sdkMonitor = mCreativeExtension.getSdkMonitor();
							vastAdInfo.mute = mCreativeExtension.getMute();
							vastAdInfo.owner = mCreativeExtension.getOwner();
							vastAdInfo.ignoreAdvert = mCreativeExtension.getIgnoreAdvert();
							vastAdInfo.isOral = mCreativeExtension.isOraAd();
							vastAdInfo.adUi = mCreativeExtension.getUi();
							vastAdInfo.noAdReturnNoticeUrl = mCreativeExtension.getNoAdReturnNoticeUrl();
							vastAdInfo.macros = mCreativeExtension.getMacros();
						}
					}
				}

				// 第三方返回的inline广告
				VastAdInfo inlineorder = vastAdInfo.getThirdAdInfo();

				if (inlineorder != null) {

					List<String> inlitr = inlineorder.getInLine().getImpressions();
					if (inlitr != null && !inlitr.isEmpty()) {
						// Macros from the wrapper's creative extension are applied to the
						// third-party impressions before they are merged. If the wrapper had no
						// extension, macros keep whatever value the ad already had, and
						// macroExchange does nothing when it is null.
						macroExchange(vastAdInfo.macros, inlitr);
						vastAdInfo.impressions.addAll(inlitr);
					}

					List<VastAdInfo.InLine.Creative> inlinecreatives = inlineorder.getInLine().getCreatives();
					if (inlinecreatives != null && !inlinecreatives.isEmpty()) {
						VastAdInfo.InLine.Creative.Linear inlinelinear = inlinecreatives.get(0).getLinear();
						if(inlinelinear!=null && inlinelinear.getMediaFiles()!=null && !inlinelinear.getMediaFiles().isEmpty()){
							//获取MadiaFile
							mediafile = inlinelinear.getMediaFiles().get(0);
							//获取Duration
							if(inlinelinear.getDuration()!=null){
								duration = TimeUtil.getSeconds(inlinelinear.getDuration());
							}

							/*
							 * 追踪事件
							 * 目前有inline、wrapper追踪事件，因此需要一个数组
							 */
							macroExchangeTrackEvent(vastAdInfo.macros, inlinelinear.getTrackingEvents());
							vastAdInfo.trackingEvents.addAll(inlinelinear.getTrackingEvents());
							macroExchangeClickTrack(vastAdInfo.macros, inlinelinear.getClickTrackings());
							vastAdInfo.clickTrackings.addAll(inlinelinear.getClickTrackings());
							vastAdInfo.videoClicks.addAll(inlinelinear.getVideoClicks());

						}
					}
				}
				/**
				 * warpperFirst的时候，用wrapper的顺序匹配备片广告
				 */
				if (backupAds != null && order < backupAds.size() && !isBackupAd && !vastAdInfo.isOral) {
					backupAd = backupAds.get(order);
				}
			}

			// The image test runs before the video test, and both need a valid URL. A media file
			// with an invalid URL or an unrecognised type still becomes the current media file but
			// gets PlayMode.UNKNOW.
			if (mediafile != null) {//有主广告
				vastAdInfo.currentMediaFile = mediafile;
				vastAdInfo.duration = duration;
				if (mediafile.getUrl() != null && URLUtil.isValidUrl(mediafile.getUrl()) && AdUtils.isImgAd(mediafile.getType())) {
					vastAdInfo.playMode = PlayMode.IMAGE;
				} else if (mediafile != null && mediafile.getUrl() != null && URLUtil.isValidUrl(mediafile.getUrl()) && AdUtils.isVideoAd(mediafile.getType())) {
					vastAdInfo.playMode = PlayMode.VIDEO;
				} else{ 
					vastAdInfo.playMode = PlayMode.UNKNOW;
				}

			}

			// The backup is migrated recursively with isBackupAd true, so it gets its own media
			// file but never a backup of its own.
			if (backupAd != null) {

				migrateAdMediaFile(backupAd, backupAds, order, true);

				// 如果主广告和备片广告时间不一致，按照短的显示
				if (vastAdInfo.duration == 0) {
					// 主广告时间为0，设置默认时间15秒
					vastAdInfo.duration = 15;
				}

				if (backupAd.duration == 0) {
					// 备片广告时间为0，设置默认时间15秒
					backupAd.duration = 15;
				}

				// The backup takes the shorter of the two durations, and the main ad's duration is
				// never shortened. With main 30 and backup 20 the backup gets 20; with main 0
				// (becoming 15) and backup 20 the backup gets 15.
				backupAd.duration = vastAdInfo.duration > backupAd.duration ? backupAd.duration : vastAdInfo.duration;
				// 主广告设置后备
				vastAdInfo.setBackupAd(backupAd);
			}

		} catch (Exception e) {
			LogUtils.error(e.toString());
		}
	}
	
	/**
	 * Replaces macros in place in the given list. Each macro name is used as a case-insensitive
	 * regular expression, not as literal text, and each value goes through quoteReplacement, so
	 * "$" or "\" in a value stay literal. Macros apply in list order: name "__TS__" with value
	 * "123" turns "a?t=__ts__" into "a?t=123".
	 */
	private void macroExchange(ArrayList<Macro> macros,List<String> impressions) {
		if (macros == null || impressions == null) {
			return;
		}

		for (int i = 0, macrosCount = macros.size(); i < macrosCount; i++) {
			for (int j = 0, impCount = impressions.size(); j < impCount; j++) {
				//服务端标签大小写不敏感，这里忽略大小写进行替换
				impressions.set(j, impressions.get(j).replaceAll("(?i)" + macros.get(i).name, Matcher.quoteReplacement(macros.get(i).value)));
			}
		}
	}

	/**
	 * Wraps each click URL in a one-element list so macroExchange can rewrite it, then writes the
	 * result back; null entries are skipped.
	 */
	private void macroExchangeClickTrack(ArrayList<Macro> macros,
			List<ClickTracking> clicktracks)
	{
		if (macros == null || clicktracks == null) {
			return;
		}

		for (int i = 0, count = clicktracks.size(); i < count; i++) {
			ClickTracking clickTrack = clicktracks.get(i);

			if(clickTrack != null)
			{
				ArrayList<String> strCp = new ArrayList<String>();
				strCp.add(clickTrack.getClickTrackingUrl());
				macroExchange(macros, strCp);

				clickTrack.setClickTrackingUrl(strCp.get(0));
			}
		}
	}

	/**
	 * Same one-element-list approach for tracking-event URLs; null events are skipped and a null
	 * macro list leaves every URL unchanged.
	 */
	private void macroExchangeTrackEvent(ArrayList<Macro> macros,
			List<TrackingEvent> trackEvents)
	{
		if (macros == null || trackEvents == null) {
			return;
		}

		for (int i = 0, count = trackEvents.size(); i < count; i++) {
			TrackingEvent trackEvent = trackEvents.get(i);

			if(trackEvent != null)
			{
				ArrayList<String> strCp = new ArrayList<String>();
				strCp.add(trackEvent.getTracking());
				macroExchange(macros, strCp);

				trackEvent.setTracking(strCp.get(0));
			}
		}
	}

	/**
	 * For a wrapper ad, fetches its VAST ad tag URI, stores the first parsed ad as thirdAdInfo and
	 * fires the fill, no-ad or backup notices, then recurses into the wrapper's first backup ad.
	 * For an inline ad, it only recurses into the first backup ad, so each backup's own wrapper is
	 * resolved the same way.
	 */
	public void requestVastThirdAdInfos(VastAdInfo vastAdInfo, AdParam adParam) {

		VastAdInfo.InLine.Creative.Linear.Wrapper orderAdInfo = vastAdInfo.getWrapper();
		if (orderAdInfo != null) {

			// 调用第三方广告
			String vastThirdAdUrl = orderAdInfo.getVastAdTagUri();
			String responseContent = "";
			// Fetched with the 5-second instance overload, so a slow third party leaves
			// responseContent "" and the ad unfilled.
			BaseLocalModel rspData = doAdHttpGetRequest(vastThirdAdUrl);


			if (rspData != null) {

				if (rspData.getData()!=null) {
					responseContent = rspData.getData();
				} else {
					responseContent = "";
				}
				// Third-party failures use REQ_THIRD_VAST_FAIL, and the catch here is broader than
				// in the other requests, so a failed cast is also only logged.
				if ((rspData.getErrorCode() < 200 || rspData.getErrorCode() >= 300) && adlogContext != null) {
					//保存错误日志
					try {
						AdErrorLog adErrlog = (AdErrorLog) adlogContext.clone();
						adErrlog.setErrorType(AdErrorEnum.REQ_THIRD_VAST_FAIL.val());
						adErrlog.setCnt(0);
						adErrlog.setReqUrl(vastThirdAdUrl);
						adErrlog.setRspCode(rspData.getErrorCode() + "");

						adErrlog.sendLog(context);
					} catch (Exception e) {
						LogUtils.error("clone error log obj fails");
					}

				}
			}

			ArrayList<VastAdInfo> vastAdInfos = null;

			// 解析广告
			VastAdInfoParser vastAdInfoParser = new VastAdInfoParser(responseContent);
			vastAdInfos = vastAdInfoParser.parse();

			// 如果解析出inline广告
			if (vastAdInfos != null && !vastAdInfos.isEmpty()) {

				// Only the first parsed ad is kept; any further ads in the third-party reply are
				// ignored.
				VastAdInfo thirdAdInfo = vastAdInfos.get(0);

				// 将Inline广告设置为Wrapper下级广告
				vastAdInfo.setThirdAdInfo(thirdAdInfo);
			}
			// 无Ad时
			if (TextUtils.isEmpty(responseContent) || vastAdInfos == null || vastAdInfos.size() == 0) {
				if (!TextUtils.isEmpty(vastThirdAdUrl)) {
					String noAdReturnNoticeUrl = "";
					// The notice URL sits in the wrapper's first creative's first extension; if
					// any link in that chain is missing, the exception is caught and no notice is
					// sent.
					try {
						noAdReturnNoticeUrl = vastAdInfo.getWrapper()
								.getCreatives().get(0).getLinear().getCreativeExtensions()
								.get(0).getNoAdReturnNoticeUrl();
						sendNoticeUrlStatistics(adParam, noAdReturnNoticeUrl, vastAdInfo);

					} catch (Exception e) {

						LogUtils.info("adlog: send no return url error : " + e.getMessage());
					}

				}
			}



			try {
				//有广告时,发WrapperFillNoticeUrl  
				if (!TextUtils.isEmpty(vastThirdAdUrl) && !TextUtils.isEmpty(responseContent)
						&& vastAdInfos != null && vastAdInfos.size() != 0) {
					String wrapperFillNoticeUrl = vastAdInfo.getWrapper()
							.getCreatives().get(0).getLinear()
							.getCreativeExtensions().get(0)
							.getWrapperFillNoticeUrl();
					sendNoticeUrlStatistics(adParam, wrapperFillNoticeUrl, vastAdInfo);
					
				//没广告的时候发WrapperBackupNoticeUrl(需要检测backup是否为1) 
				}else{
					String wrapperBackupNoticeUrl = vastAdInfo.getWrapper()
							.getCreatives().get(0).getLinear()
							.getCreativeExtensions().get(0)
							.getWrapperBackupNoticeUrl();
					// A malformed or null backup URL throws here and is caught below, so no backup
					// notice is sent.
					URI uri2 = new URI(wrapperBackupNoticeUrl);
					LogUtils.error("uri--query: "+uri2.getQuery());
					if (uri2 != null) {
						String strQuery = uri2.getQuery();
						if (!TextUtils.isEmpty(strQuery)) {
							String[] strQuerys = strQuery.split("&");
							if (strQuerys != null) {
								// The backup notice is sent at most once, and only when one query
								// parameter equals "existBackupAd=1", ignoring case. For
								// "a=1&existBackupAd=1" the parts are "a=1" and "existBackupAd=1",
								// and the match stops the scan; "existBackupAd=10" would not
								// match.
								for (int i = strQuerys.length - 1; i >= 0; i--) {
									if (strQuerys[i].equalsIgnoreCase("existBackupAd=1")) {
										sendNoticeUrlStatistics(adParam, wrapperBackupNoticeUrl, vastAdInfo);
										break;
									}
								}
							}
						}
					}
				}
			} catch (Exception e) {
				LogUtils.info("adlog: send wrapper url error : " + e.getMessage());
			}

			// Backup ads of a wrapper are resolved after the notices, so each one can get its own
			// thirdAdInfo before migrateAdMediaFile pairs it with its main ad.
			List<VastAdInfo.InLine.Creative.Linear.Extension> extensions = orderAdInfo.getExtensions();
			if(extensions!=null && !extensions.isEmpty()){
				List<VastAdInfo> backupAds = extensions.get(0).getBackupAdList();
				if(backupAds!=null && !backupAds.isEmpty()){
					VastAdInfo backup = backupAds.get(0);
					LogUtils.debug("adlog: "+backup.getId());
					requestVastThirdAdInfos(backup, adParam);
				}
			}
		} else {

			VastAdInfo.InLine inline = vastAdInfo.getInLine();
			if (inline != null) {
				List<VastAdInfo.InLine.Creative.Linear.Extension> extensions = inline.getExtensions();
				if(extensions!=null && !extensions.isEmpty()){
					List<VastAdInfo> backupAds = extensions.get(0).getBackupAdList();
					if(backupAds!=null && !backupAds.isEmpty()){
						VastAdInfo backup = backupAds.get(0);
						LogUtils.debug("adlog: "+backup.getId());
						requestVastThirdAdInfos(backup, adParam);
					}
				}
			}
		}
	}
	
	/**
	 * Builds a fresh log record, not a clone of adlogContext. It takes the aduid cookie for the
	 * VAST host, the vvid when adParam is given, and fixed platform and preroll position values.
	 */
	private BaseBipLog getBaseBipData(AdParam adParam,boolean errorLog) {
		BaseBipLog logData = null;
		if(errorLog){
			logData = new AdErrorLog();
		}else{
			logData = new AdPlayLog();
		}
		logData.setAdUid(CookieUtils.getCookieByKey(context, "http://ads.example/ikandelivery/vast/3.0draft/", "aduid"));
		if (adParam!=null) {
			logData.setVvid(adParam.getVvid());
		}
		logData.setPlatform("aph");
		logData.setPositionId(AdPosition.VAST_PREROLL_AD);
		logData.setOsv(Build.VERSION.RELEASE);
		logData.setVer(DeviceInfo.getAppVersionName(context));
		logData.setMake(Build.MANUFACTURER);
		logData.setAreaCode(AdLocation.getinstance().getCityCode());
		return logData;
	}

	/**
	 * Sends one notice URL through SendMonitorRequest. A log record is built only for the preroll
	 * position, and other positions pass a null log. The SDK monitor value comes from the
	 * wrapper's first creative extension, so vastAdInfo must be a wrapper ad or the chain throws
	 * to the caller.
	 */
	protected void sendNoticeUrlStatistics(AdParam adParam, String strUrl,
			VastAdInfo vastAdInfo)
	{
		if(vastAdInfo == null || adParam == null)
		{
			return;
		}
		BaseBipLog adBipLog = null;
		if(adParam.getAdId().equals(AdPosition.VAST_PREROLL_AD)){
			adBipLog = getBaseBipData(adParam,true);
		}

		LogUtils.info("adlog: send no return url : " + strUrl);
		VastAdInfo.InLine.Creative.Linear.CreativeExtension ce = vastAdInfo.getWrapper()
				.getCreatives().get(0).getLinear()
				.getCreativeExtensions().get(0);
		String sdkMonitor = ce == null ? "" : ce.getSdkMonitor();
		SendMonitorRequest.sendMonitor(context, adBipLog, strUrl, sdkMonitor, false);
	}

	/**
	 * @param pos
	 * @param chid
	 * @param clid
	 * @return
	 * @throws Exception
	 */
	public ArrayList<AdInfo> getAdInfos(String pos, String chid, String clid) throws Exception {
		// The Param constructor takes chid, clid, pos in that order, which differs from this
		// method's parameter order.
		AdInfo.Param p = new AdInfo.Param(chid, clid, pos);
		return getAdInfos(p);
	}

	/**
	 * Expects a top-level JSON array; anything else throws JSONException to the caller. Each
	 * object becomes one AdInfo, and the method returns null instead of an empty list when no ads
	 * were built.
	 */
	private ArrayList<AdInfo> jsonStringToList(String jsonString) throws JSONException {
		ArrayList<AdInfo> allAdInfos = new ArrayList<AdInfo>();
		JSONArray jsonArray = new JSONArray(jsonString);

		if (jsonArray != null && jsonArray.length() > 0) {
			for (int i = 0; i < jsonArray.length(); i++) {

				JSONObject jsonObj = jsonArray.optJSONObject(i);
				if (jsonObj != null) {
					AdInfo adInfo = new AdInfo();
					try {
						
						adInfo.setClose(jsonObj.optString("close"));
						
						JSONObject extendedJSONObject = jsonObj.optJSONObject("extended");
                        Extended extend = new Extended();
                        
						// Extended fields replace the defaults only when non-empty, because
						// optString returns "" for missing keys.
						if(extendedJSONObject !=null){
							String SDKname = extendedJSONObject.optString("SDKname");
	                        if(!TextUtils.isEmpty(SDKname)){
	                            extend.SDKname= SDKname;
	                        }
	                        
	                        String SDKadid = extendedJSONObject.optString("SDKadid");
	                        if(!TextUtils.isEmpty(SDKadid)){
	                            extend.SDKadid= SDKadid;
	                        }
	                        
	                        String SDKmonitor = extendedJSONObject.optString("SDKmonitor");
	                        
	                        if(!TextUtils.isEmpty(SDKmonitor)){
	                            extend.SDKmonitor= SDKmonitor;
	                        }
						}
						
                        adInfo.setExtended(extend);
                        
						adInfo.setPos(jsonObj.optString("posid"));
						adInfo.setTid(jsonObj.optString("tid"));
						String stat = jsonObj.optString("stat");
						adInfo.setStat(stat);
						String jsonObjTime = jsonObj.optString("time");
						adInfo.setTime(jsonObjTime);
					} catch (Exception e) {
						LogUtils.error(e.toString(), e);
					}

					JSONArray jsonMaterial = jsonObj.optJSONArray("material");
					if (jsonMaterial != null && jsonMaterial.length() > 0) {
						for (int j = 0; j < jsonMaterial.length(); j++) {
							// Unlike optJSONObject, getJSONObject throws when a material entry is
							// not an object, and that JSONException leaves the whole method.
							JSONObject jsonMaterialObj = jsonMaterial.getJSONObject(j);
							if (jsonMaterialObj != null) {
								AdMaterial mat = new AdMaterial();
								mat.action = jsonMaterialObj.optString("action");
								mat.taskId = jsonMaterialObj.optString("taskid");
								mat.msgId = jsonMaterialObj.optString("messageid");
								mat.style = jsonMaterialObj.optInt("notifystyle");
								mat.title = jsonMaterialObj.optString("title");
								mat.text = jsonMaterialObj.optString("text");
								mat.logo = jsonMaterialObj.optString("logo");
								mat.bannerUrl = jsonMaterialObj.optString("banner");
								mat.adUrl = jsonMaterialObj.optString("url");
								mat.feedbackAction = jsonMaterialObj.optString("feedback_action");
								mat.setSrc(jsonMaterialObj.optString("src"));
	                            mat.setLink(jsonMaterialObj.optString("link"));
	                            
	                            String width = jsonMaterialObj.optString("width");
	                            mat.setWidth(ParseUtil.parseInt(width));
	                            
	                            String height = jsonMaterialObj.optString("height");
	                            mat.setHeight(ParseUtil.parseInt(height));
	                            
	                            String expire = jsonMaterialObj.optString("expire");
	                            mat.setExpire(expire);
	                            
	                            String direction = jsonMaterialObj.optString("direction");
	                            mat.setDirection(direction);
	                            
								// The source is tested as image, then HTML (MRAID), then MP4; a
								// source matching none keeps mtrMode's default.
								if (!TextUtils.isEmpty(mat.getSrc())) {
	                                if (AdUtils.isValidImgUrl(mat.getSrc()) ){
	                                    mat.mtrMode = AdMaterial.MaterialMode.IMAGE;
	                                } else if (AdUtils.isValidHtmlUrl(mat.getSrc())){
	                                    mat.mtrMode = AdMaterial.MaterialMode.MRAID;
	                                } else if(AdUtils.isValidMp4File(mat.getSrc())) {
	                                    mat.mtrMode = AdMaterial.MaterialMode.VIDEO;
	                                }
	                            }

								adInfo.getMaterialList().add(mat);
							}
						}
					}
					
					JSONObject jsonMonitor;
					try {
						// getJSONObject throws when "monitor" is absent; the catch lets the ad be
						// added without a monitor entry.
						jsonMonitor = jsonObj.getJSONObject("monitor");
						if (jsonMonitor != null) {
							AdMonitor mon = new AdMonitor();

							mon.click = jsonMonitor.optString("click");
							mon.end = jsonMonitor.optString("end");
							mon.start = jsonMonitor.optString("start");

							adInfo.getMonitorList().add(mon);
						}
					} catch (Exception e) {
						LogUtils.error(e.toString(), e);
					}
					allAdInfos.add(adInfo);
				}
			}
		}
		if (allAdInfos == null || allAdInfos.size() <= 0) {
			allAdInfos = null;
		}
		return allAdInfos;
	}
	
	/**
	 * Expects a JSON object holding an array per position plus top-level storage and interval
	 * values that are copied to every ad. A missing position yields an empty list, while an
	 * unparseable string throws JSONException.
	 */
	private ArrayList<VastAdInfo> jsonStringToListCache(String jsonString, String posi) throws JSONException {
		ArrayList<VastAdInfo> allAdInfos = new ArrayList<VastAdInfo>();
		JSONObject jb = new JSONObject(jsonString);
		JSONArray jsonArray = jb.optJSONArray(posi);
		int storage = jb.optInt("storage");
		int interval = jb.optInt("interval");
		if (jsonArray != null && jsonArray.length() > 0) {

			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObj = jsonArray.optJSONObject(i);
				if (jsonObj != null) {
					VastAdInfo.Builder builder = new VastAdInfo.Builder();
					final VastAdInfo ad = builder.getAd();
					try {
						builder.setId(jsonObj.optString("adid"));
						ad.duration = jsonObj.optInt("duration");
						final VastAdInfo.InLine.Creative.Linear.MediaFile.Builder mediafile = new VastAdInfo.InLine.Creative.Linear.MediaFile.Builder();
						final VastAdInfo.InLine.Creative.Linear.MediaFile maf = mediafile.getMediaFile();
						maf.url = jsonObj.optString("materialUrl");
						ad.currentMediaFile = maf;
						// Only a URL ending in ".mp4" or ".MP4" counts as video, so "clip.Mp4" and
						// every other URL, including "", are treated as images.
						if (maf.url != null && (maf.url.endsWith(".mp4") || maf.url.endsWith(".MP4"))) {
							ad.playMode = PlayMode.VIDEO;
						} else {
							ad.playMode = PlayMode.IMAGE;
						}
						
						ArrayList<TrackingEvent> trs = new ArrayList<VastAdInfo.InLine.Creative.Linear.TrackingEvent>();
						
						JSONArray aStart = jsonObj.optJSONArray("start");
						// Each entry of the start and complete arrays becomes one tracking event
						// of that kind; a missing array adds none.
						for (int i1 = 0; aStart != null && i1 < aStart.length(); i1++) {
							String start = aStart.optString(i1);
							final VastAdInfo.InLine.Creative.Linear.TrackingEvent.Builder t = new VastAdInfo.InLine.Creative.Linear.TrackingEvent.Builder();
							final TrackingEvent tr = t.getTrackingEvent();
							t.setEvent("start");
							t.setTracking(start);
							trs.add(tr);
						}
						
						JSONArray aComplete = jsonObj.optJSONArray("complete");
						for (int i2 = 0; aComplete != null && i2 < aComplete.length(); i2++) {
							String complete = aComplete.optString(i2);
							final VastAdInfo.InLine.Creative.Linear.TrackingEvent.Builder t = new VastAdInfo.InLine.Creative.Linear.TrackingEvent.Builder();
							final TrackingEvent tr = t.getTrackingEvent();
							t.setEvent("complete");
							t.setTracking(complete);
							trs.add(tr);
						}
						
						ad.trackingEvents = trs;
						ad.storage = storage;
						ad.interval = interval;
					} catch (Exception e) {
						LogUtils.error(e.toString(), e);
					}
					// The ad is added even when filling it threw, so a partly filled ad can appear
					// in the result.
					allAdInfos.add(ad);
				}
			}
		}
		return allAdInfos;
	}
	
	/**
	 * Expects a top-level JSON array of groups. Each material in a group becomes one ad that
	 * shares the group's tid as id and its time as duration. An empty reply or a non-array string
	 * throws JSONException.
	 */
	private ArrayList<VastAdInfo> jsonStringToListOnline(String jsonString) throws JSONException {
		ArrayList<VastAdInfo> allAdInfos = new ArrayList<VastAdInfo>();
		JSONArray jb = new JSONArray(jsonString);
		if (jb != null && jb.length() > 0) {
			for (int i = 0; i < jb.length(); i++) {
				JSONObject jsonObj = jb.optJSONObject(i);
				if (jsonObj != null) {
					int time = jsonObj.optInt("time");
					String stat = jsonObj.optString("stat");
					String tid = jsonObj.optString("tid");
					JSONArray ads = jsonObj.optJSONArray("material");
					if (ads != null && ads.length() > 0) {
						for (int it = 0; it < ads.length(); it++) {
							JSONObject jsonObjA = ads.optJSONObject(it);
							if (jsonObjA != null) {
								VastAdInfo.Builder builder = new VastAdInfo.Builder();
								final VastAdInfo ad = builder.getAd();
								try {
									builder.setId(tid);
									ad.duration = time;
									final VastAdInfo.InLine.Creative.Linear.MediaFile.Builder mediafile = new VastAdInfo.InLine.Creative.Linear.MediaFile.Builder();
									final VastAdInfo.InLine.Creative.Linear.MediaFile maf = mediafile.getMediaFile();
									maf.url = jsonObjA.optString("src");
									ad.currentMediaFile = maf;
									if (maf.url != null && (maf.url.endsWith(".mp4") || maf.url.endsWith(".MP4"))) {
										ad.playMode = PlayMode.VIDEO;
									} else {
										ad.playMode = PlayMode.IMAGE;
									}
									
									ArrayList<TrackingEvent> trs = new ArrayList<VastAdInfo.InLine.Creative.Linear.TrackingEvent>();
									// The first tracking event is always a start event carrying
									// the group's stat value, even when stat is missing and
									// therefore "".
									final VastAdInfo.InLine.Creative.Linear.TrackingEvent.Builder t = new VastAdInfo.InLine.Creative.Linear.TrackingEvent.Builder();
									final TrackingEvent tr = t.getTrackingEvent();
									t.setEvent("start");
									t.setTracking(stat);
									trs.add(tr);
									
									JSONObject jo = jsonObjA.optJSONObject("monitor");
									if (jo != null) {
										String start = jo.optString("start");
										String end = jo.optString("end");
										// optString never returns null, so these checks always
										// pass. A missing start or end value splits into one empty
										// string and adds one event with an empty URL, while
										// "u1|u2" adds two events.
										if (start != null) {
											String[] aStart = start.split("\\|");
											if (aStart != null && aStart.length > 0) {
												for (int i1 = 0; i1 < aStart.length; i1++) {
													final VastAdInfo.InLine.Creative.Linear.TrackingEvent.Builder tk = new VastAdInfo.InLine.Creative.Linear.TrackingEvent.Builder();
													final TrackingEvent trk = tk.getTrackingEvent();
													tk.setEvent("start");
													tk.setTracking(aStart[i1]);
													trs.add(trk);
												}
											}
										}
										if (end != null) {
											String[] aEnd = end.split("\\|");
											if (aEnd != null && aEnd.length > 0) {
												for (int i2 = 0; i2 < aEnd.length; i2++) {
													final VastAdInfo.InLine.Creative.Linear.TrackingEvent.Builder tk = new VastAdInfo.InLine.Creative.Linear.TrackingEvent.Builder();
													final TrackingEvent trk = tk.getTrackingEvent();
													tk.setEvent("complete");
													tk.setTracking(aEnd[i2]);
													trs.add(trk);
												}
											}
										}
									}
									ad.trackingEvents = trs;
								} catch (Exception e) {
									LogUtils.error(e.toString(), e);
								}
								// As in the cache parser, an ad is added even if building its
								// fields threw partway.
								allAdInfos.add(ad);
							}
						}
					}
				}
			}
		}
		return allAdInfos;
	}
}
