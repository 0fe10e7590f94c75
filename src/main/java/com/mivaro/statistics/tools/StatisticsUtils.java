/*
 * Static helpers used across the statistics SDK, most of which read shared state from the
 * StatisticsService singleton: its context, its CollectSetting and the server time offset. d
 * stores that offset, and toServerTime, b and the calibrated format methods add it to local
 * timestamps, so calibrated times are only shifted after d has run. The need and should methods
 * gate collection by checking that the service has a context and collection strategy 1, then
 * drawing a random number in 0..99 against a percentage rate. Other helpers build upload payloads
 * (Base64, delimited joins, JSON), build a WebView script-injection URL from cached assets, and
 * classify network exceptions into numeric codes.
 */
package com.mivaro.statistics.tools;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import com.mivaro.statistics.config.CollectSetting;
import com.mivaro.statistics.beans.ExceptionInfo;
import com.mivaro.statistics.beans.HttpInformationEntry;
import com.mivaro.statistics.beans.JsonBean;
import com.mivaro.statistics.network.DataStore;
import com.mivaro.statistics.tools.netcheck.NetCheckManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xbill.DNS.ExtendedResolver;
import org.xbill.DNS.Lookup;
import org.xbill.DNS.Resolver;
import org.xbill.DNS.SimpleResolver;

/**
 * 工具类
 */
public final class StatisticsUtils
{
    /**
     * 格式化时间
     * 
     * @param timeInMillis
     *            时间戳
     * @return 格式化的时间
     */
    public static String formatTime(long timeInMillis)
    {
        // The formatter is built on each call and pinned to the Asia/Shanghai zone, so the output
        // does not depend on the device's default zone.
        SimpleDateFormat sdf = new SimpleDateFormat("");
        sdf.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        // Formats the raw local timestamp with no server offset applied, unlike formatCurrentTime.
        String time = sdf.format(timeInMillis);
        return time.toString();
    }
    /**
     * 将服务器时间转换成格式化的字符串
     * 
     * @param timeInMillis
     *            服务器时间
     * @return 格式化的字符串
     */
    public static String b(long timeInMillis)
    {
        SimpleDateFormat sdf = new SimpleDateFormat("");
        sdf.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        // differ is the string offset saved by d; Long.valueOf below throws NumberFormatException
        // if it is not numeric, so d must have run first.
        String differ = StatisticsService.getInstance().getDifferTime();
        // A zero timestamp is formatted as is, without the offset, which matches the way
        // toServerTime treats 0.
        if (isEmptyString(String.valueOf(timeInMillis))
            || 0 == timeInMillis)
        {
            return sdf.format(Long.valueOf(timeInMillis)).toString();
        }
        // Example: timeInMillis 1000000 with differ "500" formats 1000500.
        return sdf.format(
            Long.valueOf(timeInMillis)
                + Long.valueOf(differ)).toString();
    }
    
    /**
     * 获取当前系统时间
     * 
     * @return 当前毫秒
     */
    public static long currentTime()
    {
        return System.currentTimeMillis();
    }
    
    /**
     * 记录服务器时间，并保存服务器时间与当前系统时间之差
     * 
     * @param serverTime
     *            服务器时间
     */
    
    public static void d(long serverTime)
    {
        StatisticsLog.debugLog( "serverTime "+ serverTime);
        // The raw server time is stored as a string even when it is zero or negative.
        StatisticsService.getInstance().setServerTime(String.valueOf(serverTime));
        long l = System.currentTimeMillis();
        // Only a positive server time yields an offset. For example, serverTime 1000500 with local
        // now 1000000 stores "500", and a later toServerTime(2000000) returns 2000500.
        if (!isEmptyString(String.valueOf(serverTime)) && 0 < serverTime)
        {
            StatisticsService.getInstance().setDifferTime(
                String.valueOf(serverTime - l));
        }
        else
        {
            // A zero or negative server time resets the offset to "0", so calibration adds
            // nothing.
            StatisticsService.getInstance().setDifferTime("0");
        }
    }
    
