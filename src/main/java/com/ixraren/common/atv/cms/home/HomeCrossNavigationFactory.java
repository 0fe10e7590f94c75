/*
 * Turns the launcher cross-navigation JSON into a list of horizontal navigation entries, each
 * holding its own item and the vertical items parsed from its "navigate_item" array. The base
 * factory supplies the request flow; this class supplies the parse step, the request URI and the
 * name of the bundled fallback file. The URI needs a channel id as the first argument. The
 * fallback name depends on setIfIsTv and on AtvUtils.getPrisonStatus(), so setIfIsTv should be
 * called before the asset name is asked for.
 */
package com.ixraren.common.atv.cms.home;

import android.util.JsonReader;
import android.util.Log;

import com.ixraren.common.data.HttpJsonFactoryBase;
import com.ixraren.common.atv.utils.AtvUtils;
import com.ixraren.common.data.cms.home.HomeCrossInfo;
import com.ixraren.common.data.cms.home.HomeCrossItemInfo;
import com.ixraren.common.data.utils.UriUtils;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 首页跨屏导航的请求工程类
 *
 */
public class HomeCrossNavigationFactory extends HttpJsonFactoryBase<ArrayList<HomeCrossInfo>>
{

    /**
     * 
     * @param cacheDir 指向缓存目录的绝对路径
     */
    public HomeCrossNavigationFactory(String cacheDir)
    {
        // The cache directory is handed straight to the base factory; this class keeps no copy of
        // it.
        super(cacheDir);
    }
    
    /**
     * Used only to choose between the TV and non-TV asset names in getAssertFileName; false until
     * setIfIsTv is called.
     */
    private boolean ifIsTV = false;
    
    public void setIfIsTv(boolean ifIsTV)
    {
        this.ifIsTV = ifIsTV;
    }

