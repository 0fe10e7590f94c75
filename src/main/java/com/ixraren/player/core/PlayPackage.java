package com.ixraren.player.core;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import com.ixraren.base.debug.Dumpper;
import com.ixraren.base.prop.PropConfigurableKey;
import com.ixraren.base.prop.PropKey;
import com.ixraren.base.prop.PropMutableKey;
import com.ixraren.base.prop.PropertySet;

import java.util.ArrayList;
import java.util.List;

/**
 * 剧集: a play package, the list of programs a provider gives for one url, with their group tree
 * and the package's play configuration. A package is also used as a config set (user, default
 * settings): a config key it does not hold is read from its super set.
 */
public class PlayPackage extends PlayElement {

    /** 播放模式 */
    public enum Mode {
        /** 点播 */
        VOD,
        /** 直播 */
        LIVE,
        /** 虚拟直播 */
        VIRTUAL_LIVE,
        /** 时移直播 */
        SHIFT_LIVE,
        /** 回看直播 */
        RETRO_LIVE,
        /** 广告 */
        SPOTS
    }

    /** 缩放模式 */
    public enum ZoomMode {
        /** 原始大小 */
        ORIGINAL,
        /** 等比缩放 */
        SCALE,
        /** 全屏 */
        FULL
    }

    /** 播放顺序 */
    public enum VisitMethod {
        /** 单个 */
        SINGLE,
        /** 顺序 */
        SEQUENCE,
        /** 随机 */
        RANDOM,
        /** 单个循环 */
        CYCLE_SINGLE,
        /** 顺序循环 */
        CYCLE_SEQUENCE,
        /** 随机循环 */
        CYCLE_RANDOM,
        /** 完全随机 */
        FULL_RANDOM
    }

    /** 播放菜单项 */
    public enum Menu {
        /** 清晰度 */
        QUALITY,
        /** 音轨 */
        AUDIO_TRACK,
        /** 字幕 */
        TEXT_TRACK,
        /** 播放顺序 */
        VISIT_METHOD,
        /** 缩放模式 */
        ZOOM_MODE,
        /** 跳过片头片尾 */
        SKIP_HEAD_TAIL
    }

    /** 播放模式 */
    public static final PropKey<Mode> PROP_MODE = new PropKey<>("播放模式");
    /** 起始节目 */
    public static final PropConfigurableKey<Integer> PROP_START_INDEX = new PropConfigurableKey<>("起始节目");
    /** 起始时间 (ms) */
    public static final PropConfigurableKey<Integer> PROP_START_TIME = new PropConfigurableKey<>("起始时间");
    /** 界面 */
    public static final PropConfigurableKey<String> PROP_UI_FACTORY = new PropConfigurableKey<>("界面");
    /** 引擎 */
    public static final PropConfigurableKey<String> PROP_ENGINE = new PropConfigurableKey<>("引擎");
    /** 播放栈 */
    public static final PropConfigurableKey<String> PROP_PLAY_STACK = new PropConfigurableKey<>("播放栈");
    /** 缩放模式 */
    public static final PropConfigurableKey<ZoomMode> PROP_ZOOM_MODE = new PropConfigurableKey<>("缩放模式");
    /** 声音语言 */
    public static final PropConfigurableKey<String> PROP_AUDIO_LANG = new PropConfigurableKey<>("声音语言");
    /** 字幕语言 */
    public static final PropConfigurableKey<String> PROP_TEXT_LANG = new PropConfigurableKey<>("字幕语言");
    /** 音量 (each channel, 0..1) */
    public static final PropConfigurableKey<float[]> PROP_VOLUME = new PropConfigurableKey<>("音量");
    /** 亮度 (0..1) */
    public static final PropConfigurableKey<Float> PROP_LUMINANCE = new PropConfigurableKey<>("亮度");
    /** 跳过片头片尾 */
    public static final PropConfigurableKey<Boolean> PROP_SKIP_HEAD_TAIL = new PropConfigurableKey<>("跳过片头片尾");
    /** 播放顺序 */
    public static final PropConfigurableKey<VisitMethod> PROP_VISIT_METHOD = new PropConfigurableKey<>("播放顺序");
    /** 播放分组 */
    public static final PropConfigurableKey<String> PROP_VISIT_GROUP = new PropConfigurableKey<>("播放分组");
    /** 播放访问器 */
    public static final PropConfigurableKey<PlayVisitor> PROP_PLAY_VISITOR = new PropConfigurableKey<>("播放访问器");
    /** 可恢复播放 */
    public static final PropConfigurableKey<Boolean> PROP_CAN_RESUME = new PropConfigurableKey<>("可恢复");
    /** 区分记录 */
    public static final PropConfigurableKey<Boolean> PROP_DISTINCT = new PropConfigurableKey<>("区分记录");
    /** 保存记录 */
    public static final PropConfigurableKey<Boolean> PROP_PERSISTED = new PropConfigurableKey<>("保存记录");
    /** 广告插播 */
    public static final PropConfigurableKey<PlayAdSpots> PROP_AD_SPOTS = new PropConfigurableKey<>("广告插播");
    /** 广告任务 */
    public static final PropConfigurableKey<IBinder> PROP_SPOTS_TASK = new PropConfigurableKey<>("广告任务");
    /** 菜单 */
    public static final PropConfigurableKey<Menu[]> PROP_MENUS = new PropConfigurableKey<>("菜单");
    /** 扩展菜单 */
    public static final PropConfigurableKey<PendingIntent[]> PROP_EXTEND_MENUS = new PropConfigurableKey<>("扩展菜单");

