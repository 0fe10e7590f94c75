/*
 * Gives one shared access point to the stored-channel records. A lazily created singleton wraps
 * one VodStoreFactory, answers lookups and counts, and after each save or delete notifies
 * observers of the store content URI so they can reload.
 */
package com.zalnera.androidxl.model.detail;

import android.content.Context;

import com.ixraren.common.atv.db.store.StoreChannelInfo;
import com.ixraren.common.atv.db.store.VodStoreFactory;

public class StoreChannelDBHelper {
	private static StoreChannelDBHelper instance = null;
	private static VodStoreFactory storeFactory = null;
	private long mCount;
	private Context mContext;
	/**
	 * synchronized so that two threads calling at once still create only one instance. The context
	 * from the first call is the one kept.
	 */
	public static synchronized StoreChannelDBHelper instance(Context context) {
		if (instance == null) {
			instance = new StoreChannelDBHelper(context);
		}
		return instance;
	}

	private StoreChannelDBHelper(Context context) {
		if(storeFactory == null){
			storeFactory = new VodStoreFactory(context);
			mContext = context;
		}
	}

	public StoreChannelInfo getNewestRecord() {
		return storeFactory.findNewestRecord();
	}
	
	/**
	 * mCount is a cached snapshot: getCount returns whatever the last initCount read, or 0 before
	 * any call.
	 */
	public void initCount() {
		this.mCount = storeFactory.getRecordCount();
	}
	
	public long getCount() {
		return mCount;
	}
	/**
	 * Answers existence only: true when a record has keyValue under keyName.
	 */
	public boolean isStored(String keyName,String keyValue){


		StoreChannelInfo ssi=storeFactory.findByProperty(keyName, keyValue);
		
		if(ssi==null){
			return false;
		}else{
			return true;
		}
		
	}
	

	
	public void store(StoreChannelInfo storeInfo){
		
		storeFactory.saveStore(storeInfo);
		mContext.getContentResolver().notifyChange(VodStoreFactory.CONTENT_URI_STORE,null);
	}
	
	public void unStore(long cid){
		storeFactory.deleteByChannelId(cid);
		mContext.getContentResolver().notifyChange(VodStoreFactory.CONTENT_URI_STORE,null);
	}
	

}
