/*
 * Sends log request URLs by HTTP GET and keeps failed ones in the Dac_Failed table for retry.
 * getInstance creates one shared instance holding the application context and its DACLocalFactory.
 * send stores the request when DeviceInfo2 reports no network. Otherwise it tries the GET, then
 * runs resendFailed to replay every stored record, deleting each one that gets a 200, and only
 * then stores the current request if it failed. sendAsync runs send on a new thread. sendNextTime
 * stores the request without trying to send it.
 */
package com.zalnera.tvbip.dac;

import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Log;

import com.zalnera.tvbip.keylog.DeviceInfo2;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class DACService {

	private static DACService instance;
	private DACLocalFactory localFactory;
	private Context context;

	private DACService(Context context) {
		this.context = context;
		localFactory = new DACLocalFactory(context);
	}
	
	/**
	 * The first call fixes the context; later calls return the same instance and ignore their
	 * context argument.
	 */
	public static synchronized DACService getInstance(Context context, String group, boolean enabled) {
		if (instance == null)
			instance = new DACService(context.getApplicationContext());
		instance.setTag(group);
		instance.setEnabled(enabled);
		return instance;
	}

	public void setTag(String tag) {
		;

	}

	public void setEnabled(boolean enabled) {
		;

	}
	
	/**
	 * Skipped when context is null; DACLocalFactory.add drops duplicates, so a request saved twice
	 * is kept once.
	 */
	private void saveToDatabase(String request)
	{
		if(this.context!=null)
		{
			DacRecord record=new DacRecord();
			record.setMsg(request);
			localFactory.add(record);
		}
	}
	
	/*
	 * 下次发送，将消息保存在数据库中
	 */
	public void sendNextTime(String request)
	{
		synchronized(request)
		{
			saveToDatabase(request);
			Log.d("DACService", "sendNextTime ,add current to Database.---" + request);
		}
	}
	/**
	 * Only a 200 response counts as success, so other codes return false. Errors from opening or
	 * reading the connection propagate to the caller, and disconnect runs either way.
	 */
	public boolean sendRequest(String request)throws IOException
	{
		URL url= new URL(request);
		HttpURLConnection conn= (HttpURLConnection)url.openConnection();
		try {
			conn.setRequestMethod("GET");
			int code= conn.getResponseCode();
			Log.d("DACService", "Send Request to DAC Server---" + request + "---" + code);
			return (code == 200);
		} finally {
			conn.disconnect();
		}
	}
	
	/**
	 * Starts a separate thread for each call, and send's result is not reported back.
	 */
	public void sendAsync(final String msg)
	{
		synchronized(msg)
		{
			Thread t = new Thread(new Runnable(){
				@Override
				public void run() {
					send(msg, false);
				}
			});
			t.start();
		}
	}
	
	public void send(String request, boolean withTag)
	{
		if(!DeviceInfo2.isNetworkAvailable())
		{
			saveToDatabase(request);
			Log.d("DACService", "network invalid ,add current to Database.");
			return;
		}
		
		String t = request;

		boolean result=false;
		try
		{
			result= sendRequest(t);
			Log.e("DacAppRec","--try send--"+t+"---ret="+result);
		}
		catch (Exception e)
		{
			Log.e("DacAppRec","--try send--"+t+"---exception="+e.toString());
		}
		// Runs after every attempt that reaches the network, and before the current failure is
		// stored, so a request that just failed waits for a later send to be retried.
		resendFailed();

		if(!result)
		{
			saveToDatabase(request);
			Log.d("DACService", "sendRequest failed,add current to Database.");
		}
	}

	/**
	 * False for a null context, no active network, or an active network reported as unavailable.
	 */
	private boolean isNetworkAvailable(Context context) {
		if (context == null)
			return false;
		ConnectivityManager cm = (ConnectivityManager) context
			.getSystemService(Context.CONNECTIVITY_SERVICE);
		return !(cm.getActiveNetworkInfo() == null || !cm
				.getActiveNetworkInfo().isAvailable());
	}
	
	/**
	 * Synchronized so concurrent send threads do not replay the same stored list at once. Records
	 * whose resend fails stay in the table, and any exception is swallowed.
	 */
	private synchronized void resendFailed() {
	    try {	
			if(this.context==null)
			{
				Log.d("DACService", "context = null ,not Resend DAC!");
				return;
			}
			ArrayList<DacRecord> records = localFactory.getAll();
			if (records.size() <= 0)
				return;
			
			if (!isNetworkAvailable(context)) {
				Log.d("DACService", "Resend DAC failed Durto no network!");
				return;
			}
			Log.d("DACService", "Resend DAC!");
			boolean result=false;
			for (DacRecord dacLogRecord : records) {
				result=false;
				try
				{
					result= sendRequest(dacLogRecord.getMsg());
				}
				catch(Exception e)
				{
					Log.d("DACService", "Resend DAC Failed."+ dacLogRecord.getMsg());
				}
				if(result==true)
				{
					Log.e("DacAppRec","--resend--"+dacLogRecord.getMsg()+"---ret="+result);
					localFactory.deleteById(dacLogRecord.getId());
				}
			}
	    } catch (Exception e) {
	    }
	}
}
