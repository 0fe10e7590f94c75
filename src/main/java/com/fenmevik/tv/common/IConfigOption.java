package com.fenmevik.tv.common;

/**
 * One configuration option: its value, read and written through its storage helpers, and its
 * flags. set and syncToHw return 0 or a negative error code.
 */
public interface IConfigOption {

    ConfigValue get(int valueCheckingMode);

    int getFlags();

    String getName();

    boolean isSet();

    int set(int valueCheckingMode, ConfigValue value);

    void setFlags(int flags);

    void setHwRelation(boolean isHwRelated);

    void setName(String name);

    int syncToHw(int valueCheckingMode);

    int verifyInitValue(ConfigValue verifiedValue);
}
