/*
 * Sends data-collection reports as HTTP GET URLs and stores failed ones locally for later retry. A
 * report's fill buffer is turned into a query string by getDacSendURL, which either URL-encodes it
 * or runs it through encryption. The sendRequest and sendEncryptRequest overloads start a new
 * thread, and the Directly variants run on the caller's thread. Each attempt first resends stored
 * failures, then stores the current URL through DACLocalFactory if it failed. One shared instance
 * holds the base URL and encoding mode, and every call to get overwrites them.
 */
package com.ixraren.common.atv.dac;

import android.content.Context;
import android.net.ConnectivityManager;

import com.ixraren.common.data.dac.DacBaseInfo;
import com.ixraren.common.data.dac.DacPlayBackInfo;
import com.ixraren.common.data.db.dac.DACDataBaseItem;
import com.ixraren.common.data.db.dac.DACLocalFactory;
import com.ixraren.common.data.model.logclient.DataLog;
import com.ixraren.common.data.model.logclient.DataLogSource;
import com.ixraren.common.data.model.logclient.PostResult;
import com.ixraren.common.atv.url.UrlHost;
import com.ixraren.common.data.utils.Base64;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.common.data.way.WayPreference;

import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;

public class DACService {

   public static final int DAC_REPORT_JUMPURL = 0;
   public static final int DAC_REPORT_GETTAG = 1;
   public static final int DAC_REPORT_GETTYPE = 2;
   public static final int DAC_REPORT_GETCOVER = 3;
   public static final int DAC_REPORT_GETRECOMMEND = 4;
   public static final int DAC_REPORT_GETRECOMMENDCHANNELLIST = 5;
   public static final int DAC_REPORT_GETCATEGORYCHANNELLIST = 6;
   public static final int DAC_REPORT_GETRANK = 7;
   public static final int DAC_REPORT_GETSEARCHCAHNNELLIST = 8;
   public static final int DAC_REPORT_GETHOTWORDS = 9;
   public static final int DAC_REPORT_GETRELEVANCE = 10;
   public static final int DAC_REPORT_DETAIL = 11;
   public static final int DAC_REPORT_COVERRECOMMEND = 12;
   public static final int DAC_REPORT_ONEAPK_CHECKDEVICE = 13;
   public static final int DAC_REPORT_TREELEFT = 14;  //左面朝上推荐
   public static final int DAC_REPORT_BOXPLAY = 15;
   /**
    * Same value as BOXPLAY, marking the highest defined report code.
    */
   public static final int DAC_REPORT_END = 15;
   public static final int DAC_REPORT_UNKNOWN = -1;
   private static final String TAG = "DACService";
   private static DACService mInstance;
   private Context context;
   /**
    * Used for both the connect and read timeouts, 5,000 milliseconds each.
    */
   private static int BIP_SEND_TIME_OUT = 5*1000;
   private static final int HTTPOK = 200;
   private static long succeedAllFunctionTime =0; //成功的功能所使用的总时间
   private static long succeedTotalFunctionCount = 0; //成功使用产品功能的总次数
   private DACLocalFactory dacLocalFactory;
   private String mUrl;
   /**
    * Integer average in milliseconds; for example, 1000 ms over 3 successes gives 333. It returns
    * 0 when either static counter is 0, which also avoids dividing by zero.
    */
   public static int getAverageTimeOfAllFunction()
   {
	   int averageTime=0;
	   if(succeedAllFunctionTime!=0&&succeedTotalFunctionCount!=0)
		   averageTime = (int) (succeedAllFunctionTime/succeedTotalFunctionCount);
	return averageTime;
   }
   private boolean urlEncode = false;
   
   public interface BipLogoutCallBackInterface {
	   public void bipLogoutFinish();
   }
   
   private DACService(Context con) {
	   context = con;
	   dacLocalFactory = new DACLocalFactory(context);
   }
   
   public static DACService get(Context con) {
	   return get(con, UrlHost.getBIPIosHost(), false);
	}
   
   /**
    * Lazily creates the single instance with the application context so no shorter-lived context
    * is retained. The url and urlEncode of the latest call apply to all later sends, including
    * those already queued on other threads.
    */
   public static synchronized DACService get(Context con, String url, boolean urlEncode) {
	   if(mInstance == null) {
		   mInstance = new DACService(con.getApplicationContext());
	   }
	   mInstance.setUrl(url);
	   mInstance.setUrlEncode(urlEncode);
	return mInstance;
   }
   
   /**
    * Drops the last character of the fill buffer only when the buffer has at least two characters.
    * A null or one-character buffer gives an empty string. The result is appended to the current
    * base URL, either URL-encoded or encrypted.
    */
   public String getDacSendURL(DacBaseInfo dacInfo) {
	   StringBuffer sb = dacInfo.getfill();
	   String str = "";
	   if (sb != null && sb.length() > 1) {
		   str = sb.substring(0, sb.length() - 1);
	   }

	   LogUtils.d(TAG, "DAC String->" + str);
	   return getUrl() + (isUrlEncode() ? URLEncoder.encode(str) : encryption(str));
   }
   
