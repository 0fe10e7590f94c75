/*
 * Fetches a launcher category from the CMS and streams the JSON into a list of ListCataInfo. The
 * parser follows data.content, turns each object in the content array into one entry with its
 * title, query and id, and skips every other key along the way.
 */
package com.ixraren.common.atv.epg.list;

import android.util.JsonReader;

import com.ixraren.common.data.HttpJsonFactoryBase;
import com.ixraren.common.data.utils.UriUtils;

import java.io.IOException;
import java.util.ArrayList;

public class ListCataFactory extends HttpJsonFactoryBase<ArrayList<ListCataInfo>> {

    @Override
    protected ArrayList<ListCataInfo> analysisData(JsonReader reader) throws IOException {
        // 10 is only the starting capacity; the list grows as needed.
        ArrayList<ListCataInfo> cataInfos = new ArrayList<ListCataInfo>(10);
        reader.beginObject();
        while (reader.hasNext()) {
            if (reader.nextName().equals("data")) {
                reader.beginObject();
                while (reader.hasNext()) {
                    if (reader.nextName().equals("content")) {
                        reader.beginArray();
                        while (reader.hasNext()) {
                            reader.beginObject();
                            ListCataInfo cataInfo = new ListCataInfo();
                            while (reader.hasNext()) {
                                String key = reader.nextName();
                                if (key.equals("title")) {
                                    cataInfo.title = reader.nextString();
                                } else if (key.equals("query")) {
                                    cataInfo.query = reader.nextString();
                                } else if (key.equals("id")) {
                                    // id must be numeric or nextInt throws and the parse fails.
                                    cataInfo.id = reader.nextInt();
                                } else {
                                    reader.skipValue();
                                }
                            }
                            // An object with none of the three keys is still added, with its
                            // fields at their defaults.
                            cataInfos.add(cataInfo);
                            reader.endObject();
                        }
                        reader.endArray();
                    }else{
                        reader.skipValue();
                    }
                }
                reader.endObject();
            }else{
                reader.skipValue();
            }
        }
        reader.endObject();
        return cataInfos;
    }

    @Override
    protected String createUri(Object... args) {
        // args[0] is the category path segment: 12 gives
        // <CmsHost>launcher/category/12?version=<Version>.
        return String.format("%slauncher/category/%s?version=%s", UriUtils.CmsHost, args[0], UriUtils.Version);
    }
}
