/*
 * Fetches up to eight recommended videos for a video and parses the reply with a streaming
 * JsonReader into a PlaySimilarListObj. downloaDatas first checks the single shared cache file: if
 * it is younger than 24 hours, it reads from the cache; otherwise it starts a new
 * HttpDownloadTask. isNeedDownload applies the same age test without loading anything. Because
 * getCacheFile ignores the uri, every video reads and writes the same cache entry, so a recent
 * file for one video answers requests for any other video.
 */
package com.ixraren.common.data.play;

import android.util.JsonReader;
import android.util.Log;

import com.ixraren.common.data.HttpJsonFactoryBase;
import com.ixraren.common.data.epg.list.VodChannelInfo;
import com.ixraren.common.data.utils.MD5Utils;
import com.ixraren.common.data.utils.UriUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class PlayLoopFactory  extends HttpJsonFactoryBase<PlaySimilarListObj > {
	 /**
	  * Both fields live as long as the factory. Each analysisData call fills a new list
	  * and returns the same object.
	  */
	 private ArrayList<VodChannelInfo> list = new ArrayList<VodChannelInfo>();
	 private PlaySimilarListObj vodObj = new PlaySimilarListObj();
	public PlayLoopFactory(String cacheDir) {
        super(cacheDir);
    }

	@Override
	protected PlaySimilarListObj analysisData(JsonReader reader) throws IOException {
		// A fresh list means a list returned earlier is not changed by this parse.
		list = new ArrayList<VodChannelInfo>();
		reader.beginObject();
		while(reader.hasNext()){
			// Top-level keys other than "items" are skipped whole.
			if(reader.nextName().equals("items")){
				reader.beginArray();
				while(reader.hasNext()){
					reader.beginObject();
					VodChannelInfo info = new VodChannelInfo();
					while(reader.hasNext()){
						String name = reader.nextName();
						if (name.equals("id")) {
                            info.vid = reader.nextInt();
                        } else if (name.equals("title")) {
                            info.title = reader.nextString();
                        } else if (name.equals("extraData")) {
                            String extraname;
                            reader.beginObject();
                            while (reader.hasNext()) {
                                extraname = reader.nextName();
                                if (extraname.equals("coverPic")) {
                                    // The cover URL is UriUtils.Img24Url + "sp180/" + coverPic.
                                    info.imgurl = UriUtils.Img24Url+"sp180/"+reader.nextString();
                                } else if(extraname.equals("isVip")){
                                    // Any non-zero number means VIP. A non-numeric value makes
                                    // nextInt throw IOException-family errors up to the caller.
                                    info.isVip = reader.nextInt() != 0;
                                } else {
                                    reader.skipValue();
                                }
                            }
                            reader.endObject();
                       }else {
                            reader.skipValue();
                        }
						
					}
					
					reader.endObject(); 
					// The item is added even when fields are missing, leaving VodChannelInfo's
					// defaults in place.
					list.add(info);
				}
				reader.endArray();
			}else{
				 reader.skipValue();
			}
		}
				 reader.endObject();
				 vodObj.setList(list);
		return vodObj;
	}
	
	@Override
    protected String createUri(Object... args) {
		String uri=null;
		// args[0] is inserted as the video without encoding. With null or empty args, the video
		// parameter is left empty.
		if (args != null && args.length >= 1) {
			uri = String.format(UriUtils.RecommendHost+"recommend?appplt=atv&appid=YOUR_APP_ID&appver=&src=34&video=%s&uid=guest&num=8&fb=P&extraFields=coverPic,isVip&userLevel=1&vipUser=0&format=json", args[0]); 
			Log.d("similarFactory", uri);
	    }else{
	    	uri = UriUtils.RecommendHost+"recommend?appplt=atv&appid=YOUR_APP_ID&appver=&src=34&video=&uid=guest&num=8&fb=P&extraFields=coverPic,isVip&userLevel=1&vipUser=0&format=json";
	    }
		
        return uri;
	}
	
	@Override
	public String getAssertFileName() {
		return "_loop_play.json";
	}
	public static void main(String[] args) {

		System.out.println("test");
	}
	
	/**
	 * Age is counted in whole hours with integer division. A file written 23h59m ago gives 23 and
	 * is fresh, while 24h00m gives 24 and needs a download. A modification time in the future
	 * gives a negative age, which counts as fresh.
	 */
	public boolean isNeedDownload(Object... args) {
		boolean ret = true;
		String uri = createUri(args);
		File mFile = getCacheFile(uri);
		if (mFile.exists()) {
			long lastTime = mFile.lastModified();
			long currentTime = System.currentTimeMillis();
			if ((currentTime - lastTime) / 1000 / 60 / 60 < 24) {
				ret = false;
			}
		}
		return ret;

	}

	@Override
	public void downloaDatas(Object... args) {
		// cancel() is called before the cache check, so it runs even when the result then comes
		// from the cache.
		cancel();
		String uri = createUri(args);
		File mFile = getCacheFile(uri);
		if (mFile.exists()) {
			long lastTime = mFile.lastModified();
			long currentTime = System.currentTimeMillis();
			if ((currentTime - lastTime) / 1000 / 60 / 60 < 24) {
				// The uri is passed on, but getCacheFile maps every uri to the same file.
				readFromCache(uri);
			} else {
				task = new HttpDownloadTask();
				task.execute(args);
			}
		} else {
			task = new HttpDownloadTask();
			task.execute(args);
		}

	}

	// every request shares one cache file, independent of the video
	@Override
	protected File getCacheFile(String uri) {
		// The fixed string with an empty video and savetype=same is hashed with MD5Utils.MD5_32.
		// The file name is that hash plus ".http.tmp", inside mCacheDir.
		String str ="recommend?appplt=atv&appid=YOUR_APP_ID&appver=&src=34&video=&uid=guest&num=8&fb=P&extraFields=coverPic,isVip&userLevel=1&vipUser=0&format=json&savetype=same";
		str = UriUtils.RecommendHost + str ;
		String cacheUri = MD5Utils.MD5_32(str);
		return new File(mCacheDir, cacheUri + ".http.tmp");
	}


}
