/*
 * Links the app to a native remote-control server. The constructor loads the RCServerJni library,
 * remoteConnect creates or reuses the server, registers this object for callbacks and initialises
 * it with the device id, the fixed names "ppbox" and "box", the OS release and the app version,
 * and remoteClosed shuts it down. Incoming commands arrive through onReceiveCommand, where a login
 * event is rebroadcast inside the app's own package with its token and username.
 */
package com.zalnera.remotecontrol;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.ixraren.common.data.utils.AtvUtils;
import com.ixraren.common.data.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteControl implements OnRemoteControlServerListener{
	
	public static final int EVENT_LOGIN = 10;
	public static final String ACTION_LOGIN = "com.zalnera.dlna.dmr.ACTION_LOGIN";
	public static final String EXTRA_LOGIN_TOKEN = "token";
	public static final String EXTRA_LOGIN_USERNAME = "username";
	
	private RemoteControlServer server;
	private Context context;
	
	public RemoteControl(Context context){
		LogUtils.i("", "jordan RemoteControl");
		this.context=context;
		server = null;
        //调用remote协议库
        try {
            System.loadLibrary("RCServerJni");
            LogUtils.i("", "jordan load RCServerJni success");
        } catch (Throwable e){
            System.out.println("!!fail to load <RCServerJni>. \n  reason = " + e.getMessage());
            LogUtils.i("", "jordan load RCServerJni failed");
        }
        LogUtils.i("", "jordan RemoteControl end ");
	}
	
	public void remoteClosed(){
		server.uninit();
		server=null;
	}
	
	public void remoteConnect(){
		if(server==null){
			server = new RemoteControlServer();
		}
		try {
			server.setCallback(this);
			String deviceid=AtvUtils.mDeviceID;
			server.init(deviceid, "ppbox", "box", Build.VERSION.RELEASE,
					AtvUtils.getAppVersionName());
			LogUtils.i("", "jordan remoteConnect init"); 
		} catch (Exception e) {
			LogUtils.i("", "jordan remoteConnect excption");
		}
	}
	
	private String responseError(JSONObject json, String errNum, String errMsg) {
		String result = null;
		try {
			json.put("response_code", errNum);
			json.put("error_msg", errMsg);
			// The reply is the JSON with the error fields added, URL-encoded as UTF-8; if that
			// fails, the exception text is returned instead.
			result = URLEncoder.encode(json.toString(), "UTF-8");
		} catch (Exception e) {
			result=e.toString();
		}
		return result;
	}
	
	@Override
	public String onReceiveCommand(String cmd) {
		LogUtils.i("", "jordan onReceiveCommand cmd:"+cmd);
		// Commands are handled one at a time on this object.
		synchronized (this) {
			JSONObject json = new JSONObject();
			String result = null;
			try {
				if (TextUtils.isEmpty(cmd)) {
					result = responseError(json, "5", "cmd is empty");
					return result;
				}
				JSONObject cmdJson = new JSONObject(cmd);
				int event = cmdJson.getInt("event");
				// Both token and username are required for every event, not only login; a missing
				// one throws JSONException and the method falls through to return the plain,
				// unencoded "{}".
				String token = cmdJson.getString("token");
				String username = cmdJson.getString("username");
				if (event == EVENT_LOGIN) {
					Intent intent = new Intent(ACTION_LOGIN);
					intent.putExtra(EXTRA_LOGIN_TOKEN, token);
					intent.putExtra(EXTRA_LOGIN_USERNAME, username);
					intent.setPackage(context.getPackageName());
					context.sendBroadcast(intent);
				}
				
				// A handled command replies with the empty object URL-encoded, that is "%7B%7D".
				return URLEncoder.encode(json.toString(), "UTF-8");
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return json.toString();
		}
	}

	@Override
	public void onDeviceStateUpdate(String deviceId, String deviceName, int wifiStrength) {
		LogUtils.i("", "jordan onDeviceStateUpdate");
	}

	@Override
	public void onNativeCallResponse(int callbackHandler, String response,
			int result) {
		LogUtils.i("", "jordan onNativeCallResponse");
	}
}
