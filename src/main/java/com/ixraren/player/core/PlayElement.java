package com.ixraren.player.core;

import com.ixraren.base.prop.PropConfigurableKey;
import com.ixraren.base.prop.PropKey;
import com.ixraren.base.prop.PropertySet;

/**
 * 播放元素: what packages (剧集), programs (节目) and play urls (媒体流) have in common: an
 * identifying url and a title, and the quality a stream has or a package asks for.
 */
public class PlayElement extends PropertySet {

    /** 清晰度 */
    public enum Quality {
        /** 高清 */
        HD,
        /** 原画 */
        ORIGINAL
    }

    /** 地址 */
    public static final PropKey<String> PROP_URL = new PropKey<>("地址");
    /** 标题 */
    public static final PropKey<String> PROP_TITLE = new PropKey<>("标题");
    /** 清晰度 */
    public static final PropConfigurableKey<Quality> PROP_QUALITY = new PropConfigurableKey<>("清晰度");

    public PlayElement() {
    }

    public PlayElement(String url) {
        setProp(PROP_URL, url);
    }

    public PlayElement(String title, String url) {
        setProp(PROP_TITLE, title);
        setProp(PROP_URL, url);
    }

    public String getUrl() {
        return getProp(PROP_URL);
    }

    public String getTitle() {
        return getProp(PROP_TITLE);
    }

    public void setTitle(String title) {
        setProp(PROP_TITLE, title);
    }

    public static final Creator<PlayElement> CREATOR = PropertySetCreator.get(PlayElement.class);
}
