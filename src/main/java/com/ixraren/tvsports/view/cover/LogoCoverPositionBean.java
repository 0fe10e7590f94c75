/*
 * Gson-mapped response holding a code, a message and a cover logo's position data. Data turns the
 * width and height strings into fractions of 1920 and 1080, falling back to fixed defaults.
 */
package com.ixraren.tvsports.view.cover;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.zalnera.atv.sports.model.IUnconfusable;

public class LogoCoverPositionBean implements IUnconfusable  {

    @SerializedName("code")
    public int code;
    @SerializedName("data")
    public Data data;
    @SerializedName("msg")
    public String msg;

    public static class Data {

        @SerializedName("height")
        public String height;
        @SerializedName("width")
        public String width;
        @SerializedName("xRatio")
        public float xRatio;
        @SerializedName("yRatio")
        public float yRatio;

        /**
         * "270" gives 0.25. An empty, zero, negative or NaN value gives 182/1080, and text that is
         * not a number makes Float.valueOf throw.
         */
        public float getHeightRatio() {
            if(TextUtils.isEmpty(height) || !(Float.valueOf(height) > 0)) {
                return 182f/1080;
            }
            return Float.valueOf(height)/1080;
        }

        /**
         * Same rule against 1920: "960" gives 0.5, otherwise the default is 392/1920.
         */
        public float getWidthRatio() {
            if(TextUtils.isEmpty(width) || !(Float.valueOf(width) > 0)) {
                return 392f/1920;
            }
            return Float.valueOf(width)/1920;
        }


    }
}
