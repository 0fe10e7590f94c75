/*
 * Sends queued DNS records: SendTask's run reads the rows tagged with this queue name and passes
 * each parsed pair to DataStore.sendDns, deleting the row when it returns true.
 */
package com.mivaro.statistics.queue;

import com.mivaro.statistics.network.DataStore;
import com.mivaro.statistics.tools.StatisticDataStore;

/**
 * 发送DNS数据
 */
public final class DnsSendTask extends SendTask
{
	
	public DnsSendTask(StatisticDataStore database, String sendKey, DataStore uploader)
	{
		super(database, sendKey, uploader);
	}
	
	@Override
	protected final boolean sendRecord(String siteInfo, String value, String sendKey)
	{
		return DataStore.sendDns(siteInfo, value, sendKey);
	}

	@Override
	public final String getQueueName() {
		return "sendQueuedns";
	}

}
