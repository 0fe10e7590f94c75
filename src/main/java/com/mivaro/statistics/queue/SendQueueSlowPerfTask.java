/*
 * Slow-performance queue task named sendQueueSlowPerf. Its sendRecord hook passes all three string
 * arguments unchanged to DataStore.sendSlowPerf and returns that call's boolean result.
 */
package com.mivaro.statistics.queue;

import com.mivaro.statistics.network.DataStore;
import com.mivaro.statistics.tools.StatisticDataStore;

public final class SendQueueSlowPerfTask extends SendTask
{
  public SendQueueSlowPerfTask(StatisticDataStore paramStatisticDataStore, String paramString, DataStore paramDataStore)
  {
    super(paramStatisticDataStore, paramString, paramDataStore);
  }

  @Override
  protected final boolean sendRecord(String paramString1, String paramString2, String paramString3)
  {
    return DataStore.sendSlowPerf(paramString1, paramString2, paramString3);
  }

  @Override
  public final String getQueueName()
  {
    return "sendQueueSlowPerf";
  }
}
