package com.fenmevik.tv.common;

/**
 * Where a configuration option's value is kept. load returns null when nothing is stored.
 */
public interface IConfigStorageHelper {

    ConfigValue load();

    ConfigValue load(int valueCheckingMode);

    boolean save(ConfigValue value);

    boolean save(int valueCheckingMode, ConfigValue value);
}
