/*
 * Builds a request URL for a batch of programme ids and parses the JSON array reply into
 * VideoUpdateInfo objects. createUri joins the ids from its first argument with commas and appends
 * a fixed nodisplay parameter. analysisData walks each object in the array field by field and
 * collects one VideoUpdateInfo per object.
 */
package com.ixraren.common.data.dp.videoUpdateinfo;

import android.text.TextUtils;
import android.util.JsonReader;

import com.ixraren.common.data.HttpJsonFactoryBase;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.common.data.utils.UriUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class VideoUpdateInfoFactory extends HttpJsonFactoryBase<List<VideoUpdateInfo>>{
	
	private static final String URL = UriUtils.VideoUpdateUrl+"getchannelinfo/";
	private static final String IGNORE_FIELD = "nodisplay=coverPic,epg_title,description,infoId";
	

	@Override
	protected List<VideoUpdateInfo> analysisData(JsonReader reader) throws IOException {
		List<VideoUpdateInfo> infos = null;
		// A null reader yields null rather than an empty list.
		if(reader != null){
			infos = new ArrayList<VideoUpdateInfo>();
			reader.beginArray();
			while(reader.hasNext()){
				VideoUpdateInfo info =  new VideoUpdateInfo();
				reader.beginObject();
				while(reader.hasNext()){
					// Unknown names go to skipValue so that extra fields do not break parsing.
					// Known fields use nextString, which accepts strings or numbers but throws on
					// a JSON null or boolean.
					String name = reader.nextName();
					if("pid".equals(name)){
						info.setPid(reader.nextString());
					}else if("epg_title".equals(name)){
						info.setEpg_title(reader.nextString());
					}else if("epg_videoStatusContents".equals(name)){
						String contents = reader.nextString();
						info.setEpg_videoStatusContents(contents);
						// Empty status text marks a single-episode programme; for example "" gives
						// singleEpg true, and any non-empty text gives false.
						if(TextUtils.isEmpty(contents)){
							info.setSingleEpg(true);
						}else{
							info.setSingleEpg(false);
						}
					}else if("infoId".equals(name)){
						info.setInfoId(reader.nextString());
					}else if("coverPic".equals(name)){
						info.setCoverPic(reader.nextString());
					}else if("videoStatus".equals(name)){
						info.setVideoStatus(reader.nextString());
					}else if("description".equals(name)){
						info.setDescription(reader.nextString());
					}else{
						reader.skipValue();
					}
				}
				// Fields absent from the JSON object stay null on the added info.
				infos.add(info);
				reader.endObject();
			}
			reader.endArray();

		}
		return infos;
	}

	@Override
	protected String createUri(Object... param) {
		StringBuffer sb ;
		String uri = "";
		// With no arguments, or with a null or empty list, the result is the empty string.
		if(param != null && param.length != 0){
			// The first argument must be a List; anything else fails here with a
			// ClassCastException.
			List<String> ids =(List<String>) param[0];
			if(ids != null){
				LogUtils.i("", "jordan ids:"+ids);
				int size = ids.size();
				if(size > 0){
					sb = new StringBuffer();
					// For example, ids ["a","b"] give URL?ids=a,b followed by & and the nodisplay
					// parameter.
					uri = sb.append(URL).append("?").append("ids=").append(ids.get(0)).toString();
					for(int i = 1;i<size;i++){
	                    sb.append(",").append(ids.get(i)) ;
	                    uri = sb.toString() ;
					}
					sb = new StringBuffer();
					sb.append(uri).append("&").append(IGNORE_FIELD);// 加忽略
					uri = sb.toString();
				}
			}
		}
		return uri;
	}

}
