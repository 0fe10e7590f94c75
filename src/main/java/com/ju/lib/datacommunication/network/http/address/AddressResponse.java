/*
 * Holds the dynamic-address table sent by the server and converts it between three forms: the
 * server's XML reply, a JSON text kept as the local copy, and this in-memory object.
 * parseXmlToObject reads the server reply, parseToString writes the object out as JSON, and
 * parseJsonToObject rebuilds it from that JSON, so the JSON writer and reader must keep using the
 * same keys. Each AddressInfo pairs one addressType with its list of address strings, and a
 * resultCode of 0 marks a usable reply.
 */
package com.ju.lib.datacommunication.network.http.address;

import android.text.TextUtils;
import android.util.Xml;

import com.ju.lib.datacommunication.network.http.utils.HttpLog;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

public class AddressResponse {
	
    /**
     * Zero means success; a missing value also reads as 0 in both parsers.
     */
    public int resultCode ;
    
    /**
     * Filled from XML as the server value times 1000 and written to JSON unchanged, so a copy
     * reloaded from the file keeps the multiplied value.
     */
    public long timeStampRet;
    
    /**
     * Sent back to the server on the next refresh; when it is null or empty the caller sends "0"
     * instead.
     */
    public String domainVersion;

	/**
	 * Starts empty; each parser installs a new list in its place rather than adding to this one.
	 */
	public List<AddressInfo> appServiceList = new CopyOnWriteArrayList<AddressInfo>();
	
	/**
	 * These names serve both as XML element names and as JSON keys, so the JSON written by
	 * parseToString is read back by parseJsonToObject with the same keys.
	 */
	private static final String sAddress = "address";
	private static final String sAddressType = "addressType";
	private static final String sAddressList = "addressList";
	private static final String sAppServiceList = "appServiceList";
	private static final String sResponseTag = "response";
	private static final String sAddressInfo = "addressInfo";
	
	private static final String sResultCode = "resultCode";
	private static final String sDomainVersion = "domainVersion";
	private static final String sTimeStampRet = "timeStampRet";
	
	private static final String TAG = "AddressResponse";
	
	/**
	 * Rebuilds a response from the JSON written by parseToString. It returns null for null or
	 * empty text, for a non-zero resultCode and for a missing or empty appServiceList, so a caller
	 * cannot tell these cases apart. Malformed JSON or a missing timeStampRet throws
	 * JSONException, because getLong has no default.
	 */
	public static AddressResponse parseJsonToObject(String mAddressResponse) throws JSONException{
		if(mAddressResponse == null || "".equals(mAddressResponse) ){
			return null;
		}
		JSONObject json = new JSONObject(mAddressResponse);
		int tResultCode = json.optInt(sResultCode);
		// optInt gives 0 for a missing key, so JSON with no resultCode is treated as success.
		if( tResultCode !=0 ){
			return null;
		}
		AddressResponse response = new AddressResponse();
		response.resultCode = tResultCode;
		response.domainVersion = json.optString(sDomainVersion);
		response.timeStampRet = json.getLong(sTimeStampRet);
		
		JSONArray groupArray = json.optJSONArray(sAppServiceList);
		
		if (groupArray == null || groupArray.length() == 0) {
			return null;
		}
		List<AddressInfo> serverLists = new CopyOnWriteArrayList<AddressInfo>();
		
		for (int i = 0; i < groupArray.length(); i++) {
			final AddressInfo tmp = new AddressInfo();
			JSONObject groupObject = groupArray.getJSONObject(i);
			
			tmp.addresstype = groupObject.optString(sAddressType);
			JSONArray addressList = groupObject.optJSONArray(sAddressList);
			
			List<String> list = new ArrayList<String>();
			
			if(addressList != null){
				
				for( int j=0; j < addressList.length();j++ ){
					
					JSONObject mjSONObject = addressList.optJSONObject(j);
					// An entry that is not an object still adds an empty string, so the list keeps
					// one slot for each array element.
					if(mjSONObject != null){
						list.add(mjSONObject.optString(sAddress));
					}else{
						list.add("");
					}
					
				}
				
			}
			
			tmp.addressList = list;
			
			serverLists.add(tmp);
			
		}
		
		response.appServiceList = serverLists;
		
		return response;
	}
	
