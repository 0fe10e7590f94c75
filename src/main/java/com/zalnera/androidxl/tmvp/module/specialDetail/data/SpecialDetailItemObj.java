/*
 * Holds one entry of a special-topic detail list and parses it from a streaming JSON reader. build
 * reads either a JSON null, which yields a null result, or a JSON object. Known keys of that
 * object are mapped onto fields, and unknown keys are skipped. The price is kept as text and
 * converted to float only when read.
 */
package com.zalnera.androidxl.tmvp.module.specialDetail.data;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;

/**
 * "epg_id": 4,
 * "title": "《生活达人（第一季）》",
 * "img": "...",
 * "vipPrice": "6.0",
 * "pay": 9,
 * "id": 6
 */
public class SpecialDetailItemObj {

    private int id;
    private int epg_id;
    private String title;
    private int pay;
    /**
     * Absent from the sample above; filled from the numeric vip key, and left false when that key
     * is missing.
     */
    private boolean isVip;
    private String image;
    private String vipPrice;

    /**
     * Parses on every call: "6.0" gives 6.0f, a missing price (null) throws NullPointerException,
     * and a non-numeric string throws NumberFormatException.
     */
    public float getVipPrice() {
        return Float.parseFloat(vipPrice);
    }

    public void setVipPrice(String vipPrice) {
        this.vipPrice = vipPrice;
    }

    public int getPay() {
        return pay;
    }

    public void setPay(int pay) {
        this.pay = pay;
    }

    public int getEpg_id() {
        return epg_id;
    }

    public void setEpg_id(int epg_id) {
        this.epg_id = epg_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public static SpecialDetailItemObj build(JsonReader reader) throws IOException
    {
        String name;
        SpecialDetailItemObj sItemObj = null;

        // A JSON null must still be consumed with nextNull so the reader advances past it; the
        // method then returns null instead of an object.
        if (reader.peek().equals(JsonToken.NULL)) {
            reader.nextNull();
        } else {
            sItemObj = new SpecialDetailItemObj();
            reader.beginObject();
            // Keys may come in any order. A repeated key overwrites the earlier value, and an
            // unmatched key has its value skipped so the next nextName call lands on a name.
            while (reader.hasNext()) {
                name = reader.nextName();
                if ("epg_id".equals(name)){
                    sItemObj.setEpg_id(reader.nextInt());
                }else if ("title".equals(name)){
                    sItemObj.setTitle(reader.nextString());
                }else if ("img".equals(name)){
                    sItemObj.setImage(reader.nextString());
                }else if ("vipPrice".equals(name)){
                    sItemObj.setVipPrice(reader.nextString());
                }else if ("pay".equals(name)){
                    sItemObj.setPay(reader.nextInt());
                }else if ("id".equals(name)){
                    sItemObj.setId(reader.nextInt());
                }else if ("vip".equals(name)){
                    // vip is read as a number: 0 maps to false and any other integer, for example
                    // 1, maps to true.
                    sItemObj.setVip(reader.nextInt() != 0);
                }else {
                    reader.skipValue();
                }
            }
            // Consumes the closing brace, leaving the reader positioned for the next array element
            // or sibling value.
            reader.endObject();
        }
        return sItemObj;
    }
}
