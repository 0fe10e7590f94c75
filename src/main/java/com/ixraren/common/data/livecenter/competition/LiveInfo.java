/*
 * Groups a titled live section with its ItemInfo entries. These are read from a JSON object whose
 * "items" array is handed element by element to ItemInfo.build. getItems creates the list on first
 * use, so build can append without calling setItems first.
 */
package com.ixraren.common.data.livecenter.competition;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LiveInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    private int id;
    private String title;
    private List<ItemInfo> items;

    public int getId() {
        return id;
    }

    /**
     * getItems never returns null; the first call stores an empty ArrayList, and later calls
     * return that same list until setItems replaces it.
     */
    public List<ItemInfo> getItems() {
        if (items == null) {
            items = new ArrayList<ItemInfo>();
        }
        return items;
    }

    public String getTitle() {
        return title;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setItems(List<ItemInfo> items) {
        this.items = items;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public static LiveInfo build(JsonReader reader) throws IOException {
        LiveInfo live = null;
        if (reader.peek().equals(JsonToken.NULL)) {
            live = null;
            reader.nextNull();
        } else {
            live = new LiveInfo();
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                if ("id".equals(name)) {
                    live.setId(reader.nextInt());
                } else if ("title".equals(name)) {
                    live.setTitle(reader.nextString());
                } else if ("items".equals(name)) {
                    // "items" must hold an array; a JSON null there makes beginArray throw.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        // A null array element yields a null ItemInfo that is still added, so the
                        // list can contain null entries.
                        ItemInfo item = ItemInfo.build(reader);
                        live.getItems().add(item);
                    }
                    reader.endArray();
                } else {
                    // Unknown keys are skipped whole to keep the reader aligned.
                    reader.skipValue();
                }
            }
            reader.endObject();
        }

        return live;
    }
}
