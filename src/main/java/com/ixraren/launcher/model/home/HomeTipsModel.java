/*
 * Builds tips-bar entries from two content URIs, boot mode and system update, and notifies
 * listeners when either URI changes. The single instance registers one ContentObserver per URI at
 * construction. Each onChange rebuilds the matching entry, id 502 or 506, through
 * createHomeTipsData and passes it, possibly null, to every listener. Callers can also call
 * createHomeTipsData directly for the initial state. destory clears the listeners, unregisters
 * both observers and drops the shared instance.
 */
package com.ixraren.launcher.model.home;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;

import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.launcher.R;
import com.ixraren.launcher.utils.Constants;
import com.ixraren.launcher.utils.TvUtils;

import java.util.ArrayList;

/**
* 主界面tips 栏模型数据类
* (请尽量保持文件中代码顺序规范)
*/
public class HomeTipsModel {
    
    private static final String TAG = "HomeTipsModel";
    private static HomeTipsModel sHomeTipsModel;
    private Context                 mContext;
    /**
     * Holds no nulls and no duplicates, and is notified in insertion order.
     */
    private ArrayList<HomeTipsModelListener> mListener = new ArrayList<HomeTipsModelListener>();
    
    /**
     * Field initializers run before the constructor body, so both observers already exist when
     * they are registered. Passing true also reports changes to descendant URIs.
     */
    private HomeTipsModel(Context context) {
        mContext = context;
        
        //注册数据更新监听
        ContentResolver cr = context.getContentResolver();
        cr.registerContentObserver(Constants.CONTENT_URI_BOOTMODE, true, mBootModeObserver);
        cr.registerContentObserver(Constants.CONTENT_URI_SYSTEM_UPDATE, true, mSytemUpgradeObserver);
    }
    
    /**
     * Lazy creation: the context is used only on the first call, and later calls ignore their
     * argument.
     */
    public static HomeTipsModel getInstance(Context context) {
        if (sHomeTipsModel == null) {
            sHomeTipsModel = new HomeTipsModel(context);
        }
        return sHomeTipsModel;
    }
    
    /**
     * Returns null before the first getInstance(Context) call or after destory.
     */
    public static HomeTipsModel getInstance() {
        return sHomeTipsModel;
    }

    /**
     * A tips data listening.
     */
    public interface HomeTipsModelListener {
        
        /**
         * tips 栏数据改变了
         * @param data The data.
         */
        public void onHomeTipsChanged(HomeTipsData data);

    }

    /**
     * Add a tips data listening.
     * @param l
     */
    public void addHomeTipsModelListener(HomeTipsModelListener l) {
        if(l != null && mListener.indexOf(l) < 0) {
            mListener.add(l);
        }
    }
    
    /**
     * Remove a tips data listening.
     * @param l
     */
    public void removeHomeTipsModelListener(HomeTipsModelListener l) {
        mListener.remove(l);
    }
    
    /**
     * 创建tips 栏数据
     * @param id ID
     * @return The data.
     */
    public HomeTipsData createHomeTipsData(int id) {
        
        
        // Both providers deliver their values through the cursor's extras Bundle rather than
        // through rows. Any id other than 502 or 506 falls through to return null.
        if(502 == id) {
            
            ContentResolver cr = mContext.getContentResolver();
            Cursor cursor = cr.query(Constants.CONTENT_URI_BOOTMODE, null, null, null, null);
            // A null cursor or a null Bundle falls through to return null. The cursor is closed on
            // both the success and the no-Bundle paths.
            if (null != cursor) {
                Bundle bundle = cursor.getExtras();
                if (null != bundle) {
                    HomeTipsData data = new HomeTipsData();
                    data.id = 502;
                    
                    // A missing key reads as 0, which selects the desktop text; a mode other than
                    // 0 or 1 leaves tipsText null.
                    int mode = bundle.getInt("bootmode");
                    if (mode == 0) {
                        data.tipsText = mContext.getResources().getString(R.string.bootmode_desktop);
                    } else if (mode == 1) {
                        data.tipsText = mContext.getResources().getString(R.string.bootmode_player);
                    }
                    
                    LogUtils.i(TAG, "createHomeTipsData : " + data.toString());
                    cursor.close();
                    return data;
                }
                cursor.close();
            }
            
        }else if(506 == id){
            ContentResolver cr = mContext.getContentResolver();
            Cursor cursor = cr.query(Constants.CONTENT_URI_SYSTEM_UPDATE, null, null, null, null);
            if (null != cursor) {
                Bundle bundle = cursor.getExtras();
                if (null != bundle) {
                    HomeTipsData data = new HomeTipsData();
                    data.id = 506;

                    String sysV = bundle.getString("systemversion");
                    String newV = bundle.getString("newversion");
                    // The new-version icon is set only when the new version number is strictly
                    // greater; otherwise tipsDrawableResId stays -1.
                    double sysVNum = TvUtils.getSystemVersionNum(sysV);
                    double newVNum = TvUtils.getSystemVersionNum(newV);
                    data.tipsText = TvUtils.getSystemVersionStr(sysV);
                    if (newVNum > sysVNum) {
                        data.tipsDrawableResId = R.drawable.icon_new_version;
                    }

                    LogUtils.i(TAG, "createHomeTipsData : " + data.toString());
                    cursor.close();
                    return data;
                }
                cursor.close();
            }
        }
        
        // Observers pass this null on to listeners, so listeners must accept null data.
        LogUtils.e(TAG, "createHomeTipsData : no data");
        return null;
    }

    /**
     * 销毁数据（资源释放应该在此函数中进行）
     */
	public void destory() {
		LogUtils.i(TAG, "destory");
		// Listeners are cleared first, so an observer callback that is still queued notifies
		// nobody.
		mListener.clear();
		
		//卸载数据更新监听
		ContentResolver cr = mContext.getContentResolver();
		cr.unregisterContentObserver(mBootModeObserver);
		cr.unregisterContentObserver(mSytemUpgradeObserver);
		// The check keeps an older instance being destroyed from clearing a newer singleton.
		if (sHomeTipsModel == this) {
			sHomeTipsModel = null;
		}
	}

	/**
	 * Passes the same object, possibly null, to each listener in insertion order.
	 */
	private void notifyHomeTipsChanged(HomeTipsData data) {
        if(mListener.size() > 0) {
            HomeTipsData cmsData = data;
            for(HomeTipsModelListener l : mListener) {
                l.onHomeTipsChanged(cmsData);
            }
		}
	}
	
    /**
     * new Handler() binds to the Looper of the thread that builds the model, so onChange runs on
     * that thread, and construction needs a thread with a Looper.
     */
    ContentObserver mBootModeObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            LogUtils.i(TAG, "BootModeObserver");
            
            HomeTipsData data = createHomeTipsData(502);
            notifyHomeTipsChanged(data);
        }
    };
    
    /**
     * Works like the boot-mode observer but rebuilds entry 506 from the system-update URI.
     */
    ContentObserver mSytemUpgradeObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            LogUtils.i(TAG, "SytemUpgradeObserver");
            
            HomeTipsData data = createHomeTipsData(506);
            notifyHomeTipsChanged(data);
        }
    };
    
}