    /**
     * 判断当前设备是否支持内嵌Webview采集，
     * 并且sdk需要VERSION.SDK_INT>=14才可以
     * 
     * @return 是否支持Webview事件采集
     */
    public static boolean needCollectWebView()
    {
        Context context = StatisticsService.getInstance().context;
        // Without a context the SDK has not started, so WebView collection is off.
        if (null == context)
        {
            return false;
        }
        // Only element 0 of the array is used; it holds the running answer.
        boolean needCollectWebviewArray[] = new boolean[2];
        int curVersion = android.os.Build.VERSION.SDK_INT;
        needCollectWebviewArray[0] = true;
        // WebView collection needs API level 14 or higher; below that, the settings are not
        // consulted.
        if (curVersion < 14)
        {
            needCollectWebviewArray[0] = false;
        }
        
        if (needCollectWebviewArray[0])
        {
            try
            {
                CollectSetting setting = StatisticsService.getInstance().getSettings();
                
                // With no settings loaded, the answer stays true from the API check.
                if (null != setting)
                {
                    // Collection is turned on either by a non-zero strategy together with a
                    // positive WebView rate, or by the explicit isCollectWebView flag.
                    boolean flag = (0 != setting.getCollectionStrategy()
                    && 0 < setting.getWebViewRate());
                    if (flag || setting.isCollectWebView())
                    {
                        needCollectWebviewArray[0] = true;
                    }
                    else
                    {
                        needCollectWebviewArray[0] = false;
                    }
                }
            }
            catch (Exception e)
            {
                // On an exception, the value already set (true from the API check) is returned.
                StatisticsLog.errorLog("needCollectWebview failure, "
                    + e.getMessage());
            }
        }
        return needCollectWebviewArray[0];
    }
    
    /**
     * 判断是否收集Anr异常
     * 
     * @return true，收集；false，不收集
     */
    public static boolean needAnrData()
    {
        // A false result from isCollectionOff has already confirmed a context and non-null
        // settings before getSettings is read below.
        if (isCollectionOff())
        {
            StatisticsLog.debugLog("no need getAnrData");
            return false;
        }
        return StatisticsService.getInstance().getSettings().getAnrData();
    }
    
    /**
     * 判断是否收集Idc异常，始终返回true
     * 
     * @return true，收集
     */
    public static boolean isEnabled()
    {
        return true;
    }
    
    /**
     * 判断是否收集SocketDatas异常，按百分比采样之后的判断
     * 
     * @return true，收集；false，不收集
     */
    public static boolean needSocketData()
    {
        if (isCollectionOff())
        {
            StatisticsLog.debugLog("no need getSocketData");
            return false;
        }
        // nextInt(100) yields 0..99, so a rate of 30 passes on about 30 of every 100 calls; a rate
        // of 0 never passes and a rate of 100 or more always passes.
        return new Random().nextInt(100) < StatisticsService.getInstance().getSettings().getSocketRate();
    }
    
    /**
     * 判断是否收集CodePerfDatas异常，按百分比采样之后的判断
     * 
     * @return true，收集；false，不收集
     */
    public static boolean needCodePerfData()
    {
        if (isCollectionOff())
        {
            StatisticsLog.debugLog("no need getCodePerfData");
            return false;
        }
        // Uses the same percentage sampling as needSocketData, with the code-performance rate.
        return new Random().nextInt(100) < StatisticsService.getInstance().getSettings().getCodePerfRate();
    }
    
    /**
     * 判断是否收集SlowPerfDatas异常，按百分比采样之后的判断
     * 
     * @return true，收集；false，不收集
     */
    public static boolean j()
    {
        if (isCollectionOff())
        {
            StatisticsLog.debugLog("no need SlowPerfData");
            return false;
        }
        // Uses the same percentage sampling as needSocketData, with the slow-performance rate.
        return new Random().nextInt(100) < StatisticsService.getInstance().getSettings().getSlowPerfRate();
    }

    /**
     * 判断是否收集AdrDatas异常
     * 
     * @return true，收集；false，不收集
     */
    public static boolean k()
    {
        if (isCollectionOff())
        {
            StatisticsLog.debugLog("no need getAdrData");
            return false;
        }
        // Unlike the sampled checks, this returns the AdrData flag directly, without a random
        // draw.
        return StatisticsService.getInstance().getSettings().getAdrData();
    }

