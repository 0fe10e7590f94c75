/*
 * Fetches the measurement strategy over HTTP on a worker thread and hands it to a Handler. run()
 * expects a JSON root holding code, data and msg. When code is 200 and data was read as an object,
 * the data object's JSON text is sent as message 1. Otherwise, including after JSON, I/O or
 * illegal-argument errors, an empty message 2 is sent.
 */
package com.ixraren.measure;

import android.os.Handler;
import android.os.Message;

import com.google.a.a.a.a.a.a;
import com.ixraren.measure.util.HttpUtils;
import com.ixraren.measure.util.MSLogUtils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class MeasureStrategyTask implements Runnable {

	private static final String TAG = MeasureStrategyTask.class.getSimpleName();
	String urlString;
	Handler mHandler;

	public MeasureStrategyTask(Handler mHandler, String urlString) {
		super();
		this.mHandler = mHandler;
		this.urlString = urlString;
	}

	@Override
	public void run() {
		try {
			MSLogUtils.error("request strategy url=" + urlString);
			String jsonResult = HttpUtils.HttpGet(urlString);
			int code = 0;
			String msg = null;
			JSONObject jsonObject = null;
			try {
				// Fields are read in order, so a missing msg after a valid code and data still
				// counts as success, while a missing code leaves it at 0 and fails.
				JSONObject rootJsonObject = new JSONObject(jsonResult);
				code = rootJsonObject.getInt("code");
				jsonObject = rootJsonObject.getJSONObject("data");
				msg = rootJsonObject.getString("msg");
			} catch (JSONException e) {
				a.a(e);
			}
			if (code == 200 && jsonObject != null) {
				Message message = Message.obtain();
				message.obj = jsonObject.toString();
				message.what = 1;
				if(mHandler!=null){
					mHandler.sendMessage(message);
				}
			} else {
				MSLogUtils.error("request strategy failure,cause is " + msg);
				if(mHandler!=null){
					mHandler.sendEmptyMessage(2);
				}
			}
		} catch (IOException e) {
			MSLogUtils.error("MeasureStrategyTask run exception:" + e.getMessage());
			if (mHandler != null) {
				mHandler.sendEmptyMessage(2);
			}
		} catch (IllegalArgumentException e1) {
			MSLogUtils.error("MeasureStrategyTask run exception:" + e1.getMessage());
			if (mHandler != null) {
				mHandler.sendEmptyMessage(2);
			}
		}
	}
}
