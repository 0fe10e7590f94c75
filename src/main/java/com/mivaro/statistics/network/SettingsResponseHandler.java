/*
 * Handles the settings request result. On HTTP 200 it parses the body into the shared settings,
 * releases the init lock, and stores the raw body under "setting" only if parsing applied it.
 * onError also releases the lock.
 */
package com.mivaro.statistics.network;

import com.mivaro.statistics.tools.StatisticsLog;
import com.mivaro.statistics.tools.StatisticsService;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

final class SettingsResponseHandler implements DataStore.ResponseCallback {
	final DataStore owner;

	SettingsResponseHandler(DataStore owner) {
		this.owner = owner;
	}

	@Override
	public final void onResponse(HttpResponse response) throws IOException {
		// A non-200 status returns without parsing and without calling unlockInit.
		if (response.getStatusLine().getStatusCode() != 200) {
			return;
		} else {
			String body = EntityUtils.toString(response.getEntity());
			StatisticsLog.debugLog("设置初始化："+body);
			boolean applied = StatisticsService.getInstance().getSettings().parseSettings(body, false);
			StatisticsService.unlockInit();
			if (applied) {
				StatisticsService.getInstance().getDataStore().putValue("setting", body);
			}

		}
	}

	@Override
	public final void onError() {
		StatisticsService.unlockInit();
	}
}