    /**
     * 返回所有线程信息
     * @return 所有线程信息
     */
    public static String getAllThreadStacks() {
        StringBuffer info = new StringBuffer(100);
        try {
            // Each thread contributes a header line with its toString and state, followed by one
            // indented line per stack frame and then a blank line.
            Map<Thread, StackTraceElement[]> allStackTraces = Thread.getAllStackTraces();
            if (allStackTraces == null) {
                return info.toString();
            }
            Iterator<Map.Entry<Thread, StackTraceElement[]>> iterator = allStackTraces.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Thread, StackTraceElement[]> entry = iterator.next();
                Thread thread = entry.getKey();
                StackTraceElement[] stackTraceElements = entry.getValue();
                info.append(thread.toString()).append(" status:").append(thread.getState()).append("\n");
                for (StackTraceElement stackTraceElement : stackTraceElements) {
                    info.append("  ").append(stackTraceElement.toString()).append("\n");
                }
                info.append("\n");
            }
        } catch (Throwable e) {
        }
        // Any Throwable during the walk is swallowed, so the text gathered up to that point is
        // returned, possibly empty.
        return info.toString();
    }

    
    /**
     * 判断是否初始化和采集策略是否为全采集
     * @return  true，不是全采集；false，是全采集
     */
    private static boolean isCollectionOff()
    {
        // Returns true (collection off) when the SDK has no context, has no settings, or has a
        // collection strategy other than 1; only strategy 1 lets sampled collection go ahead.
        if(StatisticsService.getInstance().context == null)
        {
            StatisticsLog.debugLog("ctsdk not start or init");
            return true;
        }
        else if(StatisticsService.getInstance().getSettings() == null
            || StatisticsService.getInstance().getSettings().getCollectionStrategy() != 1)
        {
            StatisticsLog.debugLog("setting is null or getCollectionStrategy is not 1");
            return true;
        }
        else
        {
            return false;
        }
    }
    
  
    
    /**
     * 将服务器校准差值赋值给系统当前时间
     * 
     * @param timeInMillis
     *            系统时间
     * @return 毫秒长整型类型
     */
    public static long toServerTime(long timeInMillis)
    {
        // Zero is kept as zero, so an unset timestamp is not turned into the bare offset value.
        if(0 == timeInMillis) //初始化的时候有为0的时间
        {
            return 0;
        }
        else
        {
            String differ = StatisticsService.getInstance().getDifferTime();
            // Before d has stored an offset, the local time is returned unchanged.
            if (isEmptyString(differ))
            {
                return timeInMillis;
            }
            // Example: 1000000 with differ "-300" returns 999700.
            return timeInMillis + Long.valueOf(differ);
        }
    }
    
    /**
     * 获取校准后的当前时间
     * 
     * @return 格式化的时间
     */
    public static String formatCurrentTime()
    {
        SimpleDateFormat sdf = new SimpleDateFormat("");
        sdf.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        // The offset is applied before formatting, so the text follows the server-calibrated clock
        // rather than the device clock.
        String time = sdf.format(toServerTime(System.currentTimeMillis()));
        return time.toString();
    }
    
    /**
     * 获取校准后的当前时间
     * 
     * @return 时间（yyyy-MM-dd HH:mm:ss）
     */
    public static String formatCurrentDateTime()
    {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        // Same calibrated current time as formatCurrentTime, but rendered with a fixed
        // date-and-time pattern in the Shanghai zone.
        return sdf.format(toServerTime(System.currentTimeMillis()));
    }
    
    
    /**
     * 根据文件类型分类
     * 
     * @param url
     *            url
     * @return 文件类型
     */
    public static String f(String url)
    {
        // The suffix checks run in order and the first branch that matches decides the type; a URL
        // matching none stays "other". A null url throws NullPointerException.
        String type = "other";
        if (url.endsWith("jpg")
            || url.endsWith("gif")
            || url.endsWith("")
            || url.endsWith("png")
            || url.endsWith("bmp"))
        {
            type = "image";
        }
        else if (url.endsWith(""))
        {
            type = "";
        }
        else if (url.endsWith("css"))
        {
            type = "css";
        }
        else if (url.endsWith("")
            || url.endsWith("")
            || url.endsWith(""))
        {
            type = "video";
        }
        return type;
    }
    
    
   /**
    * js代码的base64字符串缓存*/
  private static HashMap<String, String> jsCodeCache = new HashMap<String, String>();
    
  
   
    
    
    /**
     * 使用Base64工具编码数据包
     * 
     * @param unEncodeStr
     *            原始数据包
     * @return 编码后的字符串
     */
    public static String base64Encode(String unEncodeStr)
    {
    	// Null and empty input both give an empty string instead of being encoded.
    	if(TextUtils.isEmpty(unEncodeStr))
    	{
    		return "";
    	}
        // getBytes uses the platform default charset, and NO_WRAP leaves out the line breaks that
        // Base64.DEFAULT would insert every 76 characters.
        return new String(Base64.encode(unEncodeStr.getBytes(),Base64.NO_WRAP)).trim();
    }
    
    
    /**
     * 获取js代码，并转换成base64字符串
     * 
     * @param context
     *            上下文
     * @param jsName
     *            jsc文件名
     * @return base64字符串
     */
    @TargetApi(Build.VERSION_CODES.FROYO)
    public static String getJsCode(Context context, String jsName)
    {
        // The cache is keyed by asset name. An empty cached value counts as a miss, so an empty
        // asset is reread on every call.
        String base64 = jsCodeCache.get(jsName);
        if (TextUtils.isEmpty(base64))
        {
            InputStream inputStream = null;
            
            try
            {
                inputStream = context.getAssets().open(jsName);
                // The buffer is sized from available() and filled by a single read call.
                byte[] buffer = new byte[inputStream.available()];
                inputStream.read(buffer);
                if (0 == buffer.length)
                {
                    base64 = "";
                }
                else
                {
                    base64 =
                        new String(Base64.encode(buffer,Base64.NO_WRAP)).trim();
                }
                // The encoding is cached only after a read succeeds; on IOException nothing is
                // cached and the next call retries.
                jsCodeCache.put(jsName, base64);
            }
            catch (IOException e)
            {
                StatisticsLog.errorLog("getJsCodeStr open Assets failure, "
                    + e.getMessage());
            }
            finally
            {
                // The stream is closed in finally even when reading fails, and close errors are
                // ignored.
                if (null != inputStream)
                {
                    try
                    {
                        inputStream.close();
                    }
                    catch (IOException e)
                    {
                        //no handle
                    }
                }
            }
        }
        // The returned javascript: URL defines _snWebviewKey once per page and sets
        // _snapmLogEnable from the SDK log flag. It then appends to head a script element whose
        // body is the asset decoded by window.atob.
        if (!TextUtils.isEmpty(base64))
        {
            try
            {
                return "javascript: if(typeof _snWebviewKey == 'undefined') _snWebviewKey = \"" 
                + getDeviceSignature()
                + "\";var _snapmLogEnable="+StatisticsLog.enabled+";(function(){ var parent=document.getElementsByTagName('head').item(0);var script=document.createElement('script');script.type='text/javascript';script.innerHTML=window.atob('"
                    + base64 + "');parent.appendChild(script)})()";
            }
            catch (Exception e)
            {
                StatisticsLog.errorLog("getJsCodeStr return failure, "
                    + e.getMessage());
                // Dropping the cache entry on failure makes the next call reread the asset.
                jsCodeCache.remove(jsName);
            }
        }
        // Returned when the asset is missing or empty, or when the URL could not be built; it is a
        // script URL with no body.
        return "javascript:";
    }
    
    /**
     * 根据设备ID和当前时间生成标识字符串
     * 
     * @return 标识字符串
     */
    public static String getDeviceSignature()
    {
        // Starts empty, so a missing data store or a missing deviceID still yields a signature
        // built from the time text alone.
        String sendUUID =  "";
        StatisticDataStore sds = StatisticsService.getInstance().getDataStore();
        if(null != sds)
        {
        	sendUUID = sds.getValue("deviceID", "");
        	sendUUID = TextUtils.isEmpty(sendUUID) ? "" : sendUUID;
        }
        sendUUID += "" + formatCurrentTime();
        return DataStore.digest(sendUUID);
    }
    
    
    
    /**
     * 获取发送http请求的URL的key值
     * 
     * @param url
     *            URL
     * @return 新的url
     */
    public static String stripUrlQuery(String url)
    {
        // Paths starting with / are rejected by java.net.URL for lack of a protocol, so they are
        // cut at the first ?: "/api/list?page=2" gives "/api/list".
        if(!TextUtils.isEmpty(url) && url.startsWith("/"))
        {
            String [] urlArray = url.split("\\?");
            return urlArray[0];
        }
        try
        {
        	
        	URL urlObject = new URL(url);           
            if (!TextUtils.isEmpty(urlObject.getQuery()))
            {
                url = urlObject.getProtocol() + "://" + urlObject.getAuthority() + urlObject.getPath();
            }
        }
        catch (Exception e)
        {
        	 // A malformed or null URL is logged and returned unchanged.
        	 StatisticsLog.debugLog("--" + "reMakeUrl error!");
        }
        return url;
    }

    /**
     * 获取WebViewId
     * 
     * @param webview
     *            webview
     * @return WebViewId
     */
    public static String getWebViewId(View webview)
    {
        if (null != webview)
        {
            try
            {
            	// The id comes from the simple class name of the view's context, for example
            	// "WebView@MainActivity", so all WebViews that share a context get the same id. A
            	// null view or a failure gives an empty string.
            	return "WebView@"+webview.getContext().getClass().getSimpleName();
            }
            catch (Exception e)
            {
                StatisticsLog.errorLog("getWebViewId occur failure, "
                    + e.getMessage());
            }
        }
        return "";
    }
    
    
    
    
    
    
    /**
     * 获取String类型的字符串
     * 
     * @param list
     *            List<String>
     * @return String类型的字符串
     */
    public static <T> String joinList(List<T> list)
    {
        // A separator is written before every element, and the leading three-character separator
        // is cut afterwards: [a, b] gives "#@#a#@#b" and then "a#@#b".
        StringBuffer uploadStr = new StringBuffer(100);
        for (T str : list)
        {
            uploadStr.append("#@#").append(str.toString());
        }
        String result = uploadStr.toString();
        // A single element "x" gives "x", and an empty list gives an empty result. Elements are
        // converted with toString, so a null element throws.
        return (null != result && result.length() > 3) ? result.substring(3, result.length()) : result;
    }
    
    /**
     * 获取Json类型的字符串
     * 
     * @param list
     *            T的List类型
     * @param jsonInfoBean
     *            JSONObject 解析所需的参数
     * @param flagTitle
     *            T的标题
     * @return Json类型的字符串
     */
    public static <T> String buildJsonData(List<T> list, JsonBean jsonInfoBean,
        String flagTitle)
    {
        	
        // An empty list or a missing JsonBean gives an empty string instead of a JSON object; a
        // null list throws on size().
        if (0 == list.size() || null == jsonInfoBean)
        {
            return "";
        }

        JSONObject jsobj = new JSONObject();

        try
        {
            // The list is wrapped as a JSON array, serialized, Base64-encoded and stored as a
            // string under flagTitle. The bean's common data goes in as a nested object under a
            // second key.
            JSONArray jsonArray = new JSONArray(list);
            jsobj.put(flagTitle, base64Encode(jsonArray.toString()));
            jsobj.put("",
                new JSONObject(jsonInfoBean.getCommonData()));
        }
        catch (JSONException e)
        {
            StatisticsLog.errorLog("JsonObject happen exception: " + e);
            //no handle
        }
        catch (Exception e)
        {
        	 StatisticsLog.errorLog("getJsonTypeAllData happen exception: " + e);
        	 //no handle
        }
       	// If either put fails, the error is logged and the object is returned with whatever keys
       	// were added before the failure, possibly "{}".
       	return jsobj.toString();
    }
    
    
    /**
     * 将Map拼接成字符串
     * 
     * @param httpHeadMap
     *            Map<String, String>
     * @return 拼接后的字符串
     */
    public static String joinMap(Map<String, String> httpHeadMap)
    {
        // An empty map returns early; a null map throws.
        if (httpHeadMap.isEmpty())
        {
            return "";
        }
        
        StringBuffer sbuffer = new StringBuffer(20);
        for (Map.Entry<String, String> entry : httpHeadMap.entrySet())
        {
            // Each entry is written as separator, key, "#!#", value, and the leading separator is
            // removed afterwards. So {k=v, x=y} gives "k#!#v$^$x#!#y", in the map's iteration
            // order.
            sbuffer.append("$^$");
            sbuffer.append(entry.getKey()).append("#!#");
            sbuffer.append(entry.getValue());
        }
        
        if (sbuffer.length() >= 3)
        {
            sbuffer.replace(0, 3, "");
        }
        
        return sbuffer.toString();
    }



    /**
     * url列表模式下判断是否收集该Http请求
     * 
     * @param url
     *            http请求
     * @return true，收集；false，不收集
     */
    public static boolean shouldCollectUrl(String url)
    {
    	// Outside URL-list mode every URL is accepted, by the return at the end.
    	if(StatisticsService.getInstance().getSettings().isUrlListCollect())
    	{
	        /*针对url进行过滤！根据url正则来获取抓取时间的采集率的百分比!*/
	        Map<String,Integer> urlWiterList =  StatisticsService.getInstance().getSettings().getUrlWhiteList();
	        // The whitelist maps a regex to a percentage. Its keys are copied into a HashSet so
	        // the loop runs over a snapshot; because HashSet order is unspecified, when several
	        // patterns match, which rate applies is not fixed.
	        if(null != urlWiterList && !urlWiterList.isEmpty())
			{
				HashSet<String> set = new HashSet<String>(urlWiterList.keySet());
				for(String regEx : set)
				{
					try
					{
						Pattern pattern = Pattern.compile(regEx);
						Matcher matcher = pattern.matcher(url);
						// matches() requires the pattern to cover the entire URL, including the
						// query here, since the URL has not been stripped yet.
						if(matcher.matches())
						{
							int value = urlWiterList.get(regEx);
							// Example: a value of 20 collects about 20 of every 100 matching
							// requests.
							return new Random().nextInt(100) < value;
						}
					}
					catch (Exception excMessage)
					{
						// An invalid pattern is logged and the loop moves on to the next one.
						StatisticsLog.errorLog("urlWiterList.Pattern url:"+url+" regEx:"+regEx+" excMessage:"+excMessage.getMessage());
					}
				}
			}
	        
	        // Without a whitelist match, the general collection switch is checked before any rate
	        // applies.
	        if(isCollectionOff())
	        {
	            StatisticsLog.debugLog("no need getHttpData");
	            return false;
	        }
	        else
	        {
	            Random rand = new Random();
	            // The query is stripped only at this point, so the suffix checks below see the
	            // path rather than the parameters.
	            url = stripUrlQuery(url);
	               int getConfigValue;
	            // The suffix list chooses between the image rate and the general HTTP rate, and
	            // the chosen rate is compared with a fresh draw in 0..99.
	            if(url.endsWith("jpg")
	                    || url.endsWith("gif")
	                    || url.endsWith("png")
	                    || url.endsWith("bmp")
	                    || url.endsWith("")
	                    || url.endsWith("")
	                    || url.endsWith("css")
	                    || url.endsWith(""))
	                {//getImageData
	            	
	            	getConfigValue = StatisticsService.getInstance().getSettings().getImageRate();
	            	if(rand.nextInt(100) >= getConfigValue)
	            	{
	            		return false;
	            	}
	            	return true;
	                }
	            else
	            {//getHttpData
	            	getConfigValue = StatisticsService.getInstance().getSettings().getHttpRate();
	            	if(rand.nextInt(100) >= getConfigValue)
	            	{
	            		return false;
	            	}
	            	return true; //getHttpData
	            }
	        }
	    }
        // Reached only when URL-list mode is off.
        return true;
        
    }
    /**
     * 判断是否收集Http请求，按百分比采样之后的判断
     * 
     * @param url
     *            http请求
     * @return true，收集；false，不收集
     */
    public static boolean shouldCollectHttp(String url)
    {
    	  // Without a context the SDK has not started, so nothing is collected.
    	  if(StatisticsService.getInstance().context == null)
          {
              return false;
          }
    	  
    	//针对urllist直接收集不做抽样
    	  if(StatisticsService.getInstance().getSettings().isUrlListCollect())
    	  {
    		  // In URL-list mode every request passes here without sampling; the sampling for that
    		  // mode is in shouldCollectUrl.
    		  return true;
    	  }
    	  
        // Unlike shouldCollectUrl, the query is stripped before whitelist matching, so patterns
        // are matched against the URL without its query.
        url = stripUrlQuery(url);
    	/*针对url进行过滤！根据url正则来获取抓取时间的采集率的百分比!*/
        Map<String,Integer> urlWiterList =  StatisticsService.getInstance().getSettings().getUrlWhiteList();
        // Same whitelist rule as shouldCollectUrl: the first matching pattern found decides by its
        // percentage and ends the method.
        if(null != urlWiterList && !urlWiterList.isEmpty())
		{
			HashSet<String> set = new HashSet<String>(urlWiterList.keySet());
			for(String regEx : set)
			{
				try
				{
					Pattern pattern = Pattern.compile(regEx);
					Matcher matcher = pattern.matcher(url);
					if(matcher.matches())
					{
						int value = urlWiterList.get(regEx);
						return new Random().nextInt(100) < value;
					}
				}
				catch (Exception excMessage)
				{
					StatisticsLog.errorLog("urlWiterList.Pattern url:"+url+" regEx:"+regEx+" excMessage:"+excMessage.getMessage());
				}
			}
		}
        
        if(isCollectionOff())
        {
            StatisticsLog.debugLog("no need getHttpData");
            return false;
        }
        else
        {
            Random rand = new Random();
            boolean result = true;
               int getConfigValue;
            // URLs not on the whitelist are sampled with the image rate or the HTTP rate,
            // depending on the suffix checks; for example, an HTTP rate of 50 collects about half.
            if(url.endsWith("jpg")
                    || url.endsWith("gif")
                    || url.endsWith("png")
                    || url.endsWith("bmp")
                    || url.endsWith("")
                    || url.endsWith("")
                    || url.endsWith("css")
                    || url.endsWith(""))
                {//getImageData
            	
            	getConfigValue = StatisticsService.getInstance().getSettings().getImageRate();
            	if(rand.nextInt(100) < getConfigValue)
            	{
            		result = true;
            	}
            	else
            	{
            		result = false;
            	}
                }
            else
            {//getHttpData
            	getConfigValue = StatisticsService.getInstance().getSettings().getHttpRate();
            	if(rand.nextInt(100) < getConfigValue)
            	{
            		result = true;
            	}
            	else
            	{
            		result = false;
            	}
            }
        	
            return result;
        }
        
        
    }
    
    
    
    
    
    /**
     * 判断是否需要对该异常进行网络诊断
     * 
     * @param verbExceptionInfo
     *            ctsdk中获取到的http和dns的基本信息
     */
    public static boolean shouldDiscard(ExceptionInfo verbExceptionInfo)
    {    	
        try
        {
			// A disabled net check returns false at once. If reading the settings throws, the
			// failure is logged and the check carries on as if enabled.
			if (!StatisticsService.getInstance().getSettings().isNetCheckEnabled())
            {
            	return false;
            }
        }
        catch (Exception e)
        {
            StatisticsLog.debugLog("needCheckNetwork:Setting is not init");
        }
        
        // Only exceptions with a non-empty code are candidates.
        boolean flg = !TextUtils.isEmpty(verbExceptionInfo.getExceptionCode());
        if (flg)
        {
            try
            {
				// The result becomes whatever addTask returns; if addTask throws, flg keeps the
				// true value from the code check.
				flg = NetCheckManager.getInstance().addTask(verbExceptionInfo);
                StatisticsLog.debugLog("task needCheck : "+flg);
            }
            catch (Exception e)
            {
                StatisticsLog.errorLog("NetCheckService execute failure, "
                    + e.getMessage());
            }
        }
        return flg;
    }

    /**
     * 抛出异常时 对HttpInformationEntry基本信息的赋值
     * @param httpInformationEntry 监控的HttpInformation数据
     * @param e 抛出的异常
     */
    public static void fillExceptionInfo(HttpInformationEntry httpInformationEntry,
        Exception e)
    {
        // Code, simple class name and full toString text are all taken from the same exception, so
        // e must not be null.
        httpInformationEntry.setExceptionCode(getExceptionCode(e));
        httpInformationEntry.setExceptionName(e.getClass().getSimpleName());
        httpInformationEntry.setExceptionInfo(e.toString());
    }
    
    /**
     * 根据exception采集ExceptionCode信息
     * @param exception 异常
     * @return exceptionInfo.ExceptionCode
     */
    public static String getExceptionCode(Exception exception)
    {
        // The order matters because of subclassing: HttpHostConnectException extends
        // ConnectException, which extends SocketException. The more specific checks must therefore
        // come first; a ConnectException tested after SocketException would map to 104.
        if (exception instanceof UnknownHostException)
        {
            return "101";
        }
        else if (exception instanceof ConnectTimeoutException)
        {
            return "102";
        }
        else if (exception instanceof SocketTimeoutException)
        {
            return "103";
        }
        else if (exception instanceof HttpHostConnectException)
        {
            return "105";
        }
        else if (exception instanceof ConnectException)
        {
            return "199";
        }
        else if (exception instanceof SocketException)
        {
            return "104";
        }
        // Any other exception, including other IOExceptions, maps to 100.
        return "100";
    }
    
    /**
     * 判断字符串是否为空
     * 
     * @param object
     *            需要判断的字符串
     * @return true为空或者是占位符,false为不是空
     */
    public static boolean isEmptyString(String object)
    {
        // True for null or zero-length input.
        return TextUtils.equals("", object)
            || TextUtils.isEmpty(object);
    }
    
   
    
    /**
     * 对HttpInformationEntry基本信息的赋值 
     * 赋值serverIP,localDnsIP
     * @param addresses 域名解析到的ip合集
     * @param httpInformationEntry 监控的HttpInformation数据
     */
    public static void setServerIp(InetAddress[] addresses,
        HttpInformationEntry httpInformationEntry)
    {
        // Only the first resolved address is recorded; a null or empty array leaves serverIP
        // unset.
        if (addresses != null && addresses.length > 0)
        {
            httpInformationEntry.setServerIP(addresses[0]
                .getHostAddress());
        }
        // The local DNS lookup runs even when no address was resolved.
        setLocalDnsIp(httpInformationEntry);
    }

    /**
     * 对HttpInformationEntry基本信息的赋值 
     * 赋值serverIP,localDnsIP
     * @param rawHeaders 域名解析到的ip合集
     * @param httpInformationEntry 监控的HttpInformation数据
     */
    public static void setServerIpFromList(List<InetAddress> rawHeaders,
        HttpInformationEntry httpInformationEntry)
    {
        // Same rule as setServerIp, applied to a List: only the first element is used.
        if (rawHeaders != null && rawHeaders.size() > 0)
        {
            httpInformationEntry.setServerIP(rawHeaders.get(0)
                .getHostAddress());
        }
        setLocalDnsIp(httpInformationEntry);
    }

    /**
     * 获取本地DNS的IP并赋值给HttpInformationEntry
     * @param httpInformationEntry HttpInformationEntry
     */
    private static void setLocalDnsIp(
        HttpInformationEntry httpInformationEntry)
    {
        String regex = "";
        try
        {
            // A default resolver that is not an ExtendedResolver, or a member that is not a
            // SimpleResolver, makes the cast throw; the catch logs it and localDnsIP stays unset.
            ExtendedResolver er =
                (ExtendedResolver) Lookup.getDefaultResolver();
            Resolver[] r = er.getResolvers();
            if (r != null && r.length > 0)
            {
                for (int i = 0; i < r.length; i++)
                {
                    String dns =
                    		((SimpleResolver)r[i]).getAddress()
                            .toString().replace("/", "")
                            .split(":")[0];
                    // The pattern is compiled for each resolver; the first address it fully
                    // matches is stored and the loop stops.
                    Pattern pat = Pattern.compile(regex);
                    Matcher mat = pat.matcher(dns);
                    if (mat.matches())
                    {
                        httpInformationEntry.setLocalDnsIP(dns);
                        break;
                    }
                }
            }
        }
        catch (Exception e)
        {
            StatisticsLog.errorLog("Parse localDnsIp fail.");
        }
    }
    
    /**
     * 将错误码转换为异常码
     * @param httpRespCode 错误码
     * @return 异常码
     */
    public static int toExceptionCode(int httpRespCode)
    {
    	// Maps negative response codes onto the same numbers that getExceptionCode returns as
    	// strings. For example, -2 gives 101 and -11 gives 103, while any other code, including
    	// normal statuses such as 200, gives 100.
    	if (httpRespCode == -11) 
    	{
	      return 103;
	    }
	    else if (httpRespCode == -10) 
	    {
	      return 199;
	    }
	    else if (httpRespCode == -8) 
	    {
	      return 102;
	    }
	    else if (httpRespCode == -7) 
	    {
	      return 104;
	    }
	    else if (httpRespCode == -6) 
	    {
	      return 105;
	    }
	    else if (httpRespCode == -2) 
	    {
	      return 101;
	    }
        return 100;
    }
}