    /** 获取属性键的序号 */
    public static int getPropIndex(PropKey<?> key) {
        return PropertySet.getKeyIndex(PlayPackage.class, key);
    }

    /** 获取指定序号的属性键 */
    public static PropKey<?> getPropAt(int index) {
        return PropertySet.getKeyAt(PlayPackage.class, index);
    }

    private List<PlayProgram> mPrograms = new ArrayList<>();
    private PlayGroup mRootGroup;
    private int mDisplay;
    private Bundle mExtra;
    /** Programs still to come: the provider sends a big package in pieces (see {@link #join}). */
    private int mRemain;

    public PlayPackage() {
    }

    public PlayPackage(String url) {
        super(url);
    }

    public PlayPackage(String title, String url) {
        super(title, url);
    }

    /** A copy: the properties, the program list (same programs) and the group tree. */
    public PlayPackage(PlayPackage other) {
        assign(other);
        setSuperSet(other.getSuperSet());
        mPrograms = new ArrayList<>(other.mPrograms);
        mRootGroup = other.mRootGroup;
        mDisplay = other.mDisplay;
        mExtra = other.mExtra;
        mRemain = other.mRemain;
    }

    public synchronized List<PlayProgram> getProgramList() {
        return mPrograms;
    }

    public synchronized void setProgramList(List<PlayProgram> programs) {
        mPrograms = programs != null ? programs : new ArrayList<PlayProgram>();
    }

    public synchronized int getProgramCount() {
        return mPrograms.size();
    }

    /** The program at index, or null out of range. */
    public synchronized PlayProgram getProgram(int index) {
        return index >= 0 && index < mPrograms.size() ? mPrograms.get(index) : null;
    }

    public PlayGroup getRootGroup() {
        return mRootGroup;
    }

    public void setRootGroup(PlayGroup group) {
        mRootGroup = group;
    }

    /** The display (surface) the package plays on. */
    public int getDisplay() {
        return mDisplay;
    }

    public void setDisplay(int display) {
        mDisplay = display;
    }

    /** Extra values of the package (made on first use), for the provider's own data. */
    public Bundle putExtra() {
        if (mExtra == null)
            mExtra = new Bundle();
        return mExtra;
    }

    public Bundle getExtra() {
        return mExtra;
    }

    /** True when every piece of the package has arrived. */
    public boolean isCompleted() {
        return mRemain <= 0;
    }

    /** Appends the programs of the next piece. */
    public synchronized void join(PlayPackage other) {
        mPrograms.addAll(other.getProgramList());
        mRemain = other.mRemain;
    }

    /**
     * Merges one value: sets it unless this set or one of its next depth super sets already holds
     * a value of key (PlaySettings' merging global config).
     */
    public <E> void apply(PropMutableKey<E> key, E value, int depth) {
        PropertySet set = this;
        for (int i = 0; i <= depth && set != null; i++, set = set.getSuperSet()) {
            if (set.hasProp(key))
                return;
        }
        setProp(key, value);
    }

    /** Also takes the program list and group tree of other when this package has none. */
    @Override
    public void merge(PropertySet other, int maxDepth) {
        super.merge(other, maxDepth);
        if (other instanceof PlayPackage) {
            PlayPackage pkg = (PlayPackage) other;
            synchronized (this) {
                if (mPrograms.isEmpty())
                    mPrograms = new ArrayList<>(pkg.getProgramList());
            }
            if (mRootGroup == null)
                mRootGroup = pkg.mRootGroup;
        }
    }

    @Override
    public void dump(Dumpper dumpper) {
        super.dump(dumpper);
        dumpper.dump("mPrograms", mPrograms.size());
        dumpper.dump("mRootGroup", mRootGroup);
        dumpper.dump("mDisplay", mDisplay);
        dumpper.dump("mRemain", mRemain);
    }

    @Override
    public void writeToParcel(Parcel dest, int parcelableFlags) {
        super.writeToParcel(dest, parcelableFlags);
        dest.writeTypedList(mPrograms);
        dest.writeParcelable(mRootGroup, parcelableFlags);
        dest.writeInt(mDisplay);
        dest.writeBundle(mExtra);
        dest.writeInt(mRemain);
    }

    @Override
    protected void readFromParcel(Parcel source) {
        super.readFromParcel(source);
        mPrograms = new ArrayList<>();
        source.readTypedList(mPrograms, PlayProgram.CREATOR);
        mRootGroup = source.readParcelable(PlayGroup.class.getClassLoader());
        mDisplay = source.readInt();
        mExtra = source.readBundle(getClass().getClassLoader());
        mRemain = source.readInt();
    }

    public static final Creator<PlayPackage> CREATOR = PropertySetCreator.get(PlayPackage.class);
}
