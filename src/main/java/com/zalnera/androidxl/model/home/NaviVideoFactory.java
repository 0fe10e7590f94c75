/*
 * Parses the home guide JSON into a list of NaviVideoItems. analysisData reads the top-level
 * object and turns each element of its "data" array into an item through parseHomeCelItemlObject,
 * skipping every other key. The item parser copies known keys into fields and skips the rest.
 * Requests use a guide URL built from the CMS host, version, channel, PPI and the app's home nav
 * id.
 */
package com.zalnera.androidxl.model.home;

import android.util.JsonReader;

import com.zalnera.androidxl.PPI.PPIManager;
import com.zalnera.androidxl.model.TvApplication;
import com.ixraren.common.data.HttpJsonFactoryBase;
import com.ixraren.common.atv.url.UrlValue;
import com.ixraren.common.data.utils.UriUtils;
import com.ixraren.common.atv.video.NaviVideoItem;

import java.io.IOException;
import java.util.ArrayList;

public class NaviVideoFactory extends HttpJsonFactoryBase<ArrayList<NaviVideoItem>> {

	public NaviVideoFactory(String cachePath) {
		super(cachePath);
	}

	@Override
	protected ArrayList<NaviVideoItem> analysisData(JsonReader reader) throws IOException {
		// The list is empty, not null, when "data" is missing or empty; a second "data" array
		// would append to the same list.
		ArrayList<NaviVideoItem> videolist = new ArrayList<NaviVideoItem>(10);
		reader.beginObject();
		while(reader.hasNext()){
			if ("data".equals(reader.nextName())) {
				reader.beginArray();
				while(reader.hasNext()){
					NaviVideoItem item = parseHomeCelItemlObject(reader);
					videolist.add(item);
				}
				reader.endArray();
			}
			else{
				reader.skipValue();
			}
		}
		reader.endObject();
		return videolist;
	}

	private NaviVideoItem parseHomeCelItemlObject(JsonReader reader) throws IOException {
		NaviVideoItem videoItemInfo = new NaviVideoItem();
		reader.beginObject();
		while(reader.hasNext()){
			String verName = reader.nextName();
			if("title".equals(verName)){
				videoItemInfo.title = reader.nextString();
			}
			else if("layout_type".equals(verName)){
				String layout_type = reader.nextString();
				// Unlike content_id and prevue_id, this value is not trimmed before
				// Integer.valueOf, so surrounding spaces throw NumberFormatException; an empty
				// string gives 0.
				videoItemInfo.layout_type = (layout_type!=null && !layout_type.isEmpty()) ? Integer.valueOf(layout_type) : 0;
			}
			else if("content_type".equals(verName)){
				videoItemInfo.content_type = reader.nextInt();
				// item_type is set only here and always copies content_type.
				videoItemInfo.item_type = videoItemInfo.content_type;
			}
			else if("content_id".equals(verName)){
				String content_id = reader.nextString();
				// " 42 " gives 42, "" gives 0, and non-digits throw NumberFormatException out of
				// the parse.
				videoItemInfo.content_id = (content_id!=null && !content_id.isEmpty()) ? Integer.valueOf(content_id.trim()) : 0;
			}
			else if("total_state".equals(verName)){
				videoItemInfo.total_state = reader.nextString();
			}
			else if("vsTitle".equals(verName)){
				videoItemInfo.vsTitle = reader.nextString();
			}
			else if("mark".equals(verName)){
				videoItemInfo.mark = reader.nextString();
			}
			else if("cover_img".equals(verName)){
				videoItemInfo.cover_img = reader.nextString().trim();
			}
			else if("catalog_name".equals(verName)){
				videoItemInfo.catalog_name = reader.nextString();
			}
			else if("catalog_param".equals(verName)){
				videoItemInfo.catalog_param = reader.nextString();
			}
			else if("start_time".equals(verName)){
				videoItemInfo.start_time = reader.nextString();
			}
			else if("end_time".equals(verName)){
				videoItemInfo.end_time = reader.nextString();
			}
			else if("prevue_id".equals(verName)){
				String prevue_id = reader.nextString();
				// Trimmed before parsing, so " 12 " gives 12 and an empty string gives 0.
				videoItemInfo.prevue_id = (prevue_id!=null && !prevue_id.isEmpty()) ? Integer.valueOf(prevue_id.trim()) : 0;
			}
			else if("nav_id".equals(verName)){
				// nextInt also accepts a numeric string such as "3", but throws on a non-numeric
				// value.
				videoItemInfo.nav_id = reader.nextInt();
			}
			else if("vod_id".equals(verName)){
				videoItemInfo.vod_id = reader.nextInt();
			}
			else if("live_id".equals(verName)){
				videoItemInfo.live_id = reader.nextInt();
			}
			else if("id".equals(verName)){
				videoItemInfo.id = reader.nextInt();
			}
			else if("catalog_id".equals(verName)){
				videoItemInfo.catalog_id = reader.nextString().trim();
			}
			else if("download_url".equals(verName)){
				videoItemInfo.download_url = reader.nextString();
			}
			else{
				// Unknown keys are skipped whole, including nested objects or arrays.
				reader.skipValue();
			}
		}
		reader.endObject();
		return videoItemInfo;
	}
	
	@Override
	protected String createUri(Object... objs){
		String ppi = PPIManager.getPPI();
		// The objs arguments are ignored; the URL depends only on global values read at call time.
		String nav_id = String.valueOf(TvApplication.homeNaviVideoId);
		return String.format("%satvcibn4/guide?version=%s&channel_id=%s&ppi=%s&nav_id=%s", 
				UriUtils.CmsHost, UriUtils.Version, 
				UrlValue.sChannel,ppi,nav_id);
	}

	@Override
	public String getAssertFileName() {
		return "_guide.json";
	}

	public static void main(String[] arg){
		System.out.println("test");
	}
	
}