	/**
	 * Writes the shape parseJsonToObject expects, with each address wrapped as an object
	 * {"address": value} inside addressList. A null appServiceList or addressList is written as an
	 * empty array rather than being left out.
	 */
	public static String parseToString(AddressResponse response) throws JSONException{
		if(response == null){
			return null;
		}
		JSONObject object = new JSONObject();
		object.put(sResultCode, response.resultCode);
		object.put(sDomainVersion, response.domainVersion);
		object.put(sTimeStampRet, response.timeStampRet);
		
		JSONArray array = new JSONArray();
		
		if(response.appServiceList != null){
			
			for(AddressInfo info : response.appServiceList){
				
	            JSONObject addressInfoObject = new JSONObject();
	            addressInfoObject.put(sAddressType, info.addresstype);
	            
	            JSONArray addressListArray = new JSONArray();
	            if(info.addressList != null){
	            	
	            	for (String address : info.addressList) {
	            		JSONObject addressObject = new JSONObject();
	            		addressObject.put(sAddress, address);
	            		addressListArray.put(addressObject);
					}
	            	
	            }
	            
	            addressInfoObject.put(sAddressList, addressListArray);
	            
	            array.put(addressInfoObject);
            
            }
            
        }
		
		object.put(sAppServiceList, array);
		
		return object.toString();
	}
	
	/**
	 * Walks the server XML with a pull parser and uses the current service list, AddressInfo and
	 * address list as state between a start tag and its end tag. The end of addressList stores the
	 * collected strings on the current AddressInfo, the end of addressInfo adds that AddressInfo
	 * to the service list, and the end of appServiceList installs the list on the response. Any
	 * exception, such as a non-numeric resultCode or an address element outside an addressList,
	 * makes the method return null.
	 */
	public static AddressResponse parseXmlToObject(String xml) {
		if(TextUtils.isEmpty(xml)){
			return null;
		}
		
		HttpLog.i(TAG, "addresslist back:"+xml);

		AddressResponse response = new AddressResponse();
		
		InputStream inputStream = null;
		try {
			inputStream = new ByteArrayInputStream(xml.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		
		try {
			List<AddressInfo> mxAppServiceList = null;
			AddressInfo mxAddressinfo = null;
			List<String> mlist = null;
			XmlPullParser pullparser = Xml.newPullParser();
			pullparser.setInput(inputStream, "UTF-8");
			int event = pullparser.getEventType();

			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:

					String tag = pullparser.getName();

					// resultCode, timeStampRet and response match in any letter case; every other
					// tag must match exactly.
					if (tag.equalsIgnoreCase(sResponseTag)) {

					} else if (tag.equalsIgnoreCase(sResultCode)) {
						String result = pullparser.nextText();
						// Empty text leaves the field at its default instead of failing inside
						// valueOf.
						if(result != null && !result.equals("")){
							response.resultCode = Integer.valueOf(result);
						}
					} else if (tag.equalsIgnoreCase(sTimeStampRet)) {
						String result = pullparser.nextText();
						if(result != null && !result.equals("")){
							// Example: the text 1700 is stored as 1700000.
							response.timeStampRet = Long.valueOf(result)* 1000;
						}						
					} else if (tag.equals(sDomainVersion)) {
						String result = pullparser.nextText();
						if(result != null && !result.equals("")){
							response.domainVersion = result;
						}						
					} else if ((tag.equals(sAppServiceList))) {

						mxAppServiceList = new ArrayList<AddressInfo>();

					} else if ((tag.equals(sAddressInfo))) {

						mxAddressinfo = new AddressInfo();

					} else if ((tag.equals(sAddressType))) {
						String result = pullparser.nextText();
						if(result != null && !result.equals("")){
							mxAddressinfo.addresstype = result;
						}						

					} else if ((tag.equals(sAddressList))) {

						mlist = new ArrayList<String>();

					} else if ((tag.equals(sAddress))) {
						String result = pullparser.nextText();
						if(result != null && !result.equals("")){
							// Empty address elements are skipped here, whereas the JSON reader
							// keeps an empty placeholder for a bad entry.
							mlist.add(result);
						}												
					} else {

					}

					break;
				case XmlPullParser.END_TAG:

					String tag2 = pullparser.getName();

					if ((tag2.equals(sAddressList))) {

						mxAddressinfo.addressList = mlist;
						mlist = null;

					} else if ((tag2.equalsIgnoreCase(sAddressInfo))) {

						mxAppServiceList.add(mxAddressinfo);
						mxAddressinfo = null;

					} else if ((tag2.equalsIgnoreCase(sAppServiceList))) {

						response.appServiceList = mxAppServiceList;
						mxAppServiceList = null;

					}
					break;
				}
				event = pullparser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// A reply with no resultCode element still comes back with resultCode 0.
		return response;
	}
	
	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("{");		
		
		buffer.append("resultCode:");
		buffer.append(resultCode);
		
		buffer.append(";");

		buffer.append("timeStampRet:");
		buffer.append(timeStampRet);
		
		buffer.append(";");
		
		buffer.append("domainVersion:");
		buffer.append(domainVersion);
		
		buffer.append(";");

		buffer.append("appServiceList:");
		
		for (AddressInfo info : appServiceList) {
			
			buffer.append("addressInfo:");
			buffer.append(info.toString());
			buffer.append(";");			
		}
		
		buffer.append("}");		
		
		return buffer.toString();
	}
}