    @Override
    protected ArrayList<HomeCrossInfo> analysisData(JsonReader reader) throws IOException
    {

        // One HomeCrossInfo is added per element of the "data" array, so the list is empty when
        // "data" is missing or empty; 15 is only the initial capacity.
        ArrayList<HomeCrossInfo> mListInfoHor = new ArrayList<HomeCrossInfo>(15);
        // The payload must be a JSON object at the top level; beginObject throws
        // IOException-family errors otherwise.
        reader.beginObject();
        while (reader.hasNext())
        {
            String name = reader.nextName();
            if ("data".equals(name))
            {
                reader.beginArray();
                while (reader.hasNext())
                {
                    // A fresh wrapper and horizontal item are built for each array element, so
                    // fields absent from that element keep their default values.
                    HomeCrossInfo infoHor = new HomeCrossInfo();
                    HomeCrossItemInfo itemInfoHor = new HomeCrossItemInfo();

                    reader.beginObject();
                    while (reader.hasNext())
                    {
                        name = reader.nextName();
                        if ("apk_name".equals(name))
                        {
                            // The package name is trimmed here, while the vertical item's apk_name
                            // below is stored untrimmed.
                            itemInfoHor.packageName = reader.nextString().trim();
                        }
                        else if ("navigate_item".equals(name))// 对应的json中navigate_item是一个数组导航栏中的垂直方向的导航项
                        {
                            // Each object in this array becomes one vertical item, kept in order
                            // of appearance.
                            reader.beginArray();
                            ArrayList<HomeCrossItemInfo> mListInfoVer = new ArrayList<HomeCrossItemInfo>(15);
                            while (reader.hasNext())
                            {
                                HomeCrossItemInfo itemInfoVer = new HomeCrossItemInfo();
                                reader.beginObject();
                                while (reader.hasNext())
                                {
                                    name = reader.nextName();
                                    if ("title".equals(name))
                                    {
                                        itemInfoVer.title = reader.nextString();
                                    }
                                    else if ("icon".equals(name))
                                    {
                                        itemInfoVer.iconUri = reader.nextString();
                                    }
                                    else if ("icon_selc".equals(name))
                                    {
                                        itemInfoVer.selectedIconUri = reader.nextString();
                                    }
                                    else if ("type".equals(name))
                                    {
                                        // nextInt accepts a JSON number or a numeric string; any
                                        // other value makes the reader throw and aborts the whole
                                        // parse.
                                        itemInfoVer.content_type = reader.nextInt();
                                    }
                                    else if ("surl".equals(name))
                                    {
                                        itemInfoVer.safe_url = reader.nextString();
                                    }
                                    else if ("content_id".equals(name))
                                    {
                                        itemInfoVer.content_id = reader.nextString();
                                    }
                                    else if ("apk_name".equals(name))
                                    {
                                        itemInfoVer.packageName = reader.nextString();
                                    }
                                    else if ("id".equals(name))
                                    {
                                        itemInfoVer.id = reader.nextInt();
                                    }
                                    else if ("url".equals(name))
                                    {
                                        itemInfoVer.url = reader.nextString();
                                    }
                                    else
                                    {
                                        // Unknown keys are skipped so that extra server fields do
                                        // not break parsing.
                                        reader.skipValue();
                                    }

                                }
                                reader.endObject();
                                mListInfoVer.add(itemInfoVer);
                            }
                            reader.endArray();
                            // If "navigate_item" occurs twice in one element, the later array
                            // replaces the earlier one.
                            infoHor.mListInfoVer = mListInfoVer;
                        }
                        else if ("title".equals(name))
                        {
                            itemInfoHor.title = reader.nextString();
                            // The title is copied onto the wrapper as well, so it can be read
                            // there without going through the item.
                            infoHor.title = itemInfoHor.title;
                        }
                        else if ("type".equals(name))
                        {
                            itemInfoHor.content_type = reader.nextInt();
                            
                        }
                        else if ("surl".equals(name))
                        {
                            itemInfoHor.safe_url = reader.nextString();
                            
                        }
                        else if ("content_id".equals(name))
                        {
                            itemInfoHor.content_id = reader.nextString();
                        }
                        else if ("icon".equals(name))
                        {
                            itemInfoHor.iconUri = reader.nextString();
                        }
                        else if ("icon_selc".equals(name))
                        {
                            itemInfoHor.selectedIconUri = reader.nextString();
                        }
                        else if ("id".equals(name))
                        {
                            itemInfoHor.id = reader.nextInt();
                            
                        }
                        else if ("url".equals(name))
                        {
                            // Unlike the vertical item's url, this one is trimmed of surrounding
                            // whitespace.
                            itemInfoHor.url = reader.nextString().trim();
                            
                        }
                        else
                        {
                            reader.skipValue();
                        }
                    }
                    reader.endObject();
                    // The horizontal item is attached only after its whole object is read, so it
                    // carries every field regardless of key order.
                    infoHor.mItemInfoHor = itemInfoHor;//导航栏中水平方向的导航项
                    
                    mListInfoHor.add(infoHor);
                }
            }
            else
            {
                // Top-level keys other than "data" are skipped whole.
                reader.skipValue();
            }
        }
        return mListInfoHor;
    }
    @Override
    protected String createUri(Object... args)
    {
        // Builds CmsHost + "launcher/navigate?version=" + Version + "&channel_id=" + args[0]; with
        // args[0] = 5 the query ends in "channel_id=5". Calling with no arguments throws
        // ArrayIndexOutOfBoundsException.
        String apiString = String.format("%slauncher/navigate?version=%s&channel_id=%s", UriUtils.CmsHost, UriUtils.Version, args[0]);
        Log.d("NavigationFactory", ""+apiString);
        return apiString;
    }
    
    @Override
    public String getAssertFileName()
    {
        // TV mode with status true gives "_tv_safe_cross_navigation.json", TV mode with status
        // false gives "_tv_cross_navigation.json"; without TV mode the names drop the "_tv" part.
        return ifIsTV?
                (AtvUtils.getPrisonStatus()? "_tv_safe_cross_navigation.json" : "_tv_cross_navigation.json"): 
                    (AtvUtils.getPrisonStatus() ? "_safe_cross_navigation.json" : "_cross_navigation.json");
    }
}
