/*
 * Sends queued Anr records: SendTask's run reads the rows tagged with this queue name and hands
 * each parsed pair to DataStore.sendAnr, deleting the row when it returns true.
 */
package com.mivaro.statistics.queue;

import com.mivaro.statistics.network.DataStore;
import com.mivaro.statistics.tools.StatisticDataStore;

/**
 * 发送Anr数据任务
 */
public final class AnrSendTask extends SendTask
{
	
	public AnrSendTask(StatisticDataStore database, String sendKey, DataStore uploader)
	{
		super(database, sendKey, uploader);
	}

	@Override
	protected final boolean sendRecord(String siteInfo, String value, String sendKey)
	{
		return DataStore.sendAnr(siteInfo, value, sendKey);
	}

	@Override
	public final String getQueueName() {
		return "sendQueueAnr";
	}

}
