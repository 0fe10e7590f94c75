/*
 * Describes one ad creative: display fields such as adUrl, title and text, its size, source and
 * click link, plus localPath and isFileDownSuc. Those last two are volatile, so a write from one
 * thread is seen by the others. getMaterialType sorts the click link into a TYPE by its scheme
 * prefix and, for aphone links, by the first path segment.
 */
package com.ixraren.ottplayer.ad.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class AdMaterial implements Serializable{

    /**
     * Values for mtrMode; UNKNOWN is the default for a new material.
     */
    public static class MaterialMode {

        public static int IMAGE = 1;
        public static int MRAID = 2;
        public static int UNKNOWN = 0;
        public static int VIDEO = 3;
    }

    /**
     * 广告链接类型
     */
    public static enum TYPE {

        HTTP("http://"),  // 普通链接
        APAD("apad://"),
        APHONE("aphone://"),

        /** 以下是aphone://之后的子类型 */
        OPEN_WEB("openweb"), // 打开网页
        DOWN_LOAD("download"), // 下载apk
        GAME("game"), // 游戏

        NONE(""); // 无链接

        private final String mCode;

        private TYPE(String code) {
            this.mCode = code;
        }

        public String getName() {
            return mCode;
        }

    }

    private static final long serialVersionUID = 2787026333279394894L;


    public String taskId;
    /**
     * 图片广告url
     */
    public String adUrl;

    /**
     * banner广告时使用
     */
    public String bannerUrl;
    /**
     * 状态广告信息
     **/
    public String text;
    public String title;
    public String logo;
    public String msgId;
    public int style;
    public String action;
    public String feedbackAction;

    private String direction;
    private String expire;

    /**
     * 资源所占高度
     */
    private int height;

    /**
     * 点击链接
     */
    private String link;

    /**
     * 存放到本地的路径
     */
    public volatile String localPath;

    private String src;

    /**
     * 素材类型，取值见MaterialMode
     */
    public int mtrMode = MaterialMode.UNKNOWN;
    /**
     * 资源所占宽度
     */
    private int width;

    /**
     * 标记是否广告是否已经下载完毕
     */
    public volatile boolean isFileDownSuc = false;
    /**
     * 获取资源方向
     *
     * @return
     */
    public String getDirection() {
        return direction;
    }

    /**
     * 获取广告类型
     *
     * @return
     */
    public TYPE getMaterialType() {
        String link = getLink();
        if (TextUtils.isEmpty(link)) {
            return TYPE.NONE;
        }
        if (link.startsWith(TYPE.HTTP.getName())) {
            return TYPE.HTTP;
        }
        if (link.startsWith(TYPE.APAD.getName())) {
            return TYPE.APAD;
        }
        if (link.startsWith(TYPE.APHONE.getName())) {
            String type = link.substring(TYPE.APHONE.getName().length());
            if (TextUtils.isEmpty(type)) {
                return TYPE.APHONE;
            }
            String tmp[] = type.split("/");
            if (tmp == null || tmp.length == 0) {
                return TYPE.APHONE;
            }
            type = tmp[0];
            if (TYPE.OPEN_WEB.getName().equals(type)) {
                return TYPE.OPEN_WEB;
            } else if (TYPE.DOWN_LOAD.getName().equals(type)) {
                return TYPE.DOWN_LOAD;
            } else if (TYPE.GAME.getName().equals(type)) {
                return TYPE.GAME;
            }
            return TYPE.APHONE;
        }
        return TYPE.NONE;
    }


    /**
     * 获取资源所占的高度
     *
     * @return int
     */
    public int getHeight() {
        return height;
    }

    /**
     * 获取点击链接
     */
    public String getLink() {
        return link;
    }

    /**
     * 获取资源链接
     *
     * @return String
     */
    public String getSrc() {
        return src;
    }

    /**
     * 获取资源所占的宽度
     *
     * @return int
     */
    public int getWidth() {
        return width;
    }

    /**
     * 设置资源方向
     *
     * @param direction
     */
    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getExpire() {
        return expire;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    /**
     * 设置资源所占的高度
     *
     * @param height
     */
    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * 设置点击链接
     *
     * @param link
     */
    public void setLink(String link) {
        this.link = link;
    }

    /**
     * 设置资源链接
     *
     * @param src
     */
    public void setSrc(String src) {
        this.src = src;
    }

    /**
     * 设置资源所占宽度
     *
     * @param width
     */
    public void setWidth(int width) {
        this.width = width;
    }


}