   public void sendEncryptRequest(final String encodeUrl) {
	    synchronized (encodeUrl) {
	    	new Thread(new Runnable() {
	    		public void run() {
	    			sendEncryptRequestDirectly(encodeUrl);
	    		}
	    	}).start();
	    }
   }
   
   /**
    * Runs on the calling thread. Stored failures are resent before the current URL is stored. This
    * order stops a URL that just failed from being retried again in the same pass.
    */
   public void sendEncryptRequestDirectly(String encodeUrl) {

	    boolean succeed = false;
	    try {
		    if(sendRequest(encodeUrl)) succeed = true;
		    LogUtils.e("DacAppRec","--try send--"+encodeUrl+"---ret="+succeed);
		} catch (Exception e) {
		LogUtils.e("DacAppRec","--try send--"+encodeUrl+"---exception="+e.toString());
		}
        resendFailedDAC();
		// With a null context, a failed report is dropped instead of stored.
		if (!succeed && context != null ) {
			DACDataBaseItem item = new DACDataBaseItem();
			item.setMsg(encodeUrl);
			dacLocalFactory.addDAC(item);
			LogUtils.d(TAG, "sendRequest failed,add current to Database.");
		}
   }
   
   public void sendRequestDirectly(DacBaseInfo dacInfo) {
	   sendRequestDirectly(dacInfo, null);
   }
   
   /**
    * Any exception from the send counts as a failure and is not logged here. The callback runs on
    * this thread after the send and the queueing have finished, whether or not the send succeeded.
    */
   public void sendRequestDirectly(DacBaseInfo dacInfo, BipLogoutCallBackInterface callBack) {
	   	String encodeUrl = getDacSendURL(dacInfo);
	   	LogUtils.d(TAG, "[sendRequestDirectly] encodeUrl:"+encodeUrl);
		boolean succeed = false;
		try {
			if(sendRequest(encodeUrl)) succeed = true;
		} catch (Exception e) {
		}
		resendFailedDAC();
		if (!succeed && context != null) {
			DACDataBaseItem item = new DACDataBaseItem();
			item.setMsg(encodeUrl);
			dacLocalFactory.addDAC(item);
			LogUtils.d(TAG, "sendRequest failed,add current to Database.");
		}
		if(callBack!= null) callBack.bipLogoutFinish();
   }
   public void sendRequest(final DacPlayBackInfo dacInfo)
   {
	   // Sets D3 to the user type on the worker thread just before the URL is built, so the value
	   // is taken at send time.
	   synchronized(dacInfo) {
		   new Thread(new Runnable() {
			   public void run() {
				   dacInfo.setD3(WayPreference.getUserType(context));
				   sendRequestDirectly(dacInfo);

			   }
		   }).start();
	   }
   }
   public void sendRequest(final DacBaseInfo dacInfo, final BipLogoutCallBackInterface callBack) {
	   synchronized(dacInfo) {
		   new Thread(new Runnable() {
			   public void run() {
				   sendRequestDirectly(dacInfo, callBack);
			   }
		   }).start();
	   }
   }

   public void sendRequest(final DacBaseInfo dacInfo) {
	   sendRequest(dacInfo, null);
   }
   
   /**
    * Returns false for a null context or when there is no active, available network.
    */
   private boolean isNetWorkOk(Context context) {
	   boolean result = false;
	   if (context != null) {
		   ConnectivityManager mConManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		   if (mConManager.getActiveNetworkInfo() != null && mConManager.getActiveNetworkInfo().isAvailable()){
			   result = true;
		   }
	   }
	   return result;
   }

    /**
     * Sends a GET request and returns true only for status 200; for example, 204 or 302 give
     * false. Connection and I/O exceptions propagate to the caller. The connection is closed in
     * every case.
     */
    public boolean sendRequest(String url) throws Exception{
		HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
		try {
			http.setRequestMethod("GET");
			http.setConnectTimeout(BIP_SEND_TIME_OUT);
			http.setReadTimeout(BIP_SEND_TIME_OUT);
			LogUtils.d(TAG, "Send Request to DAC Server: " + url);
			int responseCode = http.getResponseCode();
			LogUtils.d(TAG, "Send Request to DAC Server: " + responseCode);
			return (responseCode == HTTPOK);
		} finally {
			http.disconnect();
		}
	}
    /**
     * Synchronized on the instance, so concurrent sends cannot resend the same stored entries at
     * once. Nothing is sent when there is no network. An entry is removed only after its own 200
     * response, and entries that fail stay stored for the next pass. All exceptions are swallowed.
     */
    private synchronized void resendFailedDAC() {
    	try {
        	if(context == null){
        		LogUtils.d(TAG, "context = null ,not Resend DAC!");
        		return;
        	}
    		ArrayList<DACDataBaseItem> al =  dacLocalFactory.getDAC();
    		int length = al.size();
    		if (length > 0) {
    			if (!isNetWorkOk(context)) {
    				LogUtils.d(TAG, "Resend DAC failed Durto no network!");
    				return;
    			} else {
    				LogUtils.d(TAG, "Resend DAC!");
    			}

    			for (DACDataBaseItem item : al) {
    				boolean succeed = false;
    				try {
    					if(sendRequest(item.getMsg())) succeed = true;
    				} catch (Exception e) {
    					LogUtils.d(TAG, "Resend DAC Failed." + item.getMsg());
    				}

    				if (succeed) {
    					dacLocalFactory.removeDAC(item.getId());
    				}
    			}
    		}
    	} catch (Exception e) {
    	}
    }

