/*
 * Uploads per-user usage counters kept in WayPreference, then fetches server settings, caches
 * them, and watches the login preference so that a logout triggers a fresh settings fetch.
 * doWayStart runs the upload and fetch on a WayThread; doWayEnd stores the time elapsed since the
 * last fetch, adds pending seek counts and unregisters the watcher. The static fields getReqTime,
 * followSeriesTime and preferenceListener are shared between these calls and the background
 * threads. Each request picks a random index from 1 to 10 and passes it to ThreeDESUtil, sends it
 * with the request, and signs the encrypted fields plus MD5_KEY with MD5Utils.
 */
package com.ixraren.common.data.way;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixraren.common.data.passport.UserInfo;
import com.ixraren.common.data.sp.UserInfoFactory;
import com.ixraren.common.data.utils.AtvUtils;
import com.ixraren.common.data.utils.Hex;
import com.ixraren.common.data.utils.HttpUtils;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.common.data.utils.MD5Utils;
import com.ixraren.common.atv.utils.Notification;
import com.ixraren.common.atv.utils.NotificationCenter;
import com.zalnera.atv.usercenter.util.ThreeDESUtil;
import com.ixraren.common.data.utils.UriUtils;
import com.ixraren.common.data.way.model.NamePostObj;
import com.ixraren.common.data.way.model.UuidPostObj;
import com.ixraren.common.data.way.model.WayGetObj;
import com.ixraren.common.data.way.model.WayPostObj;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.json.JSONObject;

public class WayHepler {

    private static final String SERVER_URL = UriUtils.WayServerUrl;
    
    /**
     * Both endpoints are fixed at class load from UriUtils.WayServerUrl, so later changes to that
     * field are not seen here.
     */
    private static final String URL_GET = SERVER_URL + "get/atv";
    
    private static final String URL_POST = SERVER_URL + "post/atv";
    
    private static final String CHARSET = "UTF-8";
    
    /**
     * These are request parameter names; TIME is also appended to WayPreference.GET_PREFIX to form
     * the key for the cached server time.
     */
    public static final String DSTR = "dstr";
    
    public static final String USTR = "ustr";
    
    public static final String MD5 = "md5";
    
    public static final String INDEX = "index";
    
    public static final String DATA = "data";
    
    public static final String TIME = "time";
    
    /**
     * This key is only appended to the string being signed and is never sent as a parameter.
     */
    private static final String MD5_KEY = "YOUR_MD5_KEY";
    
    /**
     * Set at class load, so recordTimeOffset has a start point even before any fetch; run() sets
     * it again after each fetch.
     */
    private static long getReqTime = System.currentTimeMillis();
    
    /**
     * This counts followSeriesOnce calls not yet written to preferences, and recordFollowSeries
     * resets it to zero.
     */
    private static int followSeriesTime = 0;

    /**
     * The field is static so that doWayEnd can unregister the listener a WayThread registered; it
     * also keeps the listener reachable, since SharedPreferences holds listeners weakly.
     */
    private static SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;

    public static void doWayStart(Context context) {
    	LogUtils.i("", "robin-->doWayGet");
        // The network work runs off the caller's thread, and this returns at once.
        new WayThread(context).start();
    }

    public static void doWayEnd(Context context){
        // The offset is stored before the listener is dropped, and the next WayThread's doPost
        // adds it to the cached server time.
        recordTimeOffset(context);
        
        recordFollowSeries(context);
        
        unObserveUserAccountInfo(context);
    }
    
    public static void followSeriesOnce(){
        followSeriesTime ++;
    }
    
    private static void unObserveUserAccountInfo(Context context){
        if(preferenceListener != null){
            UserInfoFactory sp = new UserInfoFactory(context);
            sp.getSharedPreferences().unregisterOnSharedPreferenceChangeListener(preferenceListener);
        }
        preferenceListener = null;
    }
    
    private static void recordTimeOffset(Context context){
        if(getReqTime > 0){
            // For example, a fetch at 1,000 ms and an end at 61,000 ms stores 60,000.
            long timeOff = System.currentTimeMillis() - getReqTime;
            SharedPreferences.Editor editor = WayPreference.getEditor(context);
            editor.putLong(WayPreference.TIME_OFFSET, timeOff);
            editor.commit();
        }
    }
    
