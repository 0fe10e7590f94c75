/*
 * Collects ItemInfo entries read from a bare JSON array, or returns null when the value is JSON
 * null. The list is created by getItems on first use.
 */
package com.ixraren.common.data.livecenter.competition;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VodInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    private List<ItemInfo> items;

    public List<ItemInfo> getItems() {
        if (items == null) {
            items = new ArrayList<ItemInfo>();
        }
        return items;
    }

    public void setItems(List<ItemInfo> items) {
        this.items = items;
    }

    public static VodInfo build(JsonReader reader) throws IOException {
        VodInfo vod = null;
        if (reader.peek().equals(JsonToken.NULL)) {
            vod = null;
            reader.nextNull();
        } else {
            vod = new VodInfo();
            // Unlike LiveInfo, the non-null value must be an array rather than an object.
            reader.beginArray();
            while (reader.hasNext()) {
                // Null elements come back from ItemInfo.build as null and are added as they are.
                ItemInfo playerItem = ItemInfo.build(reader);
                vod.getItems().add(playerItem);
            }
            reader.endArray();
        }
        return vod;
    }

}
