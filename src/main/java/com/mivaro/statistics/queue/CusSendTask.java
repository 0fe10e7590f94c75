/*
 * Sends queued Cus records: SendTask's run reads the rows tagged with this queue name and passes
 * each parsed pair to DataStore.sendCus, deleting the row when it returns true.
 */
package com.mivaro.statistics.queue;

import com.mivaro.statistics.network.DataStore;
import com.mivaro.statistics.tools.StatisticDataStore;

/**
 * 发送Cus数据
 */
public final class CusSendTask extends SendTask
{
	
	public CusSendTask(StatisticDataStore database, String sendKey, DataStore uploader)
	{
		super(database, sendKey, uploader);
	}
	
	@Override
	protected final boolean sendRecord(String siteInfo, String value, String sendKey)
	{
		return DataStore.sendCus(siteInfo, value, sendKey);
	}

	@Override
	public final String getQueueName() {
		return "sendQueuecus";
	}

}