    private static void recordFollowSeries(Context context){
    	if(followSeriesTime > 0){
    		SharedPreferences.Editor editor = WayPreference.getEditor(context);
    		String curName = WayPreference.getCurUserName(context);
    		// The counter key is the user name or device UUID followed directly by the counter
    		// name, e.g. "u1seeknum". getCurUserName also adds the user to the user list, so
    		// getAllUserData later picks this counter up.
    		String seeknum = curName + "seeknum";
    		// The counter is incremented rather than overwritten, e.g. a stored 3 plus 2 pending
    		// calls gives 5.
    		int times = WayPreference.getPreference(context).getInt(seeknum, 0) + followSeriesTime;
    		editor.putInt(seeknum, times);
    		editor.commit();
    	}
    	followSeriesTime = 0;
    }

    private static class WayThread extends Thread{
        private Context context;

        /**
         * This is a snapshot of every value read for upload, keyed the same way as the
         * preferences. clearPostedData subtracts exactly these values, so increments made while
         * the request was in flight survive.
         */
        private Map<String, Integer> postedValues = new HashMap<String, Integer>();

        public WayThread(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            super.run();
            try{
                // The post comes before the fetch, so its TIME is built from the server time
                // cached by the previous run.
                boolean isPostSuccess = doPost();
                if (isPostSuccess)
                    clearPostedData();
                LogUtils.i("", "robin isPostSuccess-->" + isPostSuccess);

                WayGetObj getObj = doGet();
                // The fetch time is reset even when doGet returns null.
                getReqTime = System.currentTimeMillis();
                if (getObj != null) {
                    String ppi = getObj.getPpi();
                    if (ppi != null && ppi.length() > 0)
                        UriUtils.UserLevel = ppi.toLowerCase().substring(0, 1);
                }
                cacheWayData(getObj);
                observeUserAccountInfo();
            } catch (Exception e){
            	LogUtils.e("", "robin WayHepler Exception");
                e.printStackTrace();
            }
        }

        private WayGetObj doGet() throws Exception{
            WayGetObj getObj = null;
            Bundle params = new Bundle();
            // The range is 1 to 10. The same index encrypts the request, decrypts the response and
            // is sent as INDEX.
            int index = new Random().nextInt(10) + 1;
            String ustr = "";
            UserInfoFactory spf = new UserInfoFactory(context);
            UserInfo userInfo = spf.getLoginedUserInfo();
            if(userInfo != null){
                ustr = userInfo.username;
            }
            String dstr = AtvUtils.generateUUID();
            LogUtils.i("","robin name-->" + ustr + " uuid-->" + dstr);
            String dstrEncode = "";
            if(!TextUtils.isEmpty(ustr)){
                // The name is URL-encoded before encryption, and ustr then holds the encrypted
                // form, which is what gets signed.
                ustr = URLEncoder.encode(ustr, CHARSET);
                ustr = ThreeDESUtil.Encode(ustr, index);
                params.putString(USTR, ustr);
            }
            if(!TextUtils.isEmpty(dstr)){
                dstrEncode = URLEncoder.encode(dstr, CHARSET);
                dstrEncode = ThreeDESUtil.Encode(dstrEncode, index);
                params.putString(DSTR, dstrEncode);
            }
            // The signature covers the encrypted user string, the encrypted UUID and MD5_KEY, in
            // that order; a part that was not set adds nothing.
            String md5 = MD5Utils.MD5_32(ustr + dstrEncode + MD5_KEY);
            params.putString(MD5, md5);
            params.putString(INDEX, index + "");
            String respone = HttpUtils.httpGets(URL_GET, params);
			if(!TextUtils.isEmpty(respone)){
				// The response is decrypted with the same index the request used.
				respone = ThreeDESUtil.Decode(respone, index);
				LogUtils.i("", "robin respone-->" + respone);
				if(!TextUtils.isEmpty(respone)){
	                JSONObject jsonObject = new JSONObject(respone);
	                getObj = new WayGetObj();
	                // iscool, time, daytype, nightbeg, nightend, dctime and ppi are required; a
	                // missing one throws a JSONException and aborts run(). localcode defaults to
	                // an empty string and usertype defaults to 1.
	                getObj.setIscool(jsonObject.getInt("iscool"));
	                if(jsonObject.has("localcode"))
	                    getObj.setLocalcode(jsonObject.getString("localcode"));
	                else
	                    getObj.setLocalcode("");
	                getObj.setTime(jsonObject.getLong("time"));
	                getObj.setDaytype(jsonObject.getInt("daytype"));
	                getObj.setNightbeg(jsonObject.getInt("nightbeg"));
	                getObj.setNightend(jsonObject.getInt("nightend"));
	                getObj.setDctime(jsonObject.getLong("dctime"));
	                if(jsonObject.has("usertype"))
	                    getObj.setUsertype(jsonObject.getInt("usertype"));
	                else
	                	getObj.setUsertype(1);
	                // ppi arrives hex-encoded and is stored decoded.
	                getObj.setPpi(Hex.hexToString(jsonObject.getString("ppi")));
					LogUtils.i("", "robin getObj-->" + getObj.toString());
				}
			}
            return getObj;
        }
        
