/*
 * Describes where and how large a logo cover sits on screen. The size is turned into fractions of
 * a 1920×1080 frame, and fixed defaults are used when no usable size is given. The position
 * arrives as xRatio and yRatio, which are already fractions.
 */
package com.zalnera.atv.common.bean.player.cover;

import android.text.TextUtils;

import com.zalnera.atv.common.bean.BaseDataBean;

public class LogoCoverPositionBean  extends BaseDataBean {

    public int code;
    public String msg;

    @Override
    public boolean isSuccessful() {
        return false;
    }

    public Data data;
    public static class Data{
        public float xRatio;
        public float yRatio;
        public String width;
        public String height;
        /**
         * Falls back to 182/1080 (about 0.1685) when height is null, empty or not above zero; for
         * example, "270" gives 270/1080 = 0.25. A non-numeric string makes Float.valueOf throw
         * NumberFormatException.
         */
        public float getHeightRatio(){
            float heightRatio = 182 / 1080f;
            if (!TextUtils.isEmpty(height) && Float.valueOf(height) > 0){
                heightRatio = Float.valueOf(height) / 1080f ;
            }
            return heightRatio;
        }
        /**
         * Same rule against the 1920-pixel width: the default is 392/1920 (about 0.2042), and
         * "960" gives 0.5; a non-numeric string throws NumberFormatException.
         */
        public float getWidthRatio(){
            float widthRatio = 392 / 1920f;
            if (!TextUtils.isEmpty(width) && Float.valueOf(width) > 0){
                widthRatio = Float.valueOf(width) / 1920f;
            }
            return widthRatio;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "xRatio=" + xRatio +
                    ", yRatio=" + yRatio +
                    ", width='" + width + '\'' +
                    ", height='" + height + '\'' +
                    '}';
        }
    }

}
