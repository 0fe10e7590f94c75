/*
 * Downloads one ad picture on its own thread and records it as the current ad. run derives the
 * target path from the last slash of the URL under Global.adSavePath and calls downloadFile.
 * downloadFile writes the picture through a temporary file, deletes the previous Global.adFilePath
 * file and stores the new path and cache timestamp in the "ad" shared preferences. An empty URL
 * skips the download and only clears the old file and rewrites those preferences. A failed attempt
 * retries up to three more times through the same instance fields.
 */
package com.zalmevik.hitvgame.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.zalmevik.hitv.hicloud.util.SDKUtil;
import com.zalmevik.hitvgame.sdk.global.Global;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Downloading resource from the given resource url if it is available.
 *
 */
public class HttpDownloader implements Runnable {
	private final String TAG = "HttpDownloader";
    private final int MAX_BUFFER_SIZE = 4096;
    private final int HTTP_RESPONSE_CODE_OK = 200;
    /**
     * 206 (partial content) is accepted as well as 200.
     */
    private final int HTTP_RESPONSE_CODE_OK_ONE = 206;
    
    private URL httpUrl = null;
    private File resourceFile = null;
    private File tmpResourceFile = null;
    private RandomAccessFile file = null;
    private InputStream inputStream = null;
    private HttpURLConnection httpConnection = null;
    private String resoucePath;
    private String url;
    private int id;
	/**
	 * Counts failed attempts of this instance; downloadFile calls itself again while it is at most
	 * 3, so one run makes at most four attempts.
	 */
	private int retryNum = 0;
	private long timeStamp;

    public HttpDownloader(String url, long timeStamp){
        this.url = url;
        this.timeStamp = timeStamp;
    }
    
    /**
     * 关闭流
     * 
     * @param inputStream
     * @param httpConnection
     * @param file
     */
    private void closeStream(InputStream inputStream,HttpURLConnection httpConnection,RandomAccessFile file){
    	// Each null argument is skipped and close errors are only logged; downloadFile calls this
    	// from both its catch and finally blocks.
    	if(httpConnection!=null){
    		httpConnection.disconnect();
    	}
    	if(inputStream!=null){
    		try {
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
    	}
    	if(file!=null){
    		try {
				file.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
    	}
    }
    
    /**
     * Writes to resoucePath + ".tmp" and renames it on completion, so the final name only ever
     * holds a whole file. An existing final file counts as already saved and skips the
     * download; a leftover .tmp file is discarded and written again.
     */
    private void downloadFile(){
    	Log.d(TAG, "to download ad:" + url);
    	try {
			httpUrl = new URL(url);
		} catch (MalformedURLException e) {
			Log.d(TAG, "invalid url");
			return;
		}
        try {
	        httpConnection = (HttpURLConnection) httpUrl.openConnection();
	        httpConnection.connect();
	        // check if the url connected successfully.
	        if(!((httpConnection.getResponseCode() == HTTP_RESPONSE_CODE_OK) || 
	                (httpConnection.getResponseCode() == HTTP_RESPONSE_CODE_OK_ONE) )) {
	            // Any other status ends this attempt without a retry.
	            httpConnection.disconnect();
	            return;
	        }
	        // check if the resource has been saved.
	        resourceFile = new File(resoucePath);
	        tmpResourceFile = new File(resoucePath+".tmp");
	        if (resourceFile.exists()) {
	            httpConnection.disconnect();
	            return;
	        }
	        tmpResourceFile.delete();
            file = new RandomAccessFile(resoucePath + ".tmp" , "rw");
            file.seek(0);
	        inputStream = httpConnection.getInputStream();
	        Log.d(TAG, "httpdownloader"+id+":write resource into "+resoucePath+".tmp file.");
	        byte[] buffer = new byte[MAX_BUFFER_SIZE];
	        int len = -1;
	        // Copies in chunks of up to 4096 bytes until read returns -1 at end of stream.
	        while ((len = inputStream.read(buffer)) != -1) {
	            file.write(buffer, 0, len);
	        }
	        file.close();
	        if(!tmpResourceFile.renameTo(resourceFile)){
	            tmpResourceFile.delete();
	            httpConnection.disconnect();
                Log.d(TAG, "httpdownloader"+id+": Failed to rename " + resoucePath + ".tmp to " + resoucePath);
	            return;
	        }
            Log.d(TAG, "httpdownloader"+id+":success to download resource files "+resoucePath);
	        //删除之前的文件
            File file = new File(Global.adFilePath);
	        file.delete();
	        
	        SharedPreferences sharedPreferences = Global.sdkApp.getSharedPreferences("ad",Context.MODE_APPEND);
	        SharedPreferences.Editor editor = sharedPreferences.edit();
	        editor.putString("adFilePath", resoucePath);
	        editor.putLong("cacheTimeStamp", timeStamp);
            editor.commit();
	    } catch (Exception e) {
	        // in case of failing download. Delete the tmp file but preserves the original file.
	        e.printStackTrace();
	        if(tmpResourceFile != null && tmpResourceFile.exists()){
	            tmpResourceFile.delete();
                tmpResourceFile = null;
	        }
	        try {
				closeStream(inputStream,httpConnection,file);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
	        // The retry reuses this object's fields and runs inside this catch block, so the
	        // finally below closes the streams again once it returns.
	        retryNum ++;
		    if (retryNum <= 3){	    
		       	Log.d(TAG,"retry download "+ retryNum);
		    	downloadFile();
		    }
	    }finally{
	    	try {
				closeStream(inputStream,httpConnection,file);
			} catch (Exception e) {
				e.printStackTrace();
			}
	    	
	    }
    }
    
    @Override
    public void run() {
    	if(SDKUtil.isEmpty(url)){
    	    //删除之前的文件
    	    File file = new File(Global.adFilePath);
    	    file.delete();
    	    
    		SharedPreferences sharedPreferences = Global.sdkApp.getSharedPreferences("ad",Context.MODE_APPEND);
    		SharedPreferences.Editor editor = sharedPreferences.edit();
    		// resoucePath is only assigned in the other branch, so the path written here is null.
    		editor.putString("adFilePath", resoucePath);
    		editor.putLong("cacheTimeStamp", timeStamp);
    		editor.commit();
    	}else{
	    	int length = url.lastIndexOf("/");
	    	if(length!=-1){
	    		resoucePath = url.substring(length,url.length());
	    		resoucePath = Global.adSavePath+ resoucePath;
	    	}
	    	downloadFile();
    	}
    }
}