        /**
         * Returns true once httpPost returns without throwing, and false when there is nothing to
         * send; the response body is not read.
         */
        private  boolean  doPost()  throws Exception {
        	boolean isPostSuccess = false;
            List<WayPostObj> userDatas = getAllUserData(context);
            LogUtils.i("", "robin doPost userDatas-->" + userDatas);
            if(userDatas != null && userDatas.size() > 0){
                Bundle params = new Bundle();
                Random rd = new Random();
                int index = rd.nextInt(10) + 1;
                StringBuffer data = new StringBuffer();
                // The JSON array is built by hand, e.g. two objects give "[a,b]". The size check
                // above ensures the closing bracket is always written.
                data.append("[");
                int len = userDatas.size();
                for (int i = 0; i < len; i++) {
                    WayPostObj way = userDatas.get(i);
                    if (i == len - 1) {
                        data.append(way.toJSON()).append("]");
                    } else {
                        data.append(way.toJSON()).append(",");
                    }
                }
                LogUtils.i("", "robin doPost data-->" + data);
                String dataStr = data.toString();
                dataStr = ThreeDESUtil.Encode(dataStr, index);
                params.putString(DATA, dataStr);
    
                SharedPreferences sp = WayPreference.getPreference(context);
                long gettime = sp.getLong(WayPreference.GET_PREFIX + TIME, 0);
                LogUtils.i("", "robin doPost gettime:" + gettime);
                long usetime = sp.getLong(WayPreference.TIME_OFFSET, 0);
                LogUtils.i("", "robin doPost timeOffset:" + usetime);
                // For example, a cached time of 5,000 and an offset of 60,000 send 65,000; both
                // default to 0 when not stored.
                long resultTime = gettime + usetime;
                params.putString(TIME, resultTime + "");
                // This signature covers the encrypted data, the time string and MD5_KEY.
                String md5 = MD5Utils.MD5_32(dataStr + resultTime + MD5_KEY);
                params.putString(MD5, md5);
                params.putString(INDEX, index + "");
    
                HttpUtils.httpPost(URL_POST, params);
               	isPostSuccess = true;
            }
            return isPostSuccess;
        }

        private void clearPostedData(){
            SharedPreferences sp = WayPreference.getPreference(context);
            SharedPreferences.Editor editor = WayPreference.getEditor(context);
            for (Map.Entry<String, Integer> entry : postedValues.entrySet()) {
                // For example, 4 was posted and the stored value is now 6: 2 remains. If the
                // stored value is still 4, the key is removed.
                int remain = sp.getInt(entry.getKey(), 0) - entry.getValue();
                if (remain == 0)
                    editor.remove(entry.getKey());
                else
                    editor.putInt(entry.getKey(), remain);
            }
            editor.commit();
        }

        private void cacheWayData(WayGetObj getObj){
            if(getObj != null){
                // Only these five fields are cached, each under GET_PREFIX, so "time" becomes the
                // key doPost reads.
                String[] keys = new String[]{"time", "daytype", "nightbeg", "nightend", "ppi"};
                String prefix = WayPreference.GET_PREFIX;
                for (int i = 0, len = keys.length; i < len; i++)
                    keys[i] = prefix + keys[i];
                SharedPreferences.Editor editor = WayPreference.getEditor(context);
                editor.putLong(keys[0], getObj.getTime());
                LogUtils.i("", "robin cacheWayData time:" + getObj.getTime());
                editor.putInt(keys[1], getObj.getDaytype());
                editor.putInt(keys[2], getObj.getNightbeg());
                editor.putInt(keys[3], getObj.getNightend());
                editor.putString(keys[4], getObj.getPpi());
                editor.commit();
            }
        }

