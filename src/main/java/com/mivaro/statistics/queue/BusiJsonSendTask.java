/*
 * Sends queued Busi_Json records through SendTask's run, which deletes a row once
 * DataStore.sendBusiJson returns true.
 */
package com.mivaro.statistics.queue;

import com.mivaro.statistics.network.DataStore;
import com.mivaro.statistics.tools.StatisticDataStore;

/**
 * 发送Busi_Json数据
 */
public final class BusiJsonSendTask extends SendTask
{
	
	public BusiJsonSendTask(StatisticDataStore database, String sendKey, DataStore uploader)
	{
		super(database, sendKey, uploader);
	}
	
	/**
	 * siteInfo is dropped here, so only the payload and the key reach DataStore.sendBusiJson.
	 */
	@Override
	protected final boolean sendRecord(String siteInfo, String value, String sendKey) {
        return DataStore.sendBusiJson(value, sendKey);
	}

	@Override
	public final String getQueueName() {
		return "sendQueuebusiJson";
	}

}
