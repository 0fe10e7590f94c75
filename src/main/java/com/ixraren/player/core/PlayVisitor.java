package com.ixraren.player.core;

import com.ixraren.base.prop.PropertySet;

/**
 * 播放访问器: decides the order in which a package's programs are played (sequence, random, one
 * group...). Configured from the package config, set up with the package, then asked for the
 * index to play; a negative index means none.
 */
public abstract class PlayVisitor extends PropertySet {

    /** Takes its settings from the package config. */
    public abstract void config(PlayPackage cfg);

    /** Prepares for the programs of the package. */
    public abstract void setup(PlayPackage pkg);

    /** The index to play when asked to play index (negative: the first one). */
    public abstract int seek(int index);

    /** The index to play after the current one. */
    public abstract int next();

    /** The index to play before the current one. */
    public abstract int prev();
}
