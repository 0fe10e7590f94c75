/*
 * Opens Apache HTTP clients and URL connections. At each call it uses the inherited
 * isCloudTraceEnabled check to choose between the SNInstrumentation or SNDefaultHttpClient path
 * and the plain platform path. Every connection method catches any exception, prints the stack
 * trace and returns null, so callers must check the result for null.
 */
package com.zalnera.atv.ad.utils;

import com.ixraren.ottplayer.protocols.utils.cloudytrace.NetworksAgent;
import com.mivaro.statistics.tools.SNInstrumentation;
import com.mivaro.statistics.tools.httpclient.SNDefaultHttpClient;

import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.impl.client.DefaultHttpClient;

public class HttpConnections extends NetworksAgent{
	
	public static DefaultHttpClient newHttpClient() {
		// The SNDefaultHttpClient instance is returned as a DefaultHttpClient, so callers treat
		// both branches the same way.
		if(isCloudTraceEnabled()){
			return new SNDefaultHttpClient();
		}else{
			return new DefaultHttpClient();
		}
	}
	
	/**
     * 获取HTTP连接<p/>
     * 开启云追踪时通过 SNInstrumentation 打开连接
     * @param url
     * @return
     */
    public static HttpURLConnection getConnection(URL url) {
    	try {
	        if (isCloudTraceEnabled()) {
	           return (HttpURLConnection) SNInstrumentation.openConnection(url);
	        } else {
	           return (HttpURLConnection) url.openConnection();
	        }
    	} catch (Exception e) {
    		e.printStackTrace();
    		return null;
    	}
    }
    
    /**
     * 获取Https连接<p/>
     * 开启云追踪时通过 SNInstrumentation 打开连接
     * @param url
     * @return
     */
    public static HttpsURLConnection getConnectionHttps(URL url) {
    	try {
	        if (isCloudTraceEnabled()) {
	            return (HttpsURLConnection) SNInstrumentation.openConnection(url);
	        } else {
	            return (HttpsURLConnection) url.openConnection();
	        }
    	} catch (Exception e) {
    		e.printStackTrace();
    		return null;
    	}
    }
    
    /**
     * Unlike the two methods above, this result is not cast, so a connection for any URL scheme
     * can come back.
     */
    public static URLConnection getConnection(URL url,Proxy proxy) {
    	try {
    		if (isCloudTraceEnabled()) {
                return SNInstrumentation.openConnection(url,proxy);
    		} else {
    			return url.openConnection(proxy);
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    		return null;
    	}
    }
}
