/*
 * Shared limits for the market: byte sizes for storage and image cache, recommendation and retry
 * counts, and default concurrent downloads.
 */
package com.zalnera.androidxl.market.config;

public class Constants {
    public static final String HOST_NAME = "atv";

    public static final long SDCARD_LEFT_STORAGE_OFFSET = 4 * 1024 * 1024;
    public static final int MB_KB_SIZE = 1024;
    public static final int MB_BYTE_SIZE = MB_KB_SIZE * 1024;

    /**
     * 100 × 1,048,576 = 104,857,600 bytes, within int range.
     */
    public static final int IMAGE_CACHE_MAX_SIZE = MB_BYTE_SIZE * 100;

    public static final int MAX_REC_APP_COUNT = 10;

    public static final int DOWNLOAD_FAIL_TIME = 5;
    //默认下载任务最大个数。
    public static final int DEFAULT_MAX_DOWNLOAD_TASK_COUNT = 2;

}
