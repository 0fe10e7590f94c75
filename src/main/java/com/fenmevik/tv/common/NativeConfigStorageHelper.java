package com.fenmevik.tv.common;

/**
 * The hardware as a storage place: a hardware-related option writes its value to the hardware in
 * set(), so saving here has nothing more to do, and the value is not read back.
 */
public class NativeConfigStorageHelper implements IConfigStorageHelper {

    @Override
    public ConfigValue load() {
        return null;
    }

    @Override
    public ConfigValue load(int valueCheckingMode) {
        return null;
    }

    @Override
    public boolean save(ConfigValue value) {
        return true;
    }

    @Override
    public boolean save(int valueCheckingMode, ConfigValue value) {
        return true;
    }
}
