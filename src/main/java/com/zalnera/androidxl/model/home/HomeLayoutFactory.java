/*
 * Turns home-screen entries into HomeLayout objects and parses the bundled home layout JSON into
 * groups of page items. Items from the JSON go through createLayoutForItem, which picks a class
 * from the item's type. Server entries go through createLayoutForInfo, which picks a class from
 * content type, icon, images and background and derives spans from the layout type. Both copy the
 * spans onto the layout and call computeLayout last. Two helpers add fixed "more" entries to entry
 * lists.
 */
package com.zalnera.androidxl.model.home;

import android.content.Context;
import android.text.TextUtils;
import android.util.JsonReader;

import com.zalnera.androidxl.market.model.MarketAppInfo;
import com.zalnera.androidxl.model.app.AppLayout;
import com.zalnera.androidxl.model.feedback.FeedbackLayout;
import com.zalnera.androidxl.model.home.live.TelevisionLiveData;
import com.ixraren.common.data.AssertJsonFactoryBase;
import com.ixraren.common.data.cms.home.HomeInfo;
import com.ixraren.common.data.cms.home.live.TelevisionLiveInfo;
import com.ixraren.common.data.utils.AtvUtils;

import java.io.IOException;
import java.util.ArrayList;

public class HomeLayoutFactory  extends AssertJsonFactoryBase{

	public HomeLayoutFactory(Context context) {
		super(context);
	}

	/**
	 * Returns null for any item type not matched below.
	 */
	public static HomeLayout createLayoutForItem(HomePageItem item){
		if(item.itemType.equals(HomePageItem.ItemType.COMMON))
			return bindItem(new CommonLayout(), item); 
		else if(item.itemType.equals(HomePageItem.ItemType.BACKIMAGE))
			return bindItem(new BackImageLayout(), item);
		else if(item.itemType.equals(HomePageItem.ItemType.ANIM))
			return bindItem(new AnimLayout(), item);
		else if(item.itemType.equals(HomePageItem.ItemType.TOP))
			return bindItem(new TopLayout(), item);
		else if(item.itemType.equals(HomePageItem.ItemType.TOPVER))
			return bindItem(new TopVerticalLayout(), item);
		else if(item.itemType.equals(HomePageItem.ItemType.TOPHOR))
			return bindItem(new TopHorizontalLayout(), item);
		return null;
	}
	
	/**
	 * Copies the item's id and spans onto the layout and keeps the item itself as pageItem,
	 * calling computeLayout only after the spans are set.
	 */
	private static HomeLayout bindItem(HomeLayout lay,HomePageItem item){
		lay.viewId = item.viewId;
		lay.pageItem = item;
		lay.widthSpan = item.widthSpan;
		lay.heightSpan = item.heightSpan;
		lay.computeLayout();
		return lay;
	}
	
	/**
	 * The chosen class depends first on content type, then, for other types, on images and then on
	 * an http background. Several fallback branches write a default background into info.bg when
	 * it is empty, so the caller's object is changed.
	 */
	public static HomeLayout createLayoutForInfo(HomeInfo info){
		final HomeLayout layout;
		if(HomeInfo.ContentType.CATEGORY.equals(info.content_type)){
			if(info.bg.startsWith("http")){
				layout = new CategoryLayout();
			}else{
				if(TextUtils.isEmpty(info.bg))
					info.bg = AtvUtils.getMetroItemBackground(0);
				layout = new CommonLayout();
			}
		}else if(HomeInfo.ContentType.PLAYER.equals(info.content_type)){
			// Only an http icon gives the live layout, and the cast then requires info to be a
			// TelevisionLiveInfo instance.
			if(!TextUtils.isEmpty(info.icon) && info.icon.startsWith("http")){
				layout = new TelevisionLiveData();
				TelevisionLiveData ld = (TelevisionLiveData) layout;
				ld.liveInfo = (TelevisionLiveInfo) info;
			}else{
    			layout = new CommonLayout();
    		}
		} else if(HomeInfo.ContentType.FEEDBACK.equals(info.content_type)) {
		    if (HomeInfo.LayoutType.NORMAL.equals(info.layout_type)) {
		        layout = new CommonLayout();
		    } else if (HomeInfo.LayoutType.FEEDBACK.equals(info.layout_type)) {
		        layout = new FeedbackLayout();
		    } else {
		        if (TextUtils.isEmpty(info.bg)) {
		            info.bg = AtvUtils.getMetroItemBackground(0);
		        }
		        layout = new CommonLayout();
		    }
		} else if(HomeInfo.ContentType.APP.equals(info.content_type)){
			// The cast requires APP entries to be MarketAppInfo instances.
			layout = new AppLayout();
			AppLayout app = (AppLayout) layout;
			app.appInfo = (MarketAppInfo) info;
		} else if(info.imgs != null && info.imgs.size() > 0){
			layout = new AnimLayout();
		}else if(!TextUtils.isEmpty(info.bg) && info.bg.startsWith("http")){
			layout = new BackImageLayout();
		}else{
			if(TextUtils.isEmpty(info.bg))
				info.bg = AtvUtils.getMetroItemBackground(0);
			layout = new CommonLayout();
		}


        // Spans by layout type: ROW gives 1.3 wide by 2 tall, COL gives 2 by 1, FEEDBACK gives 1.6
        // by 2, and NORMAL, UNKNOW or anything else gives 1 by 1.
        double height1;
        if (HomeInfo.LayoutType.ROW.equals(info.layout_type)) {
            height1 = 2;
        } else if (HomeInfo.LayoutType.COL.equals(info.layout_type)) {
            height1 = 1;
        } else if (HomeInfo.LayoutType.NORMAL.equals(info.layout_type) || HomeInfo.LayoutType.UNKNOW.equals(info.layout_type)) {
            height1 = 1;
        } else if (HomeInfo.LayoutType.FEEDBACK.equals(info.layout_type)) {
            height1 = 2;
        } else {
            height1 = 1;
        }
        double width1;
        if (HomeInfo.LayoutType.ROW.equals(info.layout_type)) {
            width1 = 1.3;
        } else if (HomeInfo.LayoutType.COL.equals(info.layout_type)) {
            width1 = 2;
        } else if (HomeInfo.LayoutType.NORMAL.equals(info.layout_type) || HomeInfo.LayoutType.UNKNOW.equals(info.layout_type)) {
            width1 = 1;
        } else if (HomeInfo.LayoutType.FEEDBACK.equals(info.layout_type)) {
            width1 = 1.6;
        } else {
            width1 = 1;
        }
        layout.id = info.id;

        // A new page item is built from info, and the same spans go on both it and the layout
        // before computeLayout runs.
        layout.pageItem = new HomePageItem();
        layout.pageItem.viewId = info.id;
        layout.pageItem.contentId = info.content_id;
        layout.pageItem.contentType = info.content_type;
        layout.pageItem.layoutType = info.layout_type;
        layout.pageItem.background = info.bg;
        layout.pageItem.icon = info.icon;
        layout.pageItem.heightSpan = height1;
        layout.pageItem.images = info.imgs;
        layout.pageItem.title = info.title;

        layout.pageItem.widthSpan = width1;

        layout.widthSpan = width1;
        layout.heightSpan = height1;
        layout.computeLayout();
        return layout;
	} 
	
