/*
 * Fetches a cloud folder's metadata over HTTP and turns the JSON reply into a tree of FolderNode
 * objects. createUri builds the request from positional arguments. analysisContent reads the whole
 * body as UTF-8, URL-decodes it, checks errorCode and hands the "result" text to parseJson.
 * parseJson fills one node and passes its "content" array to getChildrens, which calls parseJson
 * again for each element, so the recursion builds the whole tree in one pass. mFolderNode is reset
 * on every analysisContent call and is the value it returns.
 */
package com.ixraren.common.data.play;

import android.text.TextUtils;
import android.util.Log;

import com.ixraren.common.data.HttpFactoryBase;
import com.ixraren.common.data.play.model.FolderNode;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayFactoryCloudFolderNode extends HttpFactoryBase<FolderNode>{
	private FolderNode mFolderNode=null;
	private String uri=null;
	
	@Override
	protected String createUri(Object... obj) {
		String uri1;
		// obj must hold at least five elements (username, token, path, size, page), or indexing
		// throws. Size and page are added only when both are non-null. Only the path is
		// URL-encoded: {"u","t","/a b",20,1} gives path=%2Fa+b&size=20&page=1.
		if(obj[3] != null && obj[4] != null){
			uri1 = String.format("http://api.cloud.example/usercloud/v1/data/metadata?username=%s&token=%s&path=%s&size=%s&page=%s&sortColumn=createTime", obj[0],obj[1],URLEncoder.encode(String.valueOf(obj[2])),obj[3],obj[4]);
		}else{
			uri1 = String.format("http://api.cloud.example/usercloud/v1/data/metadata?username=%s&token=%s&path=%s&sortColumn=createTime", obj[0],obj[1],URLEncoder.encode(String.valueOf(obj[2])));
		}
		// the uri carries the user token, so only the path is logged
		Log.d("CloudUri", "cloud path="+obj[2]);
		return uri1;
	}
	@Override
	protected FolderNode analysisContent(InputStream inputStream) throws IOException {
			String temp = inputStream2String(inputStream);
			// Decoding the whole body also turns any '+' inside the JSON into a space.
			String str = URLDecoder.decode(temp);
			// Cleared first so that a failed parse returns null instead of the tree from an
			// earlier call.
			mFolderNode=null;
			try {
				JSONObject jsonData=new JSONObject(str);
				// A missing errorCode throws JSONException, which the catch below turns into a
				// null result.
				int errorCode=jsonData.getInt("errorCode");
				// When errorCode is non-zero, mFolderNode stays null.
				if(errorCode == 0){
					mFolderNode=new FolderNode();
					String result=jsonData.getString("result");
					// parseJson's return value is ignored, so an empty result leaves a node that
					// still holds FolderNode's field defaults.
					parseJson(mFolderNode, result);
					Log.i("result", result);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				mFolderNode=null;
			}
		return mFolderNode;
	}
	
	/**
	 * Each element of the content array becomes a new node. A JSONException on one element skips
	 * that element, and the other children stay.
	 */
	private void getChildrens(FolderNode folderNode,String content){
		// parseJson passes "" when "content" is absent, which makes the node a leaf.
		if(TextUtils.isEmpty(content)){
			return;
		}
		try {
			JSONArray childJSONData = new JSONArray(content);
			if(childJSONData !=null && childJSONData.length() >0){
				for(int i=0;i<childJSONData.length();i++){
					FolderNode node=new FolderNode();
					try {
						parseJson(node, childJSONData.get(i).toString());
					} catch (JSONException e) {
						e.printStackTrace();
						continue;
					}
					if(node != null){
						folderNode.getChilds().add(node);
					}
				}
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Fields read with get* are required and throw JSONException when absent or of the wrong type.
	 * Fields read with opt* fall back to "", 0 or false. For example, a file object with no
	 * "status" fails, but one with no "md5" parses with md5 "".
	 */
	private FolderNode parseJson(FolderNode rootNode,String response) throws JSONException{
	    if(TextUtils.isEmpty(response)){
	        // rootNode is left unchanged here, so callers that ignore the return value keep the
	        // node's defaults.
	        return null;
	    }
		JSONObject rootJSONData = new JSONObject(response);
		
		rootNode.setId(rootJSONData.getLong("id"));
		rootNode.setName(rootJSONData.getString("name"));
		rootNode.setCreateTime(rootJSONData.getString("createTime"));
		rootNode.setDir(rootJSONData.getBoolean("isDir"));
		rootNode.setStar(rootJSONData.getBoolean("isStar"));
		rootNode.setLocalPath(rootJSONData.optString("localPath"));
		rootNode.setLocalSize(rootJSONData.optLong("localSize"));
		rootNode.setPid(rootJSONData.getLong("pid"));
		rootNode.setSize(rootJSONData.getLong("size"));
		rootNode.setUpdateTime(rootJSONData.getString("updateTime"));
		
		
		//dir
		rootNode.setLocal_file_num(rootJSONData.optInt("local_file_num"));
		rootNode.setLocalImagePath(rootJSONData.optString("localImagePath"));
		rootNode.setHasUploaded(rootJSONData.optBoolean("hasUploaded"));
		rootNode.setFileType(rootJSONData.optInt("fileType"));
		rootNode.setGuid(rootJSONData.optString("guid"));
		rootNode.setPath(rootJSONData.optString("path"));
		rootNode.setPlayStr(rootJSONData.optString("playStr"));
		rootNode.setPlay_file_num(rootJSONData.optString("play_file_num"));
		rootNode.setTotal_file_num(rootJSONData.optInt("total_file_num"));
		//file
		if(rootNode.isDir()==false){
			rootNode.setChannelID(rootJSONData.getLong("channelID"));
			rootNode.setDefault_img(rootJSONData.optString("default_img"));
			rootNode.setFeature_zalnera(rootJSONData.optString("feature_zalnera"));
			rootNode.setFileId(rootJSONData.optLong("fileId"));
			rootNode.setFinish(rootJSONData.optInt("finish"));
			rootNode.setImgs(rootJSONData.optString("imgs"));
			rootNode.setMachine_type(rootJSONData.optString("machine_type"));
			rootNode.setMd5(rootJSONData.optString("md5"));
			rootNode.setStatus(rootJSONData.getInt("status"));
		}
		String str=rootJSONData.optString("content");
				
		// Children are appended to rootNode, so each node holds its own children.
		getChildrens(rootNode, str);
		Log.d("ttttttt", "rrrrr="+rootNode.toString());
		return rootNode;
	}
	
	

	/**
	 * Every byte is collected before decoding, so a UTF-8 character is never split in the middle.
	 */
	private String inputStream2String(InputStream inputStream) throws IOException{
		ByteArrayOutputStream baos=new ByteArrayOutputStream();
		int i=-1;
		while((i=inputStream.read()) !=-1){
			baos.write(i);
		}
		return baos.toString("UTF-8");
	}

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}
}