        private List<WayPostObj> getAllUserData(Context context){
            // The position of each name matters: the setters below read the value for keys[i] by
            // index.
            String[] keys = new String[]{"stime", "feedbacknum", "dtime", "mvv", "mtime", "nightvv", "ctime", "matime",
                    "svv", "dvv", "catime", "datime", "cvv", "satime", "holidayvv", "sharenum", "maxlivetime",
                    "livebacknum", "seeknum", "downloadnum", "viewdownloadnum"};
            List<WayPostObj> userDatas = new ArrayList<WayPostObj>();
            WayPostObj postObj;
            String uuid = AtvUtils.generateUUID();
            Set<String> userList = WayPreference.getUserList(context);
            SharedPreferences sp = WayPreference.getPreference(context);
            if(userList != null && userList.size() > 0){
                for(String userName : userList){
                    // The entry whose name equals this device's UUID is sent as a device code;
                    // every other entry is sent as a user name.
                    if(uuid.equals(userName)){
                        postObj = new UuidPostObj();
                        ((UuidPostObj)postObj).setDevicecode(userName);
                    }else{
                        postObj = new NamePostObj();
                        ((NamePostObj)postObj).setUsername(userName);
                    }
                    userDatas.add(postObj);
                    for (String key : keys)
                        postedValues.put(userName + key, sp.getInt(userName + key, 0));
                    postObj.setStime(sp.getInt(userName + keys[0], 0));
                    postObj.setFeedbacknum(sp.getInt(userName + keys[1], 0));
                    postObj.setDtime(sp.getInt(userName + keys[2], 0));
                    postObj.setMvv(sp.getInt(userName + keys[3], 0));
                    postObj.setMtime(sp.getInt(userName + keys[4], 0));
                    postObj.setNightvv(sp.getInt(userName + keys[5], 0));
                    postObj.setCtime(sp.getInt(userName + keys[6], 0));
                    postObj.setMatime(sp.getInt(userName + keys[7], 0));
                    postObj.setSvv(sp.getInt(userName + keys[8], 0));
                    postObj.setDvv(sp.getInt(userName + keys[9], 0));
                    postObj.setCatime(sp.getInt(userName + keys[10], 0));
                    postObj.setDatime(sp.getInt(userName + keys[11], 0));
                    postObj.setCvv(sp.getInt(userName + keys[12], 0));
                    postObj.setSatime(sp.getInt(userName + keys[13], 0));
                    postObj.setHolidayvv(sp.getInt(userName + keys[14], 0));
                    postObj.setSharenum(sp.getInt(userName + keys[15], 0));
                    postObj.setMaxlivetime(sp.getInt(userName + keys[16], 0));
                    postObj.setLivebacknum(sp.getInt(userName + keys[17], 0));
                    postObj.setSeeknum(sp.getInt(userName + keys[18], 0));
                    postObj.setDownloadnum(sp.getInt(userName + keys[19], 0));
                    postObj.setViewdownloadnum(sp.getInt(userName + keys[20], 0));
                }
            }
            return userDatas;
        }

        private void observeUserAccountInfo(){
            if(preferenceListener == null)
                preferenceListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
                    @Override
                    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                        // Only a change to the "isLogouted" key triggers a refetch; other keys are
                        // ignored.
                        if("isLogouted".equals(key)){
                            // The fetch runs on a new thread so the network call does not block
                            // the preference callback. It reuses doGet, and so the Context, of the
                            // WayThread that created the listener.
                            new Thread(){
                                @Override
                                public void run() {
                                    try{
                                        WayGetObj getObj = doGet();
                                        if(getObj != null){
                                            String ppi = getObj.getPpi();
                                            if(ppi != null && ppi.length() > 0){
                                                String temppi = ppi.toLowerCase().substring(0, 1);
                                                // UserLevel is updated before the notification is
                                                // posted, so observers read the new value; an
                                                // unchanged letter posts nothing.
                                                if(temppi != null && !temppi.equals(UriUtils.UserLevel)){
                                                    UriUtils.UserLevel = temppi;
                                                    //发送热点改变的通知
                                                    NotificationCenter.getInstance().postNotification(new Notification("HOME"));
                                                }
                                            }
                                        }
                                    } catch (Exception e){
                                    	LogUtils.i("", "robin onSharedPreferenceChanged exception");
                                        e.printStackTrace();
                                    }
                                }

                                ;
                            }.start();
                        }
                    }
                };
            UserInfoFactory sp = new UserInfoFactory(context);
            // The listener watches the user-info preferences, not the way_preference file.
            sp.getSharedPreferences().registerOnSharedPreferenceChangeListener(preferenceListener);
        }
    }
}
