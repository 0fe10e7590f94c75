package com.ixraren.player.core;

import android.content.res.AssetFileDescriptor;
import android.os.Bundle;
import android.os.Parcel;

import com.ixraren.base.prop.PropKey;
import com.ixraren.base.prop.PropertySet;
import com.ixraren.base.util.parcel.BigArray;

/**
 * 节目: one program of a play package: what to play (a url, a set of streams or a file
 * descriptor), its description and, for live channels, the program guide.
 */
public class PlayProgram extends PlayElement {

    /** 播放地址 */
    public static final PropKey<String> PROP_PLAY_URL = new PropKey<>("播放地址");
    /** 媒体流集 */
    public static final PropKey<PlayURL[]> PROP_PLAY_URLS = new PropKey<>("媒体流集");
    /** 播放文件 */
    public static final PropKey<AssetFileDescriptor> PROP_PLAY_FD = new PropKey<>("播放文件");
    /** 媒体类型 */
    public static final PropKey<String> PROP_MINE_TYPE = new PropKey<>("媒体类型");
    /** 字幕地址集 */
    public static final PropKey<String[]> PROP_TEXT_URLS = new PropKey<>("字幕地址集");
    /** 字幕地址 */
    public static final PropKey<String> PROP_TEXT_URL = new PropKey<>("字幕地址");
    /** 描述 */
    public static final PropKey<String> PROP_DESCRIPTION = new PropKey<>("描述");
    /** 图片地址 */
    public static final PropKey<String> PROP_IMAGE_URL = new PropKey<>("图片地址");
    /** 时长 (ms) */
    public static final PropKey<Integer> PROP_DURATION = new PropKey<>("时长");
    /** 片尾位置 (ms) */
    public static final PropKey<Integer> PROP_TAIL_POS = new PropKey<>("片尾位置");
    /** 时间事件点 (ms) */
    public static final PropKey<int[]> PROP_TIME_EVENT = new PropKey<>("时间事件");
    /** 过期时间 (ms since 1970) */
    public static final PropKey<Long> PROP_EXPIRE = new PropKey<>("过期时间");
    /** 直播节目单 */
    public static final PropKey<BigArray<PlayProgram>> PROP_LIVE_PROGRAMS = new PropKey<>("直播节目单");
    /** 直播节目单中当前节目的序号 */
    public static final PropKey<Integer> PROP_LIVE_INDEX = new PropKey<>("直播节目序号");
    /** 直播开始时间 (ms since 1970) */
    public static final PropKey<Long> PROP_LIVE_TIME = new PropKey<>("直播时间");
    /** 直播当前时间 (ms since 1970) */
    public static final PropKey<Long> PROP_LIVE_CURRENT = new PropKey<>("直播当前时间");

    /** 获取属性键的序号 */
    public static int getPropIndex(PropKey<?> key) {
        return PropertySet.getKeyIndex(PlayProgram.class, key);
    }

    /** Extra values of the program, for the provider's own data (e.g. "fd", "isVip"). */
    private Bundle mExtra = new Bundle();

    public PlayProgram() {
    }

    public PlayProgram(String url) {
        super(url);
    }

    public Bundle getExtra() {
        return mExtra;
    }

    public Bundle putExtra() {
        return mExtra;
    }

    @Override
    public void writeToParcel(Parcel dest, int parcelableFlags) {
        super.writeToParcel(dest, parcelableFlags);
        dest.writeBundle(mExtra);
    }

    @Override
    protected void readFromParcel(Parcel source) {
        super.readFromParcel(source);
        mExtra = source.readBundle(getClass().getClassLoader());
    }

    public static final Creator<PlayProgram> CREATOR = PropertySetCreator.get(PlayProgram.class);
}
