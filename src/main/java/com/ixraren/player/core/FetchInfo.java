package com.ixraren.player.core;

import com.ixraren.base.prop.PropKey;
import com.ixraren.base.prop.PropMutableKey;
import com.ixraren.base.prop.PropertySet;

/**
 * 下载信息: what the media fetcher keeps about one package or program it stores locally: the
 * element's url, the names the files are stored under, the nick (readable) and real file urls,
 * and the data status of the download.
 */
public class FetchInfo extends PropertySet {

    /** 地址 */
    public static final PropKey<String> PROP_URL = new PropKey<>("地址");
    /** 剧集文件名 */
    public static final PropMutableKey<String> PROP_FETCH_PACKAGE_NAME = new PropMutableKey<>("剧集文件名");
    /** 节目文件名 */
    public static final PropMutableKey<String> PROP_FETCH_PROGRAM_NAME = new PropMutableKey<>("节目文件名");
    /** 昵称 */
    public static final PropMutableKey<String> PROP_FETCH_NICK_NAME = new PropMutableKey<>("昵称");
    /** 昵称地址 */
    public static final PropMutableKey<String> PROP_FETCH_NICK_URL = new PropMutableKey<>("昵称地址");
    /** 真实地址 */
    public static final PropMutableKey<String> PROP_FETCH_REAL_URL = new PropMutableKey<>("真实地址");
    /** 下载状态 */
    public static final PropMutableKey<PlayStatus.DataStatus> PROP_FETCH_STATUS = new PropMutableKey<>("下载状态");

    public static final Creator<FetchInfo> CREATOR = PropertySetCreator.get(FetchInfo.class);
}
