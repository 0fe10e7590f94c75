/*
 * Fetches one competition page from the live-center host and parses the JSON reply into a
 * CompetitionInfo. createUri picks the cataid and competitionid pair from UrlHost.isInternal() on
 * every call, and fills in the format, group and round ids from the first three args. analysisData
 * reads the page counters and hands each "list" element to CompItemInfo.build.
 */
package com.ixraren.common.data.livecenter.competition;

import android.util.JsonReader;

import com.ixraren.common.data.HttpJsonFactoryBase;
import com.ixraren.common.data.url.UrlHost;
import com.ixraren.common.data.url.UrlValue;

import java.io.IOException;

public class FIFA2014Factory extends HttpJsonFactoryBase<CompetitionInfo> {

	@Override
	protected String createUri(Object... args) {
		
		// The host check runs on every request, unlike the group ids in CompetitionInfo, which are
		// fixed at class load.
		if (UrlHost.isInternal()) {
			// 内网
			return String.format("%scompetition?cataid=172&competitionid=1411"
					+ "&seasonid=163&formatid=%s&groupsid=%s&roundid=%s&format=json"
							+ "&userLevel=%s", UrlHost.getLiveCenterHost(), args[0], args[1], args[2], UrlValue.sUserLevel);
		} else {
			// 外网
			return String.format("%scompetition?cataid=210270&competitionid=210297"
					+ "&seasonid=163&formatid=%s&groupsid=%s&roundid=%s&format=json"
							+ "&userLevel=%s", UrlHost.getLiveCenterHost(), args[0], args[1], args[2], UrlValue.sUserLevel);
		}
		
	}
	
	@Override
	protected CompetitionInfo analysisData(JsonReader reader) throws IOException {
		
		// A new object per response, so pages are never merged.
		CompetitionInfo info = new CompetitionInfo();
		
		reader.beginObject();
		
		while (reader.hasNext()) {
			
			String name = reader.nextName();
			
			if ("totalpages".equals(name)) {
				
				info.setTotalPages(reader.nextInt());
				
			} else if ("nowpage".equals(name)) {
				
				info.setNowPage(reader.nextInt());
				
			} else if ("pagesize".equals(name)) {
				
				info.setPageSize(reader.nextInt());
				
			} else if ("count".equals(name)) {
				
				info.setCount(reader.nextInt());
				
			} else if ("list".equals(name)) {
				
				reader.beginArray();
				
				while (reader.hasNext()) {
					
					// A JSON null element makes build return null, and that null is still added,
					// so compItems can hold null entries.
					CompItemInfo itemInfo = CompItemInfo.build(reader);
					
					info.getCompItems().add(itemInfo);
					
				}
				
				reader.endArray();
				
			} else {
				
				// Unknown top-level keys are skipped whole, including nested values.
				reader.skipValue();
				
			}
			
		}
		reader.endObject();
		
		return info;
	}

}
