/*
 * The tag is read from service.dataStore and the entries come from DataLoader with the service
 * context. Only the final merge takes a lock, and nothing is sent or deleted by this task.
 */
package com.mivaro.statistics.tools;

import java.util.List;

import com.mivaro.statistics.beans.KeyValueData;
import com.mivaro.statistics.data.DataLoader;

/**
 * Loads stored ANR entries for the tag saved under "anrTag" (default "") and appends them to
 * monitorDataList.
 */
final class AnrDataLoadTask implements Runnable {
  final StatisticsService service;

  AnrDataLoadTask(StatisticsService service) {
    super();
    this.service = service;
  }

  @Override
  public final int hashCode() {
    // Shares its hash with AnrDataTask, since both hash "anr_data".
    return "anr_data".hashCode();
  }

  @Override
  public final void run() {
    String anrTag = service.dataStore.getValue("anrTag", "");
    List<KeyValueData> keyValueDatas = DataLoader.load(service.context, anrTag);
    // A null or empty result returns early, leaving the list unchanged and skipping the lock.
    if (keyValueDatas == null || keyValueDatas.isEmpty()) {
      return;
    }
    // monitorDataList is shared across threads, so the bulk add holds the list's own monitor;
    // other code touching it should lock the same object.
    synchronized (service.monitorDataList) {
      service.monitorDataList.addAll(keyValueDatas);
    }
  }
}
