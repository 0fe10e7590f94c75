package com.zalnera.android.ad;

import android.text.TextUtils;

import java.io.Serializable;

public class AdMaterial implements Serializable {
    private static final long serialVersionUID = 2787026333279394894L;
    public String text;//广告文案
    public int style;//广告素材様式
    public String adUrl;
    public String action;//广告点击动作
    public String logo;
    public String title;
    public String msgId;
    public String taskId;
    public String feedbackAction;//广告点击后的反馈
    /**
     * Volatile, as is localPath, so a value written by one thread, such as a finished download, is
     * seen by threads that read it later.
     */
    public volatile boolean isFileDownSuc = false;
    public volatile String localPath;//广告图片或视频下载本地磁盘的路径
    public int mtrMode = MaterialMode.UNKNOWN;
    private String src;//素材来源
    private String link;//点击后落地页
    private String expire;
    private String direction;
    private int width;//广告尺寸
    private int height;//广告尺寸
    public String bannerUrl;

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getExpire() {
        return expire;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public TYPE getMaterialType() {
        String link = getLink();
        TYPE matTYPE;
        if (TextUtils.isEmpty(link)) {
            matTYPE = TYPE.NONE;
        } else {
            if (link.startsWith(TYPE.HTTP.getName())) {
                matTYPE = TYPE.HTTP;
            } else if (link.startsWith(TYPE.APAD.getName())) {
                matTYPE = TYPE.APAD;
            } else if (link.startsWith(TYPE.APHONE.getName())) {
                String str = link.substring(TYPE.APHONE.getName().length());
                if (TextUtils.isEmpty(str)) {
                    matTYPE = TYPE.APHONE;
                } else {
                    String[] strs = str.split("/");
                    // split drops trailing empty parts, so a remainder of "/" yields an empty
                    // array and falls back to APHONE.
                    if (strs == null || strs.length == 0) {
                        matTYPE = TYPE.APHONE;
                    } else {
                        String kind = strs[0];
                        if (TYPE.OPEN_WEB.getName().equals(kind)) {
                            matTYPE = TYPE.OPEN_WEB;
                        } else if (TYPE.DOWN_LOAD.getName().equals(kind)) {
                            matTYPE = TYPE.DOWN_LOAD;
                        } else if (TYPE.GAME.getName().equals(kind)) {
                            matTYPE = TYPE.GAME;
                        } else {
                            matTYPE = TYPE.APHONE;
                        }
                    }
                }
            } else {
                matTYPE = TYPE.NONE;
            }
        }
        return matTYPE;
    }

    public static class MaterialMode {
        public static int UNKNOWN = 0;
        public static int IMAGE = 1;
        public static int MRAID = 2;
        public static int VIDEO = 3;
    }

    public enum TYPE {

        HTTP("http://"), APAD("apad://"), APHONE("aphone://"), OPEN_WEB("openweb"), DOWN_LOAD("download"), GAME("game"), NONE("");

        private final String mCode;

        TYPE(String name) {
            this.mCode = name;
        }

        public String getName() {
            return mCode;
        }
    }
}
