/*
 * Sends queued Adr records: SendTask's run reads the rows tagged with this queue name and passes
 * each parsed pair to DataStore.sendAdr, deleting the row when it returns true.
 */
package com.mivaro.statistics.queue;

import com.mivaro.statistics.network.DataStore;
import com.mivaro.statistics.tools.StatisticDataStore;

/**
 * 发送Adr数据任务
 */
public final class AdrSendTask extends SendTask
{
	
	public AdrSendTask(StatisticDataStore database, String sendKey, DataStore uploader)
	{
		super(database, sendKey, uploader);
	}
	
	@Override
	protected final boolean sendRecord(String sysInfo, String data, String sendKey)
	{
		return DataStore.sendAdr(sysInfo, data, sendKey);
	}

	@Override
	public final String getQueueName() {
		return "sendQueueAdr";
	}
}
