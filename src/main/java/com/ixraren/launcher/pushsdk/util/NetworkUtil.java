/*
 * Reports whether the device has network access by asking the system connectivity service for the
 * active network.
 */
package com.ixraren.launcher.pushsdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {
	
    /**
     * A network that is still connecting counts as available; no active network gives false.
     */
    public static boolean isNetworkAvailable(Context mContext){  
        ConnectivityManager connectivity = (ConnectivityManager) mContext  
                .getSystemService(Context.CONNECTIVITY_SERVICE);  
        NetworkInfo info = connectivity.getActiveNetworkInfo();  
        if (info != null && info.isConnectedOrConnecting())  
          return true;  
        
        return false;  
    }
    
    /**
     * Unlike isNetworkAvailable, a null context gives false, and the result comes from isAvailable
     * rather than from the connection state.
     */
    public static boolean isNetworkConnected(Context context){
    	   if (context != null) {
    	        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    	        NetworkInfo mNetworkInfo = connectivity.getActiveNetworkInfo();
    	        if (mNetworkInfo != null) {
    	            return mNetworkInfo.isAvailable();
    	        }
    	    }
    	    return false;
    }
}
