/*
 * Sends queued Js records: SendTask's run reads the rows tagged with this queue name and passes
 * each parsed pair to DataStore.sendJs, deleting the row when it returns true.
 */
package com.mivaro.statistics.queue;

import com.mivaro.statistics.network.DataStore;
import com.mivaro.statistics.tools.StatisticDataStore;

/**
 * 发送Js数据
 */
public final class JsSendTask extends SendTask
{
	
	public JsSendTask(StatisticDataStore database, String sendKey, DataStore uploader)
	{
		super(database, sendKey, uploader);
	}
	
	@Override
	protected final boolean sendRecord(String siteInfo, String value, String sendKey)
	{
		return DataStore.sendJs(siteInfo, value, sendKey);
	}

	@Override
	public final String getQueueName() {
		return "sendQueueJs";
	}
}
