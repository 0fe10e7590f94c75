/*
 * Defines access to configuration options stored under integer keys, either in a general table or
 * per input source. The overloads that take inputSource address the per-source entries, and
 * getConfigOptions lists the options of one source.
 */
package com.fenmevik.tv.common;

import java.util.Collection;

/**
 * Configuration options by key, in general and per input source.
 */
public interface IConfigGroup {

    void addConfigOption(int configKey, IConfigOption option);

    IConfigOption getConfigOption(int configKey);

    Collection<IConfigOption> getConfigOptions(int inputSource);

    IConfigOption updateConfigOption(int configKey, IConfigOption option);

    void addConfigOption(int inputSource, int configKey, IConfigOption option);

    IConfigOption getConfigOption(int inputSource, int configKey);

    IConfigOption updateConfigOption(int inputSource, int configKey, IConfigOption option);
}
