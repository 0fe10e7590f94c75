/*
 * Base for key-log records, which toEntries turns into an ordered array of name/value pairs. Each
 * call rebuilds params from scratch through fillParams. The LinkedHashMap keeps insertion order,
 * so the base fields come first, then those a subclass adds after calling super. Values come from
 * BipKeyLogManager and DeviceInfo2, which must be set up first.
 */
package com.zalnera.tvbip.keylog;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public abstract class KeyLogRecord {

	protected LinkedHashMap<String, String> params = null;

	@SuppressWarnings("unchecked")
	public Map.Entry<String, String>[] toEntries() {

		params = new LinkedHashMap<String, String>();

		fillParams(params);

		// The entries are views of the current map, which the next toEntries call replaces.
		Map.Entry<String, String>[] entries = new Map.Entry[params.size()];
		Set<Map.Entry<String, String>> entryset = params.entrySet();
		int i = 0;
		for (Map.Entry<String, String> e : entryset) {
			entries[i] = e;
			i++;
		}

		return entries;
	}

	/**
	 * 在子类中实现具体的相关输出
	 * @param params
	 */
	protected void fillParams(LinkedHashMap<String, String> params) {
		params.put("t", String.valueOf(getTypeId()));
		params.put("v", String.valueOf(getVersion()));
		params.put("C", String.valueOf(BipKeyLogManager.INSTANCE.getTerminalCategory()));
		params.put("appname", String.valueOf(BipKeyLogManager.INSTANCE.getAppName()));
		params.put("device", String.valueOf(BipKeyLogManager.INSTANCE.getDeviceType()));
		// did
		params.put("did", DeviceInfo2.getDid());
		// rom version
		params.put("_sosv", BipKeyLogManager.INSTANCE.getRomVersion());
		// apk version
		params.put("E", BipKeyLogManager.INSTANCE.getApkVersion());
		// channel
		params.put("Y1", BipKeyLogManager.INSTANCE.getChannel());
		// rom channel
		params.put("Y7", BipKeyLogManager.INSTANCE.getRomChannel());
		// APKTYPE
		params.put("C1", String.valueOf(BipKeyLogManager.INSTANCE.getApkType()));
	}
	public abstract int getTypeId();

	public int getVersion() {
		return 1;
	}
}
