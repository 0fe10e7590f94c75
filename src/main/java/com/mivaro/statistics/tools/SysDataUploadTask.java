/*
 * Runnable that waits until the service's needsInit flag clears, then serializes the device info
 * and posts it through DataStore to the service's server URL, logging whether the upload
 * succeeded.
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.network.DataStore;

/**
 * 数据上报任务
 */
final class SysDataUploadTask implements Runnable
{
    /**
     * handler
     */
    final StatisticsService.MessageHandler handle;
    /**
     * Every instance returns the same hash code, so hash-based collections place all tasks in one
     * bucket.
     */
    @Override
    public int hashCode()
    {
        return "".hashCode();
    }
    
    SysDataUploadTask(StatisticsService.MessageHandler messageHandler)
    {
        handle = messageHandler;
    }
    
    @Override
    public void run()
    {
        // 等待服务空闲后再上报
        while(handle.service.needsInit){}
        // Runs only after the spin loop above sees needsInit as false; the device info object is
        // serialized with toString.
        String data = handle.service.getDeviceInfo().toString();
        boolean uploadfile = false;
        DataStore uploadDataFileHelp =
            DataStore.getInstance(handle.service.context);
        // The upload outcome is only logged; this task does not retry a failed upload.
        uploadfile =  uploadDataFileHelp.upload(data, handle.service.getServerUrl());
        
        StatisticsLog.debugLog("app get setting ---sys_data upload success="
            + uploadfile);
                
    }
}
