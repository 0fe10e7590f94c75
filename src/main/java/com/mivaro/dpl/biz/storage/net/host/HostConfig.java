/*
 * Holds the two server base addresses as shared static state and builds the configuration request
 * address from them. AdAction and ConfigAction read them on each getUrl call, so a later switch
 * applies to later requests.
 */
package com.mivaro.dpl.biz.storage.net.host;

import android.util.Log;

import com.mivaro.dpl.api.DuoPuleManager;

/**
 * Interface host address
 */
public class HostConfig {

    private static String apiHost = "https://config.service.example";

    private static String adsHost="https://ads.service.example";

    public static String getAdsHost() {
    	Log.d("hosthost",adsHost+"------getAdsFont");
        return adsHost;
    }
    
    public static void setAdsHostEnabled(Boolean flag){
    	if(flag){
    		adsHost="https://ads.service.example";
    	}
    }

    public static void setTestMode(boolean enable) {
        apiHost = enable ? "https://config.service.example" : "https://dev-test.service.example:8088";
        adsHost=apiHost;
    }

    static {
        // Runs after both field initializers, so once the class loads the ads host equals the
        // config host, not its own initial value. It stays that way until setAdsHostEnabled(true)
        // is called.
        setTestMode(true);
    }

    public static String getConfigUrl() {
    	Log.d("hosthost",apiHost+"------config");
        int platForm = DuoPuleManager.getInstance().getPlatForm();
        StringBuffer buffer=new StringBuffer();
        buffer.append(apiHost).append("/ikandelivery/dpl/getDPLConfig").append("?dplappid=").append(platForm);
        return buffer.toString();
    }
}
