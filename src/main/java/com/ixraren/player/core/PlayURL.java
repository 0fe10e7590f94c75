package com.ixraren.player.core;

import android.os.Bundle;
import android.os.Parcel;

import com.ixraren.base.prop.PropConfigurableKey;
import com.ixraren.base.prop.PropKey;
import com.ixraren.base.prop.PropertySet;

/**
 * 媒体流: one stream of a program (PlayProgram.PROP_PLAY_URLS), told apart by quality, narrator
 * (解说) and perspective (视角); changing one of these in the config switches streams. Extra
 * values the engine reports (e.g. "selected") are kept in a bundle.
 */
public class PlayURL extends PlayElement {

    /** 解说 */
    public static final PropConfigurableKey<String> PROP_NARRATOR = new PropConfigurableKey<>("解说");
    /** 视角 */
    public static final PropConfigurableKey<String> PROP_PERSPECTIVE = new PropConfigurableKey<>("视角");

    /** 获取属性键的序号 */
    public static int getPropIndex(PropKey<?> key) {
        return PropertySet.getKeyIndex(PlayURL.class, key);
    }

    private Bundle mExtra = new Bundle();

    public PlayURL() {
    }

    public PlayURL(String url) {
        super(url);
    }

    public Bundle getExtra() {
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

    public static final Creator<PlayURL> CREATOR = PropertySetCreator.get(PlayURL.class);
}
