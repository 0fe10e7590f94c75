/*
 * Session record with type id 4. It reports the key count as k, and as apputime the whole seconds
 * from the manager's start time to the session start.
 */
package com.zalnera.tvbip.keylog;

import java.util.LinkedHashMap;

public class KeyLogSession extends KeyLogRecord{

	private int keyCount = 0;
	private long startTime = 0;

	@Override
	protected void fillParams(LinkedHashMap<String, String> params) {
		super.fillParams(params);
		params.put("k", String.valueOf(keyCount));
		params.put("C2", String.valueOf(DeviceInfo2.getReserved1()));
		params.put("at", String.valueOf(DeviceInfo2.getNetworkType()));
		params.put("appcate",String.valueOf(BipKeyLogManager.INSTANCE.getAppCategory()));
		
		params.put("C3",DeviceInfo2.getSerial());
		// Fixed on the first toEntries, so later calls report the same start; e.g. 66,500 ms after
		// the manager start gives apputime 66.
		if(startTime <= 0) startTime = System.currentTimeMillis();
		params.put("apputime",String.valueOf((startTime - BipKeyLogManager.INSTANCE.getStartTime())/1000));
		
	}

	@Override
	public int getTypeId() {
		return 4;
	}

}
