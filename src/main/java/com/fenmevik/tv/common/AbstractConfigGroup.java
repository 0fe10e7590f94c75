/*
 * Stores configuration options by integer key, both in one flat table and in a table per
 * input-source group. Input source codes are reduced to their group by clearing the low eight bits
 * before any per-source lookup. Nothing is allocated until init runs; it creates twelve group
 * tables, 0 through 2816 in steps of 256, and the flat table. A source outside those groups finds
 * no table, so per-source reads return null and per-source writes are dropped. The flat update
 * stores any non-null option, while the per-source update only replaces a key already present for
 * that group.
 */
package com.fenmevik.tv.common;

import android.util.Log;

import java.util.Collection;
import java.util.Hashtable;

public abstract class AbstractConfigGroup implements IConfigGroup {

    protected static final int SYSTEM_CONFIG_GROUP = 1;
    protected static final int AUDIO_CONFIG_GROUP = 2;
    protected static final int PICTURE_CONFIG_GROUP = 3;
    protected static final int TV_CONFIG_GROUP = 4;

    private static final String TAG = AbstractConfigGroup.class.getSimpleName();
    private static final boolean DEBUG = false;

    /**
     * Maps a group code (a multiple of 256) to that group's key-to-option table.
     */
    protected Hashtable<Integer, Hashtable<Integer, IConfigOption>> mInputSourceConfigOptions;
    protected Hashtable<Integer, IConfigOption> mConfigOptions;

    private boolean checkConfigOption(int inputSource, int configKey) {
        // the low byte is ignored, only the input source group counts
        int inputSrc = (~0xff) & inputSource;

        // True only when the group table exists and already holds the key; this is the gate used
        // by the per-source update.
        Hashtable<Integer, IConfigOption> configOptions = mInputSourceConfigOptions.get(inputSrc);
        if (configOptions != null && configOptions.containsKey(configKey)) {
            return true;
        }

        return false;
    }

    @Override
    public void addConfigOption(int configKey, IConfigOption option) {
        // Hashtable rejects null values, so passing a null option here throws
        // NullPointerException, unlike the guarded per-source add.
        mConfigOptions.put(configKey, option);
    }

    @Override
    public IConfigOption getConfigOption(int configKey) {
        return mConfigOptions.get(configKey);
    }

    @Override
    public Collection<IConfigOption> getConfigOptions(int inputSource) {
        int inputSrc = (~0xff) & inputSource;
        if (mInputSourceConfigOptions != null) {
            Hashtable<Integer, IConfigOption> configOptions = mInputSourceConfigOptions.get(inputSrc);
            // A known group with no options gives an empty collection, an unknown group gives
            // null; the collection is a live view of the Hashtable, so later adds show up in it.
            return configOptions != null ? configOptions.values() : null;
        } else {
            Log.d(TAG, "this.mInputSourceConfigOptions is null");
        }
        return null;
    }

    protected void init() {
        // Twelve group codes, 0x000 to 0xB00; only these survive the low-byte masking as valid
        // groups.
        mInputSourceConfigOptions = new Hashtable<Integer, Hashtable<Integer, IConfigOption>>();
        mInputSourceConfigOptions.put(0, new Hashtable<Integer, IConfigOption>());
        mInputSourceConfigOptions.put(256, new Hashtable<Integer, IConfigOption>());
        mInputSourceConfigOptions.put(512,
                new Hashtable<Integer, IConfigOption>());
        mInputSourceConfigOptions.put(768, new Hashtable<Integer, IConfigOption>());
        mInputSourceConfigOptions.put(1024,
                new Hashtable<Integer, IConfigOption>());
        mInputSourceConfigOptions.put(1280, new Hashtable<Integer, IConfigOption>());
        mInputSourceConfigOptions.put(1536,
                new Hashtable<Integer, IConfigOption>());
        mInputSourceConfigOptions.put(1792, new Hashtable<Integer, IConfigOption>());
        mInputSourceConfigOptions.put(2048, new Hashtable<Integer, IConfigOption>());
        mInputSourceConfigOptions.put(2304,
                new Hashtable<Integer, IConfigOption>());
        mInputSourceConfigOptions.put(2560, new Hashtable<Integer, IConfigOption>());
        mInputSourceConfigOptions.put(2816, new Hashtable<Integer, IConfigOption>());

        mConfigOptions = new Hashtable<Integer, IConfigOption>();
    }

    @Override
    public IConfigOption updateConfigOption(int configKey, IConfigOption option) {
        // A null option is skipped and returned, so callers see null back.
        if (option != null) {
            addConfigOption(configKey, option);
        }

        return option;
    }

    @Override
    public void addConfigOption(int inputSource, int configKey, IConfigOption option) {
        // Example: source 0x305 masks to 0x300 (768), which selects the fourth group table.
        int inputSrc = (~0xff) & inputSource;

        if (option != null) {
            Hashtable<Integer, IConfigOption> configOptions = mInputSourceConfigOptions.get(inputSrc);
            if (configOptions != null) {
                configOptions.put(configKey, option);
            }
        }
    }

    @Override
    public IConfigOption getConfigOption(int inputSource, int configKey) {
        int inputSrc = (~0xff) & inputSource;

        if (mInputSourceConfigOptions != null) {
            Hashtable<Integer, IConfigOption> configOptions = mInputSourceConfigOptions.get(inputSrc);
            return configOptions != null ? configOptions.get(configKey) : null;
        } else {
            Log.d(TAG, "this.mInputSourceConfigOptions is null");
        }

        return null;
    }

    @Override
    public IConfigOption updateConfigOption(int inputSource, int configKey, IConfigOption option) {

        // Only a key already added to this group is replaced; a new key must first go through the
        // three-argument addConfigOption.
        if (option != null && checkConfigOption(inputSource, configKey)) {
            addConfigOption(inputSource, configKey, option);
        }

        return option;
    }
}
