/*
 * Holds one media entry read from JSON: id, titles, several URLs, play count, a set id, a program
 * type and a creation time kept both as a number and as a string. LiveInfo and VodInfo collect
 * these entries. build reads the entry from an android.util.JsonReader placed at either a JSON
 * null or an object, and consumes exactly that value, so the caller's reader stays aligned for the
 * next token. The fields themselves are plain getters and setters.
 */
package com.ixraren.common.data.livecenter.competition;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.io.Serializable;

public class ItemInfo implements Serializable {

    /**
     * Fixed version id for Java serialization; stored instances written under this id are matched
     * against the current field layout.
     */
    private static final long serialVersionUID = 1L;
    private int id;
    private String title;
    private String shield;
    /**
     * Filled only from the "createTimeLong" key, independently of createtime below; neither value
     * is derived from the other.
     */
    private long createTimeLong;
    private String eptitle;
    private String webUrl;
    private String pptvUrl;
    private String picUrl;
    private String setId;
    private int playCount;
    private String createtime;
    private String programType;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getShield() {
        return shield;
    }

    public long getCreateTimeLong() {
        return createTimeLong;
    }

    public String getEptitle() {
        return eptitle;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getPptvUrl() {
        return pptvUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getSetId() {
        return setId;
    }

    public int getPlayCount() {
        return playCount;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getProgramType() {
        return programType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setShield(String shield) {
        this.shield = shield;
    }

    public void setCreateTimeLong(long createTimeLong) {
        this.createTimeLong = createTimeLong;
    }

    public void setEptitle(String eptitle) {
        this.eptitle = eptitle;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public void setPptvUrl(String pptvUrl) {
        this.pptvUrl = pptvUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setSetId(String setId) {
        this.setId = setId;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setProgramType(String programType) {
        this.programType = programType;
    }

    public static ItemInfo build(JsonReader reader) throws IOException {
        ItemInfo item = null;
        // A null token is consumed with nextNull so the reader advances, and null is returned;
        // callers add that result to their lists unchanged.
        if (reader.peek().equals(JsonToken.NULL)) {
            item = null;
            reader.nextNull();
        } else {
            item = new ItemInfo();
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                // Key matching is exact and case-sensitive, e.g. a key "webUrl" would not match
                // "weburl" and would fall through to skipValue.
                if ("id".equals(name)) {
                    // A non-integer value such as 1.5, or a JSON null, makes nextInt throw and
                    // aborts the whole parse, including the enclosing LiveInfo or VodInfo.
                    item.setId(reader.nextInt());
                } else if ("title".equals(name)) {
                    // nextString also returns a number in string form, but a JSON null value here
                    // throws instead of leaving the field null.
                    item.setTitle(reader.nextString());
                } else if ("shield".equals(name)) {
                    item.setShield(reader.nextString());
                } else if ("createTimeLong".equals(name)) {
                    // Unlike the other keys, which are all lowercase, this key is camelCase.
                    item.setCreateTimeLong(reader.nextLong());
                } else if ("eptitle".equals(name)) {
                    item.setEptitle(reader.nextString());
                } else if ("weburl".equals(name)) {
                    item.setWebUrl(reader.nextString());
                } else if ("pptvurl".equals(name)) {
                    item.setPptvUrl(reader.nextString());
                } else if ("picurl".equals(name)) {
                    item.setPicUrl(reader.nextString());
                } else if ("setid".equals(name)) {
                    item.setSetId(reader.nextString());
                } else if ("playcount".equals(name)) {
                    item.setPlayCount(reader.nextInt());
                } else if ("createtime".equals(name)) {
                    item.setCreatetime(reader.nextString());
                } else if ("programtype".equals(name)) {
                    item.setProgramType(reader.nextString());
                } else {
                    // skipValue consumes an unknown value whole, nested objects and arrays
                    // included, so the next nextName call lands on the following key.
                    reader.skipValue();
                }
            }
            // Consumes the closing brace so the caller's next peek or hasNext sees the token after
            // this object.
            reader.endObject();
        }

        return item;
    }
}