    /**
     * Inserts a fixed entry at index 2 when the list has at least two entries. With exactly two it
     * lands at the end, and with fewer the list is returned unchanged. The passed list itself is
     * modified and returned.
     */
    public static ArrayList<HomeInfo> insertMoreEntry(ArrayList<HomeInfo> arry,String title){
    	if(arry.size() > 1){
    		final HomeInfo info = new HomeInfo();
    		info.icon = "assets://icon/view.png";
    		info.title = title;
    		info.content_type = HomeInfo.ContentType.LOCAL;
    		info.layout_type = HomeInfo.LayoutType.UNKNOW;
    		info.id = 101;
    		arry.add(2, info);
    	}
    	return arry;
    }
    
    /**
     * Always appends a fixed live entry. Its content id is copied from the first entry, or set to
     * a fixed value when the list is empty.
     */
    public static ArrayList<TelevisionLiveInfo> appendLiveMoreEntry(ArrayList<TelevisionLiveInfo> arry,String title){
		final TelevisionLiveInfo info = new TelevisionLiveInfo();
		info.icon = "assets://icon/live_more_icon.png";
		info.title = title;
		info.content_type = HomeInfo.ContentType.PLAYER;
		info.layout_type = HomeInfo.LayoutType.UNKNOW;
		info.id = 501;
		if(arry.size() > 0){
			info.content_id = arry.get(0).content_id;
			arry.add(arry.size(), info);
		}else{
			info.content_id = 300163;
			arry.add(info);
		}
    	return arry;
    }
    
	/**
	 * Reads a top-level array of group objects, each with viewId, title and an items array of page
	 * items. Any other key is skipped with skipValue so the reader stays aligned with the next
	 * name.
	 */
	@Override
	protected Object AnalysisData(JsonReader reader) throws IOException {
		final ArrayList<HomeRowGroup> arr = new ArrayList<HomeRowGroup>();
		reader.beginArray();
		while(reader.hasNext()){
			reader.beginObject();
			final HomeRowGroup group = new HomeRowGroup();
			while (reader.hasNext()) {
				String name = reader.nextName();
				if("viewId".equals(name)){
					group.viewId = reader.nextInt();
				} else if ("title".equals(name)) {
					group.title = reader.nextString();
				} else if ("items".equals(name)){
					reader.beginArray();
					// items stays null for a group without an items key.
					group.items = new ArrayList<HomePageItem>();
					while(reader.hasNext()){
						reader.beginObject();
						final HomePageItem item = new HomePageItem();
						while (reader.hasNext()) {
							String subname = reader.nextName();
							if("viewId".equals(subname)){
								item.viewId = reader.nextInt();
							}else if("title".equals(subname)){
								item.title = reader.nextString();
							}else if("type".equals(subname)){
								// The type string is mapped through
								// HomePageItem.ItemType.createType, which createLayoutForItem
								// later switches on.
								item.itemType = HomePageItem.ItemType.createType(reader.nextString());
							}else if("icon".equals(subname)){
								item.icon = reader.nextString();
							}else if("background".equals(subname)){
								item.background = reader.nextString();
							}else if("wspan".equals(subname)){
								item.widthSpan = reader.nextDouble();
							}else if("hspan".equals(subname)){
								item.heightSpan = reader.nextDouble();
							}else if("images".equals(subname)){
								reader.beginArray();
								item.images = new ArrayList<String>(4);
								while (reader.hasNext()) {
									item.images.add(reader.nextString());
								}
								reader.endArray();
							}else
								reader.skipValue();
						}
						// Every item parsed here is marked LOCAL, whatever its fields hold.
						item.contentType = HomeInfo.ContentType.LOCAL;
						group.items.add(item);
						reader.endObject();
					}
					reader.endArray();
				}else
					reader.skipValue();
			}
			arr.add(group);
			reader.endObject();
		}
		reader.endArray();
		return arr;
	}	
	@Override
	protected String getFileName() {
		// Name of the file the base factory reads; its content must be the group array that
		// AnalysisData expects.
		return "home_layout.json";
	}

}
