/*
 * Fetches the launcher navigation feed and parses it into HomeCrossInfo entries. createUri builds
 * the request from UriUtils.CmsHost, UriUtils.Version and a channel id given as the first
 * argument. analysisData walks the response with a streaming JsonReader, and getAssertFileName
 * picks one of four file names from the TV flag and AtvUtils.getPrisonStatus(). These are hooks of
 * HttpJsonFactoryBase, which receives the cache directory. setIfIsTv must be called before the
 * file name is asked for, or the non-TV names are used.
 */
package com.ixraren.common.data.cms.home;

import android.util.JsonReader;
import android.util.Log;

import com.ixraren.common.data.HttpJsonFactoryBase;
import com.ixraren.common.data.utils.AtvUtils;
import com.ixraren.common.data.utils.UriUtils;

import java.io.IOException;
import java.util.ArrayList;

public class HomeCrossNavigationFactory extends HttpJsonFactoryBase<ArrayList<HomeCrossInfo>> {
	/**
	 * Defaults to false, which selects the non-TV file names until setIfIsTv(true) is called.
	 */
	private boolean ifIsTV = false;
    public HomeCrossNavigationFactory(String cacheDir) {
        super(cacheDir);
    }
    
    public void setIfIsTv(boolean ifIsTV){
    	this.ifIsTV = ifIsTV;
    }

	@Override
	protected ArrayList<HomeCrossInfo> analysisData(JsonReader reader) throws IOException {
		ArrayList<HomeCrossInfo> listInfo = new ArrayList<HomeCrossInfo>(15);
		reader.beginObject();
		while (reader.hasNext()) {
			String name = reader.nextName();
			if (name.equals("data")) {
				reader.beginArray();
				while (reader.hasNext()) {
					HomeCrossInfo info = new HomeCrossInfo();
					HomeCrossItemInfo itemInfoHor = new HomeCrossItemInfo();
					reader.beginObject();
					while (reader.hasNext()) {
						name = reader.nextName();
						// At this level apk_name and url are trimmed, but the same keys inside
						// navigate_item are stored untrimmed.
						if(name.equals("apk_name")){
							itemInfoHor.packageName = reader.nextString().trim();
						}else if (name.equals("navigate_item")) {
							reader.beginArray();
							ArrayList<HomeCrossItemInfo> listInfoVer = new ArrayList<HomeCrossItemInfo>(15);
							while (reader.hasNext()) {
								HomeCrossItemInfo itemInfoVer = new HomeCrossItemInfo();
								reader.beginObject();
								while (reader.hasNext()) {
									name = reader.nextName();
									if (name.equals("title")) {
										itemInfoVer.title = reader.nextString();
									} else if(name.equals("icon")){
										itemInfoVer.iconUri = reader.nextString();
									}
									else if(name.equals("icon_selc"))
									{
										itemInfoVer.selectedIconUri = reader.nextString();
									}
									else if(name.equals("type"))
									{
										// nextInt throws NumberFormatException when the type value
										// cannot be read as an int, which ends the whole parse.
										itemInfoVer.content_type = reader.nextInt();
									}
									else if(name.equals("surl"))
									{
										itemInfoVer.safe_url = reader.nextString();
									}
									else if(name.equals("content_id"))
									{
										itemInfoVer.content_id = reader.nextString();
									}
									else if(name.equals("apk_name"))
									{
										itemInfoVer.packageName = reader.nextString();
									}
									else if(name.equals("id"))
									{
										itemInfoVer.id = reader.nextInt();
									}
									else if(name.equals("url"))
									{
											itemInfoVer.url = reader.nextString();
									}
									else {
										reader.skipValue();
									}
								}
								reader.endObject();
								// Added once its object closes, even if no key was recognised, in
								// which case every field keeps its default.
								listInfoVer.add(itemInfoVer);
							}
							reader.endArray();
							info.mListInfoVer = listInfoVer;
						} else if (name.equals("title")) {
							itemInfoHor.title = reader.nextString();
							info.title = itemInfoHor.title;
						}
						else if(name.equals("type"))
						{
							itemInfoHor.content_type = reader.nextInt();
						}
						else if(name.equals("surl"))
						{
							itemInfoHor.safe_url = reader.nextString();
						}
						else if(name.equals("content_id"))
						{
							itemInfoHor.content_id = reader.nextString();
						}
						else if(name.equals("icon"))
						{
							itemInfoHor.iconUri = reader.nextString();
						}
						else if(name.equals("icon_selc"))
						{
							itemInfoHor.selectedIconUri = reader.nextString();
						}
						else if(name.equals("id"))
						{
							itemInfoHor.id = reader.nextInt();
						}
						else if(name.equals("url"))
						{
								itemInfoHor.url = reader.nextString().trim();
						}
						else {
							reader.skipValue();
						}
					}
					reader.endObject();
					info.mItemInfoHor = itemInfoHor;
					// Every data entry yields one HomeCrossInfo, in feed order.
					listInfo.add(info);
				}
			} else {
				// Top-level keys other than data are skipped whole.
				reader.skipValue();
			}
		}
		return listInfo;
	}

    @Override
    protected String createUri(Object... args) {
        // args[0] must exist; with a channel id of 5 the query ends in channel_id=5, after
        // launcher/navigate?version= and the configured version.
        String str = String.format("%slauncher/navigate?version=%s&channel_id=%s", UriUtils.CmsHost, UriUtils.Version, args[0]);
        Log.d("NavigationFactory", "" + str);
        return str;
    }
    @Override
	public String getAssertFileName() {
		// TV with prison status gives _tv_safe_cross_navigation.json and TV without it gives
		// _tv_cross_navigation.json; a non-TV flag gives the same pair without the _tv prefix.
		return ifIsTV ? 
					(AtvUtils.getPrisonStatus() ? "_tv_safe_cross_navigation.json" : "_tv_cross_navigation.json")
				:
					(AtvUtils.getPrisonStatus() ? "_safe_cross_navigation.json" : "_cross_navigation.json");
	}
}