   /**
    * Adds each UTF-8 byte to the key byte at position i modulo the key length. The cast keeps the
    * low eight bits, so the result is the sum modulo 256. For example, 0xF0 plus 0x20 gives 0x10.
    * The bytes are then Base64-encoded. An empty input string returns null.
    */
   public static String encryption(String str) {
	   String key = "zalnera";
	   int srcLength = 0;
	   byte[] src;
	   try {
		   src = str.getBytes("utf-8");
		   srcLength = src.length;
	   } catch (UnsupportedEncodingException e) {
		   src = null;
	   }

	   if (src != null && srcLength > 0) {
		   byte[] keys = key.getBytes();
		   byte[] result = new byte[srcLength];
		   for (int i = 0; i < srcLength; i++) {
			   result[i] = (byte) ((src[i] + keys[i % keys.length]) % 256);
		   }
		   byte[] data = Base64.encode(result);
		   return new String(data);
	   }
	   return null;
   }

   /**
    * Reverses encryption: it Base64-decodes, then subtracts the same repeating key byte modulo
    * 256, for example 0x10 minus 0x20 gives 0xF0. It then decodes the bytes as UTF-8. Returns null
    * for empty decoded data.
    */
   public static String decryption(String decodeStr) {
	   String key = "zalnera";
	   byte[] dStr = Base64.decode(decodeStr);
	   byte[] keys = key.getBytes();
	   if (dStr != null && dStr.length > 0) {
		   byte[] result = new byte[dStr.length];
		   for (int i = 0; i < dStr.length; i++) {
			   result[i] = (byte) ((dStr[i] - keys[i % keys.length]) % 256);
		   }
		   String str = null;
		   try {
			   str = new String(result, "utf-8");
		   } catch (UnsupportedEncodingException e) {
		   }
		   return str;
	   }
	   return null;
   }
    /**
     * Builds a post result from a user-action DataLog using the given map entries.
     */
    public static PostResult getBipData(Map.Entry<String, String>[] metaMaps, Map.Entry<String, String>[] metaDatas)
    {

        DataLog m_botLog = new DataLog(DataLogSource.UserAction);
        PostResult ret = m_botLog.getPostResult(metaMaps, metaDatas, true, new Object[0]);
        return ret;
    }
	/**
	 * Writes the UTF-8 bytes of data as the request body; setDoOutput makes HttpURLConnection send
	 * a POST. Any exception leaves the status at 0, so the method returns false rather than
	 * throwing. Failed uploads are not stored for retry.
	 */
	public static boolean upload(String urlStr, String data) {
		int res = 0;
		HttpURLConnection urlConn = null;
		try {
			byte []byteBuffer = data.getBytes("utf-8");
			URL httpurl = new URL(urlStr);
			urlConn = (HttpURLConnection) httpurl.openConnection();
			urlConn.setRequestProperty("Content-Type", "application/octet-stream");
			urlConn.setRequestProperty("Content-length", "" + byteBuffer.length);
			urlConn.setRequestProperty("pure-data", "yes");
			urlConn.setRequestProperty("Connection", "Keep-Alive");
			urlConn.setDoOutput(true);
			urlConn.setConnectTimeout(BIP_SEND_TIME_OUT);
			urlConn.setReadTimeout(BIP_SEND_TIME_OUT);
			OutputStream out = urlConn.getOutputStream();
			try {
				out.write(byteBuffer);
			} finally {
				out.flush();
				out.close();
			}
			res = urlConn.getResponseCode();
		} catch (Exception e) {
		} finally {
			if (urlConn != null) urlConn.disconnect();
		}

		return (res == HTTPOK);
	}  
	
	/**
	 * Sends a single GET through sendRequest and turns any exception into false. It neither
	 * resends nor stores failures.
	 */
	public boolean upload(String url) {
		boolean succeed = false;
		try {
			if(sendRequest(url)) succeed = true;
		} catch (Exception e) {
		}
		return succeed;
	}
	public String getUrl() {
		return mUrl;
	}

	public void setUrl(String mUrl) {
		this.mUrl = mUrl;
	}

	public boolean isUrlEncode() {
		return urlEncode;
	}

	public void setUrlEncode(boolean urlEncode) {
		this.urlEncode = urlEncode;
	}
}
