/*
 * Keeps the current address table for the process and refreshes it on a private HandlerThread.
 * start() posts the local load, and that load, whether it succeeds or fails, schedules the remote
 * fetch. Each remote run then reschedules itself: after 24 hours on success, or after a growing
 * delay on failure. Both loads decrypt the addresses with decodeResponse before replacing
 * mAddressResponse, which getHost and getRandomHost read on the caller's thread.
 */
package com.ju.lib.datacommunication.network.http.address;

import android.annotation.TargetApi;
import android.os.Handler;
import android.os.HandlerThread;

import com.ju.lib.datacommunication.network.http.utils.HttpLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DynamicAddressImpl implements DynamicAddressUseCase {
	
	private static volatile DynamicAddressImpl INSTANCE;
	
	private AddressResponse mAddressResponse;
	
	private Handler mHandler;
	private HandlerThread mThread;
	private static final int INTERVAL = 3;
	
	private DynamicAddressManager manager;
	
	/**
	 * Multiplier for the retry delay; it is reset to 1 after a good remote reply.
	 */
	private int retryCount = 1 ;
	// maximum retry delay in minutes
	private static final int MAX_DELAY = 1440;
	
	private static final String TAG = "DynamicAddressImpl";
	
	public DynamicAddressImpl(String filePath,String appVerison,String devceID){
		manager = new DynamicAddressManager(filePath,appVerison,devceID);
		mThread = new HandlerThread("DnamicAddress");
		mThread.start();
		createHandler();
	}
	
	/**
	 * Uses double-checked locking on the volatile field. The arguments matter only on the first
	 * call; later calls return the existing instance unchanged.
	 */
	public static final DynamicAddressImpl getInstance(String filePath,String appVerison,String devceID){
		if(INSTANCE == null){
			synchronized (DynamicAddressImpl.class) {
				if(INSTANCE == null){
					INSTANCE = new DynamicAddressImpl(filePath , appVerison, devceID);
				}
			}
		}
		return INSTANCE;
	}
	
	private void createHandler(){
		mHandler = new Handler(mThread.getLooper());
	}
	
	/**
	 * Reschedules the request after the given delay in milliseconds.
	 */
	private void requestAddressList(Runnable request, long token) {
		
		// Removing the runnable first keeps at most one pending copy of it, so repeated scheduling
		// does not stack up refreshes.
		mHandler.removeCallbacks(request);
		
		mHandler.postDelayed(request, token);
		
	}
	
	private Runnable doGetFromRemote = new Runnable() {
		@Override
		public void run() {
			try {
				HttpLog.i(TAG, "get from remote start:" );
				String mDomainVersiion		;
				
				// When no domainVersion is held, the request sends "0".
				if(mAddressResponse!= null && mAddressResponse.domainVersion != null && !"".equals(mAddressResponse.domainVersion) ){
					mDomainVersiion = mAddressResponse.domainVersion ;
				}else{
					mDomainVersiion = "0";
				}
				AddressResponse response = manager.getAddressFromRemote(mDomainVersiion);
				if(response!=null && response.resultCode == 0){
					decodeResponse(response);
					mAddressResponse = response;
					retryCount = 1;
					requestAddressList(doGetFromRemote, 24 * 60 * 60 * 1000);
					HttpLog.i(TAG, "doGetFromRemote mAddressResponse :" +  mAddressResponse.toString() );
					
				}else{
					
					// The delay uses the current count before it rises. Example: the first failure
					// retries after 1*3 = 3 minutes, the next after 6, then 9. retryCount stops
					// rising at 1440/3 = 480, so the delay tops out at 1440 minutes, which is one
					// day.
					requestAddressList(doGetFromRemote, retryCount * INTERVAL * 60 * 1000);
					
					if(MAX_DELAY / INTERVAL>retryCount){
						retryCount = retryCount + 1 ;
					}
				}
			} catch (Exception e) {
				// An exception thrown by the fetch gets the same backoff as a failed reply.
				requestAddressList(doGetFromRemote, retryCount * INTERVAL * 60 * 1000);
				
				if(MAX_DELAY / INTERVAL>retryCount){
					retryCount = retryCount + 1 ;
				}

				HttpLog.i(TAG,"get from remote fail:"+e.toString());
				
			}
		}
	};
	
	private Runnable doGetFromLocal = new Runnable() {
		@Override
		public void run() {
			try{
				HttpLog.i(TAG, "get from local start:" );
				AddressResponse response = manager.getAddressLocal();
				if(response!=null){
					decodeResponse(response);
					mAddressResponse = response;
					// A usable local file puts off the remote fetch by a full day.
					requestAddressList(doGetFromRemote, 24 * 60 * 60 * 1000);	
					HttpLog.i(TAG, "doGetFromLocal mAddressResponse :" +  mAddressResponse.toString() );	
				}else{
					HttpLog.i(TAG, "doGetFromLocal mAddressResponse is null" );	
					requestAddressList(doGetFromRemote, 0);
				}				
			}catch(Exception e){
				// A missing file arrives here as a FileNotFoundException, so the remote fetch runs
				// at once.
				requestAddressList(doGetFromRemote, 0);
				HttpLog.i(TAG,"get from local fail:" + e.toString());
			}
		}
	};

	/**
	 * Decrypts each address and swaps the new list into the given response. The saved file keeps
	 * the encrypted form because getAddressFromRemote writes it before this runs. An address that
	 * fails to decrypt becomes null in the new list, and entries with no addresses are left as
	 * they are.
	 */
	private void decodeResponse(AddressResponse response) {
		for(AddressInfo info:response.appServiceList){
			if(info.addressList!=null&&!info.addressList.isEmpty()){
				List<String> list = new ArrayList<String>();
				for(String item:info.addressList){
					list.add(DynamicAddressTools.AESDecrypt(item));
				}
				if(!list.isEmpty()){
					info.addressList = list;
				}
			}
		}
	}
	
	@Override
	public void start() {
		//获取配置文件
		//第一次先读取本地的配置文件，（如果没有错误就往下走不需要等到远程的数据返回）
		requestAddressList(doGetFromLocal, 0);
	}

	@Override
	public void destroy() {
		onDestroy();
	}
	
	@TargetApi(5)
	public void onDestroy(){
		// Quitting the looper drops the pending runs, including the next scheduled refresh.
		if(mThread!=null&&mThread.isAlive()){
			mThread.quit();
		}
	}

	@Override
	public String getRandomHost(String apptype) {
		List<String> list = getHost(apptype);
		if(list==null||list.isEmpty()){
			return apptype;
		}
		return list.get(new Random().nextInt(list.size()));
	}
	
	@Override
	public List<String> getHost(String apptype){
		List<String> backups = new ArrayList<String>();
		try{
			if(mAddressResponse!=null&&
					mAddressResponse.appServiceList!= null){
				for(AddressInfo info : mAddressResponse.appServiceList){
					if(apptype.equals(info.addresstype)){
						if(info.addressList!=null&&!info.addressList.isEmpty()){
							List<String> list = info.addressList;
							HttpLog.i(TAG, "get address sucess:"+list.toString());
							return list;
						}else{
							HttpLog.i(TAG, "address found null:"+apptype);
							backups.add(apptype);
							return backups;
						}
					}
				}
				backups.add(apptype);
			}else{
				backups.add(apptype);
			}
			
			HttpLog.i(TAG, "no address found:"+backups.toString());
			return backups;
		}catch(Exception e){
			HttpLog.i(TAG,"get address fail:"+e.toString());
			List<String> list = new ArrayList<String>();
			list.add(apptype);
			return list;
		}		
	}
}
