/*
 * Fetches the address table from the remote endpoint and keeps a JSON copy in ADDRESS.json under
 * the given directory. getAddressFromRemote signs the query and parses the XML reply, and when
 * resultCode is 0 it writes the reply to the file through AddressResponse.parseToString.
 * getAddressLocal reads that file back through parseJsonToObject. Addresses are stored as
 * received, and this class does not decrypt them.
 */
package com.ju.lib.datacommunication.network.http.address;

import com.ju.lib.datacommunication.network.http.HttpManager;
import com.ju.lib.datacommunication.network.http.builder.GetBuilder;
import com.ju.lib.datacommunication.network.http.core.HiResponse;
import com.ju.lib.datacommunication.network.http.core.HttpException;
import com.ju.lib.datacommunication.network.http.core.signature.HiCloudKey;
import com.ju.lib.datacommunication.network.http.core.signature.XmlSignature;
import com.ju.lib.datacommunication.network.http.utils.HttpLog;

import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * 动态地址管理
 */
public class DynamicAddressManager {
	
	public final static String DYNAMICHOST = "http://api-dynhost.example";
	
	private static final String TAG = "DynamicAddressManager";

	private static final String FILE_NAME = "ADDRESS.json";
	
	private String mFilePath ;
	
	private String mAppVersion ;
	
	private String mDeviceId ;
	
	public DynamicAddressManager(String path,String appVersion,String deviceId) {	
		// The file name is fixed, so every instance given the same directory reads and writes the
		// same file.
		this.mFilePath = path + "/" + FILE_NAME;
		this.mAppVersion = appVersion;
		this.mDeviceId = deviceId;
		
	}
	
	/**
	 * 获取地址文件列表
	 * @throws HttpException 
	 */
	public AddressResponse getAddressFromRemote(String domainVersion) throws HttpException{
		// Returns null when the HTTP call fails, has no body or cannot be parsed. Otherwise it
		// returns the parsed reply even when resultCode is non-zero, so callers must check it.
		// Only a reply with resultCode 0 is saved, and a save error is logged without changing the
		// return value.
		Map<String, String> params = new HashMap<String, String>();
        params.put("domainVersion", domainVersion);
        // setCommonParam must run before signing, because the sign value is computed from this
        // map; sign itself is added as a separate query parameter and is not in the signed map.
        setCommonParam(params);
		AddressResponse response = null ;
        HiResponse hiResponse = HttpManager.getHttpApi()
          		.get()
                .url(DYNAMICHOST +"/pds/getAppPlatformDomainList")
                .addQueryParams(params)
                .addQueryParams("sign", HiCloudKey.encyptMapRSA(params, HiCloudKey.getPublicKey()))
                .signature(new XmlSignature()).execute();
        if(hiResponse!=null && hiResponse.isSuccessful()) {
      	 if(hiResponse.getBody() != null) {
      		 String filPath = hiResponse.getBody().string();
      		 HttpLog.i(TAG, "filepath:" + filPath);
      		 response = AddressResponse.parseXmlToObject(filPath);
      		 
      		 if(response != null && response.resultCode == 0){  	
      			try { 
    				HttpLog.i(TAG, "filepath:" + mFilePath);      				 
      				saveAddressList(response);
      			} catch (Exception e) {
      				HttpLog.i(TAG, "save file fail:"+e.toString());
      			}      			 
      		 }
      	 }
        }  
		return response;		
	}
    
    /**
     * 读取文件，并转换为对象
     */
    public AddressResponse getAddressLocal() throws FileNotFoundException, JSONException{
    	//加载本地的配置文件，如果没有的话，就去服务器拉
		if(!DynamicAddressTools.isExists(mFilePath)){
			// A missing file is reported as an exception rather than as null, and
			// DynamicAddressImpl handles both cases by fetching from the server at once.
			throw new FileNotFoundException("file not found");
		}		
		String content = DynamicAddressTools.readFile(mFilePath);
		HttpLog.i(TAG, "read from file success:" + content);
		AddressResponse response = null;		
		// An empty or unreadable file gives null, as does JSON that parseJsonToObject rejects.
		if(content == null || "".equals(content)){
			
		}else{
			response = AddressResponse.parseJsonToObject(content);
		}		
		HttpLog.i(TAG, "read from file success");
		return response;
    }
	
    /**
     * Replaces the whole file with the JSON text, which is written on a single line.
     */
    private void saveAddressList(AddressResponse response) throws JSONException {
        String content = AddressResponse.parseToString(response);
        HttpLog.i(TAG, "save file content:"+content);
        DynamicAddressTools.saveFile(content,mFilePath);
        HttpLog.i(TAG, "save file success");
    }
    
    /**
     * 设置公共参数
     */
    private void setCommonParam(Map<String, String> params) {
        // Prefixing "" turns a null app version into the text "null".
        params.put("appVersion", "" + mAppVersion);
        params.put("refAppKey", "YOUR_REF_APP_KEY");
        params.put("version", "7.4");
        // Seconds since the epoch; for example, 1700000000123 ms becomes 1700000000.
        params.put("timeStamp", "" + System.currentTimeMillis()/1000);
        params.put("format", "0");
        params.put("languageId", "0");
        params.put("sourceType", "1");
        params.put("deviceId", mDeviceId);
    }

}
