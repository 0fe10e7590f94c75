/*
 * Sends queued Busi records: SendTask's run reads the rows tagged with this queue name and passes
 * each parsed pair to DataStore.sendBusi, deleting the row when it returns true.
 */
package com.mivaro.statistics.queue;

import com.mivaro.statistics.network.DataStore;
import com.mivaro.statistics.tools.StatisticDataStore;

/**
 * 发送Busi数据任务
 */
public final class BusiSendTask extends SendTask
{
	
	public BusiSendTask(StatisticDataStore database, String sendKey, DataStore uploader)
	{
		super(database, sendKey, uploader);
	}
	
	@Override
	protected final boolean sendRecord(String siteInfo, String value, String sendKey)
	{
		return DataStore.sendBusi(siteInfo, value, sendKey);
	}

	@Override
	public final String getQueueName() {
		return "sendQueuebusi";
	}
}
