/*
 * Main-process SDK service that inherits PPService unchanged and only logs once when its class
 * loads.
 */
package com.ixraren.ottplayer.service;

import com.ixraren.ottplayer.protocols.utils.LogUtils;

/**
 * 为SDK主进程的主Service服务
 */
public class PPMainProcessService extends PPService {

    static {
        LogUtils.d("PPMainProcessService", "Service INIT");
    }
}
