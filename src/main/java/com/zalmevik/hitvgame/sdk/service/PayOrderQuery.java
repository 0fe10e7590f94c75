/*
 * Works out how often payment order status should be polled. getInternal asks the server for the
 * poll policy through PaymentDao only until Global.mSIsPolicyDone is set. A successful reply
 * stores delay, interval and max times in Global and in CacheManager, and later calls just read
 * Global.mSInterval. An exception or a non-positive interval falls back to 5.
 */
package com.zalmevik.hitvgame.sdk.service;

import com.zalmevik.hitvgame.sdk.global.Global;
import com.zalmevik.hitvganme.sdk.net.PaymentDao;
import com.zalmevik.hitvganme.sdk.net.PollPolicyReply;

import java.util.HashMap;
import java.util.Map;

public class PayOrderQuery {

	private int getPollPolicy(){
		HashMap<String, String> params=new HashMap<String, String>();
		PollPolicyReply reply = PaymentDao.getInstance().pollPolicyQuery(params);
		 int delay ;
		 int interval,maxtimes;
		 // Only a non-null reply with no error info and result code "0" updates the policy;
		 // otherwise the previously held Global.mSInterval is returned unchanged.
		 if (reply != null && reply.getErrorInfo() == null && "0".equals(reply.getResultCode())) {
     		delay  = reply.getDelay();
     		interval = reply.getInterval();
     		maxtimes=reply.getMaxTimes();
     		Global.mSDelay=delay;
     		Global.mSInterval=interval;
     		Global.mSMaxTimes=maxtimes;
     		Global.mSIsPolicyDone=true;
     		CacheManager.setIntValue(Global.sdkApp, "interval", interval);
     		CacheManager.setIntValue(Global.sdkApp, "delay", delay);
     		CacheManager.setIntValue(Global.sdkApp, "maxTimes", maxtimes);
		 }
		return Global.mSInterval;
	}
	
	
	public int getInternal(){
		int sInternal=0;
		try{
			PayLog.i("PAY_SDK", "start checkpollresultThread!!!!!!!!!");
			if(!Global.mSIsPolicyDone){
				sInternal=getPollPolicy();
			}else{
				sInternal=Global.mSInterval;
				}
		}catch(Exception e){
			e.printStackTrace();	
			PayLog.i("PAY_SDK", "getInternal Exception ");
			sInternal=Global.mSInterval;
		}
		if(sInternal<=0){
			sInternal=5;
		}
		return sInternal;
	}

}
