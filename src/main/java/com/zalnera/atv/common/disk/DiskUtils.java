package com.zalnera.atv.common.disk;

import java.nio.charset.Charset;

/**
 * Constants of the disk cache files: their lines are US-ASCII text.
 */
public final class DiskUtils {

    public static final Charset DEFAULT_CHARSET = Charset.forName("US-ASCII");

    private DiskUtils() {
    }
}
